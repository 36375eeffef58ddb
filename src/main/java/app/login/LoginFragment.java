/*
 * Drives a login screen fragment: it builds its view tree in code through LoginViewFactory, reads
 * the user and password fields, and reports login, skip and navigation events to the hosting
 * activity through the CompositeListener captured in onAttach. Field and icon state is kept in
 * sync by focus and text listeners that show or hide the clear icons and by a show/hide-password
 * toggle that also recolors its icon. A background ImageView is filled from a resource array and,
 * for two or more images, rotated by a java.util.Timer whose ticks are posted back to the view's
 * thread. The paused flag, backgroundIndex and backgroundTimer are shared between the lifecycle
 * methods and those timer tasks, and public completeDataEntry and refreshUI let the host drive
 * logins and UI changes by integer code.
 */
package app.login;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.ui3.LayoutFactory;
import app.ui3.LoginViewFactory;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Typed array of background images, obtained in startBackgroundRotation and recycled there
	 * before each new one is obtained, so repeated onStart calls release the previous array.
	 */
	private TypedArray backgroundArray = null;

	/**
	 * Set in onAttach by casting the context, so the host activity must implement
	 * CompositeListener or attaching throws ClassCastException.
	 */
	private CompositeListener loginListener = null;

	/**
	 * Created anew on each onStart for two or more backgrounds; cancelled in onPause only when
	 * screenSaverMode is 1, and by updateBackground after the two-image sequence ends.
	 */
	private Timer backgroundTimer = null;
	/**
	 * Created in onCreateView and added first to the root layout so it is drawn beneath the login
	 * panel.
	 */
	private ImageView backgroundView = null;
	/**
	 * Index of the next background to show; -1 means nothing has been shown yet, and both
	 * startBackgroundRotation and updateBackground reset any out-of-range value to 0.
	 */
	private int backgroundIndex = -1;

	/**
	 * Restored from the saved state key "screenSaverMode" in onCreateView, defaulting to 1; only
	 * mode 1 cancels the timer on pause.
	 */
	private int screenSaverMode = 1;

	/**
	 * Density in dpi used to load background drawables; 160 is the platform's baseline density,
	 * used when the display reports 0.
	 */
	private int screenDensity = 160;

	/**
	 * Written on the lifecycle thread and read by timer tasks on the Timer thread, which skip
	 * their tick while it is true.
	 */
	private boolean paused = false;

	/**
	 * Keeps the context as the listener for every later callback to the host.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		loginListener = (CompositeListener) context;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The arguments bundle is read directly here, unlike onCreateView which checks
		// getArguments() for null first.
		Bundle args = getArguments();
		String criteria = args.getString("criteria");
		String sid = args.getString("sid");
		DebugLogger.getInstance().log("LnFG", "onClick --- btnLoginSubmit");
		addFragmentTrace("|LoginBtn Pressed");
		// With neither criteria nor sid supplied it tries a field-based login; at this point
		// onCreateView has not run, so getView() is null, attemptLogin finds no fields and returns
		// without notifying the listener.
		if (criteria == null && sid == null) {
			attemptLogin(false, true);
		} else {
			saveAndSubmitLogin(false, true, criteria, sid);
		}
	}

	/**
	 * Runs after onCreateView has returned the layout, so the scheme check can remove this
	 * fragment once its view exists.
	 */
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		checkSsoSchemeRedirect();
	}

	/**
	 * Dispatches on the clicked view's id; the codes sent with onStringReceived (411, 100, 56) and
	 * onErrorReceived (0 for skip) are distinct values the host dispatches on.
	 */
	@Override
	public void onClick(View v) {
		if (v == null)
			return;
		// The submit button reads the on-screen fields rather than stored credentials.
		if (v.getId() == ResourceIds.btnLoginSubmit) {
			DebugLogger.getInstance().log("LnFG", "onClick --- btnLoginSubmit");
			addFragmentTrace("|LoginBtn Pressed");
			attemptLogin(false, true);
		} else if (v.getId() == ResourceIds.btnSkip) {
			DebugLogger.getInstance().log("LnFG", "onClick --- btnSkip");
			setProgressVisibility(View.VISIBLE);
			addFragmentTrace("|SkipLoginBtn Pressed");
			// Skip shows the progress bar first, then reports code 0 with no credentials.
			loginListener.onErrorReceived(0, null, null);
		} else if (v.getId() == ResourceIds.tvRegistration) {
			DebugLogger.getInstance().log("LnFG", "onClick --- tvRegistration");
			addFragmentTrace("|NotRegisteredYet Pressed");
			// The listener is checked for null here because onAttach may not have run or the host
			// may have detached.
			if (loginListener != null)
				loginListener.onStringReceived(411, "");
		}
		else if(v.getId() == ResourceIds.tvMoreOptions) {
			DebugLogger.getInstance().log("LnFG", "onClick --- tvMoreOptions");
			addFragmentTrace("|MoreOptions Pressed");
			if (loginListener != null)
				loginListener.onStringReceived(100, "");
		}
		else if(v.getId() == ResourceIds.llScanCard) {
			// Scan-card selection only notifies the host; filling the fields happens later through
			// completeDataEntry.
			addFragmentTrace("|scanCardSelected");
			if (loginListener != null)
				loginListener.onStringReceived(56, "");
		}
		else if(v.getId() == ResourceIds.ivClearLoginUser) {
			addFragmentTrace("|clearLoginUsername");
			// Clearing the text also fires the field's TextWatcher with length 0, which hides the
			// clear icon.
			clearField(ResourceIds.etLoginUser);
		}
		else if(v.getId() == ResourceIds.ivShowLoginPw) {
			addFragmentTrace("|showOrHideLogin");
			// Action 2 is neither PASSWORD_SHOW (3) nor PASSWORD_HIDE (4), so
			// applyPasswordInputType takes its toggle branch.
			updateSignVisibility(v, 2);
		}
		else if(v.getId() == ResourceIds.ivClearLoginPw) {
			addFragmentTrace("|clearLogin");
			clearField(ResourceIds.etLoginPassword);
			// After clearing, the password is forced hidden and the eye icon looks up
			// ivShowLoginPw itself, since v is null.
			updateSignVisibility(null, PASSWORD_HIDE);
		}

	}

	/**
	 * Adds 50 to the login progress bar and returns the new value, or 0 when the bar is not in the
	 * view; ProgressBar clamps to its max, so with a max of 100 two calls reach 100 and later
	 * calls stay there.
	 */
	public int advanceProgressBar() {
		if(getView() != null && getView().findViewById(ResourceIds.pbLogin) != null) {
			DebugLogger.getInstance().log("LFG", "checkProgress --  found progress bar");
			ProgressBar pb = ((ProgressBar)getView().findViewById(ResourceIds.pbLogin));
			pb.setProgress(pb.getProgress() + 50);
			return pb.getProgress();
		}
		return 0;
	}

	/**
	 * Empties the EditText with the given id; a missing view or a non-EditText match is ignored.
	 */
	private void clearField(int resId) {
		if(getView() == null) //need this
			return;
		// Checking with instanceof avoids a ClassCastException if the id resolves to some other
		// widget type.
		if(getView().findViewById(resId) != null && getView().findViewById(resId) instanceof EditText) {
			((EditText)getView().findViewById(resId)).setText("");
		}
	}

	/**
	 * Enables or disables the submit and skip buttons together; attemptLogin disables them while a
	 * login is in flight and updateUI SET_ENABLED turns them back on.
	 */
	private void setButtonsEnabled(boolean enabled) {
		DebugLogger.getInstance().log("LnFG", "activateButtons --- screen is visible, enable:" + enabled + " --- START");
		if(getView() == null) {
			return;
		}
		// Each button is looked up and checked separately so a layout without one of them still
		// updates the other.
		if(getView().findViewById(ResourceIds.btnLoginSubmit) != null)
			getView().findViewById(ResourceIds.btnLoginSubmit).setEnabled(enabled);
		if(getView().findViewById(ResourceIds.btnSkip) != null)
			getView().findViewById(ResourceIds.btnSkip).setEnabled(enabled);
	}

	/**
	 * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the progress
	 * bar if it exists.
	 */
	public void setProgressVisibility(int nVis) {
		if(getView() != null && getView().findViewById(ResourceIds.pbLogin) != null ) {
			getView().findViewById(ResourceIds.pbLogin).setVisibility(nVis);
		}
	}

	/**
	 * Sets the password field's input type and returns true only when the field ends up showing
	 * its text, which updateSignVisibility uses to pick the icon color.
	 */
	private boolean applyPasswordInputType(int passwordAction) {
		boolean bRetVal = false;
		if(getView() != null && getView().findViewById(ResourceIds.etLoginPassword) != null) {
			EditText etPass= (EditText)getView().findViewById(ResourceIds.etLoginPassword);
			// PASSWORD_SHOW and PASSWORD_HIDE force a state; any other value toggles according to
			// the current input type.
			switch (passwordAction) {
				case PASSWORD_SHOW:
					etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					bRetVal = true;
					break;
				case PASSWORD_HIDE:
					etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					break;
				// Example: a field whose input type is TYPE_CLASS_TEXT |
				// TYPE_TEXT_VARIATION_PASSWORD becomes visible-password and returns true; any
				// other type, including visible-password, becomes hidden and returns false.
				default: {
					// toggle between hidden and visible password
					DebugLogger.getInstance().log("AppLoginFG", "changeInputType --- inputType:" + etPass.getInputType());
					// The combined class-plus-variation value is the one this class sets, so after
					// a forced hide the next toggle shows the text.
					if (etPass.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || etPass.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || etPass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
						DebugLogger.getInstance().log("AppLoginFG", "changeInputType --- TYPE_TEXT_VARIATION_PASSWORD OR TYPE_TEXT_VARIATION_PASSWORD");
						etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						bRetVal = true;
					} else {
						DebugLogger.getInstance().log("AppLoginFG", "changeInputType ---- TYPE_TEXT_VARIATION_PASSWORD");
						etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
					break;
				}
			}

		}
		return bRetVal;
	}

	/**
	 * Reads the configured login scheme string and, for the three listed scheme values, removes
	 * this fragment through a fragment transaction.
	 */
	private void checkSsoSchemeRedirect() {

		// The scheme comes from a string resource, so the result is fixed for a given build and
		// locale.
		String criteria = ResourceHelper.readString(getActivity(), ResourceIds2.loginScheme);
		// Any scheme outside the listed cases leaves the fragment in place.
		switch(criteria) {
			case "35000000-sso":
			case "02000000-sso":
			case "19000000-sso": {
				// SSO schemes don't use this screen: remove the fragment
				getActivity().getSupportFragmentManager().beginTransaction()
						.remove(this)
						.commit();
				break;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater infl1, ViewGroup container, Bundle sis1) {

		// Density is read before anything else because startBackgroundRotation later uses
		// screenDensity to pick drawable variants.
		DisplayMetrics outMetrics = DeviceUtils.getDisplayMetrics(getActivity());
		if(outMetrics.densityDpi != 0) {
			screenDensity = outMetrics.densityDpi;
		} else {
			screenDensity = 160;
		}

		// Only a non-null saved state can change the mode; a fresh creation always starts in mode
		// 1.
		screenSaverMode = sis1 != null ? sis1.getInt("screenSaverMode", 1) : 1;
		boolean bHideCopyright = getArguments() != null && getArguments().getBoolean("bHideCopyright", false);
		boolean bLoginHelp = getArguments() != null && getArguments().getBoolean("bLoginHelp", false);
		boolean bMenuSignIn = getArguments() != null && getArguments().getBoolean("bMenuSignIn", false);
		boolean bUseBackMainMenuIcon = getArguments() != null && getArguments().getBoolean("show_scancard");

		// The four flags from the arguments are passed to the factory, and the "show_scancard"
		// flag also decides below whether a back button is added.
		LoginViewFactory factory = new LoginViewFactory(
				getActivity(),
				bHideCopyright,
				bLoginHelp,
				bMenuSignIn,
				bUseBackMainMenuIcon
		);
		// Kept in a field because the background timer and updateBackground replace its image
		// later.
		backgroundView = factory.createBackgroundImage();

		//holds the main container for login panel
		ViewGroup llContainer = factory.createContainer(outMetrics);

		// Panel order top to bottom is logo, email field, progress indicator, then password field.
		ViewGroup loginPanel = factory.createPanel(outMetrics);
		loginPanel.addView(factory.createLogoLayout());
		// The fragment is passed as the click listener, so clicks inside the field views arrive in
		// onClick.
		loginPanel.addView(factory.createEmailField(this, new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View view, boolean bHasFocus) {
				// On gaining focus the clear icon reflects the current text length; on losing
				// focus it is hidden regardless of the text.
				if (bHasFocus) {
					EditText etInput = (EditText) view;
					if (etInput != null) {
						int length = 0;
						if (etInput.getText() != null)
							length = etInput.getText().toString().length();
						updateClearControlUI(ResourceIds.ivClearLoginUser, length);
					}
				}
				else
					updateClearControlUI(ResourceIds.ivClearLoginUser, 0);
			}

		}, new TextWatcher() {
			public void  afterTextChanged (Editable s) {
			}

			public void  beforeTextChanged (CharSequence s, int start, int count, int after) {
			}

			// Each keystroke updates the clear icon: length 0 hides it and any positive length
			// shows it.
			public void  onTextChanged (CharSequence s, int start, int before, int count) {
				updateClearControlUI(ResourceIds.ivClearLoginUser, s != null ? s.length() : 0);
			}

		}));

		loginPanel.addView(factory.createProgressIndicator());

		// Mirrors the email field's listeners but drives the password field's clear icon.
		loginPanel.addView(factory.createPasswordField(this, new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View view, boolean bHasFocus) {
				if (bHasFocus) {
					EditText etInput = (EditText) view;
					int length = 0;
					if(etInput != null && etInput.getText() != null)
						length = etInput.getText().toString().length();
					updateClearControlUI(ResourceIds.ivClearLoginPw, length);
				}
				else
					updateClearControlUI(ResourceIds.ivClearLoginPw, 0);
			}

		}, new TextWatcher() {
			public void  afterTextChanged (Editable s) {
			}

			public void  beforeTextChanged (CharSequence s, int start, int count, int after) {
			}

			public void  onTextChanged (CharSequence s, int start, int before, int count) {
				updateClearControlUI(ResourceIds.ivClearLoginPw, s != null ? s.length() : 0);
			}

		}));

		// The four buttons share this fragment as their click listener.
		ViewGroup content = factory.createTouchWrapper(outMetrics);
		content.addView(factory.createTertiaryButton(this));
		content.addView(factory.createPrimaryButton(this));
		content.addView(factory.createSecondaryButton(this));
		content.addView(factory.createAccentButton(this));

		llContainer.addView(loginPanel);
		llContainer.addView(content);

		// The root layout is transparent, so the background image added below shows through.
		RelativeLayout rlLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), Color.TRANSPARENT, this, "LoginFG");
		rlLayout.setId(ResourceIds.rlLoginLayout);

		// In a RelativeLayout later children draw on top, so adding the background first keeps it
		// behind the login content.
		rlLayout.addView(backgroundView);
		rlLayout.addView(llContainer);

		rlLayout.addView(factory.createCopyrightLabel());

		// The back button only exists when the "show_scancard" argument is true.
		if (bUseBackMainMenuIcon) {
			rlLayout.addView(factory.createBackButton(this));
		}

		// Keeps the soft keyboard from opening automatically when the screen appears.
		if(getActivity() != null && getActivity().getWindow() != null)
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		return rlLayout;
	}

	/**
	 * Clears the paused flag before starting a new rotation so the new timer's first tick is not
	 * skipped.
	 */
	@Override
	public void onStart() {
		// Resuming here lets timer tasks from the new rotation update the background again.
		paused = false;
		startBackgroundRotation();

		if(getView() != null && getView().findViewById(ResourceIds.llLoginParent) != null) {
			int h = getView().findViewById(ResourceIds.llLoginParent).getHeight();
			DebugLogger.getInstance().log("LFG", "ost ---- h:" + h);
		}

		// The superclass onStart runs after the background work instead of first.
		super.onStart();
	}

	/**
	 * Loads the background array and either shows a single image, plays a short two-image
	 * sequence, or cycles through three or more images on a timer.
	 */
	private void startBackgroundRotation() {
		// If the array cannot be obtained it is left null and no background is shown or rotated.
		try {
			if(backgroundArray != null)
				backgroundArray.recycle();
			backgroundArray = (getActivity() != null ? getActivity().getResources().obtainTypedArray(LayoutIds.loginBackgrounds) : null);
		} catch(Exception ex) {
			ex.printStackTrace();
			backgroundArray = null;
		}

		// An empty array is treated like a missing one: no image and no timer.
		if(backgroundArray != null && backgroundArray.length() != 0) {
			switch(backgroundArray.length()) {
				// With one background the image is set once, with no timer.
				case 1: {
					if(backgroundIndex == -1 || backgroundIndex >= backgroundArray.length())
						backgroundIndex = 0;
					// getIndex maps the position to an attribute index so getValue can report
					// whether an entry exists there.
					int nId = backgroundArray.getIndex(backgroundIndex);
					TypedValue ptValue = new TypedValue();
					boolean bRetVal = backgroundArray.getValue(nId, ptValue);
					if(bRetVal) {
						try {
							//remove bg from persistent view
							DrawableUtils.setBackgroundSafely(backgroundView, null);
							// Uses getDrawableForDensity with screenDensity so the variant matches
							// the display; a missing resource falls through to the catch below.
							backgroundView.setImageDrawable(backgroundArray.getResources().getDrawableForDensity(backgroundArray.getResourceId(backgroundIndex, DrawableIds.loginBackgroundDefault), screenDensity));

						} catch(Resources.NotFoundException nfe) {
							nfe.printStackTrace();
							//remove bg from persistent view
							DrawableUtils.setBackgroundSafely(backgroundView, null);
							// The fallback is the default login background.
							backgroundView.setImageDrawable(DrawableUtils.getDrawableForDensity2(getActivity(), DrawableIds.loginBackgroundDefault, 0));
						}
					}
					break;
				}
				// Two backgrounds: image 0 is shown at once, then the timer runs updateBackground
				// at 450 ms and every 1000 ms after that.
				case 2: {
					DebugLogger.getInstance().log("LnFG", "stInVal --- length 2");
					//remove bg from persistent view
					DrawableUtils.setBackgroundSafely(backgroundView, null);
					// Example: index 0 shows image 0 and becomes 1 on the first tick, the next
					// tick shows image 1 and reaches 2, which triggers SHOW_BACK_BUTTON and
					// cancels the timer.
					backgroundIndex = 0;
					backgroundView.setImageDrawable(backgroundArray.getResources().getDrawableForDensity(backgroundArray.getResourceId(0, DrawableIds.loginBackgroundDefault), screenDensity));
					//now we use a timer to change the picture after a set interval
					backgroundTimer = new Timer();
					// The task runs on the Timer thread, so the view update is posted to the
					// view's thread instead of run directly.
					backgroundTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							if(paused)
								return;
							// Posting through backgroundView relies on the field having been set
							// by onCreateView before onStart.
							backgroundView.post(new Runnable() {
								public void run() {
									updateBackground();
								}
							});
						}
					}, 450, 1000);
					break;
				}
				// Three or more backgrounds: the first tick comes at 300 ms, then one every 5 s.
				default: {
					backgroundTimer = new Timer();
					// Example with three images: the index starts at -1 and is reset to 0, then
					// images 0, 1 and 2 are shown, and when the index reaches 3 it wraps back to
					// 0.
					backgroundTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							if(paused)
								return;
							// This branch checks backgroundView for null before posting.
							if(backgroundView != null) {
								backgroundView.post(new Runnable() {
									public void run() {
										updateBackground();
									}
								});
							}
						}
					}, 300, 5000);
					break;
				}
			}
		}
	}

	/**
	 * Setting paused makes any timer tick that is still running skip its update.
	 */
	@Override
	public void onPause() {
		paused = true;

		// In any mode other than 1 the timer is not cancelled and keeps ticking, but each tick
		// returns early while paused is true.
		if (screenSaverMode == 1) {
			if(backgroundTimer != null)
				backgroundTimer.cancel();
		}
		super.onPause();
	}

	/**
	 * Gets credentials either from stored preferences (remember-me) or from the on-screen fields,
	 * and reports them to the host with code 1 only when both are non-empty.
	 */
	private void attemptLogin(boolean bRememberMe, boolean bShowResult) {
		DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- bRememberMe" + bRememberMe + ", bShowResult " + bShowResult + " --- START");
		String username = null;
		String pass = null;
		// The remember-me path does not touch the view, so it works even before the layout exists.
		if(bRememberMe) {
			username = ResourceHelper.PrefsStore.getPrefString(getActivity(), "rme_key0");
			pass = ResourceHelper.PrefsStore.getPrefString(getActivity(), "rme_key1");
		} else {
			EditText etUser = null;
			EditText etPass = null;
			if(getView() != null && getView().findViewById(ResourceIds.etLoginUser) != null) {
				etUser = ((EditText)getView().findViewById(ResourceIds.etLoginUser));
				username = etUser.getText() != null ? etUser.getText().toString() : "";
				DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- etUser found");
			}
			if(getView() != null && getView().findViewById(ResourceIds.etLoginPassword) != null) {
				etPass = ((EditText)getView().findViewById(ResourceIds.etLoginPassword));
				pass = etPass.getText() != null ? etPass.getText().toString() : "";
				DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- etPass found");
			}
		}
		// Null and empty values are rejected alike, so a missing field or an empty stored value
		// blocks the login.
		if(username != null && pass != null && username.length() > 0 && pass.length() > 0) {
			DebugLogger.getInstance().log("LnFG", "evalLoginAttempt VALID entries");
			setProgressVisibility(View.VISIBLE);
			setButtonsEnabled(false);
			if(getView() != null && getView().findViewById(ResourceIds.rlLoginLayout) != null)
				DeviceUtils.hideKeyboard(getView().findViewById(ResourceIds.rlLoginLayout), getActivity());
			if(loginListener != null)
				loginListener.onErrorReceived(1, username, pass);
		} else {
			// Invalid input only produces a log line, and only when bShowResult is true.
			if(bShowResult) {
				DebugLogger.getInstance().log("LnFG", "evalLoginAttempt INVALID entries");
			}
		}
	}

	/**
	 * Stores the criteria and sid in preferences and then notifies the listener with code 1, the
	 * same code attemptLogin sends for a valid entry.
	 */
	private void saveAndSubmitLogin(boolean bRememberMe, boolean bShowResult, String criteria, String sid) {
		DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- bRememberMe" + bRememberMe + ", bShowResult " + bShowResult + " --- START");
		// Saved before the notification so the host can read them while handling it.
		ResourceHelper.PrefsStore.saveString(getActivity(), "criteria", criteria);
		ResourceHelper.PrefsStore.saveString(getActivity(), "sid", sid);
		// The strings passed here are fixed literals, not field contents.
		if (loginListener != null)
			loginListener.onErrorReceived(1, "username", "password");
	}

	/**
	 * Entry point for the host: 1 (LOGIN_SCANCARD) fills the fields from stored preferences, 2
	 * (LOGIN_REMEMBER) logs in with stored credentials, and any other value logs in from the
	 * fields.
	 */
	public void completeDataEntry(int nWhich, boolean bShowResult) {
		DebugLogger.getInstance().log("LnFG", "completeDataEntry --- START, which:" + nWhich + ", bShowResult:" + bShowResult);
		switch (nWhich) {
			// Both fields must exist; a null stored value becomes an empty string, then the
			// scan-card row may be shown.
			case LoginFragment.LOGIN_SCANCARD: {
				if (getView() != null && getView().findViewById(ResourceIds.etLoginUser) != null &&
						getView().findViewById(ResourceIds.etLoginPassword) != null) {
					String username = ResourceHelper.PrefsStore.getPrefString(getActivity(), "rme_key0");
					String password = ResourceHelper.PrefsStore.getPrefString(getActivity(), "rme_key1");
					EditText etUser = ((EditText) getView().findViewById(ResourceIds.etLoginUser));
					EditText etPass = ((EditText) getView().findViewById(ResourceIds.etLoginPassword));
					etUser.setText(username != null ? username : "");
					etPass.setText(password != null ? password : "");
					updateUI(LoginFragment.SHOW_SCANCARD);
				}
				break;
			}
			// bShowResult is passed through and only controls whether a rejected entry is logged.
			case LoginFragment.LOGIN_REMEMBER:
				attemptLogin(true, bShowResult);
				break;
			// Unknown codes fall back to the field-based login.
			default:
				attemptLogin(false, bShowResult);
				break;
		}
	}

	/**
	 * Public entry to updateUI for the host, which passes the raw values 22 to 30 because the
	 * constants are private.
	 */
	public void refreshUI(int which) {
		updateUI(which);
	}

	/**
	 * Shows the image at backgroundIndex, advances the index, and ends the two-image sequence once
	 * both images have been shown.
	 */
	private void updateBackground() {
		DebugLogger.getInstance().log("LnFG", "updateBackground --- start, backgroundIndex:" + backgroundIndex);
		// The array can be missing if obtaining it failed, so the method returns early before
		// touching the index.
		if (backgroundArray == null || backgroundArray.getResources() == null || backgroundArray.length() == 0)
			return;
		DebugLogger.getInstance().log("LnFG", "updateBackground --- has resources");
		// Both 0 and negative values reset to 0, and an index past the end wraps to the first
		// image.
		if(backgroundIndex <= 0 || backgroundIndex >= backgroundArray.length()) {
			DebugLogger.getInstance().log("LnFG", "updateBackground --- reset index");
			backgroundIndex = 0;
		}
		// getValue is asked for the entry first so a missing slot only advances the index without
		// changing the image.
		TypedValue ptValue = new TypedValue();
		boolean bRetVal = backgroundArray.getValue(backgroundIndex, ptValue);
		if(bRetVal) {
			DebugLogger.getInstance().log("LnFG", "updateBackground --- getValue, backgroundIndex:" + backgroundIndex);
			try {
				if(backgroundView != null) {
					DrawableUtils.setBackgroundSafely(backgroundView, null);
					backgroundView.setImageDrawable(backgroundArray.getResources().getDrawable(backgroundArray.getResourceId(backgroundIndex, DrawableIds.loginBackgroundDefault)));
				}
			} catch(Resources.NotFoundException nfe) {
				nfe.printStackTrace();
				DebugLogger.getInstance().log("LnFG", "updateBackground --- not found");
				if(backgroundView != null)
					backgroundView.setImageDrawable(DrawableUtils.getDrawableForDensity2(getActivity(), DrawableIds.loginBackgroundDefault, 0));
			}
		}
		// The index advances even when no image was set, so a gap in the array is skipped on the
		// next tick.
		backgroundIndex++;
		// This stop condition applies only to the two-image array; longer arrays keep cycling
		// until onPause cancels the timer.
		if(backgroundArray.length() == 2 && backgroundIndex == 2) {
			updateUI(LoginFragment.SHOW_BACK_BUTTON);
			if (backgroundTimer != null)
				backgroundTimer.cancel();
		}

		DebugLogger.getInstance().log("LnFG", "updateBackground --- end");
	}

	/**
	 * Shows or hides a clear icon from the text length: 0 sets it GONE, a positive count makes it
	 * VISIBLE only if it was GONE.
	 */
	private void updateClearControlUI(int resId, int count) {

		DebugLogger.getInstance().log("LnFG", "updateClearControlUI --- target:" + resId + ", count:" + count + ", START");

		if(getView() == null) //need this
			return;

		if(getView().findViewById(resId) != null && getView().findViewById(resId) instanceof ImageView) {
			// Focus loss also passes 0, so the icon is hidden whenever its field is not focused.
			if(count == 0) {
				getView().findViewById(resId).setVisibility(View.GONE);
			} else {
				// An INVISIBLE icon, as LOGIN_POST_SCAN leaves it, is not made visible again by
				// typing.
				if(getView().findViewById(resId).getVisibility() == View.GONE)
					getView().findViewById(resId).setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Applies the password action and updates the eye icon, tinted with the default color when the
	 * text is visible and grey when it is hidden.
	 */
	private void updateSignVisibility(View v, int passwordAction) {
		DebugLogger.getInstance().log("LnFG", "updateSignVisUI --- controlState:" + passwordAction + " --- START");
		if(getView() == null) //need this
			return;

		// A fresh drawable is loaded on each call so the color filter does not carry over from the
		// last state.
		Drawable drawable = DrawableUtils.getDrawableForDensity2(getActivity(), DrawableIds.icPasswordVisibility, 0);

		// The input type is changed even if the icon drawable is missing; only the icon update is
		// skipped.
		if(applyPasswordInputType(passwordAction)) {
			if(drawable != null)
				drawable.setColorFilter(DrawableUtils.getDefaultColor(getActivity()), PorterDuff.Mode.SRC_ATOP);
		} else {
			if(drawable != null)
				drawable.setColorFilter(0xFFC7C7C7, PorterDuff.Mode.SRC_ATOP);
		}

		// Returning here leaves the current icon unchanged when no drawable could be loaded.
		if(drawable == null)
			return;

		// A clicked ImageView is updated directly; with v null, as from the clear-password path,
		// the icon is found by id.
		if (v instanceof ImageView) {
			ImageView iv = ((ImageView) v);
			iv.setImageDrawable(drawable);
		} else {

			// The lookup is checked with instanceof so a non-ImageView with that id is left alone.
			if (getView().findViewById(ResourceIds.ivShowLoginPw) != null && getView().findViewById(ResourceIds.ivShowLoginPw) instanceof ImageView) {
				ImageView iv = (ImageView) getView().findViewById(ResourceIds.ivShowLoginPw);
				iv.setImageDrawable(drawable);
			}

		}
	}

	/**
	 * Applies one of the UI codes 22 to 30 to the current view; unknown codes and a missing view
	 * do nothing.
	 */
	private void updateUI(final int which) {
		DebugLogger.getInstance().log("LFG", "updateUI --- which:" + which + " --- START");
		if(getView() == null) //need this
			return;
		// Each case checks every view it touches for null, so layouts without some of these ids
		// still work.
		switch (which) {
			// Only reveals the error text; its content is set elsewhere.
			case LoginFragment.LOGIN_EXPAND: {
				if (getView().findViewById(ResourceIds.tvErrorLogin) != null)
					getView().findViewById(ResourceIds.tvErrorLogin).setVisibility(View.VISIBLE);
				break;
			}
			// Hides the close control; updateBackground calls this after the two-image sequence.
			case LoginFragment.SHOW_BACK_BUTTON: {
				if (getView().findViewById(ResourceIds.cmdClose) != null)
					getView().findViewById(ResourceIds.cmdClose).setVisibility(View.GONE);
				break;
			}
			// The enabled and disabled cases forward to setButtonsEnabled.
			case LoginFragment.SET_ENABLED: {
				setButtonsEnabled(true);
				break;
			}
			case LoginFragment.SET_DISABLED: {
				setButtonsEnabled(false);
				break;
			}
			// Hides nearly all login controls; GONE ones free their space while INVISIBLE ones
			// keep their layout slot.
			case LoginFragment.LOGIN_POST_SCAN: {
				if (getView().findViewById(ResourceIds.ivLoginIcon) != null)
					getView().findViewById(ResourceIds.ivLoginIcon).setVisibility(View.GONE);
				if (getView().findViewById(ResourceIds.ivLoginBadge) != null)
					getView().findViewById(ResourceIds.ivLoginBadge).setVisibility(View.GONE);

				if (getView().findViewById(ResourceIds.ivBackgroundCover) != null)
					getView().findViewById(ResourceIds.ivBackgroundCover).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.etLoginPassword) != null)
					getView().findViewById(ResourceIds.etLoginPassword).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.etLoginUser) != null)
					getView().findViewById(ResourceIds.etLoginUser).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.btnSkip) != null)
					getView().findViewById(ResourceIds.btnSkip).setVisibility(View.GONE);
				if (getView().findViewById(ResourceIds.tvErrorLogin) != null)
					getView().findViewById(ResourceIds.tvErrorLogin).setVisibility(View.GONE);
				if (getView().findViewById(ResourceIds.btnLoginSubmit) != null)
					getView().findViewById(ResourceIds.btnLoginSubmit).setVisibility(View.GONE);
				if (getView().findViewById(ResourceIds.tvRegistration) != null)
					getView().findViewById(ResourceIds.tvRegistration).setVisibility(View.GONE);
				if (getView().findViewById(ResourceIds.tvMoreOptions) != null)
					getView().findViewById(ResourceIds.tvMoreOptions).setVisibility(View.GONE);
				if (getView().findViewById(ResourceIds.ivBrandLogo) != null)
					getView().findViewById(ResourceIds.ivBrandLogo).setVisibility(View.GONE);
				if (getView().findViewById(ResourceIds.tvAppTitleLogin) != null)
					getView().findViewById(ResourceIds.tvAppTitleLogin).setVisibility(View.VISIBLE);
				if (getView().findViewById(ResourceIds.ivLoginUserIcon) != null)
					getView().findViewById(ResourceIds.ivLoginUserIcon).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.ivShowLoginPw) != null)
					getView().findViewById(ResourceIds.ivShowLoginPw).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.ivClearLoginUser) != null)
					getView().findViewById(ResourceIds.ivClearLoginUser).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.ivSecondaryLogo) != null)
					getView().findViewById(ResourceIds.ivSecondaryLogo).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.llLoginContent) != null)
					getView().findViewById(ResourceIds.llLoginContent).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.pbLogin) != null)
					getView().findViewById(ResourceIds.pbLogin).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.vLoginFooter) != null)
					getView().findViewById(ResourceIds.vLoginFooter).setVisibility(View.INVISIBLE);
				if (getView().findViewById(ResourceIds.ivLoginFooterIcon) != null)
					getView().findViewById(ResourceIds.ivLoginFooterIcon).setVisibility(View.INVISIBLE);
				// This second assignment wins over the VISIBLE set above, so the title ends
				// INVISIBLE.
				if (getView().findViewById(ResourceIds.tvAppTitleLogin) != null)
					getView().findViewById(ResourceIds.tvAppTitleLogin).setVisibility(View.INVISIBLE);
				break;
			}
			// Shows the scan-card row only when the feature is enabled and a non-blank card id
			// exists either in preferences or in the app config.
			case LoginFragment.SHOW_SCANCARD: {
				if (AppConfig.getInstance().isScanCardEnabled() && getView().findViewById(ResourceIds.llScanCard) != null) {
					String scid = ResourceHelper.PrefsStore.getPrefString(getActivity(), "rme_key_scid");
					// trim() means an id of only spaces counts as missing.
					if ((scid != null && !"".equals(scid.trim())) || (AppConfig.getInstance().getScanCardId() != null
							&& !"".equals(AppConfig.getInstance().getScanCardId().trim()))) {
						DebugLogger.getInstance().log("LnFG", "updateUI --- LOGIN_SCANCARD");
						getView().findViewById(ResourceIds.llScanCard).setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			// Sets the title text from a string resource without changing the title's visibility.
			case LoginFragment.LOGIN_INVISIBLE_SCANCARD: {
				if (getView().findViewById(ResourceIds.tvAppTitleLogin) != null)
					((TextView) getView().findViewById(ResourceIds.tvAppTitleLogin)).setText(ResourceHelper.readString(getActivity(), ResourceIds2.loginAppTitle));
				break;
			}
			// Registration is revealed and made clickable only when the app config enables it.
			case LoginFragment.SETTING_REGISREGISTRATION: {
				if (AppConfig.getInstance().isRegistrationEnabled()) {
					if (getView().findViewById(ResourceIds.tvRegistration) != null) {
						getView().findViewById(ResourceIds.tvRegistration).setClickable(true);
						getView().findViewById(ResourceIds.tvRegistration).setEnabled(true);
						getView().findViewById(ResourceIds.tvRegistration).setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			// Enables the more-options link without changing its visibility.
			case LoginFragment.REGISREGISTRATION: {
				if (getView().findViewById(ResourceIds.tvMoreOptions) != null) {
					getView().findViewById(ResourceIds.tvMoreOptions).setClickable(true);
					getView().findViewById(ResourceIds.tvMoreOptions).setEnabled(true);
				}
				break;
			}
		}
	}

	/**
	 * Codes for completeDataEntry; values other than 1 and 2 fall to the field-based login.
	 */
	private static final int LOGIN_SCANCARD = 1;
	private static final int LOGIN_REMEMBER = 2;

	/**
	 * Codes for updateUI, reached from outside through refreshUI.
	 */
	private static final int LOGIN_POST_SCAN = 22;
	private static final int LOGIN_EXPAND = 23;
	private static final int SHOW_BACK_BUTTON = 24;
	private static final int SET_ENABLED = 25;
	private static final int SET_DISABLED = 26;
	private static final int SHOW_SCANCARD = 27;
	private static final int LOGIN_INVISIBLE_SCANCARD = 28;
	private static final int SETTING_REGISREGISTRATION = 29;
	private static final int REGISREGISTRATION = 30;
	
	/**
	 * Actions for applyPasswordInputType; any other value toggles the current state.
	 */
	private static final int PASSWORD_SHOW = 3;
	private static final int PASSWORD_HIDE = 4;

}
