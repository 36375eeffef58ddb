/*
 * Worker-thread body started by setApplicant: saves the ExtendedEvent with saveIntakeEvent. It
 * posts the returned long to SaveEventResultPoster only while the activity has a handler and is
 * not finishing.
 */
package com.dranetro.common.ui.activities;

import app.contacts.ExtendedEvent;
import app.storage.JobDatabaseFacade;

class SaveEventTask implements Runnable
{
   final NorneRelActivity activity;
   final ExtendedEvent event;

   SaveEventTask(NorneRelActivity activity, ExtendedEvent event)
   {
      this.activity = activity;
      this.event = event;
   }

   @Override
   public void run()
   {
      long result = JobDatabaseFacade.saveIntakeEvent(activity.getApplicationContext(), event);
      if (activity.handler != null && !activity.isFinishingOrDestroyed())
      {
         activity.handler.post(new SaveEventResultPoster(this, result));
      }
   }
}
