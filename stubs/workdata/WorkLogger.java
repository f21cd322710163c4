// Stand-in for WorkManager's Logger: keeps each message as "level/tag: message".
package workdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkLogger {
	private static final WorkLogger instance = new WorkLogger();
	public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

	public static WorkLogger get() {
		return instance;
	}

	/**
	 * Records every debug message; WorkManager's default logger drops debug output below its INFO
	 * level.
	 */
	public void debug(String tag, String message) {
		messages.add("D/" + tag + ": " + message);
	}

	public void warning(String tag, String message) {
		messages.add("W/" + tag + ": " + message);
	}

	public void error(String tag, String message, Throwable error) {
		messages.add("E/" + tag + ": " + message + ": " + error);
	}
}
