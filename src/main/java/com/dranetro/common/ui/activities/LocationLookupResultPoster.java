/*
 * Handler step after a lookup: it calls onCancel even when the activity is finishing, then
 * forwards to LocationLookupResultHandler on the UI thread only if the activity is still alive.
 */
package com.dranetro.common.ui.activities;

import geo.ResourceRequest;

class LocationLookupResultPoster implements Runnable
{
   final LocationLookupTask task;
   final ResourceRequest response;

   LocationLookupResultPoster(LocationLookupTask task, ResourceRequest response)
   {
      this.task = task;
      this.response = response;
   }

   @Override
   public void run()
   {
      task.activity.onCancel();
      if (task.activity.isFinishingOrDestroyed()) return;
      task.activity.runOnUiThread(new LocationLookupResultHandler(this));
   }
}
