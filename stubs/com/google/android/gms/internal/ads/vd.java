// Stand-in for a class two callers share: Crashlytics' process details builder (vd(27, false), w = name,
// x = pid, y = importance, z = default process, a() builds them) and WorkManager's progress store
// (w = database, x = inserter).
package com.google.android.gms.internal.ads;

import com.google.firebase.crashlytics.internal.model.ProcessDetails;

public class vd {
	public Object w;
	public Object x;
	public Object y;
	public Object z;

	public vd(int kind, boolean flag) {
	}

	public vd(Object w, Object x) {
		this.w = w;
		this.x = x;
	}

	public ProcessDetails a() {
		return new ProcessDetails((String) w, (Integer) x, (Integer) y, (Boolean) z);
	}
}
