// Stand-in for the Mobile Ads SDK's event target: keeps each event and listener it is handed.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class Xs {
	public final List<Object> received = new ArrayList<>();

	public void a(Ss event, Go listener) {
		received.add(event);
		received.add(listener);
	}
}
