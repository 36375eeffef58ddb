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

	private TypedArray backgroundArray = null;

	private CompositeListener loginListener = null;

	private Timer backgroundTimer = null;
	private ImageView backgroundView = null;
	private int backgroundIndex = -1;

	private int screenSaverMode = 1;

	private int screenDensity = 160;

	private boolean paused = false;

	@Override
	public void j0(Context context) {
		super.j0(context);
		loginListener = (CompositeListener) context;
	}

	@Override
	public void m0(Bundle bundle) {
		super.m0(bundle);
		Bundle args = n();
		String criteria = args.getString("criteria");
		String sid = args.getString("sid");
		DebugLogger.getInstance().log("LnFG", "onClick --- btnLoginSubmit");
		addBreadcrumb("|LoginBtn Pressed");
		if (criteria == null && sid == null) {
			attemptLogin(false, true);
		} else {
			saveAndSubmitLogin(false, true, criteria, sid);
		}
	}

	@Override
	public void L0(View view, Bundle bundle) {
		super.L0(view, bundle);
		checkSsoSchemeRedirect();
	}

	@Override
	public void onClick(View v) {
		if (v == null)
			return;
		if (v.getId() == ResourceIds.btnLoginSubmit) {
			DebugLogger.getInstance().log("LnFG", "onClick --- btnLoginSubmit");
			addBreadcrumb("|LoginBtn Pressed");
			attemptLogin(false, true);
		} else if (v.getId() == ResourceIds.btnSkip) {
			DebugLogger.getInstance().log("LnFG", "onClick --- btnSkip");
			setProgressVisibility(View.VISIBLE);
			addBreadcrumb("|SkipLoginBtn Pressed");
			loginListener.onErrorReceived(0, null, null);
		} else if (v.getId() == ResourceIds.tvRegistration) {
			DebugLogger.getInstance().log("LnFG", "onClick --- tvRegistration");
			addBreadcrumb("|NotRegisteredYet Pressed");
			if (loginListener != null)
				loginListener.onStringReceived(411, "");
		}
		else if(v.getId() == ResourceIds.tvMoreOptions) {
			DebugLogger.getInstance().log("LnFG", "onClick --- tvMoreOptions");
			addBreadcrumb("|MoreOptions Pressed");
			if (loginListener != null)
				loginListener.onStringReceived(100, "");
		}
		else if(v.getId() == ResourceIds.llScanCard) {
			addBreadcrumb("|scanCardSelected");
			if (loginListener != null)
				loginListener.onStringReceived(56, "");
		}
		else if(v.getId() == ResourceIds.ivClearLoginUser) {
			addBreadcrumb("|clearLoginUsername");
			clearField(ResourceIds.etLoginUser);
		}
		else if(v.getId() == ResourceIds.ivShowLoginPw) {
			addBreadcrumb("|showOrHideLogin");
			updateSignVisibility(v, 2);
		}
		else if(v.getId() == ResourceIds.ivClearLoginPw) {
			addBreadcrumb("|clearLogin");
			clearField(ResourceIds.etLoginPassword);
			updateSignVisibility(null, 4);
		}

	}

	public int advanceProgressBar() {
		if(R() != null && R().findViewById(ResourceIds.pbLogin) != null) {
			DebugLogger.getInstance().log("LFG", "checkProgress --  found progress bar");
			ProgressBar pb = ((ProgressBar)R().findViewById(ResourceIds.pbLogin));
			pb.setProgress(pb.getProgress() + 50);
			return pb.getProgress();
		}
		return 0;
	}

	private void clearField(int resId) {
		if(R() == null) //need this
			return;
		if(R().findViewById(resId) != null && R().findViewById(resId) instanceof EditText) {
			((EditText)R().findViewById(resId)).setText("");
		}
	}

	private void setButtonsEnabled(boolean enabled) {
		DebugLogger.getInstance().log("LnFG", "activateButtons --- screen is visible, enable:" + enabled + " --- START");
		if(R() == null) {
			return;
		}
		if(R().findViewById(ResourceIds.btnLoginSubmit) != null)
			R().findViewById(ResourceIds.btnLoginSubmit).setEnabled(enabled);
		if(R().findViewById(ResourceIds.btnSkip) != null)
			R().findViewById(ResourceIds.btnSkip).setEnabled(enabled);
	}

	public void setProgressVisibility(int nVis) {
		if(R() != null && R().findViewById(ResourceIds.pbLogin) != null ) {
			R().findViewById(ResourceIds.pbLogin).setVisibility(nVis);
		}
	}

	private boolean applyPasswordInputType(int PASSWORD_TYPE) {
		boolean bRetVal = false;
		if(R() != null && R().findViewById(ResourceIds.etLoginPassword) != null) {
			EditText etPass= (EditText)R().findViewById(ResourceIds.etLoginPassword);
			switch (PASSWORD_TYPE) {
				case PASSWORD_ACTION_1:
					etPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					bRetVal = true;
					break;
				case PASSWORD_ACTION_2:
					etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					break;
				default: {
					// toggle between hidden and visible password
					DebugLogger.getInstance().log("AppLoginFG", "changeInputType --- inputType:" + etPass.getInputType());
					if (etPass.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || etPass.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || etPass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
						DebugLogger.getInstance().log("AppLoginFG", "changeInputType --- TYPE_TEXT_VARIATION_PASSWORD OR TYPE_TEXT_VARIATION_PASSWORD");
						etPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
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

	private void checkSsoSchemeRedirect() {

		String criteria = ResourceHelper.readString(j(), ResourceIds2.loginScheme);
		switch(criteria) {
			case "35000000-sso":
			case "02000000-sso":
			case "19000000-sso": {
				// SSO schemes don't use this screen: remove the fragment
				j().q2().p()
						.l(this)
						.f();
				break;
			}
		}

	}

	@Override
	public View q0(LayoutInflater infl1, ViewGroup container, Bundle sis1) {

		DisplayMetrics outMetrics = DeviceUtils.getDisplayMetrics(j());
		if(outMetrics.densityDpi != 0) {
			screenDensity = outMetrics.densityDpi;
		} else {
			screenDensity = 160;
		}

		screenSaverMode = sis1 != null ? sis1.getInt("screenSaverMode", 1) : 1;
		boolean bHideCopyright = n() != null && n().getBoolean("bHideCopyright", false);
		boolean bLoginHelp = n() != null && n().getBoolean("bLoginHelp", false);
		boolean bMenuSignIn = n() != null && n().getBoolean("bMenuSignIn", false);
		boolean bUseBackMainMenuIcon = n() != null && n().getBoolean("show_scancard");

		LoginViewFactory factory = new LoginViewFactory(
				j(),
				bHideCopyright,
				bLoginHelp,
				bMenuSignIn,
				bUseBackMainMenuIcon
		);
		backgroundView = factory.createBackgroundImage();

		//holds the main container for login panel
		ViewGroup llContainer = factory.createContainer(outMetrics);

		ViewGroup loginPanel = factory.createPanel(outMetrics);
		loginPanel.addView(factory.createLogoLayout());
		loginPanel.addView(factory.createEmailField(this, new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View view, boolean bHasFocus) {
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

			public void  onTextChanged (CharSequence s, int start, int before, int count) {
				updateClearControlUI(ResourceIds.ivClearLoginUser, count);
			}

		}));

		loginPanel.addView(factory.createSeparator());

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
				updateClearControlUI(ResourceIds.ivClearLoginPw, count);
			}

		}));

		ViewGroup content = factory.createTouchWrapper(outMetrics);
		content.addView(factory.createTertiaryButton(this));
		content.addView(factory.createPrimaryButton(this));
		content.addView(factory.createSecondaryButton(this));
		content.addView(factory.createAccentButton(this));

		llContainer.addView(loginPanel);
		llContainer.addView(content);

		RelativeLayout rlLayout = LayoutFactory.createColoredTaggedLayout(j(), Color.TRANSPARENT, this, "LoginFG");
		rlLayout.setId(ResourceIds.rlLoginLayout);

		rlLayout.addView(backgroundView);
		rlLayout.addView(llContainer);

		rlLayout.addView(factory.createCopyrightLabel());

		if (bUseBackMainMenuIcon) {
			rlLayout.addView(factory.createBackButton(this));
		}

		if(j() != null && j().getWindow() != null)
			j().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		return rlLayout;
	}

	@Override
	public void J0() {
		paused = false;
		startBackgroundRotation();

		if(R() != null && R().findViewById(ResourceIds.llLoginParent) != null) {
			int h = R().findViewById(ResourceIds.llLoginParent).getHeight();
			DebugLogger.getInstance().log("LFG", "ost ---- h:" + h);
		}

		super.J0();
	}

	private void startBackgroundRotation() {
		try {
			backgroundArray = (j() != null ? j().getResources().obtainTypedArray(LayoutIds.loginBackgrounds) : null);
		} catch(Exception ex) {
			ex.printStackTrace();
			backgroundArray = null;
		}

		if(backgroundArray != null && backgroundArray.length() != 0) {
			switch(backgroundArray.length()) {
				case 1: {
					if(backgroundIndex == -1 || backgroundIndex >= backgroundArray.length())
						backgroundIndex = 0;
					int nId = backgroundArray.getIndex(backgroundIndex);
					TypedValue ptValue = new TypedValue();
					boolean bRetVal = backgroundArray.getValue(nId, ptValue);
					if(bRetVal) {
						try {
							//remove bg from persistent view
							DrawableUtils.setBackgroundSafely(backgroundView, null);
							backgroundView.setImageDrawable(backgroundArray.getResources().getDrawableForDensity(backgroundArray.getResourceId(backgroundIndex, DrawableIds.loginBackgroundDefault), screenDensity));

						} catch(Resources.NotFoundException nfe) {
							nfe.printStackTrace();
							//remove bg from persistent view
							DrawableUtils.setBackgroundSafely(backgroundView, null);
							backgroundView.setImageDrawable(DrawableUtils.getDrawableForDensity2(j(), DrawableIds.loginBackgroundDefault, 0));
						}
					}
					break;
				}
				case 2: {
					DebugLogger.getInstance().log("LnFG", "stInVal --- length 2");
					//remove bg from persistent view
					DrawableUtils.setBackgroundSafely(backgroundView, null);
					backgroundIndex = 0;
					backgroundView.setImageDrawable(backgroundArray.getResources().getDrawableForDensity(backgroundArray.getResourceId(0, DrawableIds.loginBackgroundDefault), screenDensity));
					//now we use a timer to change the picture after a set interval
					backgroundTimer = new Timer();
					backgroundTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							if(paused)
								return;
							backgroundView.post(new Runnable() {
								public void run() {
									updateBackground();
								}
							});
						}
					}, 450, 1000);
					break;
				}
				default: {
					backgroundTimer = new Timer();
					backgroundTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							if(paused)
								return;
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

	@Override
	public void C0() {
		paused = true;

		if (screenSaverMode == 1) {
			if(backgroundTimer != null)
				backgroundTimer.cancel();
		}
		super.C0();
	}

	private void attemptLogin(boolean bRememberMe, boolean bShowResult) {
		DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- bRememberMe" + bRememberMe + ", bShowResult " + bShowResult + " --- START");
		String username = null;
		String pass = null;
		if(bRememberMe) {
			username = ResourceHelper.PrefsStore.getPrefString(j(), "rme_key0");
			pass = ResourceHelper.PrefsStore.getPrefString(j(), "rme_key1");
		} else {
			EditText etUser = null;
			EditText etPass = null;
			if(R() != null && R().findViewById(ResourceIds.etLoginUser) != null) {
				etUser = ((EditText)R().findViewById(ResourceIds.etLoginUser));
				username = etUser.getText() != null ? etUser.getText().toString() : "";
				DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- etUser found");
			}
			if(R() != null && R().findViewById(ResourceIds.etLoginPassword) != null) {
				etPass = ((EditText)R().findViewById(ResourceIds.etLoginPassword));
				pass = etPass.getText() != null ? etPass.getText().toString() : "";
				DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- etPass found");
			}
		}
		if(username != null && pass != null && username.length() > 0 && pass.length() > 0) {
			DebugLogger.getInstance().log("LnFG", "evalLoginAttempt VALID entries");
			setProgressVisibility(View.VISIBLE);
			setButtonsEnabled(false);
			if(R() != null && R().findViewById(ResourceIds.rlLoginLayout) != null)
				DeviceUtils.hideKeyboard(R().findViewById(ResourceIds.rlLoginLayout), j());
			if(loginListener != null)
				loginListener.onErrorReceived(1, username, pass);
		} else {
			if(bShowResult) {
				DebugLogger.getInstance().log("LnFG", "evalLoginAttempt INVALID entries");
			}
		}
	}

	private void saveAndSubmitLogin(boolean bRememberMe, boolean bShowResult, String criteria, String sid) {
		DebugLogger.getInstance().log("LnFG", "evalLoginAttempt --- bRememberMe" + bRememberMe + ", bShowResult " + bShowResult + " --- START");
		ResourceHelper.PrefsStore.saveString(j(), "criteria", criteria);
		ResourceHelper.PrefsStore.saveString(j(), "sid", sid);
		if (loginListener != null)
			loginListener.onErrorReceived(1, "username", "password");
	}

	public void completeDataEntry(int nWhich, boolean bShowResult) {
		DebugLogger.getInstance().log("LnFG", "completeDataEntry --- START, which:" + nWhich + ", bShowResult:" + bShowResult);
		switch (nWhich) {
			case LoginFragment.LOGIN_SCANCARD: {
				if (R() != null && R().findViewById(ResourceIds.etLoginUser) != null &&
						R().findViewById(ResourceIds.etLoginPassword) != null) {
					String username = ResourceHelper.PrefsStore.getPrefString(j(), "rme_key0");
					String password = ResourceHelper.PrefsStore.getPrefString(j(), "rme_key1");
					EditText etUser = ((EditText) R().findViewById(ResourceIds.etLoginUser));
					EditText etPass = ((EditText) R().findViewById(ResourceIds.etLoginPassword));
					etUser.setText(username != null ? username : "");
					etPass.setText(password != null ? password : "");
					updateUI(LoginFragment.SHOW_SCANCARD);
				}
				break;
			}
			case LoginFragment.LOGIN_REMEMBER:
				attemptLogin(true, bShowResult);
				break;
			default:
				attemptLogin(false, bShowResult);
				break;
		}
	}

	public void refreshUI(int which) {
		updateUI(which);
	}

	private void updateBackground() {
		DebugLogger.getInstance().log("LnFG", "updateBackground --- start, backgroundIndex:" + backgroundIndex);
		if (backgroundArray == null || backgroundArray.getResources() == null || backgroundArray.length() == 0)
			return;
		DebugLogger.getInstance().log("LnFG", "updateBackground --- has resources");
		if(backgroundIndex <= 0 || backgroundIndex >= backgroundArray.length()) {
			DebugLogger.getInstance().log("LnFG", "updateBackground --- reset index");
			backgroundIndex = 0;
		}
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
					backgroundView.setImageDrawable(DrawableUtils.getDrawableForDensity2(j(), DrawableIds.loginBackgroundDefault, 0));
			}
		}
		backgroundIndex++;
		if(backgroundArray.length() == 2 && backgroundIndex == 2) {
			updateUI(LoginFragment.SHOW_BACK_BUTTON);
			if (backgroundTimer != null)
				backgroundTimer.cancel();
		}

		DebugLogger.getInstance().log("LnFG", "updateBackground --- end");
	}

	private void updateClearControlUI(int resId, int count) {

		DebugLogger.getInstance().log("LnFG", "updateClearControlUI --- target:" + resId + ", count:" + count + ", START");

		if(R() == null) //need this
			return;

		if(R().findViewById(resId) != null && R().findViewById(resId) instanceof ImageView) {
			if(count == 0) {
				R().findViewById(resId).setVisibility(View.GONE);
			} else {
				if(R().findViewById(resId).getVisibility() == View.GONE)
					R().findViewById(resId).setVisibility(View.VISIBLE);
			}
		}

	}

	private void updateSignVisibility(View v, int TYPE_ACTION) {
		DebugLogger.getInstance().log("LnFG", "updateSignVisUI --- controlState:" + TYPE_ACTION + " --- START");
		if(R() == null) //need this
			return;

		Drawable drawable = DrawableUtils.getDrawableForDensity2(j(), DrawableIds.icPasswordVisibility, 0);

		if(applyPasswordInputType(TYPE_ACTION)) {
			if(drawable != null)
				drawable.setColorFilter(DrawableUtils.getDefaultColor(j()), PorterDuff.Mode.SRC_ATOP);
		} else {
			if(drawable != null)
				drawable.setColorFilter(0xC7C7C7, PorterDuff.Mode.SRC_ATOP);
		}

		if(drawable == null)
			return;

		if (v instanceof ImageView) {
			ImageView iv = ((ImageView) v);
			iv.setImageDrawable(drawable);
		} else {

			if (R().findViewById(ResourceIds.ivShowLoginPw) != null && R().findViewById(ResourceIds.ivShowLoginPw) instanceof ImageView) {
				ImageView iv = (ImageView) R().findViewById(ResourceIds.ivShowLoginPw);
				iv.setImageDrawable(drawable);
			}

		}
	}

	private void updateUI(final int which) {
		DebugLogger.getInstance().log("LFG", "updateUI --- which:" + which + " --- START");
		if(R() == null) //need this
			return;
		switch (which) {
			case LoginFragment.LOGIN_EXPAND: {
				if (R().findViewById(ResourceIds.tvErrorLogin) != null)
					R().findViewById(ResourceIds.tvErrorLogin).setVisibility(View.VISIBLE);
				break;
			}
			case LoginFragment.SHOW_BACK_BUTTON: {
				if (R().findViewById(ResourceIds.cmdClose) != null)
					R().findViewById(ResourceIds.cmdClose).setVisibility(View.GONE);
				break;
			}
			case LoginFragment.SET_ENABLED: {
				setButtonsEnabled(true);
				break;
			}
			case LoginFragment.SET_DISABLED: {
				setButtonsEnabled(false);
				break;
			}
			case LoginFragment.LOGIN_POST_SCAN: {
				if (R().findViewById(ResourceIds.ivLoginIcon) != null)
					R().findViewById(ResourceIds.ivLoginIcon).setVisibility(View.GONE);
				if (R().findViewById(ResourceIds.ivLoginBadge) != null)
					R().findViewById(ResourceIds.ivLoginBadge).setVisibility(View.GONE);

				if (R().findViewById(ResourceIds.ivBackgroundCover) != null)
					R().findViewById(ResourceIds.ivBackgroundCover).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.etLoginPassword) != null)
					R().findViewById(ResourceIds.etLoginPassword).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.etLoginUser) != null)
					R().findViewById(ResourceIds.etLoginUser).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.btnSkip) != null)
					R().findViewById(ResourceIds.btnSkip).setVisibility(View.GONE);
				if (R().findViewById(ResourceIds.tvErrorLogin) != null)
					R().findViewById(ResourceIds.tvErrorLogin).setVisibility(View.GONE);
				if (R().findViewById(ResourceIds.btnLoginSubmit) != null)
					R().findViewById(ResourceIds.btnLoginSubmit).setVisibility(View.GONE);
				if (R().findViewById(ResourceIds.tvRegistration) != null)
					R().findViewById(ResourceIds.tvRegistration).setVisibility(View.GONE);
				if (R().findViewById(ResourceIds.tvMoreOptions) != null)
					R().findViewById(ResourceIds.tvMoreOptions).setVisibility(View.GONE);
				if (R().findViewById(ResourceIds.ivBrandLogo) != null)
					R().findViewById(ResourceIds.ivBrandLogo).setVisibility(View.GONE);
				if (R().findViewById(ResourceIds.tvAppTitleLogin) != null)
					R().findViewById(ResourceIds.tvAppTitleLogin).setVisibility(View.VISIBLE);
				if (R().findViewById(ResourceIds.ivLoginUserIcon) != null)
					R().findViewById(ResourceIds.ivLoginUserIcon).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.ivShowLoginPw) != null)
					R().findViewById(ResourceIds.ivShowLoginPw).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.ivClearLoginUser) != null)
					R().findViewById(ResourceIds.ivClearLoginUser).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.ivSecondaryLogo) != null)
					R().findViewById(ResourceIds.ivSecondaryLogo).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.llLoginContent) != null)
					R().findViewById(ResourceIds.llLoginContent).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.pbLogin) != null)
					R().findViewById(ResourceIds.pbLogin).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.vLoginFooter) != null)
					R().findViewById(ResourceIds.vLoginFooter).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.ivLoginFooterIcon) != null)
					R().findViewById(ResourceIds.ivLoginFooterIcon).setVisibility(View.INVISIBLE);
				if (R().findViewById(ResourceIds.tvAppTitleLogin) != null)
					R().findViewById(ResourceIds.tvAppTitleLogin).setVisibility(View.INVISIBLE);
				break;
			}
			case LoginFragment.SHOW_SCANCARD: {
				if (AppConfig.getInstance().isScanCardEnabled() && R().findViewById(ResourceIds.llScanCard) != null) {
					String scid = ResourceHelper.PrefsStore.getPrefString(j(), "rme_key_scid");
					if ((scid != null && !"".equals(scid.trim())) || (AppConfig.getInstance().getScanCardId() != null
							&& !"".equals(AppConfig.getInstance().getScanCardId().trim()))) {
						DebugLogger.getInstance().log("LnFG", "updateUI --- LOGIN_SCANCARD");
						R().findViewById(ResourceIds.llScanCard).setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			case LoginFragment.LOGIN_INVISIBLE_SCANCARD: {
				if (R().findViewById(ResourceIds.tvAppTitleLogin) != null)
					((TextView) R().findViewById(ResourceIds.tvAppTitleLogin)).setText(ResourceHelper.readString(j(), ResourceIds2.loginAppTitle));
				break;
			}
			case LoginFragment.SETTING_REGISREGISTRATION: {
				if (AppConfig.getInstance().isRegistrationEnabled()) {
					if (R().findViewById(ResourceIds.tvRegistration) != null) {
						R().findViewById(ResourceIds.tvRegistration).setClickable(true);
						R().findViewById(ResourceIds.tvRegistration).setEnabled(true);
						R().findViewById(ResourceIds.tvRegistration).setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			case LoginFragment.REGISREGISTRATION: {
				if (R().findViewById(ResourceIds.tvMoreOptions) != null) {
					R().findViewById(ResourceIds.tvMoreOptions).setClickable(true);
					R().findViewById(ResourceIds.tvMoreOptions).setEnabled(true);
				}
				break;
			}
		}
	}

	private static final int LOGIN_SCANCARD = 1;
	private static final int LOGIN_REMEMBER = 2;

	private static final int LOGIN_POST_SCAN = 22;
	private static final int LOGIN_EXPAND = 23;
	private static final int SHOW_BACK_BUTTON = 24;
	private static final int SET_ENABLED = 25;
	private static final int SET_DISABLED = 26;
	private static final int SHOW_SCANCARD = 27;
	private static final int LOGIN_INVISIBLE_SCANCARD = 28;
	private static final int SETTING_REGISREGISTRATION = 29;
	private static final int REGISREGISTRATION = 30;
	
	private static final int PASSWORD_ACTION_1 = 3;
	private static final int PASSWORD_ACTION_2 = 4;

}
