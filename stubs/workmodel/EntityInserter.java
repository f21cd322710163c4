// Stand-in for Room's insertion adapter for WorkProgress: writes the progress under its work spec id.
package workmodel;

import storage.Database;

public class EntityInserter {
	private final Database database;

	public EntityInserter(Database database) {
		this.database = database;
	}

	public void insert(ProgressRecord record) {
		database.put(record.workSpecId, record.progress);
	}
}
