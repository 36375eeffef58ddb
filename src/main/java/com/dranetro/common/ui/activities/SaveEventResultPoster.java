/*
 * Handler step of an event save: drops the result if the activity is finishing, otherwise forwards
 * it to SaveEventResultHandler on the UI thread.
 */
package com.dranetro.common.ui.activities;

class SaveEventResultPoster implements Runnable
{
   final SaveEventTask task;
   final long result;

   SaveEventResultPoster(SaveEventTask task, long result)
   {
      this.task = task;
      this.result = result;
   }

   @Override
   public void run()
   {
      if (task.activity.isFinishingOrDestroyed()) return;
      task.activity.runOnUiThread(new SaveEventResultHandler(this));
   }
}
