// Stand-in for the measurement service (IMeasurementService): bundles an event into bytes
// ("appId/name params"), and answers trigger URIs and user properties from what it holds; a dead
// service throws DeadObjectException.
package analytics;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsService {
	public final Map<String, List<String>> triggerUris = new HashMap<>();
	public final List<Bundle> userProperties = new ArrayList<>();
	public boolean dead;

	public byte[] bundleEvent(EventParcel event, String appId) throws RemoteException {
		checkAlive();
		return (appId + "/" + event.name + " " + event.params).getBytes(StandardCharsets.UTF_8);
	}

	// At most options' "max" URIs stored for the app.
	public List<String> getTriggerUris(Bundle options, AppInfo app) throws RemoteException {
		checkAlive();
		List<String> uris = triggerUris.getOrDefault(app.appId, List.of());
		return uris.subList(0, Math.min(uris.size(), options.getInt("max", uris.size())));
	}

	// The user properties of the origin whose name starts with the prefix.
	public ArrayList<Bundle> getUserProperties(String origin, String prefix, AppInfo app) throws RemoteException {
		checkAlive();
		ArrayList<Bundle> found = new ArrayList<>();
		for (Bundle property : userProperties) {
			if (origin.equals(property.getString("origin")) && property.getString("name", "").startsWith(prefix)) {
				found.add(property);
			}
		}
		return found;
	}

	private void checkAlive() throws DeadObjectException {
		if (dead) {
			throw new DeadObjectException();
		}
	}
}
