/*
 * Holds the song catalogue and the multi-select state shared by the list screens, and turns user
 * actions into LiveData values for observers. Play requests fill the static
 * MusicPlayerActivity.queue before setting playMusicEvent, so the player finds its queue when it
 * starts.
 */
package best.hh.musicplayerapp.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.data.ContentData.Item
import best.hh.musicplayerapp.musicplayer.MusicPlayerActivity
import best.hh.musicplayerapp.musicplayer.MusicPlayerActivity.Companion.FROM
import best.hh.musicplayerapp.util.SharedHelper

class MainViewModel : ViewModel() {
    private var allSongs = listOf<Item>()
    val playMusicEvent = MutableLiveData<FROM>()
    val videoSelectedList = MutableLiveData(ArrayList<Item>())
    val visibilityForMainActivityFabAndPlayerlayout = MutableLiveData<Boolean>()
    val showMusicCollectionList = MutableLiveData<Item>()
    val toastEvent = MutableLiveData<String>()
    val isFromDeeplink = MutableLiveData(false)

    fun loadAllSongs(json: String) { allSongs = ContentData.parse(json) }

    fun playMusic(item: Item) {
        MusicPlayerActivity.queue = arrayListOf(item)
        playMusicEvent.value = FROM.SONG
    }

    fun playSelectedCheckboxMusic() {
        val selected = videoSelectedList.value!!
        if (selected.isEmpty()) {
            toastEvent.value = "Select songs to play first"
            return
        }
        MusicPlayerActivity.queue = ArrayList(selected)
        playMusicEvent.value = FROM.SELECTED
        cancelAllCheckedMusic()
    }

    fun cancelAllCheckedMusic() { videoSelectedList.value = ArrayList() }

    /**
     * Setting the same list again makes observers run, so the lists redraw even though nothing
     * changed.
     */
    fun notifyAllList() { videoSelectedList.value = videoSelectedList.value }

    fun showSelectedPlayerLayout(show: Boolean) { visibilityForMainActivityFabAndPlayerlayout.value = show }

    fun toggleSelected(item: Item) {
        val selected = videoSelectedList.value!!
        // remove returns false when the item is absent, so one call flips membership: with [A],
        // toggling A gives [] and toggling B gives [A, B].
        if (!selected.remove(item)) selected.add(item)
        videoSelectedList.value = selected
        // The bar is shown whenever the count becomes one, whether the first song was just added
        // or the second was removed.
        if (selected.size == 1) showSelectedPlayerLayout(true)
    }

    /**
     * When no collection has been chosen, the compared value is null and no song matches.
     */
    fun collectionSongs() = allSongs.filter { it.collection == showMusicCollectionList.value?.collection }

    fun search(query: String) = if (query.isBlank()) listOf() else allSongs.filter { it.title.contains(query.trim(), true) }

    fun likedSongs() = SharedHelper.getLikedIds().let { ids -> allSongs.filter { it.id in ids } }
}
