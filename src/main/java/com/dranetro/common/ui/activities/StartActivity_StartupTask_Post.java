package com.dranetro.common.ui.activities;

/**
 * Run the dialog on UI thread.
 * 
 */
class StartActivity_StartupTask_Post implements Runnable {

	/** 
	 * The task that called this. 
	 */
	final StartupTask task;
	
	/**
	 * The two strings. 
	 */
	final String [] css;
	
	
	/**
	 * Constructor.
	 * 
	 */
	StartActivity_StartupTask_Post(StartupTask task,
			String [] css) {
		super();
		this.task = task;
		this.css = css;
	}
	
	
	@Override
	public void run() {
		// The strings are passed on unchecked. The Update runnable validates them on the UI
		// thread.
		this.task.activity.runOnUiThread(new StartActivity_StartupTask_Post_Update(this));
	}
}
