/*
 * Carries the reply to a form submission sent through ServiceTask back to the UI. onSuccess casts
 * the result to UserConnectionResponse. handleResponse calls onCancel, then posts
 * FormSubmitResultPoster to the activity's handler unless the handler is null or the activity is
 * finishing.
 */
package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;
import app.network.response.UserConnectionResponse;

class FormSubmitCallback implements ResponseCallback
{
   final NorneRelActivity activity;

   FormSubmitCallback(NorneRelActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onSuccess(Object result)
   {
      handleResponse((UserConnectionResponse)result);
   }

   @Override
   public void onError(String message)
   {
      activity.onStatus(true, false, "");
   }

   public void handleResponse(final UserConnectionResponse response)
   {
      activity.onCancel();

      if (activity.handler == null || activity.isFinishingOrDestroyed()) return;

      activity.handler.post(new FormSubmitResultPoster(this, response));
   }
}
