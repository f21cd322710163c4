// Stand-in for the measurement bundle receiver (IBundleReceiver): keeps each bundle it receives.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class X {
	public final List<Bundle> received = new ArrayList<>();

	public void e(Bundle bundle) {
		received.add(bundle);
	}
}
