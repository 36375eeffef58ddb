package com.dranetro.common.ui.activities;

/**
 * Moves the finished work of StartActivity_CacheTask from the session handler onto the UI thread.
 */
class StartActivity_CacheTask_Post implements Runnable {

	final StartActivity_CacheTask task;

	StartActivity_CacheTask_Post(StartActivity_CacheTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.runOnUiThread(new StartActivity_CacheTask_Post_Update(this));
	}
}
