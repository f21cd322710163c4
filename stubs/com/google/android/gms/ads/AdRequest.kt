// Stand-in for Google Mobile Ads' AdRequest, built from its builder.
package com.google.android.gms.ads

class AdRequest(val builder: Any)
