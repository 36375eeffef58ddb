package com.dranetro.common.ui.activities;

import app.profile.QuickRegUtils;

/**
 * Caches the quick registration form in a separate thread.
 * 
 */
class StartActivity_CacheTask implements Runnable {

	/**
	 * The activity context.
	 * 
	 */
	final StartActivity activity;
	
	/** Set for navigation to registration form after caching. */
	final boolean navigate;
	
	/**
	 * Constructor.
	 * @param activity
	 * @param navigate
	 * 
	 */
	StartActivity_CacheTask(StartActivity activity, boolean navigate) {
		super();
		this.activity = activity;
		this.navigate = navigate;
	}

	@Override
	public void run() {
		// Without a context nothing is cached and nothing is posted, so this task never shuts down
		// progress.
		if (this.activity.isContextMissing())
			return;
		// The follow-up post is skipped when there is no handler or the activity is closing.
		QuickRegUtils.cacheRegistrationForm(this.activity.getApplicationContext());
		// Update if necessary
		if ((this.activity.sessionHandler == null)
				|| this.activity.isFinishingOrDestroyed())
			return;
		this.activity.sessionHandler.post(new StartActivity_CacheTask_Post(this));
	}
}
