// Stand-in for Room's RoomDatabase: nested transactions over a key/value table; writes land in rows
// when the outermost transaction ends and every level was marked successful.
package storage;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class Database {
	public final Map<String, Object> rows = new HashMap<>();
	private final Map<String, Object> pending = new HashMap<>();
	private final ArrayDeque<Boolean> levels = new ArrayDeque<>();
	private boolean failed;

	public void assertNotMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			throw new IllegalStateException("Cannot access database on the main thread");
		}
	}

	public void beginTransaction() {
		levels.push(false);
	}

	public void setTransactionSuccessful() {
		levels.pop();
		levels.push(true);
	}

	public void endTransaction() {
		failed |= !levels.pop();
		if (levels.isEmpty()) {
			if (!failed) {
				rows.putAll(pending);
			}
			pending.clear();
			failed = false;
		}
	}

	public void put(String key, Object value) {
		pending.put(key, value);
	}
}
