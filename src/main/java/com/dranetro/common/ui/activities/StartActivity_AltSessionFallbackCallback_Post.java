package com.dranetro.common.ui.activities;

import app.search2.JobSearchResponse;

/**
 * Runnable for posting callback results.
 * 
 */
class StartActivity_AltSessionFallbackCallback_Post implements Runnable {

	/**
	 * The connector that called this.
	 * 
	 */
	final StartActivity_AltSessionFallbackCallback callback;
	
	/**
	 * The response to handle.
	 * 
	 */
	final JobSearchResponse response;
	
	
	/**
	 * Constructor.
	 * @param callback
	 * @param response
	 * 
	 */
	StartActivity_AltSessionFallbackCallback_Post(
			StartActivity_AltSessionFallbackCallback callback, 
			JobSearchResponse response) {
		super();
		this.callback = callback;
		this.response = response;
	}
	
	@Override
	public void run() {
		// runOnUiThread runs at once on the UI thread and otherwise queues, so the fallback result
		// is always applied on the UI thread.
		this.callback.activity.runOnUiThread(
				new StartActivity_AltSessionFallbackCallback_Post_Update(this));
	}
}
