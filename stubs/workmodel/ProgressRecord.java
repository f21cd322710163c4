// Stand-in for WorkManager's WorkProgress entity: a work spec id and its progress.
package workmodel;

import workdata.ProgressData;

public class ProgressRecord {
	public final String workSpecId;
	public final ProgressData progress;

	public ProgressRecord(String workSpecId, ProgressData progress) {
		this.workSpecId = workSpecId;
		this.progress = progress;
	}
}
