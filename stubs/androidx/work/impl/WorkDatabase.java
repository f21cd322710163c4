// Stand-in for WorkManager's WorkDatabase (the real one is not on the classpath): its work specs
// and its progress store (m(): w = this database, x = the progress inserter).
package androidx.work.impl;

import com.google.android.gms.internal.ads.vd;

import storage.Database;

import workmodel.EntityInserter;
import workmodel.WorkSpecDao;

public class WorkDatabase extends Database {
	private final WorkSpecDao workSpecs = new WorkSpecDao();

	public WorkSpecDao n() {
		return workSpecs;
	}

	public vd m() {
		return new vd(this, new EntityInserter(this));
	}
}
