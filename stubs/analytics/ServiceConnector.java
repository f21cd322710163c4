// Stand-in for the measurement service client: checks it runs on the thread that made it, builds its
// utils on first initialization, keeps its warn/error logs, and runs service calls against the
// connected service (null while disconnected).
package analytics;

import helpers.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceConnector {
	public final AnalyticsHost host;
	public AnalyticsService service;
	public int activeMarks;
	private final Thread worker = Thread.currentThread();
	private final Logs logs = new Logs();
	private ServiceUtils utils;

	public ServiceConnector(AnalyticsHost host) {
		this.host = host;
	}

	public void ensureWorkerThread() {
		if (Thread.currentThread() != worker) {
			throw new IllegalStateException("Call expected from worker thread");
		}
	}

	public void ensureInitialized() {
		if (utils == null) {
			utils = new ServiceUtils(host);
		}
	}

	public ServiceUtils utils() {
		return utils;
	}

	public Logs logs() {
		return logs;
	}

	public void runOnService(Runnable task) {
		task.run();
	}

	public AppInfo appInfo(boolean flag) {
		return new AppInfo(host.context.getPackageName(), flag);
	}

	public void markActive() {
		activeMarks++;
	}

	public static final class Logs {
		public final Channel warn = new Channel();
		public final Channel error = new Channel();
	}

	public static final class Channel {
		public final List<String> messages = new ArrayList<>();

		public void log(String message) {
			messages.add(message);
		}

		public void logWith(Throwable error, String message) {
			messages.add(message + ": " + error);
		}
	}
}
