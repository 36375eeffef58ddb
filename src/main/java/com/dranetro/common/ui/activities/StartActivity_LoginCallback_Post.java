package com.dranetro.common.ui.activities;

import app.response2.LoginResponse;

/**
 * Update the UI if necessary after initializing the session.
 * 
 */
class StartActivity_LoginCallback_Post implements Runnable {

	/**
	 * The callback that called this.
	 * 
	 */
	final StartActivity_LoginCallback task;
	
	/**
	 * The response to handle.
	 * 
	 */
	final LoginResponse response;
	
	
	/**
	 * Constructor.
	 * @param task
	 * @param response
	 * 
	 */
	StartActivity_LoginCallback_Post(StartActivity_LoginCallback task, 
			LoginResponse response) {
		super();
		this.task = task;
		this.response = response;
	}
	
	@Override
	public void run() {
		// There is no finishing check here. The Update runnable makes it on the UI thread.
		this.task.activity.runOnUiThread(new StartActivity_LoginCallback_Post_Update(this));
	}
}
