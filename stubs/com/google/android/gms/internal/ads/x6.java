// Stand-in for the Mobile Ads SDK's cache stream: a one-byte pushback stream that disconnects its
// owner's cache client when closed.
package com.google.android.gms.internal.ads;

import cache.CacheClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class x6 extends PushbackInputStream {
	private final jt owner;

	public x6(jt owner, InputStream in) {
		super(in);
		this.owner = owner;
	}

	@Override
	public void close() throws IOException {
		CacheClient.disconnect((CacheClient) owner.y);
		super.close();
	}
}
