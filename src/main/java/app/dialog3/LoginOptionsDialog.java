/*
 * Shows a bottom-anchored dialog with no title bar that asks how a login should be remembered: an
 * optional biometric choice, a register choice, a decline choice and cancel. Each button first
 * reports a tag to the HelpListener through onMessage(9999, ...) and then acts. Biometric and
 * register both go through registerLogonOptions, which stores remember flags and up to three
 * strings from the constructor's varargs, sets the biometric preference, notifies the listener and
 * dismisses. Decline clears the flags and blanks the three stored strings; cancel changes no
 * preferences. All views sit in one RelativeLayout, with rows chained by id under the title.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.util2.ResourceHelper.PrefsStore;
import app.layout.DrawableUtils;

// =============================================================================
/**
 * Class for login dialog
 */

public class LoginOptionsDialog extends BaseDialog
{
    /**
     * Taken by casting the Context, so the Context passed in must implement HelpListener or the
     * constructor throws ClassCastException.
     */
    private HelpListener listener;

    /**
     * registerLogonOptions reads these strings by position: entries 0, 1 and 2 go to rme_key0,
     * rme_key1 and rme_key_scid. The array may be null or hold fewer than three entries.
     */
    private String [] options;

    /**
     * Chooses the code sent to onDismissed after a register without biometrics: 98 when true, 49
     * when false.
     */
    final private boolean alternate;


    // =========================== Constructors =========================== //
    
    // =============================================================================
    /**
    * Constructor
    * @param context
    * @param bTouch -- boolean to control whether the biometric login option is shown
    */	
    
    public LoginOptionsDialog(final Context context,
                              final boolean bTouch, final boolean bAlternate, final String... as)										
    {
        // Uses the platform's light device-default theme.
        this(context, 
            android.R.style.Theme_DeviceDefault_Light, 
            bTouch, bAlternate, as);

    } // LoginOptionsDialog(...)


    // =============================================================================
    /**
    * Constructor
    * @param context
    * @param theme
    * @param bTouch -- boolean to control whether the biometric login option is shown
    */	
    
