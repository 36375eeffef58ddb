package com.dranetro.common.ui.activities;

/**
 * Applies the posted job search response on the UI thread.
 * 
 */
class StartActivity_JobSearchCallback_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_JobSearchCallback_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_JobSearchCallback_Post_Update(
			StartActivity_JobSearchCallback_Post post) {
		super();
		this.post = post;
	}
	
	
	/**
	 * The activity may start finishing while this waits in the queue, so the check must stay here
	 * on the UI thread.
	 */
	@Override
	public void run() {
		// Don't do updates if obsolete
		if (this.post.callback.activity.isFinishingOrDestroyed())
			return;
		// Bridge
		StartActivity.bridgeApplyJobSearchResult(
				this.post.callback.activity, this.post.response);
	}
}
