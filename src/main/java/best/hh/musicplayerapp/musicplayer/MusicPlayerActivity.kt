/*
 * Player screen that loads an embedded YouTube page. The page autoplays the first song of the
 * shared queue and takes the rest as its playlist, and the screen offers a like toggle stored
 * through SharedHelper.
 */
package best.hh.musicplayerapp.musicplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import best.hh.musicplayerapp.BaseActivity
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.util.SharedHelper

class MusicPlayerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_player)
        // queue must hold at least one song before this screen starts, because first() throws on
        // an empty list.
        val song = queue.first()
        findViewById<TextView>(R.id.tvTitle).text = song.title
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // Example: a queue of A, B, C loads embed/A?autoplay=1&playlist=B,C, and a single song
        // leaves playlist empty.
        webView.loadUrl("https://www.youtube.com/embed/${song.id}?autoplay=1&playlist=${queue.drop(1).joinToString(",") { it.id }}")
        val likeButton = findViewById<TextView>(R.id.btnLike)
        likeButton.text = if (song.id in SharedHelper.getLikedIds()) "Unlike" else "Like"
        likeButton.setOnClickListener { likeButton.text = if (SharedHelper.toggleLike(song.id)) "Unlike" else "Like" }
    }

    companion object {
        enum class FROM { SONG, SELECTED }

        /**
         * Process-wide; MainViewModel sets it before the player starts, and onCreate reads it.
         */
        var queue = arrayListOf<ContentData.Item>()

        fun start(context: Context) = context.startActivity(Intent(context, MusicPlayerActivity::class.java))

        /**
         * With these flags, an instance already in the task is reused: the activities above it
         * close and it receives the intent through onNewIntent instead of being recreated.
         */
        fun startOnTop(context: Context) = context.startActivity(Intent(context, MusicPlayerActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
