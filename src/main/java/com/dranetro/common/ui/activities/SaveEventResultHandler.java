/*
 * UI-thread end of an event save: calls onCancel, and only for a result above 0 moves from the
 * detail screen to the event list with no arguments.
 */
package com.dranetro.common.ui.activities;

class SaveEventResultHandler implements Runnable
{
   final SaveEventResultPoster poster;

   SaveEventResultHandler(SaveEventResultPoster poster)
   {
      this.poster = poster;
   }

   @Override
   public void run()
   {
      NorneRelActivity activity = poster.task.activity;
      activity.onCancel();
      if (poster.result > 0)
      {
         activity.isFlagSet("NorneRelEventDetailFG");
         activity.onBundleReceived(0, null);
      }
   }
}