    private LoginOptionsDialog(Context context,									
                               final int theme, 
                               final boolean bTouch, final boolean bAlternate, final String... as)	
    {
        super(context, theme);
        listener = (HelpListener) context;
        options = as;
        alternate = bAlternate;

        // Window features are requested before setContentView at the end, as Android requires. The
        // transparent background leaves only the bordered panel visible.
        if (getWindow() != null)
        {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The display metrics set the title width and drive the slide-up animation. Their density
        // also scales nMargin, the gap left under each row, while the other sizes here use the
        // density stored in AppConfig.
        final DisplayMetrics dm = DeviceUtils.getDisplayMetrics(getContext());

        // define style attributes to be shared among the dialog's views			

        final int nMargin = DrawableUtils.scaleDimension(1, dm.density); // margin for label

        // define Login dialog title bar
        TextView tvTitle = new TextView(getContext());
        tvTitle.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY));
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);															
        tvTitle.setId(ResourceIds.TEXT_STYLE_0);															
        // The title has 30 scaled units of padding on the left and right and 2 at the bottom, so
        // its text sits narrower than its coloured bar.
        tvTitle.setPadding(DrawableUtils.scaleDimension(30, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(30, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()));
        tvTitle.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.ON_PRIMARY));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.f);
        tvTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.LOGIN_OPTIONS_TITLE));
        tvTitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // set width of title bar when the display size is known		
        if ((dm.widthPixels > 0) && (dm.heightPixels > 0))
        {
            // The title is as wide as half the screen height, capped at the screen width. On a
            // 1080 x 2340 portrait screen that gives min(1170, 1080) = 1080 px; in landscape, 2340
            // x 1080, it gives min(540, 2340) = 540 px. Every row below aligns its left and right
            // edges to the row above, so this width sets the width of the whole panel.
            RelativeLayout.LayoutParams relParams = 
                new RelativeLayout.LayoutParams(Math.min(dm.heightPixels / 2, dm.widthPixels), 
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            
            tvTitle.setLayoutParams(relParams);
        }
        else
        {
            // Without usable metrics the title wraps its text, and the rows beneath take that same
            // width through their alignment rules.
            RelativeLayout.LayoutParams relParams = 
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            
            tvTitle.setLayoutParams(relParams);
            
        } /// if (...)

        // define Login dialog subtitle
        RelativeLayout.LayoutParams staticParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The subtitle hangs under the title through id TEXT_STYLE_0. Such rules only resolve
        // because both views are added to the same RelativeLayout.
        staticParams.addRule(RelativeLayout.BELOW, ResourceIds.TEXT_STYLE_0);
        staticParams.addRule(RelativeLayout.ALIGN_LEFT, ResourceIds.TEXT_STYLE_0);
        staticParams.addRule(RelativeLayout.ALIGN_RIGHT, ResourceIds.TEXT_STYLE_0);
        staticParams.bottomMargin = nMargin;

        TextView tvSubTitle = new TextView(getContext());
        tvSubTitle.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY));
        tvSubTitle.setId(ResourceIds.TEXT_STYLE_1);
        tvSubTitle.setLayoutParams(staticParams);
        tvSubTitle.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 
            DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()));
        tvSubTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.LOGIN_OPTIONS_SUBTITLE));
        tvSubTitle.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.ON_PRIMARY));
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        tvSubTitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // define Login dialog button 1 (register)
        RelativeLayout.LayoutParams lassoParams = 
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With biometrics offered, register sits under the biometric button (id BUTTON_STYLE_4);
        // otherwise it sits directly under the subtitle. Either way the chain of rows stays
        // unbroken.
        lassoParams.addRule(RelativeLayout.BELOW, bTouch ? ResourceIds.BUTTON_STYLE_4 : ResourceIds.TEXT_STYLE_1);
        lassoParams.addRule(RelativeLayout.ALIGN_LEFT, bTouch ? ResourceIds.BUTTON_STYLE_4 : ResourceIds.TEXT_STYLE_1);
        lassoParams.addRule(RelativeLayout.ALIGN_RIGHT, bTouch ? ResourceIds.BUTTON_STYLE_4 : ResourceIds.TEXT_STYLE_1);
        lassoParams.bottomMargin = nMargin;

        TextView tvRegisterLogin = new TextView(getContext());
        tvRegisterLogin.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY));
        tvRegisterLogin.setGravity(Gravity.CENTER_HORIZONTAL);															
        tvRegisterLogin.setId(ResourceIds.BUTTON_STYLE_2);
        tvRegisterLogin.setLayoutParams(lassoParams);															
        tvRegisterLogin.setOnClickListener(new View.OnClickListener()
        {															
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // Reports the choice before anything is stored. registerLogonOptions then runs
                    // with biometrics off, which ends in onDismissed and dismiss.
                    listener.onMessage(9999, "|loginOptionsAscent");
                }
                registerLogonOptions(false);
            }
        });																

        tvRegisterLogin.setPadding(0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
        
        tvRegisterLogin.setText(ResourceHelper.readString(getContext(), ResourceIds2.LOGIN_OPTIONS_REGISTER));

        tvRegisterLogin.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        tvRegisterLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        // define Login dialog button 2 (don't register)														
        RelativeLayout.LayoutParams dontLassoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Decline hangs under register, and cancel under decline, so these two rows keep the same
        // place relative to register in both layouts.
        dontLassoParams.addRule(RelativeLayout.BELOW, ResourceIds.BUTTON_STYLE_2);
        dontLassoParams.addRule(RelativeLayout.ALIGN_LEFT, ResourceIds.BUTTON_STYLE_2);
        dontLassoParams.addRule(RelativeLayout.ALIGN_RIGHT, ResourceIds.BUTTON_STYLE_2);
        dontLassoParams.bottomMargin = nMargin;

        TextView tvDontRegisterLogin = new TextView(getContext());
        tvDontRegisterLogin.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY));
        tvDontRegisterLogin.setGravity(Gravity.CENTER_HORIZONTAL);														
        tvDontRegisterLogin.setId(ResourceIds.BUTTON_STYLE_5);														
        tvDontRegisterLogin.setLayoutParams(dontLassoParams);														
        tvDontRegisterLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onMessage(9999, "|loginOptionsDecline");
                }

                // Decline turns off both remember flags and writes empty strings under the three
                // keys that registerLogonOptions fills. Values stored earlier are therefore
                // overwritten, not left in place.
                PrefsStore.saveBooleanByResId(
                    getContext(), ResourceIds2.PREF_REMEMBER_ME, false);

                PrefsStore.saveBooleanByResId(
                    getContext(), ResourceIds2.PREF_REMEMBER_CREDENTIALS, false);

                PrefsStore.saveString(getContext(), "rme_key0", "");
                PrefsStore.saveString(getContext(), "rme_key1", "");
                PrefsStore.saveString(getContext(), "rme_key_scid", "");

                // The listener receives onDismissed(49) before the dialog closes. Cancel sends the
                // same code, and so does register when alternate is false.
                if (listener != null)
                    listener.onDismissed(49);

                dismiss();
            }
        });

        tvDontRegisterLogin.setPadding(0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
        tvDontRegisterLogin.setText(ResourceHelper.readString(getContext(), ResourceIds2.LOGIN_OPTIONS_DECLINE));
        tvDontRegisterLogin.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        tvDontRegisterLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        // define Login dialog button 3 (cancel)
        RelativeLayout.LayoutParams buttonCancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonCancelParams.addRule(RelativeLayout.BELOW, ResourceIds.BUTTON_STYLE_5);
        buttonCancelParams.addRule(RelativeLayout.ALIGN_LEFT, ResourceIds.BUTTON_STYLE_5);
        buttonCancelParams.addRule(RelativeLayout.ALIGN_RIGHT, ResourceIds.BUTTON_STYLE_5);
        buttonCancelParams.bottomMargin = nMargin;

        TextView tvButtonCancel = new TextView(getContext());
        tvButtonCancel.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY));																
        tvButtonCancel.setGravity(Gravity.CENTER_HORIZONTAL);															
        tvButtonCancel.setId(ResourceIds.BUTTON_STYLE_6);														
        tvButtonCancel.setLayoutParams(buttonCancelParams);														
        tvButtonCancel.setOnClickListener(new View.OnClickListener()
        {															
            @Override
            public void onClick(View v)
            {
                // Cancel reports and dismisses but leaves every stored preference as it was.
                if (listener != null) listener.onMessage(9999, "|loginOptionsCancel");
                if (listener != null) listener.onDismissed(49);
                dismiss();
            }
        });														

        tvButtonCancel.setPadding(0,
            DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0,
            DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));

        tvButtonCancel.setText(ResourceHelper.readString(getContext(), ResourceIds2.LOGIN_OPTIONS_CANCEL));
        tvButtonCancel.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        tvButtonCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // button layout at the bottom
        final int nLittlest = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.BORDER));														
        layout.setPadding(nLittlest, nLittlest, nLittlest, nLittlest);

        final int nWC = RelativeLayout.LayoutParams.WRAP_CONTENT; 

        RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(nWC, nWC);
        // Pins the panel to the bottom of the full-size transparent root and centers it
        // horizontally.
        layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout.setLayoutParams(layout_params);

        // Add order only affects drawing; positions come from the BELOW and ALIGN rules, which
        // name ids of views in this same layout.
        layout.addView(tvTitle);
        layout.addView(tvSubTitle);

        TextView tvTouchLogin = null;

        // define Touch Login dialog button, if available
        if (bTouch)
        {
            // Built only when bTouch is true. It sits under the subtitle and takes its width, and
            // register then anchors to it.
            RelativeLayout.LayoutParams touchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            touchParams.addRule(RelativeLayout.BELOW, ResourceIds.TEXT_STYLE_1);
            touchParams.addRule(RelativeLayout.ALIGN_LEFT, ResourceIds.TEXT_STYLE_1);
            touchParams.addRule(RelativeLayout.ALIGN_RIGHT, ResourceIds.TEXT_STYLE_1);
            touchParams.bottomMargin = nMargin;

            tvTouchLogin = new TextView(getContext());
            tvTouchLogin.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY));															
            tvTouchLogin.setGravity(Gravity.CENTER_HORIZONTAL); 
            tvTouchLogin.setId(ResourceIds.BUTTON_STYLE_4);
            tvTouchLogin.setLayoutParams(touchParams);														
            tvTouchLogin.setOnClickListener(new View.OnClickListener()
            {															
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        // Reports the biometric choice; registerLogonOptions(true) then enables
                        // biometric login and notifies through onMessage(6, "") instead of
                        // onDismissed.
                        listener.onMessage(9999, "|loginOptionsBiometrics");
                    }
                    registerLogonOptions(true);
                }
            });														
            tvTouchLogin.setPadding(0, DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()));
            tvTouchLogin.setText(ResourceHelper.readString(getContext(), ResourceIds2.LOGIN_OPTIONS_BIOMETRICS));
            tvTouchLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            tvTouchLogin.setTextColor(DrawableUtils.getDefaultColor(getContext()));

        } /// if (bTouch)

        // tvTouchLogin is non-null only in the bTouch case, so the biometric row is added only
        // when it was built.
        if (tvTouchLogin != null)
            layout.addView(tvTouchLogin);

        layout.addView(tvRegisterLogin); 
        layout.addView(tvDontRegisterLogin);
        layout.addView(tvButtonCancel);

        // root layout for dialog
        RelativeLayout.LayoutParams rootParams = 
            new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        rootParams.topMargin = 
            DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        
        RelativeLayout rootLayout = new RelativeLayout(getContext());
        // The root fills the window and stays transparent, so only the bottom panel is seen.
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.setLayoutParams(rootParams);

        rootLayout.addView(layout);

        Animation anim =
            DrawableUtils.createSlideFromBottom(
                getContext(), dm, new int[] { 500, 0, 0 });

        // Started before setContentView, so the slide-up plays when the root is first drawn.
        rootLayout.startAnimation(anim);

        setContentView(rootLayout);

    } /// LoginOptionsDialog(...)

    // ============================Methods===============================
    private void registerLogonOptions(final boolean bTouch)
    {
        // Shared by the register and biometric buttons; bTouch tells which was pressed. Strings
        // are stored, and both remember flags set to true, only when options holds at least one
        // entry.
        DebugLogger.getInstance().log("LOD", "registerLogonOptions --- START, bTouch:" + bTouch);

        if ((options != null) && (options.length > 0))
        {
            DebugLogger.getInstance().log("LOD", "registerLogonOptions --- has cc");

            PrefsStore.saveBooleanByResId(
                getContext(), ResourceIds2.PREF_REMEMBER_ME, true);

            PrefsStore.saveBooleanByResId(
                getContext(), ResourceIds2.PREF_REMEMBER_CREDENTIALS, true);

            // A null entry is logged with an empty suffix in place of a length.
            if (DebugLogger.getInstance().isGeneralDebug())
            {
                // stored values are credentials, only their length is logged
                for (final String s : options)
                    DebugLogger.getInstance().log("LOD", "registerLogonOptions --- s:"+(s != null?s.length() + " chars":""));
            }

            // Each entry is written only when present and non-empty, so a missing or empty entry
            // keeps whatever was stored before. For options {"a", "", " x "}, rme_key0 becomes
            // "a", rme_key1 is left unchanged and rme_key_scid becomes "x". Only the third entry
            // is trimmed, and a first entry made only of spaces is still stored.
            if ((options[0] != null) && !"".equals(options[0]))
            {
                PrefsStore.saveString(getContext(), "rme_key0", options[0]);
            }
            
            if ((options.length >= 2) && 
                (options[1] != null) &&
                !"".equals(options[1]))
            {
                PrefsStore.saveString(getContext(), "rme_key1", options[1]);
            }

            if ((options.length >= 3) && 
                (options[2] != null) &&
                !"".equals(options[2]))
            {
                PrefsStore.saveString(
                    getContext(), "rme_key_scid", options[2].trim());
            }

        } // if (options != null && options.length > 0)
        
        // The biometric preference is written on both branches, even when options is null or
        // empty.
        if (bTouch)
        {
            PrefsStore.saveBooleanByResId(
                getContext(), ResourceIds2.PREF_BIOMETRIC_LOGIN, true);

            // In the biometric case the listener gets onMessage(6, "") and no onDismissed call. In
            // the other case it gets onDismissed with 98 or 49, chosen by alternate.
            if (listener != null) listener.onMessage(6, "");
        }
        else
        {
            PrefsStore.saveBooleanByResId(
                getContext(), ResourceIds2.PREF_BIOMETRIC_LOGIN, false);

            if (listener != null) 
            {
                listener.onDismissed(
                    (alternate) ?
                    98 : 
                    49);
            }
        }

        // Both branches end here, so the dialog always closes after registering.
        dismiss();
    }
}
