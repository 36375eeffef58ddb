package com.dranetro.common.ui.activities;

/**
 * Applies the posted alt session response on the UI thread.
 * 
 */
class StartActivity_AltSessionCallback_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_AltSessionCallback_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_AltSessionCallback_Post_Update(
			StartActivity_AltSessionCallback_Post post) {
		super();
		this.post = post;
	}
	
	@Override
	public void run() {
		// Checked again because the activity may start finishing while this waits in the queue. A
		// closing activity gets nothing applied.
		if (this.post.callback.activity.isFinishingOrDestroyed())
			return;
		// Bridge
		StartActivity.bridgeApplyAltSessionResult(
				this.post.callback.activity, this.post.response);
	}
}
