package com.dranetro.common.ui.activities;

import app.storage.JobDatabaseFacade;

import app.util2.DebugLogger;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;

/**
 * Update the favorites tables with a job result.
 * 
 */
class StartActivity_FavoriteTask implements Runnable {

	/**
	 * The activity context.
	 * 
	 */
	final StartActivity activity;
	
	/**
	 * The job result to favorite.
	 * 
	 */
	final VosJobDetailHeader header;
	
	
	/**
	 * Constructor.
	 * @param activity
	 * @param header
	 * 
	 */
	StartActivity_FavoriteTask(StartActivity activity, VosJobDetailHeader header) {
		super();
		this.activity = activity;
		this.header = header;
	}
	
	
	@Override
	public void run() {		
		// The save needs an application context and is skipped without one. The UI follow-up below
		// is still posted unless there is no handler or the activity is closing.
		if (!this.activity.isContextMissing()) {
			DebugLogger.getInstance().log("SA", "02-13-2020-T-11:00am - GLDW getLocalDetailWorker --- saveDetailsToFavorites");
			JobDatabaseFacade.saveFavoriteJob(this.activity.getApplicationContext(), this.header);
		}		
		// Update on finish even if context is missing
		if ((this.activity.sessionHandler != null) 
				&& !this.activity.isFinishingOrDestroyed())
			this.activity.sessionHandler.post(new StartActivity_FavoriteTask_Post(this));
	}
}
