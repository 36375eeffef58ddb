package com.dranetro.common.ui.activities;

import app.search2.UserSearchResponse;

/**
 * Runnable for posting callback results.
 * 
 */
class StartActivity_UserSearchCallback_Post implements Runnable {

	/**
	 * The connector that called this.
	 * 
	 */
	final StartActivity_UserSearchCallback callback;
	
	/**
	 * The response to handle.
	 * 
	 */
	final UserSearchResponse response;
	
	
	/**
	 * Constructor.
	 * @param callback
	 * @param response
	 * 
	 */
	StartActivity_UserSearchCallback_Post(
			StartActivity_UserSearchCallback callback,
			UserSearchResponse response) {
		super();
		this.callback = callback;
		this.response = response;
	}
	
	@Override
	public void run() {
		// runOnUiThread runs at once when already on the UI thread and otherwise queues, so the
		// update always touches views there.
		this.callback.activity.runOnUiThread(
				new StartActivity_UserSearchCallback_Post_Update(this));
	}
}
