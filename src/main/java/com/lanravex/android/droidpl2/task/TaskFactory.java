/*
 * Returns a new, unstarted task for types 0 to 4: EncryptTask, GroupDeleteTask, DeleteGroupTask,
 * DecryptTask and MoveTask; any other type returns null.
 */
package com.lanravex.android.droidpl2.task;

public class TaskFactory {
	public static BackgroundTask createTask(int type) {
		BackgroundTask task = null;
		if (type == 0) {
			task = new EncryptTask();
		} else if (type == 1) {
			task = new GroupDeleteTask();
		} else if (type == 2) {
			task = new DeleteGroupTask();
		} else if (type == 3) {
			task = new DecryptTask();
		} else if (type == 4) {
			task = new MoveTask();
		}
		return task;
	}
}
