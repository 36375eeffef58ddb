package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.search2.JobSearchResponse;

/**
 * When the alt session request completes, applies the results if necessary.
 * 
 */
class StartActivity_AltSessionFallbackCallback 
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
	StartActivity_AltSessionFallbackCallback(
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
		// Errors only report status, and no result is posted.
		this.activity.onStatus(true, false, "");
	}
	
	
	/**
	 * Handle the response on background thread: put result back on UI thread.
	 * @param response
	 * 
	 */
	public void handleResponse(JobSearchResponse response) {
		// With no handler, or once the activity is closing, the fallback response is dropped
		// silently.
		if ((this.activity.sessionHandler != null) 
				&& !this.activity.isFinishingOrDestroyed()) {
			this.activity.sessionHandler.post(
					new StartActivity_AltSessionFallbackCallback_Post(this, 
							response));
		}
	}
}
