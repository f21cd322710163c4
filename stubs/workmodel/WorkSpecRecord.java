// Stand-in for WorkManager's WorkSpec: only its state (2 = RUNNING).
package workmodel;

public class WorkSpecRecord {
	public final int state;

	public WorkSpecRecord(int state) {
		this.state = state;
	}
}
