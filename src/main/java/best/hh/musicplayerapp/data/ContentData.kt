/*
 * Turns a JSON array of song objects, each with id, title and collection strings, into Items that
 * display as their title.
 */
package best.hh.musicplayerapp.data

import org.json.JSONArray
import java.io.Serializable

object ContentData {
    data class Item(val id: String, val title: String, val collection: String) : Serializable {
        override fun toString() = title
    }

    fun parse(json: String): List<Item> {
        val array = JSONArray(json)
        return (0 until array.length()).map {
            val song = array.getJSONObject(it)
            // getString throws JSONException when a key is missing, so one bad entry fails the
            // whole parse.
            Item(song.getString("id"), song.getString("title"), song.getString("collection"))
        }
    }
}
