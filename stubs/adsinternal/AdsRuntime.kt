// Stand-in for Google Mobile Ads' runtime singleton that holds the request configuration.
package adsinternal

import com.google.android.gms.ads.RequestConfiguration

class AdsRuntime private constructor() {
    val requestConfiguration = RequestConfiguration(-1)

    companion object {
        private val instance = AdsRuntime()

        @JvmStatic
        fun getInstance(): AdsRuntime = instance
    }
}
