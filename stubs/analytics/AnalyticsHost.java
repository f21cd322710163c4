// Stand-in for the measurement host: its context and its service connector.
package analytics;

import android.content.Context;

public class AnalyticsHost {
	public final Context context;
	private final ServiceConnector connector = new ServiceConnector(this);

	public AnalyticsHost(Context context) {
		this.context = context;
	}

	public ServiceConnector connector() {
		return connector;
	}
}
