/*
 * Reads the whole stream as UTF-8 text and closes it, even when reading throws.
 */
package best.hh.musicplayerapp.util

import java.io.InputStream

object FileUtils {
    fun getJsonFromAsset(inputStream: InputStream) = inputStream.bufferedReader().use { it.readText() }
}
