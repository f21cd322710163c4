// Stand-in for Google Mobile Ads' runtime singleton that holds the request configuration.
package adsinternal

import ads.RequestSettings

class AdsRuntime private constructor() {
    val requestSettings: Any = RequestSettings(-1)

    companion object {
        private val instance = AdsRuntime()

        @JvmStatic
        fun getInstance(): AdsRuntime = instance
    }
}
