// Stand-in for Google Mobile Ads' MobileAds: initialising only records that it happened.
package com.google.android.gms.ads

import android.content.Context

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(adapterStatus: Map<String, Boolean>)
}

object MobileAds {
    @JvmStatic
    var initialized = false

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Calls back at once, while Mobile Ads calls back later.
        initialized = true
        listener.onInitializationComplete(emptyMap())
    }
}
