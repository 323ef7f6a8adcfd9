/*
 * Access to one preferences file holding launch and notification flags, a notification count and
 * the liked song ids. init must run first, because prefs is lateinit.
 */
package best.hh.musicplayerapp.util

import android.content.Context
import android.content.SharedPreferences

object SharedHelper {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("music_player", 0)
    }

    fun clearNotificationCount() = prefs.edit().putInt("notification_count", 0).apply()

    fun isFirstLaunch() = prefs.getBoolean("first_launch", true)

    fun setIsNotFirstLaunch() = prefs.edit().putBoolean("first_launch", false).apply()

    fun getNotificationEnabled() = prefs.getBoolean("notification_enabled", true)

    fun setNotificationEnable(enabled: Boolean) = prefs.edit().putBoolean("notification_enabled", enabled).apply()

    fun getLikedIds(): Set<String> = prefs.getStringSet("liked_ids", setOf())

    fun toggleLike(id: String): Boolean {
        val liked = id !in getLikedIds()
        // A new set is written each time, because Android forbids editing the set that
        // getStringSet returns. Example: liking "x" stores {x} and returns true, and a second call
        // stores {} and returns false.
        prefs.edit().putStringSet("liked_ids", if (liked) getLikedIds() + id else getLikedIds() - id).apply()
        return liked
    }
}
