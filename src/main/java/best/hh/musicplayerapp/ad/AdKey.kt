/*
 * Factory that builds a ConsentSDK from a context and a publisher id.
 */
package best.hh.musicplayerapp.ad

import android.content.Context
import best.hh.musicplayerapp.consent.ConsentSDK

object AdKey {
    fun getConsentSdk(context: Context, publisherId: String) = ConsentSDK(context, publisherId)
}
