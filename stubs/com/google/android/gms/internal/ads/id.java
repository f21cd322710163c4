// Stand-in for the Mobile Ads SDK's rewarded ad loader: loads like the interstitial loader.
package com.google.android.gms.internal.ads;

import adload.LoadCallback;

import android.content.Context;

public class id extends la {
	public id(Context context, String adUnitId) {
		super(context, adUnitId);
	}

	public void b(Object data, LoadCallback callback) {
		c(data, callback);
	}
}
