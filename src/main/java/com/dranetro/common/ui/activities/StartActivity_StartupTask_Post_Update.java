/*
 * Runs on the UI thread with the two strings from the startup task. After shutting down progress,
 * it requires both strings to be non-blank. It then replaces any dialog held in the activity's
 * calendarDialog field with a custom content dialog. That dialog is built from the first string
 * and loads its content using the second string as the content code.
 */
package com.dranetro.common.ui.activities;

import app.dialog3.CustomContentDialog;

import app.ui3.LayoutFactory;

import app.res3.ResourceIds;

import app.util2.DebugLogger;

/**
 * Shows the custom content dialog on the UI thread.
 * 
 */
class StartActivity_StartupTask_Post_Update implements Runnable {

	/**
	 * The runnable that called this.
	 * 
	 */
	final StartActivity_StartupTask_Post post;
	
	
	/**
	 * Constructor.
	 * @param post
	 * 
	 */
	StartActivity_StartupTask_Post_Update(
			StartActivity_StartupTask_Post post) {
		super();
		this.post = post;
	}
	
	@Override
	public void run() {
		if (this.post.task.activity.isFinishingOrDestroyed())
			return;
		
		this.post.task.activity.onCancel();
		DebugLogger.getInstance().log("SA",
				"02-13-2020-T-11:00am - run onDialogNavSupportSelected --- css:"
				+ ((this.post.css == null) ? "" : this.post.css));
		// A null array, an array shorter than two, or a null or blank entry ends the run before
		// any dialog is touched. For example, {"x", " "} is rejected.
		if ((this.post.css == null)
				|| (this.post.css.length < 2)
				|| (this.post.css[0] == null)
				|| (this.post.css[1] == null)
				|| "".equals(this.post.css[0].trim())
				|| "".equals(this.post.css[1].trim()))
			return;		
		
		try {
			// Dismiss any previous dialog
			this.post.task.activity.dismissDialog(
					this.post.task.activity.calendarDialog);				
			if (this.post.task.activity.isFinishingOrDestroyed())
				return;
			this.post.task.activity.onResult(true, "|viewCustomContent");					
			this.post.task.activity.calendarDialog = new CustomContentDialog(this.post.task.activity, this.post.css[0],
					new boolean[] { true, false, false },
					LayoutFactory.getViewHeight(this.post.task.activity, 
							ResourceIds.resId2131296890));							
			this.post.task.activity.calendarDialog.setContentCode(this.post.css[1]);	
			this.post.task.activity.calendarDialog.loadContentUrl();
			this.post.task.activity.calendarDialog.show();
		} catch (Exception e) {
			// Exceptions from dismissing, building or loading the dialog are printed and
			// swallowed, so the isFlagSet call below still runs.
			e.printStackTrace();
		}	
		this.post.task.activity.isFlagSet("AppMenuFG");
	}
}
