// Stand-in for Crashlytics' ProcessDetails: a process's name, pid, importance and whether it is the app's main process.
package com.google.firebase.crashlytics.internal.model;

public final class ProcessDetails {
	public final String processName;
	public final int pid;
	public final int importance;
	public final boolean isDefaultProcess;

	public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
		this.processName = processName;
		this.pid = pid;
		this.importance = importance;
		this.isDefaultProcess = isDefaultProcess;
	}
}
