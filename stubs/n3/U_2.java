// Stand-in for Crashlytics' ProcessDetails: a process's name, pid, importance and whether it is the app's main process.
package n3;

public final class U_2 {
	public final String processName;
	public final int pid;
	public final int importance;
	public final boolean isDefaultProcess;

	public U_2(String processName, int pid, int importance, boolean isDefaultProcess) {
		this.processName = processName;
		this.pid = pid;
		this.importance = importance;
		this.isDefaultProcess = isDefaultProcess;
	}
}
