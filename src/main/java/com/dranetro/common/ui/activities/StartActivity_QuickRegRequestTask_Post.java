package com.dranetro.common.ui.activities;

import app.response2.HttpResponse;

/**
 * Runnable for finishing and updating UI after retrieving quick 
 * registration data.
 * 
 */
class StartActivity_QuickRegRequestTask_Post implements Runnable {

	/**
	 * The connector that called this.
	 * 
	 */
	final StartActivity_QuickRegRequestTask task;
	
	/**
	 * The response to handle.
	 * 
	 */
	final HttpResponse response;
	
	
	/**
	 * Constructor.
	 * @param task
	 * @param response
	 * 
	 */
	StartActivity_QuickRegRequestTask_Post(
			StartActivity_QuickRegRequestTask task, 
			HttpResponse response) {
		super();
		this.task = task;
		this.response = response;
	}
	
	@Override
	public void run() {
		// Skips the UI hop for a closing activity. The Update checks again, since the activity can
		// start finishing while queued.
		if (this.task.activity.isFinishingOrDestroyed())
			return;
		this.task.activity.runOnUiThread(
				new StartActivity_QuickRegRequestTask_Post_Update(this));
	}
}
