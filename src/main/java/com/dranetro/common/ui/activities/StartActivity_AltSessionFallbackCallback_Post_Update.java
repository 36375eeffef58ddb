package com.dranetro.common.ui.activities;

/**
 * Applies the posted alt session response on the UI thread.
 * 
 */
class StartActivity_AltSessionFallbackCallback_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_AltSessionFallbackCallback_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_AltSessionFallbackCallback_Post_Update(
			StartActivity_AltSessionFallbackCallback_Post post) {
		super();
		this.post = post;
	}
	
	@Override
	public void run() {
		// Checked again because the activity may start finishing while this is queued. A closing
		// activity gets nothing applied from the fallback.
		if (this.post.callback.activity.isFinishingOrDestroyed())
			return;
		// Bridge
		StartActivity.bridgeApplyAltSessionResult(
				this.post.callback.activity, this.post.response);
	}
}
