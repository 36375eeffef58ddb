package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.response2.LoginResponse;

/**
 * Handles the session initialization response for quick registration.
 * 
 */
class StartActivity_LoginCallback 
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
	StartActivity_LoginCallback(StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// A result of another type throws ClassCastException here. A null result passes on to
		// handleResponse.
		this.handleResponse((LoginResponse)result);
	}

	@Override
	public void onError(String message) {
		// The length check guards the index write. Errors set flag 1, unlike the search callbacks,
		// and then report status.
		if ((this.activity.sessionFlags != null) 
				&& (this.activity.sessionFlags.length >= 6))
			this.activity.sessionFlags[1] = true;
		this.activity.onStatus(true, false, "");
	}
	
	
	/**
	 * Handle the response on background thread: put result back on UI thread.
	 * @param response
	 * 
	 */
	public void handleResponse(LoginResponse response) {
		// With no handler, or once the activity is closing, the login response is dropped
		// silently.
		if ((this.activity.sessionHandler != null) 
				&& !this.activity.isFinishingOrDestroyed()) {
			this.activity.sessionHandler.post(
					new StartActivity_LoginCallback_Post(this, response));
		}
	}
}
