// Stand-in for the measurement event parcel: an event's name, params, origin and time.
package analytics;

import android.os.Bundle;

public class EventParcel {
	public final String name;
	public final Bundle params;
	public final String origin;
	public final long timeMillis;

	public EventParcel(String name, Bundle params, String origin, long timeMillis) {
		this.name = name;
		this.params = params;
		this.origin = origin;
		this.timeMillis = timeMillis;
	}
}
