/** Stand-in for Google's consent service: with no server, updates fail and the location stays unknown. */
package com.google.ads.consent

import android.content.Context
import android.os.Handler
import android.os.Looper

enum class ConsentStatus { UNKNOWN, PERSONALIZED }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(reason: String)
}

object ConsentInformation {
    val consentStatus = ConsentStatus.UNKNOWN
    val isRequestLocationInEeaOrUnknown = true

    @JvmStatic
    fun getInstance(context: Context) = this

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        // This stub always reports failure, while the real library asks its consent server.
        Handler(Looper.getMainLooper()).post { listener.onFailedToUpdateConsentInfo("no consent server") }
    }
}
