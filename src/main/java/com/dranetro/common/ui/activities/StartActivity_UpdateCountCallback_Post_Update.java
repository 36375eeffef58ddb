package com.dranetro.common.ui.activities;

/**
 * Applies the posted job count response on the UI thread.
 * 
 */
class StartActivity_UpdateCountCallback_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_UpdateCountCallback_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_UpdateCountCallback_Post_Update(
			StartActivity_UpdateCountCallback_Post post) {
		super();
		this.post = post;
	}
	
	/**
	 * Checked once more on the UI thread, since the activity can start finishing between the two
	 * queue hops.
	 */
	@Override
	public void run() {
		if (this.post.callback.activity.isFinishingOrDestroyed())
			return;
		// Bridge
		StartActivity.bridgeApplyJobCountResult(
				this.post.callback.activity, this.post.response);
	}
}
