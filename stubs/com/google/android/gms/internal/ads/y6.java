// Stand-in for the Mobile Ads SDK's cache read result: the contents stream and the entry's flags and length.
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public class y6 {
	public final InputStream input;
	public final boolean found;
	public final boolean prefetched;
	public final long length;
	public final boolean newer;

	public y6(InputStream input, boolean found, boolean prefetched, long length, boolean newer) {
		this.input = input;
		this.found = found;
		this.prefetched = prefetched;
		this.length = length;
		this.newer = newer;
	}
}
