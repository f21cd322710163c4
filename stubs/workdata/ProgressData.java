// Stand-in for WorkManager's Data: the progress values by key.
package workdata;

import java.util.Map;

public final class ProgressData {
	public final Map<String, Object> values;

	public ProgressData(Map<String, Object> values) {
		this.values = values;
	}

	@Override
	public String toString() {
		return "Data " + values;
	}
}
