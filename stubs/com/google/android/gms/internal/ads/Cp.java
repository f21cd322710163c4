// Stand-in for the Mobile Ads SDK's event dispatcher: hands the event and its listener on to the target.
package com.google.android.gms.internal.ads;

public final class Cp {
	public static void c(Xs target, Ss event, Go listener) {
		target.a(event, listener);
	}
}
