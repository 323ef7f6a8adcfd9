/*
 * Base for the song list screens. Subclasses supply loadSongs, and each resume clears the list and
 * refills it from that call, so changes made elsewhere show on return. Each row's checkbox mirrors
 * whether its song is in the view model's selection list, and ticking it toggles the song there.
 * Any change to that list redraws the rows, and tapping a row plays that one song.
 */
package best.hh.musicplayerapp.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ListView
import androidx.fragment.app.Fragment
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class BasePlayerFragment : Fragment() {
    /**
     * Scoped to the host activity, so the activity and all list screens share one MainViewModel
     * and one selection.
     */
    protected val viewModel: MainViewModel by sharedViewModel()
    private val adapter by lazy {
        object : ArrayAdapter<ContentData.Item>(requireContext(), R.layout.item_song, R.id.tvTitle) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val song = getItem(position)!!
                val checkBox = row.findViewById<CheckBox>(R.id.checkbox)
                // Rows are reused, so the tick and the listener are reset on every row to match
                // this row's song.
                checkBox.isChecked = song in viewModel.videoSelectedList.value!!
                checkBox.setOnClickListener { viewModel.toggleSelected(song) }
                return row
            }
        }
    }

    protected open fun loadSongs() = listOf<ContentData.Item>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        songList(ListView(requireContext()))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.videoSelectedList.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }

    override fun onResume() {
        super.onResume()
        showSongs()
    }

    protected fun songList(list: ListView) = list.apply {
        adapter = this@BasePlayerFragment.adapter
        isNestedScrollingEnabled = true
        setBackgroundResource(android.R.color.white)
        isClickable = true
        setOnItemClickListener { _, _, position, _ -> viewModel.playMusic(getItemAtPosition(position) as ContentData.Item) }
    }

    protected fun showSongs() {
        adapter.clear()
        adapter.addAll(loadSongs())
    }
}
