// Stand-in for the measurement task that fetches user properties into a reference and wakes the thread waiting on it.
package analytics;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public class ReferenceTask implements Runnable {
	private final ServiceConnector connector;
	private final AtomicReference<Object> reference;
	private final String origin;
	private final String prefix;
	private final AppInfo appInfo;

	public ReferenceTask(ServiceConnector connector, AtomicReference<Object> reference, String origin, String prefix, AppInfo appInfo) {
		this.connector = connector;
		this.reference = reference;
		this.origin = origin;
		this.prefix = prefix;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		synchronized (reference) {
			try {
				AnalyticsService service = connector.service;
				if (service == null) {
					connector.logs().error.log("Failed to get user properties; not connected to service");
				} else {
					reference.set(service.getUserProperties(origin, prefix, appInfo));
					connector.markActive();
				}
			} catch (RemoteException e) {
				connector.logs().error.logWith(e, "Failed to get user properties; remote exception");
			} finally {
				reference.notify();
			}
		}
	}
}
