// Stand-in for RevenueCat's Purchases: no store, so the customer has no subscription unless a
// test adds one itself.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper

class CustomerInfo(val activeSubscriptions: Set<String>)

class PurchasesError(val message: String)

class Purchases private constructor() {
    val activeSubscriptions = LinkedHashSet<String>()

    companion object {
        @JvmStatic
        val sharedInstance = Purchases()
    }
}

/** Answers later on the main thread, as the real service does. */
fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    val info = CustomerInfo(LinkedHashSet(activeSubscriptions))
    // Never calls onError, which RevenueCat does on failure.
    Handler(Looper.getMainLooper()).post { onSuccess(info) }
}
