// Stand-in for the Mobile Ads SDK's crash reporter: keeps each label and throwable it reports.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class nc {
	public final List<String> labels = new ArrayList<>();
	public final List<Throwable> errors = new ArrayList<>();

	public void b(String label, Throwable error) {
		labels.add(label);
		errors.add(error);
	}
}
