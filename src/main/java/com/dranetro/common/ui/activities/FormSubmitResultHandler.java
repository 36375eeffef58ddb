/*
 * Last hop, on the UI thread: skips a finishing or destroyed activity, otherwise hands the
 * response to applyFormResult for display.
 */
package com.dranetro.common.ui.activities;

class FormSubmitResultHandler implements Runnable
{
   final FormSubmitResultPoster poster;

   FormSubmitResultHandler(FormSubmitResultPoster poster)
   {
      this.poster = poster;
   }

   @Override
   public void run()
   {
      if (poster.callback.activity.isFinishingOrDestroyed()) return;
      NorneRelActivity.applyFormResult(poster.callback.activity, poster.response);
   }
}
