package com.dranetro.common.ui.activities;

/**
 * Applies the posted user search response on the UI thread.
 * 
 */
class StartActivity_UserSearchCallback_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_UserSearchCallback_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_UserSearchCallback_Post_Update(
			StartActivity_UserSearchCallback_Post post) {
		super();
		this.post = post;
	}
	
	@Override
	public void run() {
		// Checked again here because the activity may start finishing after the result is posted.
		// A closing activity gets no result applied.
		if (this.post.callback.activity.isFinishingOrDestroyed())
			return;
		// Bridge
		StartActivity.bridgeApplySearchRequestResults(
				this.post.callback.activity, this.post.response);
	}
}
