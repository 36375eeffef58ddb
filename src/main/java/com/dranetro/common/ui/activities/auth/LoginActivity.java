/*
 * Login screen that reads a username and password and offers login-options, help and privacy
 * dialogs. It also routes numbered dialog and menu events from its ModuleActivity base into
 * dialogs, fragment updates and intents. Events arrive through onStepSelected, onMessage,
 * onProgress and onDismissed, and each of these switches on an integer code, so an unlisted code
 * does nothing. Dialogs are kept in fields, and each is dismissed before a new one is stored in
 * its place. Content that must be fetched, either custom content or the privacy statement, is
 * loaded on a new thread and posted through handler. It is shown on the UI thread only if
 * isFinishingOrDestroyed still returns false.
 */
package com.dranetro.common.ui.activities.auth;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.IntentLauncher;
import app.util2.PermissionUtils;
import app.util2.ActivityState;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import app.ui.ModuleActivity;

import app.dialog2.ActionDialog;
import app.dialog2.MessageDialogBuilder;

import app.dialog3.HelpListener;
import app.dialog3.LoginServicesDialog;
import app.dialog3.RegistrationHelpDialog;
import app.dialog3.HelpDialog;

import app.ui3.LayoutFactory;

import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.search.SearchOptionsFragment;

import app.data.MenuItemData;

import app.response2.LoginResponse;
import app.response2.ServiceUrlResponse;

import app.webview.AssetLoader;
import app.webview.ResultCallback;

import app.login.LoginFragment;

import app.profile.QuickRegUtils;

import app.location.ServiceCenter;

