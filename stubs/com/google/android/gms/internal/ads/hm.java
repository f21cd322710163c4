// Stand-in for Play Billing's client: keeps what it was handed, as "type:entry", in order.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class hm {
	public final List<String> handed = new ArrayList<>();

	public void a(String type, Object entry) {
		handed.add(type + ":" + entry);
	}
}
