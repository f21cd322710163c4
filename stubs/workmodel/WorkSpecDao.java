// Stand-in for WorkManager's WorkSpecDao: work specs by id.
package workmodel;

import java.util.HashMap;
import java.util.Map;

public class WorkSpecDao {
	public final Map<String, WorkSpecRecord> specs = new HashMap<>();

	public WorkSpecRecord getWorkSpec(String id) {
		return specs.get(id);
	}
}