import app.state.BackNavigationState;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class LoginActivity extends ModuleActivity
		implements HelpListener {

	/**
	 * authenticate fills these from the input fields, and showLoginOptions clears them to null.
	 */
	private String username, password;
	private EditText usernameField, passwordField;

	protected LoginServicesDialog loginOptionsDialog = null;

	int modeFirst      = 1;
	int modeSecond     = 2;

	/**
	 * Holds the dialog from showProgressDialog; it is dismissed before each replacement is shown.
	 */
	protected AlertDialog dialog 					= null;
	protected ActionDialog loadingDialog 			= null;
	/**
	 * Shared slot for one-off message dialogs from onProgress, onDismissed and the
	 * privacy-statement callback; each writer dismisses the previous dialog first.
	 */
	protected AlertDialog alertDialog2 				= null;
	/**
	 * When it is non-null and reports a terminal state, isFinishingOrDestroyed returns true even
	 * though the activity itself is not finishing.
	 */
	protected ActivityState pendingTask 				= null;
	public String testString = "Test String";

    /**
     * Starts the staff flow without writing a new user record when staff login is enabled and the
     * stored record has login type 3 or 2. A null record, any other type, or staff login being off
     * does nothing.
     */
    private void redirectStaffIfEligible() {
        BackNavigationState loginTO = ResourceHelper.PrefsStore.loadUserRecord(this);

        if (AppConfig.getInstance().isStaffLoginEnabled()
                && loginTO != null
                && loginTO.hasLoginType(3)) {
            processStaffSlideIn(false);
        }
        else if (AppConfig.getInstance().isStaffLoginEnabled()
                && loginTO != null
                && loginTO.hasLoginType(2)) {
            processStaffSlideIn(false);
        }
    }

    /**
     * Option 4 opens registration and option 5 opens user support, each sized by the header view
     * height and first reported to onResult with a pipe-prefixed tag; other options are ignored.
     */
    @Override
    public void onStepSelected(int nOptionID) {
        DebugLogger.getInstance().log(
                "SA", "02-13-2020-T-11:00am - onDialogIntentRequest --- START");
        switch (nOptionID) {

            case 4:
                onResult(true, "|openRegistration");

                IntentLauncher.openRegistration(
                        this,
                        LayoutFactory.getViewHeight(this, ResourceIds.header));
                break;

            case 5:
                onResult(true, "|openUserSupport");

                IntentLauncher.openUserSupport(this,
                        LayoutFactory.getViewHeight(this, ResourceIds.header));
                break;

            default:
                break;

        }// switch

    }

    @Override
    public void onResult(int request, ServiceCenter center, boolean success) {

    }

    /**
     * Dispatches navigation messages by code. strOptional carries a content address for code 2 and
     * a tag to pass to onResult for code 9999; the other codes ignore it.
     */
    @Override
    public void onMessage(int nOptionID, String strOptional) {

        System.out.println("Authlog: 705 onDialogNavSupportSelected which = " + nOptionID);
        System.out.println("Authlog: 705 onDialogNavSupportSelected strOptional = " + strOptional);
        DebugLogger.getInstance().log(
                "SA",
                "02-13-2020-T-11:00am - onDialogNavSupportSelected --- START");

        switch (nOptionID) {
            case 2:
                DebugLogger.getInstance().log(
                        "SA",
                        "02-13-2020-T-11:00am - onDialogNavSupportSelected --- SLIDE_MENU_SHOW_CUSTOM_CONTENT");
                // A null or blank address is ignored, so no busy state is started and no thread
                // runs.
                if (
                        strOptional != null
                                && (!"".equals(strOptional.trim()))
                        ) {
                    MenuItemData menuItemData =
                            new MenuItemData(strOptional, false, 0);
                    // Called before the worker thread starts; CssApplyTask calls onCancel once the
                    // load has been posted back, unless the activity is finishing by then.
                    onStatus(true, false, "");
                    (new Thread(
                            new CssLoadTask(LoginActivity.this, menuItemData)
                    )).start();

                }
                break;

            case 9:
                // Without an "OccupationDetailFG" module, onCountSet(null, 9) is called; with one,
                // the existing module is updated through updateFragmentUI(9, 17).
                if ( ! hasModule("OccupationDetailFG") ) {

                    onCountSet(null, 9);

                }
                else {
                    DebugLogger.getInstance().log(
                            "SA",
                            "02-13-2020-T-11:00am - onDialogNavSupportSelected --- update data in this container");
                    updateFragmentUI(9, 17);
                }

                break;

            case 31:
                // open resumes from mark to apply browser
                if (
                        ResourceHelper.PrefsStore.hasStatusTwo(this)
                        ) {
                    onResult(true, "|openResumesFromMarkToApplyBrowser (Legacy Resumes)");

                    IntentLauncher.openResumeSelection(this,
                            LayoutFactory.getViewHeight(this, ResourceIds.header));
                }
                break;

            case 21:
                isFlagSet("AppFeedbackFG");
                break;

            case 401:
                // Without a "MiniLoginFG" module, a bundle holding the header height and mode 401
                // goes to onBundleReceived(5, ...); with one, updateFragmentUI(5, 401) is called
                // instead.
                if ( !hasModule("MiniLoginFG") ) {

                    Bundle to = new Bundle();
                    to.putInt("header_height", LayoutFactory.getViewHeight(this, ResourceIds.header));
                    to.putInt("mode", 401);
                    onBundleReceived(
                            5,
                            to
                    );

                }
                else {
                    updateFragmentUI(5, nOptionID);
                }
                break;

            case 6:
                redirectStaffIfEligible();
                break;

            case 9999:
                // A non-blank tag is passed straight to onResult; a null or blank tag is dropped.
                if ( (strOptional != null) && (!"".equals(strOptional.trim())) ) {
                    onResult(true,
                            strOptional);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Shows the privacy statement. The URL is a fixed staging address when isGusTest is true, and
     * otherwise the configured privacy URL. URLs containing "vosnet/security" or "feature/gus2"
     * are fetched on a worker thread and shown in a RegistrationHelpDialog; any other non-blank
     * URL gets dialog 65.
     */
    @Override
    public void onHelpRequested() {

        System.out.println("Authlog: 705 onDialogPrivacyRequest");
        System.out.println("Authlog: 705 onDialogPrivacyRequest");


        System.out.println("Authlog: 111 onDialogPrivacyRequest");
        String strPrivacyPolicy = null;
        if ( AppConfig.getInstance().isGusTest() ){
            strPrivacyPolicy = "https://staging.example/feature/gus2/vos47000000/vosnet/"+
                    "security.aspx";
        }
        else {
            strPrivacyPolicy = AppConfig.getInstance().getPrivacyPolicyUrl();
        }

        System.out.println("Authlog: 121 this happened... policy url = " + strPrivacyPolicy);


        // A null or blank URL shows nothing at all.
        if (
                strPrivacyPolicy != null
                        && (!"".equals(strPrivacyPolicy.trim()))
                ) {
            System.out.println("Authlog: 122 this happened... policy url = " + strPrivacyPolicy);

            DebugLogger.getInstance().log(
                    "SA",
                    "02-13-2020-T-11:00am - onDialogPrivacyRequest --- "+
                            "onSupportActionSelected --- GUS TEST:"+
                            AppConfig.getInstance().isGusTest()+
                            ", strPrivacyPolicy:"+
                            strPrivacyPolicy);

            // Lowercasing with Locale.US keeps the match independent of the device locale; for
            // example, ".../VOSNET/Security.aspx" still matches "vosnet/security".
            if (
                    (strPrivacyPolicy.toLowerCase(Locale.US).contains("vosnet/security"))
                            || (strPrivacyPolicy.toLowerCase(Locale.US).contains("feature/gus2"))
                    ) {
                System.out.println("Authlog: 155 feature/gus2");

                onStatus(true, false, "");

                final MenuItemData policyItem =
                        new MenuItemData(strPrivacyPolicy, true, 0);

                (new Thread(new Runnable() {

                    @Override
                    public void run() {
                        ServiceUrlResponse response = null;
                        // Returns before any loading when the context is gone.
                        if (isContextMissing()) {
                            return;
                        }

                        AssetLoader loader = new AssetLoader(
                                getApplicationContext(), policyItem);
                        response = loader.loadPageData();

                        // Without a handler, or once the activity is finishing, the fetched result
                        // is dropped and nothing is shown.
                        if (handler == null
                                || isFinishingOrDestroyed()) {
                            return;
                        }

                        // Copied into a final local because response is assigned twice, and the
                        // nested anonymous Runnables can only read final locals.
                        final ServiceUrlResponse responseFinal = response;
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Follows the same path as CssPostTask; runOnUiThread runs the
                                // code at once if the handler's thread is already the UI thread,
                                // and queues it otherwise.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        /**
                                         * hide progress spinners if active
                                         */
                                        onCancel();
                                        DebugLogger.getInstance().log(
                                                "SA",
                                                "02-13-2020-T-11:00am - onDialogPrivacyRequest --- "+
                                                        "onSupportActionSelected -- RESULT:"+
                                                        ((responseFinal == null) ? "NULL" : responseFinal.toString()));
                                        // Nothing is shown unless the response, a non-blank URL to
                                        // load, the HTTP response and its data are all non-null;
                                        // onCancel above has already run either way.
                                        if (
                                                (responseFinal != null)
                                                        && (responseFinal.getUrlToLoad() != null)
                                                        && (!"".equals(responseFinal.getUrlToLoad().trim()))
                                                        && (responseFinal.getHttpResponse() != null)
                                                        && (responseFinal.getHttpResponse().getResponseData() != null)
                                                ) {
                                            if (isFinishingOrDestroyed()) {
                                                return;
                                            }

                                            dismissDialog(infoDialog);

                                            onResult(true, "|displayPrivacyStatement");

                                            // On success the callback replaces alertDialog2 with
                                            // message dialog 2; onError does nothing.
                                            infoDialog = new RegistrationHelpDialog(
                                                    LoginActivity.this, new ResultCallback() {

                                                @Override
                                                public void onResult(String data) {
                                                    dismissDialog(alertDialog2);
                                                    alertDialog2 =
                                                            new MessageDialogBuilder(
                                                                    LoginActivity.this,
                                                                    2,
                                                                    false
                                                            ).
                                                                    show()
                                                    ;
                                                }

                                                @Override
                                                public void onError(String error) {

                                                }
                                            }, true, false, true, false);

                                            // A CSS rule hiding the page header, the nav header
                                            // and the contentinfo blocks is put in front of the
                                            // fetched response data, and the result is passed to
                                            // configure together with the URL.
                                            infoDialog.configure(
                                                    (
                                                            "#gui_header, #gui_nav_header, #contentinfo{display:none}  "
                                                                    +
                                                                    responseFinal.getHttpResponse().getResponseData()
                                                    ),
                                                    true,
                                                    responseFinal.getUrlToLoad()
                                            );
                                            infoDialog.show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                })).start();

            }//if

            else {
                DebugLogger.getInstance().log(
                        "SA",
                        "02-13-2020-T-11:00am - onDialogPrivacyRequest --- "+
                                "onSupportActionSelected -- strPrivacyPolicy is not a security aspx page");
                // Non-matching URLs are not fetched; dialog 65 offers to open the configured
                // privacy URL through openSupportLink instead.
                showProgressDialog(65);
            }

        }

    }

	/**
	 * Creates a MessageDialogBuilder for dialogID, adds the button that matches the ID, then shows
	 * the dialog and stores it in the dialog field. An ID without a case is shown as the builder
	 * makes it.
	 */
	@Override
	public void showProgressDialog(int dialogID) {

		AlertDialog.Builder builder =
				new MessageDialogBuilder(this, dialogID);

		switch (dialogID) {

			case 1:
				// The "open link" button calls openSupportLink with an empty address and 0; case
				// 23 does the same.
				builder.
						setNegativeButton
								(
										ResourceHelper.readString
												(
														this,
														ResourceIds2.openLinkLabel
												),
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												IntentLauncher.
														openSupportLink(
																LoginActivity.this,
																"",
																0
														);
											}
										});
				break;

			case 16:
				// The acknowledge button stores true under acknowledgedKey in prefs, so the choice
				// outlasts this dialog.
				builder.
						setNegativeButton
								(
										ResourceIds2.acknowledgeLabel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// save flag to indicate that
												// the user clicked OK
												dialog.dismiss();
												ResourceHelper.PrefsStore.saveBooleanByResId(
														LoginActivity.this,
														ResourceIds2.acknowledgedKey,
														true);
											}
										});
				break;

			case 19:
				// Closing also finishes the activity, as case 120 does with its exit label.
				builder.
						setNegativeButton
								(
										ResourceHelper.readString
												(
														this,
														ResourceIds2.closeLabel
												),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												finish();
											}
										});
				break;

			case 20:
				// Cases 20, 21, 43, 45 and 70 differ only in the request code passed to
				// requestPermissionForRequestCode: 4114, 1070, 5115, 6868 and 1712.
				builder.
						setPositiveButton
								(
										ResourceHelper.readString
												(
														this,
														ResourceIds2.okLabel
												),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												PermissionUtils.requestPermissionForRequestCode(
														LoginActivity.this,
														4114);
											}
										});
				break;

			case 21:
				builder.
						setPositiveButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.okLabel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										PermissionUtils.requestPermissionForRequestCode(
												LoginActivity.this,
												1070);
									}
								});
				break;

			case 23:
				builder.
						setNegativeButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.openLinkLabel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										IntentLauncher.openSupportLink(
												LoginActivity.this,
												"",
												0);
									}
								});
				break;

			case 33:
				builder.
						setNegativeButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.contactSupportLabel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										IntentLauncher.sendSupportEmail(LoginActivity.this);
									}
								});
				break;

			case 35:
				builder = new MessageDialogBuilder(this, 35);
				break;

			case 41:
				// OK dismisses the dialog first, then hands off to addJobToCalendar.
				builder.
						setNegativeButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.okLabel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();

										IntentLauncher.addJobToCalendar(
												LoginActivity.this);
									}
								});
				break;

			case 43:
				builder.
						setPositiveButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.okLabel),
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which){

										PermissionUtils.requestPermissionForRequestCode(
												LoginActivity.this,
												5115);
									}
								});
				break;

			case 45:
				builder.
						setNegativeButton("Grant",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which){

										PermissionUtils.requestPermissionForRequestCode(
												LoginActivity.this,
												6868);
										// Unlike the other permission cases, this one dismisses
										// its own dialog after making the request.
										dialog.dismiss();
									}
								});
				break;

			case 65:
				builder.
						setNegativeButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.openLinkLabel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										// Passes the configured privacy URL with mode 2; in the
										// isGusTest setup onHelpRequested never reaches this
										// dialog, because the staging URL always matches.
										IntentLauncher.openSupportLink(LoginActivity.this,
												AppConfig.getInstance().getPrivacyPolicyUrl(),
												2
										);
									}
								});
				break;

			case 70:
				builder.
						setPositiveButton
								(
										ResourceHelper.readString(
												this,
												ResourceIds2.okLabel),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {

												PermissionUtils.requestPermissionForRequestCode(
														LoginActivity.this,
														1712);
											}
										});
				break;

			case 120:
				builder.
						setNegativeButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.exitLabel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										finish();
									}
								});
				break;

                default:
                    break;
		}

		// The earlier dialog in this field is dismissed before the new one is shown, so repeated
		// calls do not stack dialogs.
		dismissDialog(dialog);

		dialog = builder.
						show();

	}

	/**
	 * dismiss a dialog if it is showing
	 */
	@Override
	public void dismissDialog(Dialog dialog) {
		// Uses dismiss rather than cancel, so any cancel listener on the dialog is not triggered.
		cancelOrDismiss(false, dialog);
	}

	/**
	 * cancel or dismiss a dialog if it is showing
	 */
	@Override
	public void cancelOrDismiss(
			boolean bCancel, Dialog dialog) {
		// A null or hidden dialog is left alone, so callers may pass fields that were never set.
		if (dialog != null
				&& dialog.isShowing()) {
			if (bCancel) {
				dialog.cancel();
			}
			else {
				dialog.dismiss();
			}
		}
	}

	@Override
	public boolean isFinishingOrDestroyed(){

		// True when the activity is finishing, or when pendingTask exists and reports a terminal
		// state; with a null pendingTask, only isFinishing() counts.
		if (
				(isFinishing())
						||
				(pendingTask != null
						&& pendingTask.isTerminalState())
				) {
			return true;
		}

		return false;
	}

	/**
	 * Handles dialog results: 10 may offer a calendar event, 11 shows message 83, 47 applies a
	 * sort selection and 51 shows the configured custom alert.
	 */
	@Override
	public void onProgress(int dialogID, int selection) {

		DebugLogger.getInstance().log(
				"SA",
				"02-13-2020-T-11:00am - onDialogEventResult --- START"
		);

		switch (dialogID) {

			case 10:
				DebugLogger.getInstance().log(
						"SA",
						"02-13-2020-T-11:00am - onDialogEventResult --- mark complete"
				);

				// Prompts only when a job detail is selected and the calendar is enabled.
				if (
						SearchState.getInstance().getSelectedJobDetail() != null
								&& AppConfig.getInstance().isCalendarEnabled()
						) {
					promptToAddEvent();
				}
				break;
			case 11:
				DebugLogger.getInstance().log(
						"SA",
						"02-13-2020-T-11:00am - onDialogEventResult --- mark incomplete"
				);

				dismissDialog(alertDialog2);
				alertDialog2 =
						new MessageDialogBuilder(
								this,
								83,
								false).
								show();
				break;

			case 47:
				onResult(true, "|sortSelection");

				// With "SearchOptionsFG" present, the selection goes to that fragment, found by
				// the same tag; otherwise it is stored as the page number in SearchState. The
				// local named dialog shadows the dialog field inside this block only.
				if (hasModule("SearchOptionsFG"))
				{
					// pass the selection on to the search options fragment
					SearchOptionsFragment dialog =
							(SearchOptionsFragment)
									getSupportFragmentManager().findFragmentByTag(
											"SearchOptionsFG");
					if (    dialog != null ) {
						dialog.onSearchDataChanged(dialogID, selection);
					}
				}
				else {
					SearchState.getInstance().setPageNumber(
							selection);
				}
				// The list is refreshed on both paths with code 11 and the selection as text; for
				// example, selection 3 passes "3".
				updateListUI
						(
								11,
								String.valueOf(selection),
								false
						);
				break;

			case 51:
				String alertTitle = AppConfig.getInstance().getCustomTitle();
				String alertMessage = AppConfig.getInstance().getAlertMessage();

				// The old alert is dismissed even when no new one follows, for example when the
				// title is blank.
				dismissDialog(alertDialog2);
				if (isFinishingOrDestroyed()) {
					return;
				}

				// Both the title and the message must be non-null and non-blank; otherwise code 51
				// only clears alertDialog2's dialog.
				if (
						alertTitle != null
								&& alertMessage != null
								&& !"".equals(alertTitle.trim())
								&& !"".equals(alertMessage.trim())
						) {
					alertDialog2 =
							new MessageDialogBuilder(
									this,
									38,
									alertTitle,
									alertMessage,
									false).
									show();
				}
				break;

            default:
                break;
		}

	}

	/**
	 * Reacts to triggered updates: 98 starts the staff flow, 55 shows help, 1 and 3 show a closing
	 * message, and 57 hides the keyboard.
	 */
	@Override
	public void onDismissed(int which) {
		DebugLogger.getInstance().log(
				"SA",
				"02-13-2020-T-11:00am - onDialogTriggeredUpdate --- START"
		);

		switch (which) {

			case 98:
				// Repeats the steps of processStaffSlideIn(false) inline; with staff login off,
				// only a log entry is written.
				if (AppConfig.getInstance().isStaffLoginEnabled())
				{
					SearchState.getInstance().setStartSearchAndUpdates(true, true);

					this.stateSaveAllowed = false;
					onBundleReceived(
							1,
							null);

					isFlagSet(
							LoginFragment.class.getName()
					);
				}
				else {
					DebugLogger.getInstance().log(
							"SA", "02-13-2020-T-11:00am - onDialogTriggeredUpdate --- call home"
					);
				}
				break;

			case 55:
				// The help dialog is rebuilt on every request from the configured help content and
				// the header height.
				dismissDialog(manualDialog);

				manualDialog = new HelpDialog
						(	this,
							AppConfig.getInstance().getHelpContent(),
							LayoutFactory.getViewHeight(this, ResourceIds.header),
							false,
							false,
							false
						);
				manualDialog.show();
				break;

			case 1:
			case 3:

				dismissDialog(alertDialog2);
				if (isFinishingOrDestroyed()) {
					return;
				}

				// A which of 1 picks message 25 and a which of 3 picks message 24.
				AlertDialog.Builder builder =
						new MessageDialogBuilder(
								this,
								(which == 1)
										? 25
										: 24);
				builder.
						setNegativeButton(
								ResourceHelper.readString(
										this,
										ResourceIds2.okLabel),
								new DialogInterface.OnClickListener() {
									// OK also dismisses calendarDialog, the custom-content dialog
									// that CssApplyTask opens, before closing this alert; this
									// which parameter shadows the outer one.
									public void onClick(DialogInterface dialog, int which) {
										// button to close the dialog
										onResult(true, "|dismissCustomContent");

										dismissDialog(calendarDialog);

										dialog.dismiss();
									}
								});

				alertDialog2 = builder.show();
				break;

			case 57:
				onResult(true, "|hideKeyboard");

				DeviceUtils.hideKeyboard(this);
				break;

                default:
                    break;
		}

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("AuthLog: onCreate");

		Window window = this.getWindow();

		// hide Status Bar by setting Flag
		window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);

		// set the ContentView
		setContentView(IdIds.activityLogin);

		// hide  ActionBar
		if (getActionBar() != null) {
			getActionBar().hide();
		}

		Intent intent = getIntent();
		// A positive "popup" extra shows that dialog at start; a missing extra defaults to 0,
		// which shows nothing.
		int dialogID = intent.getIntExtra("popup", 0);
		intent.getStringExtra("message");

		if (dialogID > 0) {
			showProgressDialog(dialogID);
		}

		// These fields must be assigned here, because authenticate reads them when the login
		// button is clicked.
		this.usernameField = (EditText) findViewById(ResourceIds.usernameInput);
		this.passwordField = (EditText) findViewById(ResourceIds.passwordInput);

		final Button loginButton = (Button) findViewById(ResourceIds.loginButton);

		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				authenticate();
			}
		});

		final TextView skipTextView = (TextView) findViewById(ResourceIds.skipLoginText);

		skipTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				skipLogin2();
			}
		});

		final TextView loginOptions = (TextView) findViewById(ResourceIds.loginOptionsText);

		loginOptions.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showLoginOptions();
			}
		});

		// Puts an empty listener into the shared static slot; the interface declares no methods.
		AuthCallbacks.listener = new AuthCallbacks.Listener() {};

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("AuthLog: onDestroy()");
	}

	/**
	 * Copies the current text of both input fields into username and password, then passes them
	 * with 0 and an empty string to setUserCredentials2.
	 */
	public void authenticate() {

		System.out.println("AuthLog: authentication run");

		this.username =
				usernameField.
						getText().
						toString();

		this.password =
				passwordField.
						getText().
						toString();

		System.out.println("AuthLog: username = " + this.username);
		System.out.println("AuthLog: password = [hidden]");

		System.out.println("AuthLog: back to StartActivity");

		this.setUserCredentials2(
				username,
				password,
				0,
				""
		);
	}

	/**
	 * Clears the stored credentials and replaces loginOptionsDialog with one built from four
	 * service flags.
	 */
	public void showLoginOptions() {

		generateSessionDialog(0);

		System.out.println("loginOptions()");
		this.username = null;
		this.password = null;
		dismissDialog(this.loginOptionsDialog);

		// Flag [0] is always on, [1] is on when a privacy URL is configured, [2] comes from the
		// login-option setting and [3] is always off. Only null or the exact empty string turns
		// [1] off, so " " turns it on; a null URL gives {true, false, setting, false}.
		boolean[] requiredServices = new boolean[4];

		requiredServices[0] = true;

		requiredServices[1] =
				(
						(AppConfig.getInstance().getPrivacyPolicyUrl() == null)
								|| (AppConfig.getInstance().getPrivacyPolicyUrl().equals (""))
				)
						? false : true;

		requiredServices[2] = AppConfig.getInstance().isLoginOptionEnabled();

		requiredServices[3] = false;

		this.loginOptionsDialog =
				new LoginServicesDialog(this, requiredServices);
	}

    /**
     * Starts the staff session: it marks search and updates to start and turns stateSaveAllowed
     * off. When bSetStatus is true, it then stores a user record. Finally it calls
     * onBundleReceived(1, null) and isFlagSet with the LoginFragment class name.
     */
    protected void processStaffSlideIn(boolean bSetStatus) {

        SearchState.getInstance().setStartSearchAndUpdates(true, true);

        this.stateSaveAllowed = false;

        System.out.println("rp_lgn: UserSvcFragmentActivity --- processStaffSlideIn");

        // redirectStaffIfEligible passes false, so no record is written on that path.
        if ( bSetStatus ) {

            System.out.println("rp_lgn: UserSvcFragmentActivity --- bSetStatus == true");
            // The record has user type "o" and a sid from createTimestampCode, and is saved with
            // the current time and 2.
            LoginResponse simpleUserTO = new LoginResponse();
            simpleUserTO.setUserType("o");
            simpleUserTO.setSid(QuickRegUtils.createTimestampCode());
            ResourceHelper.PrefsStore.saveUserDetails(this,
                    simpleUserTO,
                    System.currentTimeMillis(),
                    2);
        }

        onBundleReceived(
                1,
                null);

        isFlagSet(
                LoginFragment.class.getName()
        );

    }

	public void setUserCredentials2(
			String cmp,
			String job,
			int authToken1,
			String authToken2
) {
		System.out.println("AuthLog: LoginActivity: setUserCredentials()");
		throw null;
	}

	public void skipLogin2 () {
		System.out.println("AuthLog: skipLogin()");

		// Passes null credentials to the same call that authenticate makes with the typed ones.
		this.setUserCredentials2(
				null,
				null,
				0,
				""

		);
	}

}
