// Stand-in for the Ads mediation adapter base class.
package com.google.ads.mediation

open class AbstractAdViewAdapter
