/*
 * Runs on the UI thread as the last step of saving a favorite job. If the activity is still live
 * and the saved header has a non-blank id, it refreshes the activity's list for that id with code
 * 12. It then does the same in the result-history fragment, but only when that module is present
 * and the fragment can be found by its tag.
 */
package com.dranetro.common.ui.activities;

import app.search.ResultHistoryFragment;

import app.util2.DebugLogger;

/**
 * Update the UI if necessary after updating the favorites cache.
 * 
 */
class StartActivity_FavoriteTask_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_FavoriteTask_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_FavoriteTask_Post_Update(StartActivity_FavoriteTask_Post post) {
		super();
		this.post = post;
	}
	
	
	@Override
	public void run() {
		// Update UI			
		if (this.post.task.activity.isFinishingOrDestroyed())
			return;
		
		// A null or whitespace-only id ends the run here, so no list refresh is ever requested
		// without a usable key.
		if ((this.post.task.header.getId() == null) 
				|| "".equals(this.post.task.header.getId().trim()))
			return;			

		DebugLogger.getInstance().log("SA", "02-13-2020-T-11:00am - run --- getLocalDetailWorker --- local fav ok");
		
		this.post.task.activity.updateListUI(12, 
				this.post.task.header.getId(), false);
		if (this.post.task.activity.hasModule("ResultHistoryFG")) {
			ResultHistoryFragment fg = 
				(ResultHistoryFragment)this.post.task.activity.getSupportFragmentManager()
					.findFragmentByTag("ResultHistoryFG");
			if (fg != null)
				fg.updateListUI(12, this.post.task.header.getId());
		}		
	}
}
