package com.dranetro.common.ui.activities;

/**
 * Applies the posted monitoring result on the UI thread.
 * 
 */
class StartActivity_PostMonitoringCallback_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_PostMonitoringCallback_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_PostMonitoringCallback_Post_Update(
			StartActivity_PostMonitoringCallback_Post post) {
		super();
		this.post = post;
	}
	
	/**
	 * Checked again because the activity may start finishing while this is queued. A closing
	 * activity gets no monitoring result applied.
	 */
	@Override
	public void run() {
		if (this.post.callback.activity.isFinishingOrDestroyed())
			return;
		// Bridge
		StartActivity.bridgeApplyPostMonitoringResult(
				this.post.callback.activity, this.post.response);
	}
}
