package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.search2.UpdateSearchResponse;

/**
 * When job count request completes, applies the results if necessary.
 * 
 */
class StartActivity_UpdateCountCallback 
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
	StartActivity_UpdateCountCallback(
			StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// A result of another type throws ClassCastException here. A null result passes on to
		// handleResponse.
		this.handleResponse((UpdateSearchResponse)result);
	}

	@Override
	public void onError(String message) {
		// Errors are ignored. No status is reported and no count update is posted.
		return;
	}
	
	
	/**
	 * Invoked on background thread: puts response result on UI thread if 
	 * activity context is available and has not finished.
	 * @param response
	 * 
	 */
	public void handleResponse(UpdateSearchResponse response) {
		// With no handler, or once the activity is closing, the count is dropped.
		if ((this.activity.sessionHandler == null)
				|| this.activity.isFinishingOrDestroyed())
			return;
		// Bridge
		this.activity.sessionHandler.post(
				new StartActivity_UpdateCountCallback_Post(this, response));
	}
}
