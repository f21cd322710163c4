// Stand-in for Play Billing's ProxyBillingActivity: an Activity with the receiver of its result.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivity : Activity() {
    var Q: ResultReceiver? = null
}
