// Stand-in for Google Mobile Ads' banner view: no ad service, so a loaded request shows a plain
// placeholder.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The request last loaded into this banner. */
    var request: AdRequest? = null

    /**
     * No AdListener is called here, unlike Mobile Ads.
     */
    fun loadAd(adRequest: AdRequest) {
        request = adRequest
        removeAllViews()
        val placeholder = TextView(context)
        placeholder.text = "Ad"
        placeholder.gravity = Gravity.CENTER
        placeholder.setTextColor(Color.BLACK)
        placeholder.setBackgroundColor(Color.LTGRAY)
        addView(placeholder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
