package com.dranetro.common.ui.activities;

import app.callback.HttpRequestSender;

import app.response2.HttpResponse;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

/**
 * Sends request to get quick registration data.
 * 
 */
class StartActivity_QuickRegRequestTask implements Runnable {

	/**
	 * The activity context.
	 * 
	 */
	final StartActivity activity;
	
	/**
	 * The request object.
	 * 
	 */
	final VosUserConnectionRequest request;
	
	/** Set for navigation to registration form after caching. */
	final boolean navigate;
	
	/**
	 * Constructor.
	 * @param activity
	 * @param request
	 * @param navigate
	 * 
	 */
	StartActivity_QuickRegRequestTask(StartActivity activity, 
			VosUserConnectionRequest request, boolean navigate) {
		super();
		this.activity = activity;
		this.request = request;
		this.navigate = navigate;
	}

	@Override
	public void run() {
		// The response may be null. The Update runnable treats null as a failed fetch.
		HttpResponse response = HttpRequestSender.sendGetRequestOptionalJson(
				this.request, true);
		// With no handler, or once the activity is closing, the response is discarded. Nothing is
		// stored and no navigation happens.
		if ((this.activity.sessionHandler != null)
				&& !this.activity.isFinishingOrDestroyed())
			this.activity.sessionHandler.post(
					new StartActivity_QuickRegRequestTask_Post(this, response));
	}
}
