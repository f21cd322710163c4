// Stand-in for the measurement task that fetches user properties and answers the receiver with them
// (an empty list when the fetch failed).
package workprogress;

import analytics.AppInfo;
import analytics.ReferenceTask;
import analytics.ServiceConnector;

import com.google.android.gms.internal.measurement.X;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceTask implements Runnable {
	private final ServiceConnector connector;
	private final String origin;
	private final String prefix;
	private final AppInfo appInfo;
	private final X receiver;

	public ServiceTask(ServiceConnector connector, String origin, String prefix, AppInfo appInfo, X receiver, int kind) {
		this.connector = connector;
		this.origin = origin;
		this.prefix = prefix;
		this.appInfo = appInfo;
		this.receiver = receiver;
	}

	@Override
	public void run() {
		AtomicReference<Object> properties = new AtomicReference<>(new ArrayList<>());
		new ReferenceTask(connector, properties, origin, prefix, appInfo).run();
		connector.utils().deliverBundles(receiver, (ArrayList) properties.get());
	}
}
