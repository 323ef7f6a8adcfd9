/** Stand-in for Google Mobile Ads: with no ad server, a banner shows "Ad" and every load fails. */
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView

object MobileAds {
    fun initialize(context: Context, appId: String) {}
}

class AdRequest private constructor(private val networkExtras: Map<Class<*>, Bundle>) {
    fun getNetworkExtrasBundle(adapterClass: Class<*>) = networkExtras[adapterClass]

    class Builder {
        private val networkExtras = HashMap<Class<*>, Bundle>()
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = apply { networkExtras[adapterClass] = extras }
        fun build() = AdRequest(networkExtras)
    }
}

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var lastRequest: AdRequest? = null

    init {
        text = "Ad"
    }

    /**
     * Only records the request for tests to read, whereas the real AdView sends it to the ad
     * server and displays the ad.
     */
    fun loadAd(request: AdRequest) {
        lastRequest = request
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(2) }
    }

    fun show() {}
}
