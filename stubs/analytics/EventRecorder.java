// Stand-in for the measurement event recorder: its factory and clock, and the events it recorded by app id.
package analytics;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventRecorder {
	public final List<Map.Entry<String, EventParcel>> recorded = new ArrayList<>();
	private final EventFactory factory = new EventFactory();

	public EventFactory eventFactory() {
		return factory;
	}

	public Clock clock() {
		return Clock.systemUTC();
	}

	public void record(EventParcel event, String appId) {
		recorded.add(Map.entry(appId, event));
	}
}
