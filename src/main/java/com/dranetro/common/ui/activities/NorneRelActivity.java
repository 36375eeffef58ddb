/*
 * Runs a registration and intake flow in one fragment container, switching screens by numeric
 * module code through onBundleReceived and routing each RegistrationFlow callback to whichever
 * tagged fragment is present. Slow work runs on plain threads, then passes through the handler
 * made in onStart and then runOnUiThread, re-checking isFinishingOrDestroyed at each hop. Location
 * lookups, event saves and event queries call onStatus(true, false, "") before starting and
 * onCancel when done. Form submission either writes the record to the local database or sends it
 * through ServiceTask, whose reply reaches applyFormSubmissionResult via FormSubmitCallback. Flow
 * state is shared through the RegistrationSession singleton and the currentDialog and
 * progressDialog fields.
 */
package com.dranetro.common.ui.activities;

import app.api2.ServiceRequests;
import app.contacts.ContactEntry;
import app.contacts.ExtendedEvent;
import app.contacts.NamedValues;
import app.data.MenuItemData;
import app.datepicker.NavRegDatePickerFragment;
import app.datepicker.RegistrationFormEntryFragment;
import app.datepicker.RegistrationOptionsFragment;
import app.datepicker.RegistrationSelectItemFragment;
import app.datepicker.RegistrationSelectionFragment;
import app.dialog2.MessageDialogBuilder;
import app.eligibility.QuickRegistration;
import app.nornerel.EventDetailFragment;
import app.nornerel.EventListFragment;
import app.nornerel.IntakeSelectLocationFragment;
import app.layout.DrawableUtils;
import app.network.ServiceTask;
import app.network.response.UserConnectionResponse;
import app.option.AnswerItem;
import app.profile.QuickRegUtils;
import app.profile.ProfileMapper;
import app.profile.RegistrationFlow;
import app.profile.RegistrationSession;
import app.profile.ScreenMapper;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.response2.BaseResponse;
import app.storage.JobDatabaseFacade;
import app.ui.BaseActivity;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.LocaleUtils;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;
import app.state.BackNavigationState;
import geo.ResourceRequest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Locale;

public class NorneRelActivity extends BaseActivity implements RegistrationFlow
{
   /**
    * Used by some of the log calls only; others hard-code "FIA" or "SA", so changing it does not
    * retag every message.
    */
   protected String logTag = "FIA";
   /**
    * Read in onCreate, submitForm, completeRegistration and canContinue. It must already hold its
    * value when onCreate runs, because onCreate uses it to pick the first module. While it is
    * true, submissions always go to the service and completion only sets RESULT_OK.
    */
   protected boolean resultMode = false;

   /**
    * Dialog dismissed by onStop, and by onPause when finishing. It holds form results, the profile
    * question and the profile result. Validation and locale alerts use progressDialog instead and
    * are not tracked here.
    */
   private AlertDialog currentDialog = null;
   /**
    * Resource type from the latest setValueAt via setIntakeType. getCount returns it, except for
    * NativeRegistrationActivity instances. It stays -1 until first set.
    */
   private int intakeType = -1;
   /**
    * Set by showStep and returned by getCount only for NativeRegistrationActivity instances; -1
    * until set.
    */
   private int regSelectedOption = -1;
   /**
    * In resultMode it picks the first module, 2 when true and 4 when false; isReady returns it.
    */
   private boolean registrationMode = false;

   /**
    * Stored by selectItem and returned by getStep; -1 means nothing has been chosen yet.
    */
   int selectedOption = -1;
   /**
    * Tint color handed to loadScaledDrawable for the inline icon in the profile result dialog. It
    * is refreshed on every onStart.
    */
   int iconTint = 0;


   /**
    * Package-level bridge so FormSubmitResultHandler, a separate class, can reach the private
    * applyFormSubmissionResult. It builds dialogs, so it has to run on the UI thread.
    */
   static void applyFormResult(NorneRelActivity activity, UserConnectionResponse response)
   {
      activity.applyFormSubmissionResult(response);
   }


   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // The outer layout becomes the content view. The inner one gets the id fragmentContainer,
      // and onBundleReceived adds every screen fragment there.
      ViewGroup view = LayoutFactory.createTaggedLayout(
         this,
         DrawableUtils.getColorCompat(this, ColorIds.background),
         null
      );

      View current = LayoutFactory.createTaggedLayout(
         this,
         DrawableUtils.getColorCompat(this, ColorIds.background),
         null
      );
      current.setId(ResourceIds.fragmentContainer);
      view.addView(current);

