// Stand-in for the Mobile Ads SDK's log helper: only error(...), whose messages are kept.
package adlog;

import java.util.ArrayList;
import java.util.List;

public final class AdLog {
	public static final List<String> errors = new ArrayList<>();

	public static void error(String message, Throwable cause) {
		errors.add(message + " " + cause);
	}
}
