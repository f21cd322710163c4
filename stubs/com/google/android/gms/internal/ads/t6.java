// Stand-in for the Mobile Ads SDK's cache service connection: its service, and whether the service takes the newer call (code 2).
package com.google.android.gms.internal.ads;

public class t6 {
	private final v6 service;
	private final boolean newer;

	public t6(v6 service, boolean newer) {
		this.service = service;
		this.newer = newer;
	}

	public v6 t() {
		return service;
	}

	public boolean A() {
		return newer;
	}
}
