package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.search2.JobSearchResponse;

/**
 * When startup job search request completes, applies the results if necessary.
 * 
 */
class StartActivity_StartupJobCallback 
		implements ResponseCallback {

	/**
	 * The activity context.
	 * 
	 */
	final StartActivity activity;
	
	
	/**
	 * Constructor.
	 * @param activity
	 * 
	 */
	StartActivity_StartupJobCallback(
			StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// A result of another type throws ClassCastException here. A null result passes on to
		// handleResponse.
		this.handleResponse((JobSearchResponse)result);
	}

	@Override
	public void onError(String message) {
		// The length check guards the index write. A null or shorter array leaves the flags alone,
		// but status is still reported. Unlike success, an error sets flag 2.
		if ((this.activity.sessionFlags != null)
				&& (this.activity.sessionFlags.length >= 6))
			this.activity.sessionFlags[2] = true;
		this.activity.onStatus(true, true, "");
	}
	
	
	/**
	 * Handle the response on background thread: put result back on UI thread.
	 * @param response
	 * 
	 */
	public void handleResponse(JobSearchResponse response) {
		// With no handler, or once the activity is closing, the response is dropped silently.
		if ((this.activity.sessionHandler != null) 
				&& !this.activity.isFinishingOrDestroyed()) {
			this.activity.sessionHandler.post(
					new StartActivity_StartupJobCallback_Post(this, 
							response));
		}
	}
}
