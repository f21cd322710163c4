// Stand-in for the Mobile Ads SDK's cache read callback: keeps the result (b) or the failure (c).
package com.google.android.gms.internal.ads;

public class Zd {
	public y6 result;
	public Exception failure;

	public void b(y6 result) {
		this.result = result;
	}

	public void c(Exception failure) {
		this.failure = failure;
	}
}
