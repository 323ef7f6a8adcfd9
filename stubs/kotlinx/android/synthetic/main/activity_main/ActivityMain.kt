/** Stand-in for the Kotlin Android Extensions' synthetic views of activity_main. */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.TextView
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.ad.InterstitialAdView
import com.google.android.gms.ads.AdView

/**
 * Looks the view up on every access, whereas the Kotlin Android Extensions cache each view after
 * the first lookup.
 */
val Activity.btnCancelAll: View get() = findViewById(R.id.btnCancelAll)
val Activity.selectedTextView: TextView get() = findViewById(R.id.selectedTextView)
val Activity.btnPlay: View get() = findViewById(R.id.btnPlay)
val Activity.selectedPlayerLayout: View get() = findViewById(R.id.selectedPlayerLayout)
val Activity.bannerView1: AdView get() = findViewById(R.id.bannerView1)
val Activity.interstitialAdView: InterstitialAdView get() = findViewById(R.id.interstitialAdView)
val Activity.kaSharingFab: View get() = findViewById(R.id.kaSharingFab)
