// Stand-in for the Mobile Ads SDK's client owner: y holds its client (a CacheClient, or a ug for attribution reporting).
package com.google.android.gms.internal.ads;

public class jt {
	public final Object y;

	public jt(Object y) {
		this.y = y;
	}
}
