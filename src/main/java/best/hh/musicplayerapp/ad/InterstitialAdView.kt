/*
 * Text view that stays visible while an interstitial ad loads and hides itself when loading ends
 * either way: after a successful load the ad is shown first, and after a failure the view just
 * goes.
 */
package best.hh.musicplayerapp.ad

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.consent.ConsentSDK
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class InterstitialAdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun showSplashAndAd(activity: Activity) = InterstitialAd(activity).apply {
        adUnitId = activity.getString(R.string.admob_interstitial)
        adListener = object : AdListener() {
            override fun onAdLoaded() {
                show()
                disappear()
            }

            override fun onAdFailedToLoad(errorCode: Int) = disappear()
        }
        // The request comes from ConsentSDK.getAdRequest, so it carries the non-personalised flag
        // whenever that method adds it.
        loadAd(ConsentSDK.getAdRequest(activity))
    }

    fun disappear() {
        visibility = GONE
    }
}
