package com.dranetro.common.ui.activities;

import monitor.MonitorPostsResult;

/**
 * Runnable for posting callback results.
 * 
 */
class StartActivity_PostMonitoringCallback_Post implements Runnable {

	/**
	 * The connector that called this.
	 * 
	 */
	final StartActivity_PostMonitoringCallback callback;
	
	/**
	 * The response to handle.
	 * 
	 */
	final MonitorPostsResult response;
	
	
	/**
	 * Constructor.
	 * @param callback
	 * @param response
	 * 
	 */
	StartActivity_PostMonitoringCallback_Post(
			StartActivity_PostMonitoringCallback callback, 
			MonitorPostsResult response) {
		super();
		this.callback = callback;
		this.response = response;
	}
	
	@Override
	public void run() {
		// runOnUiThread runs at once on the UI thread and otherwise queues, so the monitoring
		// result is always applied on the UI thread.
		this.callback.activity.runOnUiThread(
				new StartActivity_PostMonitoringCallback_Post_Update(this));
	}
}
