// Stand-in for the Mobile Ads SDK's attribution reporting client: its context and the sampled (h) and full (i) reporters.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class ug {
	public final Context a;
	public nc h;
	public nc i;

	public ug(Context a) {
		this.a = a;
	}
}
