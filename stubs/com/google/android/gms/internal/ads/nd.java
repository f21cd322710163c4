// Stand-in for the Mobile Ads SDK's rewarded interstitial ad loader: loads like the interstitial loader.
package com.google.android.gms.internal.ads;

import adload.LoadCallback;

import android.content.Context;

public class nd extends la {
	public nd(Context context, String adUnitId) {
		super(context, adUnitId);
	}

	public void b(Object data, LoadCallback callback) {
		c(data, callback);
	}
}
