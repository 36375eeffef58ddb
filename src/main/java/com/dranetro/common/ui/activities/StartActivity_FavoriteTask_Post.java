package com.dranetro.common.ui.activities;

/**
 * Moves the finished work of StartActivity_FavoriteTask from the session handler onto the UI thread.
 */
class StartActivity_FavoriteTask_Post implements Runnable {

	final StartActivity_FavoriteTask task;

	StartActivity_FavoriteTask_Post(StartActivity_FavoriteTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.runOnUiThread(new StartActivity_FavoriteTask_Post_Update(this));
	}
}
