/*
 * Song list read from the JSON asset named in the fragment's arguments. Create it through
 * newInstance so that argument is set.
 */
package best.hh.musicplayerapp.song

import android.os.Bundle
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.main.BasePlayerFragment
import best.hh.musicplayerapp.util.FileUtils

class SongFragment : BasePlayerFragment() {
    override fun loadSongs() =
        ContentData.parse(FileUtils.getJsonFromAsset(requireContext().assets.open(requireArguments().getString("file_name"))))

    companion object {
        fun newInstance(fileName: String) = SongFragment().apply { arguments = Bundle().apply { putString("file_name", fileName) } }
    }
}
