/*
 * Song list showing the songs of the collection currently chosen in the shared view model.
 */
package best.hh.musicplayerapp.musiccollection

import best.hh.musicplayerapp.main.BasePlayerFragment

class MusicCollectionDetailListFragment : BasePlayerFragment() {
    override fun loadSongs() = viewModel.collectionSongs()
}
