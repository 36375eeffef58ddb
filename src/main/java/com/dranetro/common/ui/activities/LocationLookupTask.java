/*
 * Worker-thread body started by startLocationLookup: loads location options through
 * DetailDataLoader using the application context, the MenuItemData, the Spanish flag and the
 * country code. The result goes through the activity's handler to LocationLookupResultPoster.
 * fragmentModId rides along unchanged and becomes the module opened at the end.
 */
package com.dranetro.common.ui.activities;

import app.data.MenuItemData;
import app.storage.DetailDataLoader;

import geo.ResourceRequest;

class LocationLookupTask implements Runnable
{
   final NorneRelActivity activity;
   final MenuItemData menuItem;
   final boolean spanish;
   final String countryCode;
   final int fragmentModId;

   LocationLookupTask(NorneRelActivity activity,
                      MenuItemData menuItem,
                      boolean spanish,
                      String countryCode,
                      int fragmentModId)
   {
      this.activity = activity;
      this.menuItem = menuItem;
      this.spanish = spanish;
      this.countryCode = countryCode;
      this.fragmentModId = fragmentModId;
   }

   @Override
   public void run()
   {
      final ResourceRequest response = new DetailDataLoader(
         activity.getApplicationContext(), menuItem).obtainLocationOptions(spanish, countryCode);
      // Nothing is posted for a finishing activity, so its onCancel has to happen here.
      if (activity.isFinishingOrDestroyed())
      {
         activity.onCancel();
         return;
      }
      if (activity.handler != null)
      {
         activity.handler.post(new LocationLookupResultPoster(this, response));
      }
   }
}
