/*
 * Song list holding the songs whose ids the user has liked, as MainViewModel.likedSongs finds
 * them.
 */
package best.hh.musicplayerapp.bookmark

import best.hh.musicplayerapp.main.BasePlayerFragment

class VideoBookmarkFragment : BasePlayerFragment() {
    override fun loadSongs() = viewModel.likedSongs()
}
