/*
 * Hosts the app's main screen: it starts ads and topic messaging, clears the notification badge,
 * adds the main fragment and hands the bundled song JSON to the shared view model. onCreate then
 * connects the view model's events to player navigation, the multi-select bar and toasts. A normal
 * launch checks consent, then shows the splash interstitial and a banner. A launch whose intent
 * carries a song item skips consent and the interstitial and plays that item. The isFromDeepLink
 * flag links that branch to the play-event observer. Back presses pop fragments first and only
 * then show one of two exit dialogs.
 */
package best.hh.musicplayerapp.main

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import best.hh.musicplayerapp.BaseActivity
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.ad.AdKey
import best.hh.musicplayerapp.ad.BackAdmobDialogFragment
import best.hh.musicplayerapp.ad.BackFirstDialogFragment
import best.hh.musicplayerapp.consent.ConsentSDK
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.extensions.addFragment
import best.hh.musicplayerapp.musiccollection.MusicCollectionDetailListFragment
import best.hh.musicplayerapp.musicplayer.MusicPlayerActivity
import best.hh.musicplayerapp.util.FileUtils
import best.hh.musicplayerapp.util.SharedHelper

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.android.gms.ads.MobileAds
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.android.synthetic.main.activity_main.*

import me.leolin.shortcutbadger.ShortcutBadger

import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {
    private val viewModel: MainViewModel by viewModel()
    private val backDialogFragment = BackAdmobDialogFragment.newInstance()
    private val backFirstDialog = BackFirstDialogFragment.newInstance()
    lateinit var consentSDK: ConsentSDK

    /**
     * Listeners are attached when the activity object is built, so either dialog can finish it;
     * the first-launch dialog can also open the store review page.
     */
    init {
        backDialogFragment.setClickListener(object : BackAdmobDialogFragment.OnClickListener {
            override fun onClickFinish() {
                finish()
            }
        })
        backFirstDialog.setOnClickListener(object : BackFirstDialogFragment.OnClickListener {
            override fun onClickFinish() {
                finish()
            }

            override fun onClickReview() {
                clickReview()
            }
        })
    }

    /**
     * Set from the intent in onCreate and read by the play-event observer, which clears it, so
     * only one play after a deep link uses the on-top start.
     */
    var isFromDeepLink = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this, getString(R.string.admob_key))
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.distinct))
        consentSDK = AdKey.getConsentSdk(this, getString(R.string.admobpubid))

        SharedHelper.clearNotificationCount()
        ShortcutBadger.removeCount(this)
        adSetting()
        supportActionBar?.setDisplayShowTitleEnabled(false)

        addFragment(fragment = MainFragment(), tag = "main", addToBack = false)

        // The asset name comes from a string resource; the view model parses and keeps the song
        // list.
        val json = FileUtils.getJsonFromAsset(assets.open(getString(R.string.allsong)))
        viewModel.loadAllSongs(json)

        viewModel.playMusicEvent.observe(this, Observer<MusicPlayerActivity.Companion.FROM> {
            if (!isFromDeepLink) playMusic() else {
                playMusicStartOnTop()
                isFromDeepLink = false
            }
        })
        viewModel.videoSelectedList.observe(this, Observer<ArrayList<ContentData.Item>> {
            // Example: three selected items show the cancel button and "3 song selected"; an empty
            // list hides the button and shows "0 song selected".
            val isShow = it.size > 0
            btnCancelAll.visibility = if (isShow) View.VISIBLE else View.GONE
            selectedTextView.text = "${it.size} song selected"
        })
        btnPlay.setOnClickListener {
            viewModel.playSelectedCheckboxMusic()
        }
        btnCancelAll.setOnClickListener {
            // Clears the checked items first, then asks the view model to refresh its lists so
            // their checkboxes match.
            viewModel.cancelAllCheckedMusic()
            viewModel.notifyAllList()
        }

        //select multiple music
        viewModel.visibilityForMainActivityFabAndPlayerlayout.observe(this, Observer<Boolean> {
            // One flag drives both the selection bar and the banner, so they always appear and
            // hide together.
            selectedPlayerLayout.visibility = if (it) View.VISIBLE else View.GONE
            bannerView1.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.showMusicCollectionList.observe(this, Observer<ContentData.Item> {
            // The emitted item is not used here; the detail fragment is pushed with addFragment's
            // default arguments.
            addFragment(fragment = MusicCollectionDetailListFragment())
        })
        viewModel.toastEvent.observe(this, Observer { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        })
        // An item passed in the intent means the activity was opened from a deep link
        val extra = intent.getSerializableExtra("video")
        // Any non-null extra counts as a deep link and hides the interstitial, but only a
        // ContentData.Item is played.
        isFromDeepLink = extra != null
        if (!isFromDeepLink) {
            checkConsent()
        } else {
            interstitialAdView.disappear()
            if (extra is ContentData.Item) {
                viewModel.isFromDeeplink.value = true
                viewModel.playMusic(extra)
            }
        }
    }

    private fun checkConsent() {
        // The EEA flag in the result is ignored: on every result the splash interstitial is shown
        // and the banner reloads with a request built after the consent check.
        consentSDK.checkConsent(object : ConsentSDK.ConsentCallback {
            override fun onResult(isRequestLocationInEeaOrUnknown: Boolean) {
                interstitialAdView.showSplashAndAd(this@MainActivity)
                bannerView1.loadAd(ConsentSDK.getAdRequest(this@MainActivity))
            }

        })
    }

    private fun playMusic() {
        MusicPlayerActivity.start(this)
        // Hides the selection bar once the player has been started.
        viewModel.showSelectedPlayerLayout(false)
    }

    private fun playMusicStartOnTop() {
        MusicPlayerActivity.startOnTop(this)
        viewModel.showSelectedPlayerLayout(false)
    }

    private fun clickReview() {
        try {
            // Tries the store app's market URI first; if no activity can handle it, opens the web
            // page for the same package instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (ex: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun adSetting() {
        kaSharingFab.setOnClickListener { clickShare() }
        // On a normal launch the banner gets one request here and another after the consent
        // result.
        bannerView1.loadAd(ConsentSDK.getAdRequest(this))
    }

    private fun clickShare() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "${getString(R.string.appname)} Listen For Free! Play Now. \nhttps://play.google.com/store/apps/details?id=$packageName"
        )
        startActivity(Intent.createChooser(shareIntent, "Share"))

    }

    /**
     * popBackStackImmediate returns true when a fragment was popped, and that ends handling.
     * Otherwise, on first launch the review dialog is shown once and the flag is cleared, so later
     * exits show the ad dialog. If showing the ad dialog throws, a custom event is logged and the
     * activity finishes.
     */
    override fun onBackPressed() {
        when {
            supportFragmentManager.popBackStackImmediate() -> {
            }
            !isFinished && !isFinishing -> {
                if (SharedHelper.isFirstLaunch()) {
                    backFirstDialog.show(supportFragmentManager, "first_dialog")
                    SharedHelper.setIsNotFirstLaunch()
                } else {
                    try {
                        backDialogFragment.show(supportFragmentManager, "back_dialog")
                    } catch (e: Exception) {
                        Answers.getInstance().logCustom(CustomEvent("back_dialog_crash"))
                        finish()
                    }
                }
            }
            else -> {
                finish()
            }
        }
    }

    companion object {
        /**
         * No extras are put in the intent, so an activity started this way takes the normal
         * consent path.
         */
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
