/*
 * Hosts the app's main screen: a toolbar, a tab strip and a swipeable pager whose pages come from
 * the build's paired title and data arrays. Once the view exists, the pager and tabs are filled
 * and linked, and the app bar's elevation is set to follow its scroll offset. The toolbar becomes
 * the activity's action bar, and its options menu opens a privacy message or a
 * notification-setting dialog. The search button adds a search screen through the activity.
 */
package best.hh.musicplayerapp.main

import android.animation.AnimatorInflater
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import best.hh.musicplayerapp.BuildConfig
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.bookmark.VideoBookmarkFragment
import best.hh.musicplayerapp.extensions.addFragment
import best.hh.musicplayerapp.extensions.drawable
import best.hh.musicplayerapp.musiccollection.MusicCollectionGridFragment
import best.hh.musicplayerapp.search.SearchFragment
import best.hh.musicplayerapp.song.SongFragment
import best.hh.musicplayerapp.util.SharedHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class MainFragment : BasePlayerFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call the fragment's menu callbacks below are never invoked, so the settings
        // and privacy items would not appear.
        setHasOptionsMenu(true)

        setupViewPager(view.findViewById(R.id.viewpager))
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view.findViewById(R.id.viewpager))
        //change appbar layout z index when appbar-scrolling
        view.findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // An offset of 0 means the bar is fully expanded, so elevation is turned off; any
                // scrolled offset turns it on. The animator is reloaded on every offset callback,
                // not just when the state changes.
                val animator = if (verticalOffset == 0) {
                    R.animator.appbar_elevation_disable
                } else {
                    R.animator.appbar_elevation_enable
                }
                appBarLayout.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, animator)
            }
        })
        //set up action bar
        view.findViewById<Toolbar>(R.id.toolbar).overflowIcon =
            requireActivity().drawable(R.drawable.ic_more_vert_black_24dp)
        val mainActivity = requireActivity() as MainActivity
        // The toolbar must be the support action bar before supportActionBar is read below, and it
        // is also where this fragment's options menu is shown.
        mainActivity.setSupportActionBar(view.findViewById(R.id.toolbar))
        mainActivity.supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        //search
        view.findViewById<ImageView>(R.id.btnSearch).setOnClickListener {
            requireActivity().addFragment(fragment = SearchFragment())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_settings -> showAlertSettingDialog()
            R.id.menu_service_privacy -> showServicePrivacy()
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    private fun showServicePrivacy() {
        MaterialDialog(requireActivity()).show {
            message(R.string.policy_text)
            positiveButton(R.string.text_ok)
        }
    }

    //show setting dialog
    private fun showAlertSettingDialog() {
        MaterialDialog(requireActivity()).show {
            message(text = getString(R.string.setting_notification_title))
            positiveButton(text = getString(R.string.text_ok), click = { dialog -> dialog.dismiss() })
            // The box starts from the saved preference, and each toggle is written at once, so the
            // OK button only closes the dialog.
            checkBoxPrompt(text = getString(R.string.setting_notification_checkbox), isCheckedDefault = SharedHelper.getNotificationEnabled(), onToggle = { isPlayerNotifyEnabled ->
                SharedHelper.setNotificationEnable(isPlayerNotifyEnabled)
            })
            // The dialog cannot be closed by tapping outside it or pressing back; the user must
            // press OK.
            cancelable(false)
        }

    }


    // fill tabs data
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = Adapter(childFragmentManager)
        // DATA_ARRAY is read by the same index, so it needs at least as many entries as
        // TITLE_ARRAY. With titles A, B, C the pages are A, the collection grid, B, C, then Likes.
        // With a single title, no grid is added, and that title's song page is followed by Likes.
        for (i in BuildConfig.TITLE_ARRAY.indices) {
            val tabTitle = BuildConfig.TITLE_ARRAY[i]
            val songFileName = BuildConfig.DATA_ARRAY[i]
            if (i == 1)
                adapter.addFragment(MusicCollectionGridFragment(), getString(R.string.meta_tab_name))
            adapter.addFragment(SongFragment.newInstance(songFileName), tabTitle)
            if (BuildConfig.TITLE_ARRAY.lastIndex == i)
                adapter.addFragment(VideoBookmarkFragment(), "Likes")
        }
        viewPager.adapter = adapter
        // Keeps one page on each side of the current page alive in addition to the visible one.
        viewPager.offscreenPageLimit = 1

    }

    /**
     * Pager adapter backed by two parallel lists; addFragment appends to both, so a fragment and
     * its tab title always share a position.
     */
    class Adapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val fragments: ArrayList<Fragment> = ArrayList()
        private val titles: ArrayList<String> = ArrayList()


        /**
         * Returns the instance stored at setup; every page is added before the adapter is attached
         * to the pager.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getPageTitle(position: Int): String {
            return titles[position]
        }

    }
}
