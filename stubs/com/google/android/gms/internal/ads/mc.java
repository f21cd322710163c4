// Stand-in for the Mobile Ads SDK's crash reporter factory: one full (i) and one sampled (d)
// reporter per application.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class mc {
	private static final Map<List<Object>, nc> reporters = new HashMap<>();

	public static nc d(Context context) {
		return reporter(context, "sampled");
	}

	public static nc i(Context context) {
		return reporter(context, "full");
	}

	private static synchronized nc reporter(Context context, String kind) {
		return reporters.computeIfAbsent(List.of(context.getApplicationContext(), kind), key -> new nc());
	}
}
