/*
 * Search screen with an edit box over a song list; the list is refilled with the view model's
 * title matches after every text change.
 */
package best.hh.musicplayerapp.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.main.BasePlayerFragment

class SearchFragment : BasePlayerFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search, container, false).apply {
            songList(findViewById(R.id.list))
            findViewById<EditText>(R.id.etSearch).doAfterTextChanged { showSongs() }
        }

    /**
     * Reads the query from the view, so it must run only after onCreateView has returned; onResume
     * and text changes both come later.
     */
    override fun loadSongs() = viewModel.search(requireView().findViewById<EditText>(R.id.etSearch).text.toString())
}
