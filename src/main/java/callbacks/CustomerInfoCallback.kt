package callbacks

import android.app.Activity
import android.content.SharedPreferences
import com.revenuecat.purchases.CustomerInfo
import storage.PrefsHolder

/**
 * Stores whether the ad removal subscription is active, as MainActivity does for its own screen;
 * kind 12 serves the editor and kind 13 the single note screen.
 */
class CustomerInfoCallback(val kind: Int, val activity: Activity) : (CustomerInfo) -> Unit {
    override fun invoke(customerInfo: CustomerInfo) {
        // Only this subscription id counts. Any other active subscription, or none, stores false
        // and overwrites an earlier true.
        val subscribe = customerInfo.activeSubscriptions.contains("notes_ssns_adremoval1")
        (PrefsHolder(activity).preferences as SharedPreferences).edit().putBoolean("SUBSCRIBE_KEY", subscribe).apply()
    }
}
