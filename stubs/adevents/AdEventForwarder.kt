// Stand-in for the ad adapter's listener that forwards ad events to the mediation listener.
package adevents

import com.google.ads.mediation.AbstractAdViewAdapter

class AdEventForwarder(val adapter: AbstractAdViewAdapter?)
