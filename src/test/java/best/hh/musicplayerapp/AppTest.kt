/*
 * Robolectric tests that drive the app through MainActivity: each one builds the activity, taps
 * views and checks what the screens, stubbed libraries and preferences then hold. The helpers idle
 * the main looper so that posted work and fragment transactions finish before any assertion. They
 * also switch ViewPager pages, read list titles and open the player activity that the main screen
 * last started.
 */
package best.hh.musicplayerapp

import android.content.Intent
import android.graphics.*
import android.os.Looper.getMainLooper
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.viewpager.widget.ViewPager
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.main.*
import best.hh.musicplayerapp.musicplayer.MusicPlayerActivity
import best.hh.musicplayerapp.util.SharedHelper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
open class AppTest {
    val app = RuntimeEnvironment.getApplication()
    /**
     * Built but not yet created; the lazy activity creates it on first read, so a test can still
     * change the intent or preferences before launch.
     */
    val main = buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
    val activity by lazy { main.setup().get() }

    /**
     * Robolectric makes a new App for each test, and its onCreate starts Koin, which refuses a
     * second start, so Koin is stopped after every test.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Idling runs pending transactions and posted callbacks, such as failed ad loads, and then the
     * last added fragment gives the screen on top.
     */
    fun onTop(): View {
        shadowOf(getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.last().requireView()
    }

    /**
     * Each page is a fragment, so its root view is returned with an unchecked cast to the view
     * type the caller expects.
     */
    fun <T : View> page(index: Int): T {
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        pager.currentItem = index
        onTop()
        return (pager.adapter as MainFragment.Adapter).getItem(index).view as T
    }

    /**
     * Items print as their title, so this gives the titles separated by commas, and an empty list
     * gives "".
     */
    fun titles(list: ListView) = (0 until list.count).joinToString { list.getItemAtPosition(it).toString() }

    fun checkBox(list: ListView, row: Int) = list.getChildAt(row).findViewById<CheckBox>(R.id.checkbox)

    /**
     * nextStartedActivity removes the intent it returns, so each call needs a fresh start; url()
     * calls this too.
     */
    fun player() = buildActivity(MusicPlayerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

    fun url() = shadowOf(player().findViewById<WebView>(R.id.webView)).lastLoadedUrl

    fun backAndClick(button: Int) {
        activity.onBackPressed()
        onTop().findViewById<View>(button).performClick()
    }

    @Test
    fun launchShowsTabsAndNonPersonalisedBannerAfterSplash() {
        // The count is written before the lazy activity exists, and launch is expected to reset it
        // to 0. The banner carries npa=1 because consent reports status UNKNOWN at an unknown
        // location, and the interstitial view hides after its load fails.
        val prefs = app.getSharedPreferences("music_player", 0)
        prefs.edit().putInt("notification_count", 3).commit()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals("Best Hits, Collections, Latest, Live, Likes", (0..4).joinToString { tabs.getTabAt(it)!!.text!! })
        assertEquals("1", activity.bannerView1.lastRequest!!.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
        assertTrue("distinct" in FirebaseMessaging.topics)
        assertEquals(View.GONE, activity.interstitialAdView.visibility)
        assertEquals(0, prefs.getInt("notification_count", 3))
    }

    @Test
    fun songTabPlaysTappedSong() {
        // Position 1 is "Back In Black", so that song's id must start the player URL.
        val list = page<ListView>(0)
        assertEquals("Thunderstruck, Back In Black", titles(list))
        list.performItemClick(null, 1, 1)
        assertTrue(url().startsWith("https://www.youtube.com/embed/pAgnJDJN4VA?"))
    }

    @Test
    fun selectedSongsPlayTogether() {
        // The first ticked song plays first and the second becomes the playlist. The selection is
        // then cleared, so a second press only shows the toast.
        val list = page<ListView>(0)
        checkBox(list, 0).performClick()
        checkBox(list, 1).performClick()
        assertEquals("2 song selected", activity.selectedTextView.text)
        activity.btnPlay.performClick()
        assertTrue(url().endsWith("v2AC41dglnM?autoplay=1&playlist=pAgnJDJN4VA"))
        activity.btnPlay.performClick()
        assertEquals("Select songs to play first", ShadowToast.getTextOfLatestToast())
        checkBox(list, 1).performClick()
        activity.btnCancelAll.performClick()
        onTop()
        assertFalse(checkBox(list, 1).isChecked)
    }

    @Test
    fun likedSongShowsInLikesTab() {
        // Pausing and resuming the main activity makes the Likes page reload through onResume,
        // once after liking and once after unliking.
        page<ListView>(0).performItemClick(null, 1, 1)
        val like = player().findViewById<Button>(R.id.btnLike)
        like.performClick()
        main.pause().resume()
        assertEquals("Back In Black", titles(page(4)))
        like.performClick()
        main.pause().resume()
        assertEquals("", titles(page(4)))
    }

    @Test
    fun deepLinkOpensPlayerOnTop() {
        // The extra is added before the lazy activity is created, so launch sees it and starts the
        // player with CLEAR_TOP.
        main.intent.putExtra("video", ContentData.Item("2vjPBrBU-TM", "Chandelier", "sia"))
        assertEquals(View.GONE, activity.interstitialAdView.visibility)
        assertNotEquals(0, shadowOf(activity).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertEquals("Chandelier", player().findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun collectionListsItsSongsUntilBack() {
        // The first collection's three songs are listed; back pops that list, leaving a view that
        // is not a list on top.
        page<GridView>(1).performItemClick(null, 0, 0)
        assertEquals("Thunderstruck, Back In Black, You Shook Me All Night Long", titles(onTop() as ListView))
        activity.onBackPressed()
        assertFalse(onTop() is ListView)
    }

    @Test
    fun searchFiltersTitlesIgnoringCase() {
        // "YOU" matches both titles regardless of case, and a blank query lists nothing.
        activity.findViewById<View>(R.id.btnSearch).performClick()
        val query = onTop().findViewById<EditText>(R.id.etSearch)
        query.setText("YOU")
        assertEquals("You Shook Me All Night Long, Can't Get You Out of My Head", titles(onTop().findViewById(R.id.list)))
        query.setText(" ")
        assertEquals("", titles(onTop().findViewById(R.id.list)))
    }

    @Test
    fun shareSendsStoreLink() {
        // The share intent is wrapped in a chooser, whose EXTRA_INTENT holds the text.
        activity.kaSharingFab.performClick()
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text!!.startsWith("Music Player") && text.endsWith("details?id=au.acdc.musikss"))
    }

    @Test
    fun menuShowsSettingsAndPrivacy() {
        // Ticking the settings dialog's checkbox turns notifications off in preferences.
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings)
        getLatestDialog().findViewById<View>(R.id.md_checkbox_prompt).performClick()
        assertFalse(SharedHelper.getNotificationEnabled())
        shadowOf(activity).clickMenuItem(R.id.menu_service_privacy)
        assertEquals(app.getString(R.string.policy_text), getLatestDialog().findViewById<TextView>(R.id.md_text_message).text.toString())
    }

    @Test
    fun backAsksForReviewThenShowsAdDialog() {
        // Back is pressed three times, with a different dialog button each time: rate opens the
        // store page, cancel leaves the activity running, and finish ends it.
        backAndClick(R.id.tv_rate)
        assertEquals("market://details?id=au.acdc.musikss", shadowOf(activity).nextStartedActivity.dataString)
        backAndClick(R.id.tv_cancel)
        assertFalse(activity.isFinishing)
        backAndClick(R.id.tv_finish)
        assertTrue(activity.isFinishing)
    }
}

/** Starts the app: prints what the main screen shows and saves target/screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        // rootView is the window's top view, so the whole screen is printed and drawn.
        val screen = onTop().rootView
        show(screen)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Walks the view tree depth first and prints the text of each TextView that is shown.
     */
    private fun show(view: View) {
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
