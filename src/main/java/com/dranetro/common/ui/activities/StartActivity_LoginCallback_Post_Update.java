/*
 * Runs on the UI thread after the session-initialization response arrives. It first shuts down
 * progress. Only an HTTP 200 response that carries a sid goes further: the user details are stored
 * with the current time and a level of 2 for a registered user or 1 otherwise. It then moves on to
 * quick registration when the user type is "c".
 */
package com.dranetro.common.ui.activities;

import app.util2.DebugLogger;

import app.util2.ResourceHelper;

import java.util.Locale;

/**
 * Update the UI if necessary after login and store.
 * 
 */
class StartActivity_LoginCallback_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_LoginCallback_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_LoginCallback_Post_Update(
			StartActivity_LoginCallback_Post post) {
		super();
		this.post = post;
	}
	
	@Override
	public void run() {
		if (this.post.task.activity.isFinishingOrDestroyed())
			return;
		
		// This runs before any response check, so progress is shut down even when the response is
		// null or rejected.
		this.post.task.activity.onCancel();
		DebugLogger.getInstance().log("SA", 
				"initializeSessionForQuickReg --- response:"
					+ ((this.post.response == null) ? ""
							: this.post.response.toString()));
		if (((this.post.response == null)
				|| (this.post.response.getHttpResponse() == null))
				|| ((this.post.response.getHttpResponse().getResponseCode() != 200)
				|| (this.post.response.getSid() == null)))
			return;
		
		DebugLogger.getInstance().log("SA", 
				"02-13-2020-T-11:00am - initializeSessionForQuickReg --- 200");						
		// Save user details
		ResourceHelper.PrefsStore.saveUserDetails(this.post.task.activity, 
				this.post.response, System.currentTimeMillis(), 
				(this.post.response.isRegisteredUser() ? 2 : 1));
		// Load quick registration if necessary
		String userType = ((this.post.response.getUserType() == null) 
				|| "".equals(this.post.response.getUserType().trim()))
			? "c" : this.post.response.getUserType().trim();
		
		// A null or blank user type was defaulted to "c" above, so a missing type also leads to
		// quick registration. The comparison ignores case, so "C" matches too.
		if ("c".equals(userType.toLowerCase(Locale.US).trim())) {
			DebugLogger.getInstance().log("SA", 
					"initializeSessionForQuickReg --- isUseQuickRegOnLaunch - moveToNextQuickReg");						
			StartActivity.bridgeMoveToNextQuickReg(this.post.task.activity);		
		}
	}
}