      setContentView(view);
      // In resultMode the quick registration data is loaded first, then selection (2) or form
      // entry (4) opens. Otherwise the event list (0) opens. Both paths pass only the VIEW_HEIGHT
      // argument.
      if (resultMode)
      {
         DebugLogger.getInstance().log("SA", "onCreate --- START");
         QuickRegUtils.ensureQuickRegLoaded(this);
         onBundleReceived(registrationMode ? 2 : 4, buildViewArgs());
      } else
      {
         onBundleReceived(0, buildViewArgs());
      }
   }


   @Override
   protected void onPause()
   {
      super.onPause();
      // A plain pause keeps the dialog; only a finishing activity drops it here, and onStop
      // dismisses it regardless.
      if (isFinishing())
      {
         dismissCurrentDialog();
      }
   }


   @Override
   public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults)
   {
      super.onRequestPermissionsResult(code, permissions, grantResults);
      DebugLogger.getInstance().log("FIA", "onRequestPermissionsResult --- START");
      // 6850 is the request code queryProfileInformation uses when it asks for the permission.
      // Only the first result is checked. On a grant, reset() shows the profile question again so
      // the user can confirm now that the permission is held; a denial does nothing.
      if (code == 6850 && grantResults.length > 0 &&
         grantResults[0] == PackageManager.PERMISSION_GRANTED)
      {
         reset();
      }
   }


   @Override
   protected void onStart()
   {
      super.onStart();

      // Re-read on every start so the inline icon in showProfileQueryResult uses the current tint.
      iconTint = DrawableUtils.getColorCompat(this, ColorIds.iconTint);

      // Created at most once, on the main thread, so the no-argument Handler binds to the main
      // looper. Runnables that background threads post to it therefore run on the UI thread.
      if (handler == null)
      {
         handler = new Handler();
      }
   }


   @Override
   protected void onStop()
   {
      super.onStop();
      dismissCurrentDialog();
   }

   /**
    * Closes only currentDialog; progressDialog is not dismissed here.
    */
   private void dismissCurrentDialog()
   {
      if (currentDialog != null && currentDialog.isShowing())
      {
         currentDialog.dismiss();
      }
   }


   /**
    * Runs on the UI thread after a service submission. parseTaskResponse reports every failure
    * itself and returns true only for a usable response. Of those, only HTTP 200 shows anything:
    * errors take priority over results, and results over a bare indGuid.
    */
   private void applyFormSubmissionResult(UserConnectionResponse response)
   {
      DebugLogger.getInstance().log("FIA", "applyFormSubmissionResult --- START");
      if (parseTaskResponse(response))
      {
         DebugLogger.getInstance().log("FIA", "applyFormSubmissionResult --- have a response");
         if (response.getHttpResponse().getResponseCode() == 200)
         {
            DebugLogger.getInstance().log("FIA", "applyFormSubmissionResult --- 200");
            // Each non-null error becomes its own line. For example, errors ["Name missing", null,
            // "Bad date"] give "Name missing\nBad date\n". This dialog gets no Continue button, so
            // completeRegistration cannot be reached from it.
            if (response.getErrors() != null && response.getErrors().size() > 0)
            {
               DebugLogger.getInstance().log("FIA", "applyFormSubmissionResult --- has errors");
               StringBuilder sb = new StringBuilder();
               for (String s : response.getErrors())
               {
                  if (s != null)
                  {
                     sb.append(s);
                     sb.append("\n");
                  }
               }
               dismissDialog(currentDialog);
               currentDialog = new MessageDialogBuilder(this, 411, "", sb.toString(), false).show();
            } else if (response.getResults() != null && response.getResults().size() > 0)
            {
               DebugLogger.getInstance().log("FIA", "applyFormSubmissionResult --- has results");
               StringBuilder sb = new StringBuilder();
               for (String s : response.getResults())
               {
                  if (s != null)
                  {
                     sb.append(s);
                     sb.append("\n");
                  }
               }
               dismissDialog(currentDialog);
               AlertDialog.Builder dlg = new MessageDialogBuilder(this, 411, "", sb.toString(), false);
               // Continue, which leads to completeRegistration, is added only when the server
               // returned a non-blank indGuid.
               if (response.getIndGuid() != null && !"".equals(response.getIndGuid().trim()))
               {
                  dlg.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.btnContinue),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                           completeRegistration();
                        }
                     });
               }
               currentDialog = dlg.show();
            } else if (response.getIndGuid() != null && !"".equals(response.getIndGuid().trim()))
            {
               currentDialog = new MessageDialogBuilder(this, 411, "",
                  ResourceHelper.readString(this, ResourceIds2.msgSubmissionComplete), false)
                  .setPositiveButton(ResourceHelper.readString(this, ResourceIds2.btnContinue),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                           completeRegistration();
                        }
                     })
                  .show();
            }
         }
      }
   }


   /**
    * In resultMode only RESULT_OK is set here. Otherwise the form entry tag goes to isFlagSet
    * and the event list opens with null arguments. Nothing happens if the activity is already
    * finishing.
    */
   private void completeRegistration()
   {
      if (resultMode)
      {
         setResult(RESULT_OK);
      } else
      {
         if (isFinishingOrDestroyed()) return;
         isFlagSet("RegistrationFormEntryFG");
         onBundleReceived(0, null);
         clearRegistrant();
      }
   }

   /** Cleared as the form's back does: the next registrant starts from the form model. */
   private void clearRegistrant()
   {
      RegistrationSession.getInstance().setCurrentEvent(null);
      RegistrationSession.getInstance().setSavedEvent(null);
      RegistrationSession.getInstance().setPhotoData(null);
   }


   /**
    * Returns true only for a non-null response whose HTTP part passes every check below. Each
    * failing case shows its own feedback and returns false. Order matters: maintenance is tested
    * first, so a maintenance response that also carries code 500 still shows the maintenance
    * message.
    */
   private boolean parseTaskResponse(BaseResponse response)
   {
      DebugLogger.getInstance().log(
         "FIA", "parseTaskResponse - response:" + (response != null ? response.toString() : ""));
      if (response != null && response.getHttpResponse() != null)
      {
         // App Maintenance
         if (response.isAppMaintenance())
         {
            // The server's own message is used when it is non-blank; otherwise the built-in
            // maintenance text. The title joins prefix and suffix with one space.
            showMessageDialog(
               (response.getMessage() != null && !"".equals(response.getMessage().trim())) ?
               response.getMessage() : ResourceHelper.readString(this, ResourceIds2.msgMaintenance),
               ResourceHelper.readString(this, ResourceIds2.titlePrefix) + " " +
                  ResourceHelper.readString(this, ResourceIds2.titleSuffix), false, true
            );
            return false;
         }
         else if (response.getHttpResponse().isNetworkError())
         {
            showMessageDialog(
               ResourceHelper.readString(this, ResourceIds2.msgNetworkError),
               ResourceHelper.readString(this, ResourceIds2.titlePrefix) + " " +
                  ResourceHelper.readString(this, ResourceIds2.titleSuffix), true, true
            );
            return false;
         }
         else if (response.getHttpResponse().getResponseCode() == 400)
         {
            DebugLogger.getInstance().log("SA", "app --- 400");
            showProgressDialog(2);
            return false;
         }
         else if (response.getHttpResponse().getResponseCode() == 401)
         {
            // 401 shows no message; it goes straight to onReset.
            DebugLogger.getInstance().log("SA", "app --- 401");
            onReset();
            return false;
         }
         else if (response.getHttpResponse().getResponseCode() == 503)
         {
            showProgressDialog(4);
            return false;
         }
         else if (response.getHttpResponse().getResponseCode() == 500)
         {
            showProgressDialog(2);
            return false;
         }
         // The request failed with an exception message
         else if (response.getHttpResponse().getException() != null)
         {
            // The exception text is lowercased with Locale.US before matching. For example,
            // "java.net.SocketTimeoutException" contains "socket" and takes the 4 branch, while
            // any text without either word takes 2.
            if (response.getHttpResponse().getException().toLowerCase(Locale.US).contains("socket") ||
               response.getHttpResponse().getException().toLowerCase(Locale.US).contains("interrupted"))
            {
               showProgressDialog(4);
               return false;
            }
            showProgressDialog(2);
            return false;
         }
         // Reached only with no maintenance flag, no network error, a code other than 400, 401,
         // 500 or 503, and no exception text. The caller still requires 200 before showing
         // anything.
         return true;
      }
      DebugLogger.getInstance().log("FIA", "parseTaskResponse - response:No object and no result");
      return false;
   }


   //--------------------------------------------------------------------------------------
   // Local / file / database methods
   //--------------------------------------------------------------------------------------

   private void queryProfileInformation()
   {
      DebugLogger.getInstance().log("FIA", "queryProfileInformation --- START");
      if (isFinishingOrDestroyed()) return;
      // Permission group 5 must be held before contact details are read. Without it, a request
      // goes out with code 6850, and onRequestPermissionsResult answers it by calling reset.
      boolean isPermissionGranted = PermissionUtils.hasPermissionGroup(this, 5);
      if (isPermissionGranted)
      {
         DebugLogger.getInstance().log("FIA", "queryProfileInformation --- isPermissionGranted:YES");
         // Loading and populating the profile happen off the UI thread. The result is shown only
         // after the handler and runOnUiThread hops, and each hop re-checks isFinishingOrDestroyed
         // because the activity may finish between them.
         Thread t = new Thread(new Runnable() {
            @Override
            public void run()
            {
               ContactEntry contactEntry;
               if (getApplicationContext() != null)
               {
                  contactEntry = new ProfileMapper.DetailsLoader().loadDetails(getApplicationContext());
               } else
               {
                  // Without an application context, an empty ContactEntry still goes to
                  // populateProfile.
                  contactEntry = new ContactEntry();
               }
               if (contactEntry != null)
               {
                  DebugLogger.getInstance().log("FIA", "queryProfileInformation --- addProfileDetails");
                  ProfileMapper.populateProfile(contactEntry);
               }
               if (handler != null && !isFinishingOrDestroyed())
               {
                  handler.post(new Runnable() {
                     @Override
                     public void run()
                     {
                        if (isFinishingOrDestroyed()) return;
                        runOnUiThread(new Runnable() {
                           @Override
                           public void run()
                           {
                              if (isFinishingOrDestroyed()) return;
                              showProfileQueryResult();
                           }
                        });
                     }
                  });
               }
            }
         });
         t.start();
      } else
      {
         DebugLogger.getInstance().log("FIA", "queryProfileInformation --- requestPermissionForApp");
         PermissionUtils.requestPermissionForRequestCode(this, 6850);
      }
   }


   /**
    * fragmentModId is carried unchanged to showLocationResults and becomes the module opened
    * there: 6 from updateOption, 8 from setValueAt. viewId is the caller's original dataType.
    */
   private void startLocationLookup(final int fragmentModId,
                                    final String strFilter,
                                    final int resourceType,
                                    final int viewId)
   {
      String log = "reloadLocationData --- START, fragmentModId:" + fragmentModId +
         ", strFilter:" + (strFilter != null ? strFilter : "") +
         ", resourceType:" + resourceType +
         ", viewId:" + viewId;
      DebugLogger.getInstance().log(logTag, log);

      // Only country lookups (resourceType 10) send the filter as a country code; every other type
      // sends "". For example, updateOption with a blank country filter arrives here as type 10
      // with "US", so countryCode is "US".
      String countryCode = "";
      if (resourceType == 10 && strFilter != null)
      {
         countryCode = strFilter;
      }

      // Get the user app locale
      boolean bEspanol = LocaleUtils.isSpanish();
      DebugLogger.getInstance().log("FIA", "reloadLocationData --- viewId:" + viewId +
         ", fragmentModId:" + fragmentModId +
         ", resourceType:" + resourceType +
         ", strFilter:" + (strFilter != null ? strFilter : "") +
         ", bEspanol:" + bEspanol +
         ", strCountryCode:" + countryCode);

      // The filter, resourceType and viewId reach DetailDataLoader inside this MenuItemData; its
      // second argument is always false here.
      MenuItemData taskParams = new MenuItemData(strFilter, false, resourceType, viewId);
      DebugLogger.getInstance().log("FIA", "reloadLocationData --- task params:" + taskParams.toString());
      // Opens the status bracket; the matching onCancel calls are in LocationLookupTask and
      // LocationLookupResultPoster.
      onStatus(true, false, "");

      new Thread(new LocationLookupTask(this,
                                        taskParams,
                                        bEspanol,
                                        countryCode,
                                        fragmentModId)).start();
   }


   /**
    * Sends RegistrationSession's current event. It is saved locally only when all three hold: not
    * resultMode, no network, and a stored user record that is not a guest. Every other case,
    * including a guest who is offline, goes to the service.
    */
   private void submitForm()
   {
      DebugLogger.getInstance().log("FIA", "submitForm --- START");
      // Without a current event there is nothing to send; applyEvent calls this only after
      // validation passes.
      if (RegistrationSession.getInstance().getCurrentEvent() == null) return;
      boolean hasInternet = DeviceUtils.isNetworkConnected(this);
      BackNavigationState profile = ResourceHelper.PrefsStore.loadUserRecord(this);
      boolean isLoggedIn = profile != null && !profile.isGuest();
      if (!resultMode && !hasInternet && isLoggedIn)
      {
         DebugLogger.getInstance().log("FIA", "submitForm --- to disk");
         Thread t = new Thread (new Runnable() {
            @Override
            public void run()
            {
               // The database write runs on the worker thread. Its long result reaches the UI
               // through the same handler and runOnUiThread hops as the other jobs.
               final long result = JobDatabaseFacade.addRegistrationRecord(
                  getApplicationContext(), RegistrationSession.getInstance().getCurrentEvent());
               if (handler != null && !isFinishingOrDestroyed())
               {
                  handler.post(new Runnable() {
                     @Override
                     public void run()
                     {
                        if (isFinishingOrDestroyed()) return;
                        runOnUiThread(new Runnable() {
                           @Override
                           public void run()
                           {
                              if (isFinishingOrDestroyed()) return;
                              DebugLogger.getInstance().log("FIA", "submitForm --- Result:" + result);
                              // A result above 0 counts as saved: the form tag goes to isFlagSet,
                              // the event list opens, and the registrant fields are cleared, as
                              // completeRegistration does outside resultMode. Zero or below only
                              // writes a log line.
                              if (result > 0)
                              {
                                 DebugLogger.getInstance().log("FIA", "submitForm --- positive result");
                                 isFlagSet("RegistrationFormEntryFG");
                                 onBundleReceived(0, null);
                                 clearRegistrant();
                              } else
                              {
                                 DebugLogger.getInstance().log(
                                    "FIA", "submitForm --- non-positive result, alert the user");
                              }
                           }
                        });
                     }
                  });
               }
            }
         });
         t.start();
      } else
      {
         // 1. Generate the data JSON String:
         String jsonStr = RegistrationSession.getInstance().getCurrentEvent().toJsonString();
         // Only the JSON length is logged. The reply comes back through FormSubmitCallback, then
         // the handler and runOnUiThread, to applyFormSubmissionResult.
         DebugLogger.getInstance().log(
            "FIA", "submitForm --- to service --- data length:" + (jsonStr != null ? jsonStr.length() : 0));
         // 2. Send the data to the service
         new ServiceTask(new FormSubmitCallback(this)).execute(
            ServiceRequests.getQuickRegistrationRequest(this, jsonStr)
         );
      }
   }


   //--------------------------------------------------------------------------------------
   // RegistrationFlow interface implementation
   //--------------------------------------------------------------------------------------

   @Override
   public void onBundleReceived(int fragModuleId, Bundle bundle)
   {
      DebugLogger.getInstance().log(logTag, "addModule --- moduleCode:" + fragModuleId);

      // Module codes: 0 event list, 1 event detail, 2 selection, 3 date picker, 4 form entry, 5
      // select item, 6 and 8 location picker, 7 options; any other code does nothing. A fragment
      // is added only when none with its tag exists, so a repeat call keeps the old fragment and
      // ignores the new bundle. A null bundle leaves the new fragment without arguments.
      switch (fragModuleId)
      {
         case 2:
            if (!hasModule("RegistrationSelectionFG"))
            {
               RegistrationSelectionFragment fg = new RegistrationSelectionFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "RegistrationSelectionFG", true);
            }
            break;
         case 7:
            if (!hasModule("RegistrationOptionsFG"))
            {
               RegistrationOptionsFragment fg = new RegistrationOptionsFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "RegistrationOptionsFG", true);
            }
            break;
         case 4:
            if (!hasModule("RegistrationFormEntryFG"))
            {
               RegistrationFormEntryFragment fg = new RegistrationFormEntryFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "RegistrationFormEntryFG", true);
            }
            break;
         case 5:
            if (!hasModule("RegistrationSelectItemFG"))
            {
               RegistrationSelectItemFragment fg = new RegistrationSelectItemFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "RegistrationSelectItemFG", true);
            }
            break;
         case 3:
            if (!hasModule("NavRegDatePickerFG"))
            {
               NavRegDatePickerFragment fg = new NavRegDatePickerFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "NavRegDatePickerFG", true);
            }
            break;
         case 6:
         // 6 (from updateOption) and 8 (from setValueAt) share a single location fragment and tag.
         case 8:
            if (!hasModule("IntakeSelectLocFG"))
            {
               IntakeSelectLocationFragment fg = new IntakeSelectLocationFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "IntakeSelectLocFG", true);
            }
            break;
         case 1:
            if (!hasModule("NorneRelEventDetailFG"))
            {
               EventDetailFragment fg = new EventDetailFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "NorneRelEventDetailFG", true);
            }
            break;
         case 0:
            if (!hasModule("NorneRelEventListFG"))
            {
               EventListFragment fg = new EventListFragment();
               if (bundle != null)
               {
                  fg.setArguments(bundle);
               }
               addFragment(ResourceIds.fragmentContainer, fg, "NorneRelEventListFG", true);
            }
            break;
         default:
            break;
      }
   }

   @Override
   public void applyEvent(QuickRegistration event)
   {
      DebugLogger.getInstance().log("FIA", "validateRegInput --- START");
      // The event argument is not read; validation runs on the session's current event. The
      // returned name holds the error text: blank means valid and submits, non-blank is shown to
      // the user, and a null result or name is only logged.
      NamedValues results = QuickRegUtils.RegistrationExports.toErrorText(
         this, RegistrationSession.getInstance().getCurrentEvent());
      if (results != null && results.getName() != null)
      {
         // Show the validation errors to the user
         if (!"".equals(results.getName().trim()))
         {
            DebugLogger.getInstance().log("FIA", "validateRegInput --- Show validation alert");
            // The alert and the form markup are skipped together when the activity is finishing or
            // has no context.
            if (!isFinishingOrDestroyed() && !isContextMissing())
            {
               DebugLogger.getInstance().log("FIA", "validateRegInput --- mark up form");
               dismissDialog(progressDialog);
               // This alert lives in progressDialog, so dismissCurrentDialog in onStop does not
               // close it.
               progressDialog = new AlertDialog.Builder(this)
                  .setTitle(ResourceHelper.readString(this, ResourceIds2.titleValidation))
                  .setPositiveButton(ResourceHelper.readString(this, ResourceIds2.btnContinue), null)
                  .setMessage(results.getName())
                  .show();
               if (hasModule("RegistrationFormEntryFG"))
               {
                  RegistrationFormEntryFragment fg = (RegistrationFormEntryFragment) getSupportFragmentManager().findFragmentByTag(
                     "RegistrationFormEntryFG");
                  if (fg != null)
                  {
                     fg.markupForm();
                  }
               }
            }
         } else
         {
            DebugLogger.getInstance().log("FIA", "validateRegInput --- Success");
            // The form is ok - dispatch the registration
            submitForm();
         }
      } else
      {
         DebugLogger.getInstance().log("FIA", "validateRegInput --- something went wrong");
      }
   }

   @Override
   public void reset()
   {
      DebugLogger.getInstance().log(logTag, "queryProfileDataSet --- START");
      dismissCurrentDialog();
      // Only Yes continues, to queryProfileInformation; No and Cancel both just dismiss.
      // onRequestPermissionsResult also calls this after the contacts permission is granted, to
      // ask again.
      AlertDialog.Builder dlg = new AlertDialog.Builder(this)
         .setTitle(ResourceHelper.readString(this, ResourceIds2.titleProfile))
         .setMessage(ResourceHelper.readString(this, ResourceIds2.msgProfileQuery))
         .setPositiveButton(ResourceHelper.readString(this, ResourceIds2.btnYes),
            new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  queryProfileInformation();
               }
            })
         .setNegativeButton(ResourceHelper.readString(this, ResourceIds2.btnNo),
            new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  dialog.dismiss();
               }
            })
         .setNeutralButton(ResourceHelper.readString(this, ResourceIds2.btnCancel),
            new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  dialog.dismiss();
               }
            }
         );
      currentDialog = dlg.show();
   }

   @Override
   public void updateOption(int dataType, String strFilter)
   {
      DebugLogger.getInstance().log(
         "FIA", "selectRegDataEntries --- type:" + dataType + ", strLookup:" + (strFilter != null ? strFilter : ""));
      // mapFieldType turns the form's dataType into a resource type. Type 10 takes a country code,
      // and types 11 to 13 take a state abbreviation; other types keep the filter as given.
      int resourceTypeForFilter = ScreenMapper.mapFieldType(dataType);
      switch (resourceTypeForFilter)
      {
         case 10:
            // Default to the US when no country is given
            if (strFilter == null || "".equals(strFilter.trim()))
            {
               strFilter = "US";
            }
            break;
         case 11:
         case 12:
         case 13:
            // The filter is reduced to a state abbreviation. When the lookup gives null or blank,
            // the defaultRegion string is used instead.
            strFilter = ResourceHelper.StateLookup.findStateAbbr(this, strFilter);
            if (strFilter == null || "".equals(strFilter.trim()))
            {
               strFilter = ResourceHelper.readString(this, ResourceIds2.defaultRegion);
            }
            break;
         default:
            break;
      }
      // Module 6 opens the location picker once the lookup finishes.
      this.startLocationLookup(6, strFilter, resourceTypeForFilter, dataType);
   }

   @Override
   public void setValueAt(int dataType, String strFilter)
   {
      DebugLogger.getInstance().log("FIA", "selectIntakeDataEntries --- type:" + dataType +
         ", strLookup:" + (strFilter != null ? strFilter : ""));
      // Unlike updateOption, the mapped type is stored, and getCount returns it. There are no
      // fallbacks: types 10 to 13 pass findStateAbbr's result as it comes, and every other type
      // sends an empty filter.
      int resourceTypeForFilter = ScreenMapper.mapEventType(dataType);
      setIntakeType(resourceTypeForFilter);
      String strData;
      switch (resourceTypeForFilter)
      {
         case 10:
         case 11:
         case 12:
         case 13:
            strData = ResourceHelper.StateLookup.findStateAbbr(this, strFilter);
            break;
         default:
            strData = "";
            break;
      }
      DebugLogger.getInstance().log(
         "FIA", "selectIntakeDataEntries --- type:" + dataType + ", strData:" + (strData != null ? strData : ""));
      this.startLocationLookup(8, strData, resourceTypeForFilter, dataType);
   }

   @Override
   public void setEvent(QuickRegistration event)
   {
      // A null event is ignored. The record id, or "" when it is missing, becomes the search text
      // before the event is saved. The detail tag goes to isFlagSet, then form entry (4)
      // opens.
      DebugLogger.getInstance().log(logTag, "editDocumentRecord --- START");
      if (event == null) return;
      RegistrationSession.getInstance().withSearchText(event.getRegId() != null ? event.getRegId() : "");
      // The form entry makes its current event from the saved one (restoreEvent).
      RegistrationSession.getInstance().setSavedEvent(event);
      // Transition to the registration form entry view
      isFlagSet("NorneRelEventDetailFG");
      onBundleReceived(4, buildViewArgs());
   }

   @Override
   public void submitOption(int dataType, String strDate)
   {
      DebugLogger.getInstance().log("FIA", "updateDate --- inputType:" + dataType +
         ", strDate:" + (strDate != null ? strDate : ""));

      // Event detail wins when both it and the form entry are present. In the detail branch
      // nothing is stored if the fragment object is missing. In the form branch the session value
      // is set first, whether or not the fragment is found.
      if (hasModule("NorneRelEventDetailFG"))
      {
         DebugLogger.getInstance().log("FIA", "updateDate --- field intake has module, update data");
         EventDetailFragment eventDetailsFragment = (EventDetailFragment)getSupportFragmentManager().findFragmentByTag("NorneRelEventDetailFG");
         if (eventDetailsFragment == null) return;
         eventDetailsFragment.updateEventDataEntry(dataType, strDate);
      } else if (hasModule("RegistrationFormEntryFG"))
      {
         RegistrationFormEntryFragment fg = (RegistrationFormEntryFragment)getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
         RegistrationSession.getInstance().setEventValue(dataType, strDate);
         DebugLogger.getInstance().log("FIA", "updateDate --- registration form entry has module, update data");
         if (fg != null)
         {
            fg.setDateSelection(dataType);
         }
      }
   }


   //--------------------------------------------------------------------------------------
   // ValidationAware interface implementation
   //--------------------------------------------------------------------------------------

   @Override
   public void goBack()
   {
      DebugLogger.getInstance().log(this.logTag, "addFieldEvent --- START");
      // Leaves the event list for the detail screen (1) after clearing the session's applicant.
      isFlagSet("NorneRelEventListFG");
      RegistrationSession.getInstance().setApplicant(null);
      onBundleReceived(1, buildViewArgs());
   }

   @Override
   public void goNext()
   {
      DeviceUtils.hideKeyboard(this);
      finish();
   }


   //--------------------------------------------------------------------------------------
   // SpinnerSelectionAware interface implementation
   //--------------------------------------------------------------------------------------

   @Override
   public int getCount()
   {
      // The runtime class decides which counter comes back: showStep's value for
      // NativeRegistrationActivity instances, setIntakeType's otherwise.
      return this instanceof NativeRegistrationActivity ? regSelectedOption : intakeType;
   }

   @Override
   public void selectItem(int item)
   {
      selectedOption = item;
   }

   @Override
   public void selectLocale(int localeId)
   {
      // localeId is not read; any id shows the same fixed alert, which replaces progressDialog.
      // Nothing is shown when the context is missing.
      if (isContextMissing()) return;
      dismissDialog(progressDialog);
      progressDialog = new MessageDialogBuilder(this)
         .setTitle(ResourceHelper.readString(this, ResourceIds2.titleAlert))
         .setMessage(ResourceHelper.readString(this, ResourceIds2.msgAlert))
         .setPositiveButton(ResourceHelper.readString(this, ResourceIds2.btnOk), null)
         .show();
   }

   @Override
   public void addEntry(String strTag, int dataType, AnswerItem inputOption)
   {
      DebugLogger.getInstance().log("FIA", "setSelectedNorneRelData --- START, strTag:" +
         (strTag == null ? "" : strTag) + "dataType:" + dataType +
         ", inputOption:" + (inputOption != null ? inputOption.toString() : ""));
      // Same priority as submitOption, detail first. The detail gets only the option's value
      // string, or "" when the option or its value is null. The form entry gets the whole option,
      // which may be null.
      if (hasModule("NorneRelEventDetailFG"))
      {
         DebugLogger.getInstance().log("FIA", "setSelectedNorneRelData - intake details");
         EventDetailFragment eventDetailsFragment = (EventDetailFragment)getSupportFragmentManager().findFragmentByTag("NorneRelEventDetailFG");
         if (eventDetailsFragment != null)
         {
            eventDetailsFragment.updateEventDataEntry(dataType,
               inputOption != null && inputOption.getValue() != null ? inputOption.getValue() : "");
         }
      } else if (hasModule("RegistrationFormEntryFG"))
      {
         DebugLogger.getInstance().log("FIA", "setSelectedNorneRelData - form entry");
         RegistrationFormEntryFragment fg = (RegistrationFormEntryFragment)getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
         if (fg != null)
         {
            fg.setSelectedFormEntryData(dataType, inputOption);
         }
      }
   }

   @Override
   public void onCountSet(String strDismissTag, int moduleCode)
   {
      DebugLogger.getInstance().log(logTag,
         "navigateToModule --- moduleCode:" + moduleCode +
            ", strDismissTag:" + (strDismissTag != null ? strDismissTag : ""));
      // Generic navigation: the given tag goes to isFlagSet, then moduleCode opens with the
      // standard view args. Other methods here follow the same two steps with fixed tags.
      isFlagSet(strDismissTag);
      onBundleReceived(moduleCode, buildViewArgs());
   }

   @Override
   public void setStepEnabled(int inputType, boolean enabled)
   {
      DebugLogger.getInstance().log(logTag, "onRegPreferenceChanged --- START");
      if (hasModule("RegistrationFormEntryFG"))
      {
         RegistrationFormEntryFragment fg = (RegistrationFormEntryFragment) getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
         if (fg != null)
         {
            // Only the form entry fragment receives step changes; with it absent, the call has no
            // effect.
            fg.onRegPreferenceChanged(inputType, enabled);
         }
      }
   }

   @Override
   public boolean canContinue()
   {
      return resultMode;
   }

   @Override
   public void setTitle2(String strTag)
   {
      DebugLogger.getInstance().log("FIA", "cancelSession --- START");
      // strTag is not read. The activity ends with result 5191 and an empty Intent, the same code
      // onBackPressed sets when no module is present.
      setResult(5191, new Intent());
      finish();
   }

   @Override
   public boolean isReady()
   {
      return registrationMode;
   }

   @Override
   public void setIntakeType(int selectedPosition)
   {
      intakeType = selectedPosition;
   }

   @Override
   public void showStep(int step)
   {
      regSelectedOption = step;
   }

   @Override
   public int getStep()
   {
      return selectedOption;
   }

   @Override
   public void removeItem(int size)
   {
      DebugLogger.getInstance().log("FIA", "syncRegSelectedEntries --- START");
      // Forwarded only while the activity is alive and the form entry fragment exists; otherwise
      // size is dropped.
      if (isFinishingOrDestroyed()) return;
      if (hasModule("RegistrationFormEntryFG"))
      {
         RegistrationFormEntryFragment fg = (RegistrationFormEntryFragment) getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
         if (fg != null)
         {
            fg.syncRegSelectedEntries(size);
         }
      }
   }

   @Override
   public void setApplicant(ExtendedEvent event)
   {
      DebugLogger.getInstance().log(logTag, "createFieldEvent --- START");
      // Save the event in the background
      onStatus(true, false, "");
      // Pairs with the onStatus above. SaveEventResultHandler calls onCancel and, for a result
      // above 0, returns to the event list.
      Thread t = new Thread(new SaveEventTask(this, event));
      t.start();
   }

   @Override
   public void refresh()
   {
      DebugLogger.getInstance().log(logTag, "queryEvents --- START");

      if (isFinishingOrDestroyed()) return;

      onStatus(true, false, "");

      // Events load off the UI thread, or an empty list is used without an application context. On
      // the UI thread, an existing list fragment gets them through setEvents. If no list is
      // present, a new list opens with view args only, so these events are not handed to it.
      Thread t = new Thread(new Runnable()
      {
         @Override
         public void run()
         {
            if (isFinishingOrDestroyed()) return;
            final ArrayList<QuickRegistration> events = (getApplicationContext() != null) ?
               JobDatabaseFacade.getIntakeEvents(getApplicationContext()) : new ArrayList<QuickRegistration>();
            if (handler == null) return;
            handler.post(new Runnable() {
               @Override
               public void run()
               {
                  if (isFinishingOrDestroyed()) return;
                  runOnUiThread(new Runnable() {
                     @Override
                     public void run()
                     {
                        if (isFinishingOrDestroyed()) return;
                        onCancel();
                        if (hasModule("NorneRelEventListFG"))
                        {
                           DebugLogger.getInstance().log(
                              logTag, "queryEvents --- event list set_Events(), events:" +
                              (events != null && events.size() > 0));
                           EventListFragment fragment = (EventListFragment) getSupportFragmentManager().findFragmentByTag("NorneRelEventListFG");
                           if (fragment != null)
                           {
                              fragment.setEvents(events);
                           }
                        } else
                        {
                           DebugLogger.getInstance().log(logTag, "queryEvents --- event list default");
                           onBundleReceived(0, buildViewArgs());
                        }
                     }
                  });
               }
            });
         }
      });
      t.start();
   }

   @Override
   public void storeCredentials(String strDismissTag, String strId)
   {
      DebugLogger.getInstance().log(logTag, "addIndividualRecord --- START");
      // The search text is set even when the quick registration data then fails to load; in that
      // case no navigation follows.
      RegistrationSession.getInstance().withSearchText(strId);
      if (QuickRegUtils.ensureQuickRegLoaded(this))
      {
         isFlagSet(strDismissTag);
         onBundleReceived(4, buildViewArgs());
      }
   }

   /**
    * resourceType here receives LocationLookupTask's fragmentModId, so it is a module code for
    * onBundleReceived (6 or 8 from this class). The response is stored as the session's item list
    * even when null, and then InputType is -1.
    */
   public void showLocationResults(final ResourceRequest response, final int resourceType)
   {
      DebugLogger.getInstance().log("FIA",
         "showLocationResults --- START, locationResponse:" + (response != null ? response.toString() : "") +
         ", fragmentModId" + ScreenMapper.screenName(resourceType));

      if (isFinishingOrDestroyed()) return;

      // LocationLookupResultPoster has already called onCancel once for this lookup; this is a
      // second call.
      onCancel();

      RegistrationSession.getInstance().setItemList(response);
      // We have a result to handle
      Bundle b = new Bundle();
      b.putInt("VIEW_HEIGHT", AppConfig.getInstance().getConfigHeight());
      // The fragment reads the list's resource type from InputType, and isLocation marks these
      // arguments as lookup results rather than the plain view args.
      b.putInt("InputType", response != null ? response.getResourceType() : -1);
      b.putBoolean("isLocation", true);
      onBundleReceived(resourceType, b);
   }

   /**
    * Called on the UI thread after queryProfileInformation has populated the profile. The form
    * entry fragment, if present, is asked to show the query results before the result dialog
    * replaces currentDialog.
    */
   public void showProfileQueryResult()
   {
      DebugLogger.getInstance().log(logTag, "showProfileQueryResult --- START");
      if (isFinishingOrDestroyed()) return;
      if (hasModule("RegistrationFormEntryFG"))
      {
         RegistrationFormEntryFragment fg = (RegistrationFormEntryFragment) getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
         if (fg != null)
         {
            fg.showQueryResults();
         }
      }
      dismissCurrentDialog();
      AlertDialog.Builder dlg = new AlertDialog.Builder(this)
         .setTitle(ResourceHelper.readString(this, ResourceIds2.titleProfile));
      DebugLogger.getInstance().log(logTag, "showProfileQueryResult --- STANDARD 24 +");
      String str = ResourceHelper.readString(this, ResourceIds2.msgProfileResult);
      Html.ImageGetter imgGetter = new Html.ImageGetter()
      {
         @Override
         public Drawable getDrawable(String strTag)
         {
            // Only an img source of "orange" gets a drawable, matched in any case with surrounding
            // spaces ignored. Any other source returns null.
            if (strTag == null || !"orange".equals(strTag.trim().toLowerCase(Locale.US).trim()))
            {
               // The requested tag is not supported
               return null;
            }
            DebugLogger.getInstance().log(logTag, "showProfileQueryResult --- source matches");
            Drawable d = DrawableUtils.loadScaledDrawable(
               NorneRelActivity.this, DrawableIds.iconOrange, iconTint, 1, 0, true);
            DebugLogger.getInstance().log(logTag, "showProfileQueryResult --- drawable:" + (d != null));
            return d;
         }
      };
      // This Html.fromHtml overload, taking a mode flag, an ImageGetter and a TagHandler, is
      // available from API level 24; the text is wrapped in one paragraph.
      dlg.setMessage(Html.fromHtml("<p>" + str + "</p>", Html.FROM_HTML_MODE_LEGACY, imgGetter, null));
      dlg.setPositiveButton(
         ResourceHelper.readString(this, ResourceIds2.btnOk),
         new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
               dialog.dismiss();
            }
         }
      );
      currentDialog = dlg.show();
   }


   @Override
   public void onBackPressed()
   {
      DebugLogger.getInstance().log(this.logTag, "onBackPressed --- START");
      // The first present tag in this order gets the back press: date picker, select item,
      // options, location, form entry, event detail, event list, selection. If a tag is present
      // but its fragment object is not found, the press does nothing.
      if (hasModule("NavRegDatePickerFG"))
      {
         NavRegDatePickerFragment fg = (NavRegDatePickerFragment) getSupportFragmentManager().findFragmentByTag("NavRegDatePickerFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else if (hasModule("RegistrationSelectItemFG"))
      {
         RegistrationSelectItemFragment fg = (RegistrationSelectItemFragment) getSupportFragmentManager().findFragmentByTag("RegistrationSelectItemFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else if (hasModule("RegistrationOptionsFG"))
      {
         RegistrationOptionsFragment fg = (RegistrationOptionsFragment) getSupportFragmentManager().findFragmentByTag("RegistrationOptionsFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else if (hasModule("IntakeSelectLocFG"))
      {
         IntakeSelectLocationFragment fg = (IntakeSelectLocationFragment) getSupportFragmentManager().findFragmentByTag("IntakeSelectLocFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else if (hasModule("RegistrationFormEntryFG"))
      {
         RegistrationFormEntryFragment fg = (RegistrationFormEntryFragment) getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else if (hasModule("NorneRelEventDetailFG"))
      {
         EventDetailFragment fg = (EventDetailFragment) getSupportFragmentManager().findFragmentByTag("NorneRelEventDetailFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else if (hasModule("NorneRelEventListFG"))
      {
         EventListFragment fg = (EventListFragment) getSupportFragmentManager().findFragmentByTag("NorneRelEventListFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else if (hasModule("RegistrationSelectionFG"))
      {
         RegistrationSelectionFragment fg = (RegistrationSelectionFragment) getSupportFragmentManager().findFragmentByTag("RegistrationSelectionFG");
         if (fg != null)
         {
            fg.onHardwareBack();
         }
      } else
      {
         // Only when none of the known modules is present does the activity end, with result 5191
         // and an empty Intent.
         setResult(5191, new Intent());
         super.onBackPressed();
      }
   }


   /**
    * Standard arguments for a new module, holding only VIEW_HEIGHT from AppConfig.
    * showLocationResults builds its own bundle with the same key plus InputType and isLocation.
    */
   private Bundle buildViewArgs()
   {
      Bundle b = new Bundle();
      b.putInt("VIEW_HEIGHT", AppConfig.getInstance().getConfigHeight());
      return b;
   }
}
