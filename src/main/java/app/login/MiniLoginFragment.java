/*
 * Builds a username and password login panel and reports user actions to the hosting activity
 * through CompositeListener. onAttach takes the listener from the context. onCreateView reads the
 * mode and link flag from the arguments and the registration and support switches from AppConfig,
 * inflates the layout into a colored container and wires the views. Submitting with both fields
 * filled disables the buttons and sends the credentials with onErrorReceived(0, ...); otherwise it
 * sends onStatusChanged2(401). The activity answers through handleResult, which swaps the message
 * and re-enables the buttons. Clear icons follow each field's edits and focus, and the eye icon
 * switches the password between hidden and visible.
 */
package app.login;

import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.res3.AppResources;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fragment that displays the login page
 */

public class MiniLoginFragment extends BaseFragment {
    //** Initialisations **
    protected CompositeListener mListener = null;
    /**
     * 0 shows the login message, 1 the alternate message, and 2 the session-expired message and
     * skip-button label; other values show the login message. onCreateView sets it from the "mode"
     * argument.
     */
    private int mode = 0;
    /**
     * When set, web URLs in the plain-text messages are linkified. Mode 2's HTML message is never
     * linkified.
     */
    private boolean addLinks = false;
    /**
     * Set from AppConfig on each onCreateView; setupRegistration returns early while it is false.
     */
    private boolean showRegistration = false;
    /**
     * Set from AppConfig on each onCreateView; setupVosSupport returns early while it is false.
     */
    private boolean showVosSupport = false;


