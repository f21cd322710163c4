// Stand-in for the Mobile Ads SDK's interstitial ad loader: an empty ad unit id cannot load; a load
// hands the callback this ad, holding its unit id and the request data.
package com.google.android.gms.internal.ads;

import adload.LoadCallback;

import android.content.Context;

public class la {
	public final Context context;
	public final String adUnitId;
	public Object data;

	public la(Context context, String adUnitId) {
		this.context = context;
		this.adUnitId = adUnitId;
	}

	public void c(Object data, LoadCallback callback) {
		if (adUnitId.isEmpty()) {
			throw new IllegalStateException("The ad unit ID must not be empty.");
		}
		this.data = data;
		callback.onAdLoaded(this);
	}
}
