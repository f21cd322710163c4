// Stand-in for the measurement event factory: builds an event parcel (params copied when asked), none for an empty name.
package analytics;

import android.os.Bundle;

public class EventFactory {
	public EventParcel createEvent(String name, Bundle params, String origin, long timeMillis, boolean copyParams) {
		if (name.isEmpty()) {
			return null;
		}
		return new EventParcel(name, copyParams ? new Bundle(params) : params, origin, timeMillis);
	}
}
