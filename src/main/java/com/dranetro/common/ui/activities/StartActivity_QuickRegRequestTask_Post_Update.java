package com.dranetro.common.ui.activities;

import app.ui3.LayoutFactory;

import app.profile.QuickRegUtils;

import app.res3.ResourceIds;

import app.util2.DebugLogger;

import app.util2.IntentLauncher;

import app.util2.ResourceHelper;

/**
 * Update the UI after retrieving quick registration data: store the response
 * in preferences and, if necessary, navigate to the quick registration form.
 * 
 */
class StartActivity_QuickRegRequestTask_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_QuickRegRequestTask_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_QuickRegRequestTask_Post_Update(
			StartActivity_QuickRegRequestTask_Post post) {
		super();
		this.post = post;
	}
	
	@Override
	public void run() {
		if (this.post.task.activity.isFinishingOrDestroyed())
			return;
		// Log the response
		DebugLogger.getInstance().log("SA", 
				"02-13-2020-T-11:00am - getQuickRegData --- response:"
				+ ((this.post.response == null) ? "" : this.post.response.toString()));
		// Check the response
		if ((this.post.response == null)
				|| (this.post.response.getResponseCode() != 200)
				|| (this.post.response.getResponseData() == null)
				|| "".equals(this.post.response.getResponseData())) {
			// A null response, a non-200 code, or a null or empty body counts as failure. Only a
			// navigating request reports it, through onStringReceived with code 101.
			DebugLogger.getInstance().log("SA",
					"02-13-2020-T-11:00am - getQuickRegData --- something went wrong");
			if (this.post.task.navigate)
				this.post.task.activity.onStringReceived(101, "");
			return;
		}
		// The time stamp is read once, so the logged value and the stored value match.
		long timeStamp = System.currentTimeMillis();
		DebugLogger.getInstance().log("SA", 
				"02-13-2020-T-11:00am - getQuickRegData --- valid response, timeStamp:"
				+ timeStamp);
		// Store in preferences
		ResourceHelper.PrefsStore.saveString(this.post.task.activity, 
				"q_reg_stub", 
				this.post.response.getResponseData());
		// The stub and its time stamp are saved together. The stamp records when this body was
		// stored.
		ResourceHelper.PrefsStore.saveLong(this.post.task.activity, 
				"q_reg_time_stamp", 
				timeStamp);
		// Check for navigation
		if (this.post.task.navigate) {
			// Reached only after a valid response is stored, so a failed fetch never opens the
			// registration screen.
			QuickRegUtils.ensureQuickRegLoaded(this.post.task.activity);				
			// Open registration screen
			IntentLauncher.openNativeRegistration(this.post.task.activity, 
					LayoutFactory.getViewHeight(this.post.task.activity, 
							ResourceIds.resId2131296890));			
		}
	}
}
