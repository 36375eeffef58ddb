/*
 * Middle hop of a form reply: run from the activity's handler, it passes itself to
 * FormSubmitResultHandler through runOnUiThread, keeping the callback for the activity reference.
 */
package com.dranetro.common.ui.activities;

import app.network.response.UserConnectionResponse;

class FormSubmitResultPoster implements Runnable
{
   final FormSubmitCallback callback;
   final UserConnectionResponse response;

   FormSubmitResultPoster(FormSubmitCallback callback, UserConnectionResponse response)
   {
      this.callback = callback;
      this.response = response;
   }

   @Override
   public void run()
   {
      callback.activity.runOnUiThread(new FormSubmitResultHandler(this));
   }
}