    //*****************   Private Methods  ************************************
    private boolean togglePasswordVisibility(int iCode) {
        // Returns whether the password is visible afterwards, and false when the view or field is
        // missing. iCode 3 shows it, 4 hides it, and any other value toggles it; updateIcon passes
        // 2 for the eye click and 4 after the password is cleared. Worked values: TYPE_CLASS_TEXT
        // is 1, VARIATION_PASSWORD is 0x80 and VISIBLE_PASSWORD is 0x90. A field of type 129
        // (1|0x80) becomes 145 and returns true, and 145 falls to the else branch, becomes 129 and
        // returns false.
        TextView editText;
        boolean show =  false;

        if (getView() == null)
            return false;

        if (getView().findViewById(AppResources.ResourceIds.passwordInput) == null)
            return false;

        editText = (EditText) getView().findViewById(AppResources.ResourceIds.passwordInput);
        if (editText == null)
            return false;


        // Both the shown and the hidden state carry the text class flag. The toggle branch treats
        // both the bare and the class-qualified password variation as hidden, so either form flips to visible.
        switch (iCode) {
            // show the password
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                show = true;
                break;

            // hide the password
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                show = false;
                break;

            // toggle depending on the current input type
            default:
                DebugLogger.getInstance().log("AppLoginScreenDialog", "changeInputType --- inputType:"+editText.getInputType());
                if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ) {
                    DebugLogger.getInstance().log("AppLoginScreenDialog", "changeInputType --- TYPE_TEXT_VARIATION_PASSWORD OR TYPE_TEXT_VARIATION_PASSWORD");
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    show = true;
                }
                else {
                    DebugLogger.getInstance().log("AppLoginScreenDialog", "changeInputType ---- TYPE_TEXT_VARIATION_PASSWORD");
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    show = false;
                }
                break;
        }
        return show;
    }

    /**
     * iCode 0 clears the username and any other value clears the password. Setting "" fires the
     * field's text watcher with count 0, which hides that field's clear icon.
     */
    private void clearField(int iCode) {
        // if trying to clear username
        if (iCode == 0) {
            if (getView() != null) {
                if (getView().findViewById(AppResources.ResourceIds.usernameInput) != null) {
                    EditText editText = getView().findViewById(AppResources.ResourceIds.usernameInput);
                    if (editText != null)
                        editText.setText("");
                }
            }
        }
        // if trying to clear password
        else {
            if (getView() != null) {
                if (getView().findViewById(AppResources.ResourceIds.passwordInput) != null) {
                    EditText editText = getView().findViewById(AppResources.ResourceIds.passwordInput);
                    if (editText != null)
                        editText.setText("");
                }
            }
        }
    }

    /**
     * Both fields must hold at least one character, and whitespace counts. The buttons are
     * disabled before the credentials go out with code 0 and stay disabled until handleResult gets
     * 400, 401 or 25, or setLoginButtonsEnabled(true) is called.
     */
    private void submitLogin() {
        // notify listener with the entered credentials
        if (getView() ==  null)
            return;

        if (getView().findViewById(AppResources.ResourceIds.usernameInput) != null &&
                getView().findViewById(AppResources.ResourceIds.passwordInput) != null) {

            EditText username = getView().findViewById(AppResources.ResourceIds.usernameInput);
            EditText password = getView().findViewById(AppResources.ResourceIds.passwordInput);

            if (username.getText() != null && username.getText().length() > 0 &&
                    password.getText() != null && password.getText().length() > 0) {
                setLoginButtonsEnabled(false);
                DeviceUtils.hideKeyboard(getView(), getActivity());
                if (mListener != null)
                    mListener.onErrorReceived(0,
                            username.getText().toString(),
                            password.getText().toString());
                return;
            }
        }

        // username or password missing
        if (mListener != null)
            mListener.onStatusChanged2(401);
    }

    /**
     * Needs the flag and both views. It shows the layout and link, and a click on the link sends
     * code 4 with "100" to the listener.
     */
    private void setupRegistration(View root) {
        DebugLogger.getInstance().log("MiniLoginFG", "handleRegistration --- START");

        if (!showRegistration || root == null ||
                root.findViewById(AppResources.ResourceIds.registrationAccessLayout) == null ||
                root.findViewById(AppResources.ResourceIds.registrationLink) == null  )
            return;

        LinearLayout llRegistrationAccess = root.findViewById(AppResources.ResourceIds.registrationAccessLayout);
        DebugLogger.getInstance().log("MiniLoginFG", "handleRegistration --- has views");

        if (llRegistrationAccess != null) {
            DebugLogger.getInstance().log("MiniLoginFG", "handleRegistration --- llRegistrationAccess");

            llRegistrationAccess.setVisibility(View.VISIBLE);

            TextView textView = (TextView) root.findViewById(AppResources.ResourceIds.registrationLink);
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onStringReceived(4, "100");
                    }
                });
            }
            root.findViewById(AppResources.ResourceIds.registrationLink).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the flag and both views. The click listener sits on the whole layout, not the link
     * view, and sends code 5 with "102"; the link view is only made visible.
     */
    private void setupVosSupport(View root) {
        DebugLogger.getInstance().log("MiniLoginFG", "handleVosSupport --- START");

        if (!showVosSupport || root == null ||
                root.findViewById(AppResources.ResourceIds.vosSupportLayout) == null ||
                root.findViewById(AppResources.ResourceIds.vosSupportLink) == null  )
            return;

        DebugLogger.getInstance().log("MiniLoginFG", "handleVosSupport --- has views");

        LinearLayout llVosSupport = (LinearLayout) root.findViewById(AppResources.ResourceIds.vosSupportLayout);

        if (llVosSupport != null) {
            DebugLogger.getInstance().log("MiniLoginFG", "handleVosSupport --- has view in hierarchy");
            llVosSupport.setVisibility(View.VISIBLE);


            llVosSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLogger.getInstance().log("AppLoginScreenDialog", "setupRegistrationPath --- onClick event");
                    DebugLogger.getInstance().log("AppLoginScreenDialog", "setupRegistrationPath --- onClick event --- mListener is not null");
                    if (mListener != null)
                        mListener.onStringReceived(5, "102");
                }
            });
            root.findViewById(AppResources.ResourceIds.vosSupportLink).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs once per onCreateView. mode, showRegistration and showVosSupport must already be set,
     * because the message, button label and optional links are decided here.
     */
    private void setupViews(View root) {
        setupMessage(root, mode);
        setupTextWatchers(root);
        setupButtons(root);
        setupRegistration(root);
        setupVosSupport(root);
    }

    /**
     * Modes 0, 1 and default join plain resource strings with newlines. Mode 2 builds HTML: a bold
     * title, a <br>, then the text. If a resource is missing, mode 2 falls back to "Session
     * expired", while the other modes keep whatever was appended before the failure. For example,
     * a missing footer in mode 0 leaves "message\n". The mode parameter, not the field, picks the
     * branch, so handleResult can change the message without changing mode.
     */
    private void setupMessage(View view, int mode) {
        StringBuilder builder = new StringBuilder();
        TextView textView = null;

        if (view != null) {
            textView = (TextView) view.findViewById(AppResources.ResourceIds.messageText);
            textView.setBackgroundColor(DrawableUtils.getDefaultColor(getActivity()));
        }

        switch (mode) {
            case 0:
                try {
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.loginMessageText));
                    builder.append("\n");
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.loginMessageFooterText));
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                }

                if (textView != null) {
                    textView.setText(builder.toString());
                    if (addLinks)
                        Linkify.addLinks(textView, Linkify.WEB_URLS);
                }

                break;
            case 2:
                try {
                    builder.append("<b>");
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.sessionExpiredTitle));
                    builder.append("</b>");

                    builder.append("<br>");
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.sessionExpiredText));
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                    builder = new StringBuilder();
                    builder.append("Session expired");
                }

                if (textView != null) {
                    // Adds horizontal padding of 5 units scaled by screen density, with no
                    // vertical padding.
                    textView.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0,
                            DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0);
                    textView.setText(Html.fromHtml(builder.toString()));
                }
                break;
            case 1:
                try {
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.alternateMessageText));
                    builder.append("\n");
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.alternateMessageDetailText));
                    builder.append("\n");
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.loginMessageFooterText));
                } catch (Resources.NotFoundException ex ) {
                    ex.printStackTrace();
                }

                if (textView != null) {
                    textView.setText(builder.toString());
                    if (addLinks)
                        Linkify.addLinks(textView, Linkify.WEB_URLS);
                }
                break;
            default:
                try {
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.loginMessageText));
                    builder.append("\n");
                    builder.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.loginMessageFooterText));
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                }
                if (textView != null) {
                    textView.setText(builder.toString());
                    if (addLinks)
                        Linkify.addLinks(textView, Linkify.WEB_URLS);
                }
                break;
        }
    }

    /**
     * The skip label depends on the mode field: the session-expired text for 2, the skip text
     * otherwise. A skip click only calls isFlagSet("MiniLoginFG") on the listener and ignores the
     * result.
     */
    private void setupButtons(View root) {
        Button button = (Button) root.findViewById(AppResources.ResourceIds.skipButton);

        if (button != null) {
            if (mode == 2)
                button.setText(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.sessionExpiredButtonText));
            else
                button.setText(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.skipButtonText));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLogger.getInstance().log("MiniAppLoginAlert", "onClick - btnSkip --- button is active");
                    if (mListener != null)
                        mListener.isFlagSet("MiniLoginFG");
                }
            });
        }

        // The login button shares submitLogin with the public submit method.
        button = (Button) root.findViewById(AppResources.ResourceIds.loginButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLogin();
            }
        });
    }

    /**
     * Each field's watcher passes count, the number of characters inserted by that change, and
     * zero hides the clear icon while anything else shows it. Losing focus hides the field's clear
     * icon, and gaining focus shows it when the field has text, so in practice only the focused
     * field shows one.
     */
    private void setupTextWatchers(View root) {
        EditText editText = null;

        // Setup username EditText
        editText = root.findViewById(AppResources.ResourceIds.usernameInput);
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    updateClearButtons(0, count);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        updateClearButtons(0, 0);
                        return;
                    }

                    int length = 0;

                    EditText editText = (EditText) view;
                    if (editText != null) {
                        if (editText.getText() != null)
                            length = editText.getText().toString().length();
                    }
                    updateClearButtons(0, length);

                }
            });
        }

        // setup password EditText
        editText = root.findViewById(AppResources.ResourceIds.passwordInput);
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    updateClearButtons(1, count);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        updateClearButtons(1, 0);
                        return;
                    }

                    int length = 0;

                    EditText editText = (EditText) view;
                    if (editText != null) {
                        if (editText.getText() != null)
                            length = editText.getText().toString().length();
                    }

                    updateClearButtons(1, length);
                }
            });
        }

        // set password toggle button event
        View view = root.findViewById(AppResources.ResourceIds.passwordToggleIcon);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateIcon(view, 2);
                }
            });
        }

        // setup username clear button event
        view = root.findViewById(AppResources.ResourceIds.usernameClearIcon);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearField(0);
                }
            });
        }

        // setup password clear button event
        view = root.findViewById(AppResources.ResourceIds.passwordClearIcon);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearField(1);
                    updateIcon(null, 4);
                }
            });
        }
    }

    /**
     * iCode 0 targets the username clear icon and any other value the password icon. It switches
     * only between GONE and VISIBLE, so an icon set to INVISIBLE stays that way while there is
     * text.
     */
    private void updateClearButtons(int iCode, int iLength) {

        if (getView() == null)
            return;

        if (iCode == 0) {
            // if there are no characters untoggle button
            if (getView().findViewById(AppResources.ResourceIds.usernameClearIcon) != null) {
                if (iLength == 0) {
                    getView().findViewById(AppResources.ResourceIds.usernameClearIcon).setVisibility(View.GONE);
                }
                // if there are characters toggle button
                else if (getView().findViewById(AppResources.ResourceIds.usernameClearIcon).getVisibility() == View.GONE) {
                    getView().findViewById(AppResources.ResourceIds.usernameClearIcon).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // if there are no characters untoggle button
            if (getView().findViewById(AppResources.ResourceIds.passwordClearIcon) != null) {
                if (iLength == 0) {
                    getView().findViewById(AppResources.ResourceIds.passwordClearIcon).setVisibility(View.GONE);
                }
                // if there are characters toggle button
                else if (getView().findViewById(AppResources.ResourceIds.passwordClearIcon).getVisibility() == View.GONE) {
                    getView().findViewById(AppResources.ResourceIds.passwordClearIcon).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Loads a new eye drawable each call, applies the visibility change through
     * togglePasswordVisibility, then tints the icon with the app's default color when the password
     * is shown and with a fixed color constant when hidden. With no view given, the icon is looked
     * up by id in the fragment's view.
     */
    private void updateIcon(View view, int iCode) {
        boolean passwordShown;
        Drawable icon;

        icon = DrawableUtils.getDrawableForDensity2(getContext(), AppResources.DrawableIds.drawableEyeToggle, 0);

        passwordShown = togglePasswordVisibility(iCode);

        if (passwordShown) {
            if (icon != null)
                icon.setColorFilter(DrawableUtils.getDefaultColor(getActivity()), PorterDuff.Mode.SRC_ATOP);
        } else {
            if (icon != null)
                icon.setColorFilter(13092807, PorterDuff.Mode.SRC_ATOP);
        }

        if (icon != null) {
            if (view != null)
                ((ImageView) view).setImageDrawable(icon);
            else {
                // if there is no inputted view then it must be retrieved from current view
                ImageView cImageView = null;
                if (getView() != null) {
                    cImageView = getView().findViewById(AppResources.ResourceIds.passwordToggleIcon);
                    if (cImageView != null)
                        cImageView.setImageDrawable(icon);
                }
            }
        }
    }

    //*****************   Public Access Methods   *****************************
    public void submit() {
        // Public entry that follows the same checks and callbacks as the login button.
        submitLogin();
    }

    public void setLoginButtonsEnabled(boolean flag) {
        // Checks for the view and each button, so it can be called before the view exists or after
        // it is gone.
        if (getView() != null && getView().findViewById(AppResources.ResourceIds.skipButton) != null)
            getView().findViewById(AppResources.ResourceIds.skipButton).setEnabled(flag);

        if (getView() != null && getView().findViewById(AppResources.ResourceIds.loginButton) != null)
            getView().findViewById(AppResources.ResourceIds.loginButton).setEnabled(flag);
    }

    /**
     * 400 and 401 show the session-expired message and 25 shows the standard login message; both
     * cases re-enable the buttons. Other codes change nothing, so buttons disabled by submitLogin
     * stay disabled. The mode field is not changed, so the skip button keeps its label.
     */
    public void handleResult(int iResult) {
        switch (iResult) {
            case 400:
            case 401:
                if (getView() != null)
                    setupMessage(getView(), 2);
                setLoginButtonsEnabled(true);
                break;
            case 25:
                if (getView() != null)
                    setupMessage(getView(), 0);
                setLoginButtonsEnabled(true);
                break;
            default:
                break;
        }
    }

    //*****************   Override Methods   **********************************
    @Override
    public void onAttach(Context context) {
        // The context is cast to CompositeListener, so the host activity must implement it; every
        // report from this fragment goes through this listener.
        super.onAttach(context);
        mListener = (CompositeListener) context;
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {
        // With no arguments, mode resets to 0 while addLinks keeps its earlier value, which is
        // false on a new instance.
        View theView = null;
        if (getArguments() != null) {
            DebugLogger.getInstance().log("SActivity", "onCreateView --- bundle arguments:" + getArguments().toString());
            addLinks = getArguments().getBoolean("bAddLinks", false);
            mode = getArguments().getInt("mode", 0);
        }
        else
            mode = 0;


        showRegistration = AppConfig.getInstance().isRegistrationEnabled();
        showVosSupport = AppConfig.getInstance().isVosSupportEnabled();
        // build layout in container
        ViewGroup sView = LayoutFactory.createColoredTaggedLayout(getActivity(),
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.colorBackground),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, "MiniLoginFG");

        // inflate all other stuff
        theView = inflater.inflate(AppResources.IdIds.layoutMiniLogin, container,false);
        setupViews(theView);

        // add inflated entities to view
        sView.addView(theView);


        return sView;
    }
}
