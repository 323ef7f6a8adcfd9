/*
 * Two-column grid of the collection names in BuildConfig.COLLECTION_ARRAY. Tapping a name
 * publishes it through the shared view model as the collection to show.
 */
package best.hh.musicplayerapp.musiccollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import best.hh.musicplayerapp.BuildConfig
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.main.BasePlayerFragment

class MusicCollectionGridFragment : BasePlayerFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = GridView(requireContext()).apply {
        numColumns = 2
        adapter = ArrayAdapter(requireContext(), R.layout.item_collection, BuildConfig.COLLECTION_ARRAY)
        setOnItemClickListener { _, _, position, _ ->
            val name = BuildConfig.COLLECTION_ARRAY[position]
            // collectionSongs compares only the collection field, so the name fills all three
            // fields.
            viewModel.showMusicCollectionList.value = ContentData.Item(name, name, name)
        }
    }
}
