package com.dranetro.common.ui.activities;

import app.search2.UpdateSearchResponse;

/**
 * Runnable for posting callback results.
 * 
 */
class StartActivity_UpdateCountCallback_Post implements Runnable {

	/**
	 * The connector that called this.
	 * 
	 */
	final StartActivity_UpdateCountCallback callback;
	
	/**
	 * The response to handle.
	 * 
	 */
	final UpdateSearchResponse response;
	
	
	/**
	 * Constructor.
	 * @param callback
	 * @param response
	 * 
	 */
	StartActivity_UpdateCountCallback_Post(
			StartActivity_UpdateCountCallback callback, 
			UpdateSearchResponse response) {
		super();
		this.callback = callback;
		this.response = response;
	}
	
	@Override
	public void run() {
		// Checked before the UI hop as well as after it, so a closing activity does not queue an
		// update that would only be dropped.
		if (this.callback.activity.isFinishingOrDestroyed())
			return;
		this.callback.activity.runOnUiThread(
				new StartActivity_UpdateCountCallback_Post_Update(this));
	}
}
