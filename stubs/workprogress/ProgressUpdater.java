// Stand-in for WorkManager's WorkProgressUpdater: the database progress is written to.
package workprogress;

import androidx.work.impl.WorkDatabase;

public class ProgressUpdater {
	public static final String TAG = "WorkProgressUpdater";
	public final WorkDatabase database;

	public ProgressUpdater(WorkDatabase database) {
		this.database = database;
	}
}
