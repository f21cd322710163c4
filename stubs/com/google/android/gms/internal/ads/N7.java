// Stand-in for the Mobile Ads SDK's flag list: only the attribution reporting flag.
package com.google.android.gms.internal.ads;

public final class N7 {
	public static final K7 h9 = new K7("gads:attribution_reporting:full_reporting", false);
}
