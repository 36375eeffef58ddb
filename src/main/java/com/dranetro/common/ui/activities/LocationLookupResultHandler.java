/*
 * Final UI-thread step of a location lookup: passes the loaded options and the task's module code
 * to showLocationResults, which checks finishing itself.
 */
package com.dranetro.common.ui.activities;

class LocationLookupResultHandler implements Runnable
{
   final LocationLookupResultPoster poster;

   LocationLookupResultHandler(LocationLookupResultPoster poster)
   {
      this.poster = poster;
   }

   @Override
   public void run()
   {
      LocationLookupTask task = poster.task;
      task.activity.showLocationResults(poster.response, task.fragmentModId);
   }
}
