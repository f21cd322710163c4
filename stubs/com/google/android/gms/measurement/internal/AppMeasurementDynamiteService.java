// Stand-in for Firebase Analytics' AppMeasurementDynamiteService: only its measurement host v.
package com.google.android.gms.measurement.internal;

import analytics.AnalyticsHost;

public class AppMeasurementDynamiteService {
	public final AnalyticsHost v;

	public AppMeasurementDynamiteService(AnalyticsHost v) {
		this.v = v;
	}
}
