package com.dranetro.common.ui.activities;

import app.ui3.LayoutFactory;

import app.profile.QuickRegUtils;

import app.res3.ResourceIds;

import app.util2.IntentLauncher;

/**
 * Update UI after caching quick reg form and shutting down progress.
 * 
 */
class StartActivity_CacheTask_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_CacheTask_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_CacheTask_Post_Update(
			StartActivity_CacheTask_Post post) {
		super();
		this.post = post;
	}
	
	@Override
	public void run() {
		// A closing activity skips both the progress shutdown and navigation.
		if (this.post.task.activity.isFinishingOrDestroyed())
			return;
		// Shut down progress
		this.post.task.activity.onCancel();
		// Navigate if necessary
		if (this.post.task.navigate) {
			// Only tasks built with navigate set open registration. Otherwise caching just ends
			// the progress.
			QuickRegUtils.ensureQuickRegLoaded(this.post.task.activity);
			// Open registration screen
			IntentLauncher.openNativeRegistration(this.post.task.activity, 
					LayoutFactory.getViewHeight(this.post.task.activity, 
							ResourceIds.resId2131296890));	
		}		
	}
}
