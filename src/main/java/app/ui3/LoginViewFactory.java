package app.ui3;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import app.layout.DrawableUtils;
import app.layout.TextViewBuilder;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.DateUtils;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

public class LoginViewFactory {
    /**
     * Used to create every view and to read every string and color, so views built here belong to
     * this context.
     */
    private Context context;
    private boolean bold;
    private boolean compact;
    private boolean enabled;

    /**
     * Flags are read by position: the first is bold, the second compact and the third enabled. A
     * missing, null or false entry gives false, so new LoginViewFactory(ctx, true) sets bold only
     * and leaves enabled false, which means the buttons start disabled.
     */
    public LoginViewFactory(Context context, Boolean... flags) {
        this.context = context;
        this.bold = flags != null && flags.length > 0 && flags[0] != null && flags[0];
        this.compact = flags != null && flags.length > 1 && flags[1] != null && flags[1];
        this.enabled = flags != null && flags.length >= 3 && flags[2] != null && flags[2];
    }

    // Primary buttons are filled with the brand color; the others are outlined with it.
    private GradientDrawable createButtonBackground(boolean primary) {
        // Primary swaps the two colors: the brand color fills and the default color strokes, while
        // the other style fills with the default color and strokes with the brand color.
        int fillColor = primary ? DrawableUtils.getColorCompat(context, ColorIds.primary) : DrawableUtils.getDefaultColor(context);
        int strokeColor = primary ? DrawableUtils.getDefaultColor(context) : DrawableUtils.getColorCompat(context, ColorIds.primary);

        // Same array pattern as the panel background: two equal fill colors, a stroke spec that
        // holds the stroke color, and eight equal radii of 8.
        GradientDrawable background = DrawableUtils.createShapedGradient(0, 0,
                new int[]{fillColor, fillColor}, new int[]{1, strokeColor, 0, 0},
                new float[]{8, 8, 8, 8, 8, 8, 8, 8}, true);

        // The helper may return null; in that case no alpha is set and null is passed on to
        // setBackgroundSafely.
        if (background != null) {
            // Drawable alpha runs from 0 to 255, so 200 leaves the background about 78% opaque and
            // lets whatever is behind it show through slightly.
            background.setAlpha(200);
        }
        return background;
    }

    /**
     * Shared button builder. The optional ints are read by position: 0 is the content description
     * string id, 1 the view id, 2 the top and bottom padding in pixels, 3 the text string id and 4
     * the visibility. If fewer are passed, the later setters are skipped and the TextView keeps
     * its defaults, so the accent button, which passes four, stays VISIBLE.
     */
    private TextView createStyledButton(final RelativeLayout.LayoutParams params,
                                      final View.OnClickListener listener,
                                      final boolean primary,
                                      final int... args) {

        final TextView button = new TextView(this.context);

        if (args != null && args.length >= 1) {
            button.setContentDescription(ResourceHelper.readString(this.context, args[0]));
        }
        // Every button takes the factory-wide enabled flag, so the third constructor flag governs
        // all of them at once.
        button.setEnabled(this.enabled);
        // CENTER_HORIZONTAL only centers the text horizontally; vertical placement comes from the
        // equal top and bottom padding taken from args[2].
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        if (args != null && args.length >= 2) {
            button.setId(args[1]);
        }
        button.setLayoutParams(params);
        if (args != null && args.length >= 3) {
            button.setPadding(0, args[2], 0, args[2]);
        }
        if (args != null && args.length >= 4) {
            button.setText(ResourceHelper.readString(context, args[3]));
        }
        // Text color follows the fill: on a primary button the text uses the default color to
        // contrast with the brand-color fill, while outlined buttons use the button text color.
        if (primary) {
            button.setTextColor(DrawableUtils.getDefaultColor(context));
        } else {
            button.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.buttonText));
        }
        // The size is in sp, so the text follows the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        button.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        button.setOnClickListener(listener);
        if (args != null && args.length >= 5) {
            button.setVisibility(args[4]);
        }
        // A new drawable is built for each button, so changing one button's background alpha or
        // state does not touch the others.
        GradientDrawable shaped = this.createButtonBackground(primary);
        DrawableUtils.setBackgroundSafely(button, shaped);
        return button;
    }

    /**
     * Returns a full-width strip in the brand color with the logo centered at its top; the email
     * box places itself BELOW this container's id.
     */
    public RelativeLayout createLogoLayout() {
        int appLogoContainerId = ViewIds.logoContainer;

        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The margin is 5 units scaled by the density in the shared config, so it keeps its
        // physical size across screens.
        logoParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        ImageView logoVariantOne = new ImageView(this.context);
        logoVariantOne.setContentDescription(ResourceHelper.readString(this.context, StringIds.logoDescription));
        logoVariantOne.setId(ViewIds.logoImage);
        logoVariantOne.setLayoutParams(logoParams);

        // The logo is set as the ImageView's background, not its image, so it is stretched to the
        // view's size, which is WRAP_CONTENT here.
        Drawable appLogo = DrawableUtils.loadDrawableWithColor(this.context, DrawableIds.logo, 0, false);
        DrawableUtils.setBackgroundSafely(logoVariantOne, appLogo);

        RelativeLayout appLogoContainer = new RelativeLayout(this.context);
        appLogoContainer.setId(appLogoContainerId);
        appLogoContainer.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.primary));
        appLogoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        appLogoContainer.addView(logoVariantOne);

        return appLogoContainer;
    }

    public TextView createCopyrightLabel() {
        Calendar today = DateUtils.getNow();

        int year = today.get(Calendar.YEAR);

        // ALIGN_PARENT_BOTTOM pins the label to the bottom of whatever RelativeLayout it is added
        // to, whatever its siblings are.
        RelativeLayout.LayoutParams copyrightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        copyrightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        copyrightParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextViewBuilder copyrightBuilder = new TextViewBuilder(this.context);
        // The current year is floored at the constant in the condition, so a device clock set to
        // an earlier year still prints that floor value. The bold flag is only stored as the
        // view's tag here, for other code to read.
        return copyrightBuilder
                .setId(ViewIds.copyrightLabel)
                .setLayoutParams(copyrightParams)
                .setText(Html.fromHtml(ResourceHelper.readString(this.context, StringIds.copyright)
                        .replace("[current_year]", String.valueOf(year < 2016 ? 2016 : year)))
                        .toString())
                .setTextColor(DrawableUtils.getColorCompat(this.context, ColorIds.primary))
                .setTextSize(12.0f)
                .setTag(this.bold)
                .build();
    }

    /**
     * Returns an empty container centered in its parent, as wide as two thirds of the screen's
     * shorter side. On a 1080×1920 portrait screen that is 1080×2/3 = 720 px, and on 1920×1080
     * landscape it is 1080×2/3 = 720 px too, so the width stays the same when the device rotates.
     */
    public RelativeLayout createContainer(DisplayMetrics metrics) {
        final RelativeLayout appContainer = new RelativeLayout(this.context) {
            @Override
            public boolean performClick() {
                return super.performClick();
            }
        };

        appContainer.setId(ViewIds.container);

        RelativeLayout.LayoutParams layout;

        // Without usable metrics (null, or either side zero or negative), the width falls back to
        // a fixed 300 raw pixels, not scaled for density.
        if (metrics == null || metrics.heightPixels <= 0 || metrics.widthPixels <= 0) {

            layout = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            appContainer.setLayoutParams(layout);
            return appContainer;
        }

        if (metrics.widthPixels < metrics.heightPixels) {
            // Multiplying before dividing keeps integer precision. For example, 1000 px gives
            // 2000/3 = 666, while 1000/3×2 would give 666 as well here but loses more on other
            // sizes, such as 1001 giving 667 versus 666.
            layout = new RelativeLayout.LayoutParams((metrics.widthPixels * 2) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            appContainer.setLayoutParams(layout);
            return appContainer;
        }

        layout = new RelativeLayout.LayoutParams((metrics.heightPixels * 2) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        appContainer.setLayoutParams(layout);
        return appContainer;
    }

    /**
     * Builds a padded, full-width strip whose left and right edges line up with the panel's and
     * which sits directly below it. The metrics argument is not read.
     */
    public RelativeLayout createTouchWrapper(DisplayMetrics metrics) {
        final RelativeLayout wrapper = new RelativeLayout(this.context) {
            public boolean performClick() {
                return super.performClick();
            }
        };
        wrapper.setId(ViewIds.touchWrapper);
        // The padding is 2 scaled units on the left and right and 5 on the top and bottom, the
        // same as the panel's, so content in both lines up.
        wrapper.setPadding(DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
        // Any touch event, not just a completed tap, calls performClick, and the listener returns
        // that call's result. Whether the touch counts as consumed therefore depends on whether a
        // click listener is set on the view.
        wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return v.performClick();
            }
        });
        RelativeLayout.LayoutParams loginPanelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginPanelParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.panel);
        loginPanelParams.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.panel);
        loginPanelParams.addRule(RelativeLayout.BELOW, ViewIds.panel);
        wrapper.setLayoutParams(loginPanelParams);
        return wrapper;
    }

    /**
     * Same width rule as createContainer (two thirds of the shorter side, or 300 px without
     * metrics), but with no centering rule, so placement is up to the caller; the touch wrapper
     * aligns itself to this panel's id.
     */
    public RelativeLayout createPanel(DisplayMetrics metrics) {
        final RelativeLayout appContainerLogin = new RelativeLayout(this.context) {
            public boolean performClick() {
                return super.performClick();
            }
        };
        appContainerLogin.setId(ViewIds.panel);
        appContainerLogin.setPadding(DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));

        appContainerLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return v.performClick();
            }
        });

        RelativeLayout.LayoutParams layout;

        // Unlike createContainer, this branch does not return early, because the background still
        // has to be applied after the width is chosen.
        if (metrics == null || metrics.heightPixels <= 0 || metrics.widthPixels <= 0) {
            layout = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
            appContainerLogin.setLayoutParams(layout);

        } else {

            if (metrics.widthPixels < metrics.heightPixels) {
                layout = new RelativeLayout.LayoutParams((metrics.widthPixels * 2) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
                appContainerLogin.setLayoutParams(layout);

            } else {
                layout = new RelativeLayout.LayoutParams((metrics.heightPixels * 2) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
                appContainerLogin.setLayoutParams(layout);
            }

        }

        // The panel is filled with the brand color, and its stroke uses the default color, the
        // same scheme as a primary button.
        int primaryColor = DrawableUtils.getColorCompat(this.context, ColorIds.primary);

        GradientDrawable shaped = DrawableUtils.createShapedGradient(0, 0,
                new int[]{primaryColor, primaryColor}, new int[]{1,
                        DrawableUtils.getDefaultColor(this.context), 0, 0}, new float[]{8, 8, 8, 8, 8, 8, 8, 8}, true);
        DrawableUtils.setBackgroundSafely(appContainerLogin, shaped);
        return appContainerLogin;
    }

    /**
     * The button sits 14 scaled units below the tertiary button and is exactly as wide as it. It
     * is built with the outlined style and passes View.GONE, so it stays hidden until the caller
     * shows it.
     */
    public TextView createPrimaryButton(View.OnClickListener ocl) {
        final int paddingTop = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        RelativeLayout.LayoutParams loginBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In RelativeLayout, a BELOW or ALIGN rule whose anchor id has no sibling in the same
        // parent is ignored, so this button only stacks correctly if the tertiary button is added
        // to that parent too.
        loginBtnParams.addRule(RelativeLayout.BELOW, ViewIds.tertiaryButton);
        loginBtnParams.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.tertiaryButton);
        loginBtnParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.tertiaryButton);
        loginBtnParams.topMargin = DrawableUtils.scaleDimension(14, AppConfig.getInstance().getDensity());

        return this.createStyledButton(loginBtnParams, ocl, false,
                StringIds.primaryButtonDescription, ViewIds.primaryButton, paddingTop, StringIds.primaryButtonText, View.GONE);
    }

    /**
     * Stacks below the primary button with the same width and a 14 unit gap. The same string id is
     * passed for both the content description and the text, so screen readers read the visible
     * label. No visibility is passed, so the button starts visible.
     */
    public TextView createSecondaryButton(View.OnClickListener ocl) {
        final int paddingTop = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        RelativeLayout.LayoutParams signupBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        signupBtnParams.addRule(RelativeLayout.BELOW, ViewIds.primaryButton);
        signupBtnParams.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.primaryButton);
        signupBtnParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.primaryButton);
        signupBtnParams.topMargin = DrawableUtils.scaleDimension(14, AppConfig.getInstance().getDensity());
        return this.createStyledButton(signupBtnParams, ocl, false,
                StringIds.secondaryButtonText, ViewIds.secondaryButton, paddingTop, StringIds.secondaryButtonText);
    }

    /**
     * First button in the stack: it anchors to the password container, and the primary, secondary
     * and accent buttons chain down from it one after another.
     */
    public TextView createTertiaryButton(View.OnClickListener ocl) {
        final int paddingTop = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        RelativeLayout.LayoutParams helpBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        helpBtnParams.topMargin = DrawableUtils.scaleDimension(14, AppConfig.getInstance().getDensity());
        helpBtnParams.addRule(RelativeLayout.BELOW, ViewIds.passwordContainer);
        helpBtnParams.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.passwordContainer);
        helpBtnParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.passwordContainer);
        return this.createStyledButton(helpBtnParams, ocl, false, StringIds.tertiaryButtonText, ViewIds.tertiaryButton, paddingTop, StringIds.tertiaryButtonText);
    }

    /**
     * Returns a brand-colored container, placed below the logo, that holds the email EditText and
     * a clear icon. The caller's click listener goes on the clear icon, and the focus listener and
     * text watcher go on the field.
     */
    public RelativeLayout createEmailField(View.OnClickListener ocl, View.OnFocusChangeListener ofl, TextWatcher tw) {

        RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules anchor to the field's own parent, emailContainer. Since a RelativeLayout
        // only resolves sibling ids, they have no effect, and MATCH_PARENT alone sets the field's
        // width.
        fieldParams.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.emailContainer);
        fieldParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.emailContainer);

        final EditText email = new EditText(this.context);
        email.setId(ViewIds.emailField);
        email.setLayoutParams(fieldParams);
        email.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // The three flags are combined with bitwise OR: a plain text class, the visible-password
        // variation and the no-suggestions flag, so the keyboard offers no word suggestions for
        // this field.
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        email.setHint(ResourceHelper.readString(this.context, StringIds.emailHint));
        DrawableUtils.setBackgroundFromResource(this.context, email, DrawableIds.inputBackground);

        email.addTextChangedListener(tw);
        email.setOnFocusChangeListener(ofl);

        // When onCreateActionMode returns false, the selection action mode is cancelled, so no
        // cut, copy or paste toolbar ever appears. The other callbacks are never reached in a way
        // that matters.
        email.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // These work together with the callback above: with long-press disabled and the text not
        // selectable, there is no path left to open a selection menu.
        email.setLongClickable(false);
        email.setTextIsSelectable(false);

        // The clear icon is pinned inside the right edge of the field and centered vertically,
        // with a 10 unit scaled margin so it does not touch the border.
        RelativeLayout.LayoutParams clearEmailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clearEmailParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.emailField);
        clearEmailParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clearEmailParams.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        final ImageView clearEmail = new ImageView(this.context);
        clearEmail.setContentDescription(ResourceHelper.readString(this.context, StringIds.clearEmailDescription));
        clearEmail.setId(ViewIds.clearEmail);

        // The icon is set as the background, so its size comes from the drawable.
        DrawableUtils.setBackgroundFromResource(this.context, clearEmail, DrawableIds.clearIcon);

        clearEmail.setLayoutParams(clearEmailParams);
        clearEmail.setOnClickListener(ocl);

        RelativeLayout emailContainer = new RelativeLayout(this.context);
        emailContainer.setId(ViewIds.emailContainer);
        emailContainer.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.primary));
        // A new params object is needed here because the first one is already attached to the
        // email field; changing it would move the field instead of the container.
        fieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        fieldParams.addRule(RelativeLayout.BELOW, ViewIds.logoContainer);

        emailContainer.setLayoutParams(fieldParams);
        emailContainer.addView(email);
        emailContainer.addView(clearEmail);
        return emailContainer;
    }

    /**
     * Last button in the stack, below the secondary button. It is the only caller that passes
     * primary=true, so it gets the brand-color fill and the contrasting text color.
     */
    public TextView createAccentButton(View.OnClickListener ocl) {
        RelativeLayout.LayoutParams quickLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        quickLoginParams.addRule(RelativeLayout.BELOW, ViewIds.secondaryButton);
        quickLoginParams.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.secondaryButton);
        quickLoginParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.secondaryButton);
        quickLoginParams.topMargin = DrawableUtils.scaleDimension(14, AppConfig.getInstance().getDensity());
        final int paddingTop = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        return this.createStyledButton(quickLoginParams, ocl, true, StringIds.accentButtonText, ViewIds.accentButton, paddingTop, StringIds.accentButtonText);
    }

    /**
     * Builds the strip between the email and password boxes. It holds a horizontal ProgressBar,
     * hidden and set to 0 of 100, and a tinted LinearLayout below it. The password container
     * anchors to this container's id.
     */
    public RelativeLayout createProgressIndicator() {
        // The drawable may be null. The tint is only applied when it exists, but the bar still
        // receives it through setProgressDrawable.
        Drawable indicatorItemBar = DrawableUtils.getDrawableForDensity2(this.context, DrawableIds.progressTrack, 0);
        if (indicatorItemBar != null) {
            // DARKEN keeps the darker of the drawable's pixel and the tint color in each channel,
            // so light areas take on the tint and dark areas stay as they are.
            indicatorItemBar.setColorFilter(DrawableUtils.getColorCompat(this.context, ColorIds.progressTint), PorterDuff.Mode.DARKEN);
        }

        // The height is 2 raw pixels, not scaled for density, so the bar looks thinner on
        // high-density screens.
        RelativeLayout.LayoutParams progressIndicatorLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        progressIndicatorLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        progressIndicatorLayout.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.progressContainer);
        progressIndicatorLayout.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.progressContainer);

        final ProgressBar indicator = new ProgressBar(this.context, null, android.R.style.Widget_ProgressBar_Horizontal);
        indicator.setContentDescription(ResourceHelper.readString(this.context, StringIds.progressDescription));
        indicator.setId(ViewIds.progressBar);
        // A determinate bar from 0 to 100, so a caller can set any percentage through setProgress;
        // it starts GONE and takes up no space until shown.
        indicator.setIndeterminate(false);
        indicator.setLayoutParams(progressIndicatorLayout);
        indicator.setMax(100);
        indicator.setProgress(0);
        indicator.setProgressDrawable(indicatorItemBar);
        indicator.setVisibility(View.GONE);

        RelativeLayout.LayoutParams progressBarLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayout.addRule(RelativeLayout.BELOW, ViewIds.progressBar);
        progressBarLayout.leftMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        progressBarLayout.rightMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());

        LinearLayout progressBar = new LinearLayout(this.context);
        // The color is a packed ARGB int passed directly, not a color resource, so it does not
        // change with the theme.
        progressBar.setBackgroundColor(1140850688);
        progressBar.setLayoutParams(progressBarLayout);
        progressBar.setId(ViewIds.progressStrip);
        progressBar.setOrientation(LinearLayout.HORIZONTAL);
        // The 1 unit top padding, added to the ProgressBar's 2 pixel height, decides how tall the
        // strip appears under the bar.
        progressBar.setPadding(0, DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity()), 0, 0);

        RelativeLayout.LayoutParams passwordContainerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordContainerLayout.addRule(RelativeLayout.BELOW, ViewIds.emailContainer);

        RelativeLayout progressIndicator = new RelativeLayout(this.context);
        progressIndicator.setId(ViewIds.progressContainer);
        progressIndicator.setLayoutParams(passwordContainerLayout);
        progressIndicator.addView(indicator);
        progressIndicator.addView(progressBar);
        return progressIndicator;
    }

    /**
     * Returns a 30×30 scaled icon in the bottom-left corner, 15 units from the left and bottom
     * edges. It starts INVISIBLE, so it keeps its space in the layout while hidden, unlike GONE.
     */
    public ImageView createBackButton(View.OnClickListener ocl) {
        final int size = DrawableUtils.scaleDimension(30, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams backLayout = new RelativeLayout.LayoutParams(size, size);
        backLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        backLayout.leftMargin = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
        backLayout.bottomMargin = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());

        final ImageView backButton = new ImageView(this.context);
        backButton.setId(ViewIds.backButton);
        backButton.setLayoutParams(backLayout);
        backButton.setOnClickListener(ocl);
        // Padding is only added on the left and bottom, 3 scaled units each.
        backButton.setPadding(DrawableUtils.scaleDimension(3, AppConfig.getInstance().getDensity()), 0, 0, DrawableUtils.scaleDimension(3, AppConfig.getInstance().getDensity()));
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        backButton.setVisibility(View.INVISIBLE);

        Drawable backButtonDrawable = DrawableUtils.getDrawableForDensity2(this.context, DrawableIds.backArrow, 0);
        DrawableUtils.setBackgroundSafely(backButton, backButtonDrawable);
        return backButton;
    }

    /**
     * Returns a brand-colored container, placed below the progress strip, that holds the password
     * field, a clear icon and a show-password icon. The caller's click listener goes on both
     * icons, so it has to tell them apart by view id.
     */
    public RelativeLayout createPasswordField(View.OnClickListener ocl, View.OnFocusChangeListener ofl, TextWatcher tw) {

        RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        fieldParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.passwordContainer);
        fieldParams.addRule(RelativeLayout.ALIGN_LEFT, ViewIds.passwordContainer);

        final EditText password = new EditText(this.context);
        password.setId(ViewIds.passwordField);
        password.setLayoutParams(fieldParams);
        password.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // The transformation only masks how the text is shown; getText still returns the real
        // characters to the text watcher.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        password.setHint(ResourceHelper.readString(this.context, StringIds.passwordHint));
        // The content description is set to a single no-break space rather than left empty.
        password.setContentDescription("\u00a0");
        DrawableUtils.setBackgroundFromResource(this.context, password, DrawableIds.inputBackground);

        password.addTextChangedListener(tw);
        password.setOnFocusChangeListener(ofl);

        // This blocks copy and paste of the password in the same way as the email field: the
        // action mode is refused and, below, long-press and selection are turned off.
        password.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        password.setLongClickable(false);
        password.setTextIsSelectable(false);

        RelativeLayout.LayoutParams visibilityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The show icon is pinned inside the right edge of the password field and centered
        // vertically, with a 10 unit scaled margin.
        visibilityParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewIds.passwordField);
        visibilityParams.addRule(RelativeLayout.CENTER_VERTICAL);
        visibilityParams.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        final ImageView password_show = new ImageView(this.context);
        password_show.setContentDescription(ResourceHelper.readString(this.context, StringIds.showPasswordDescription));

        password_show.setId(ViewIds.showPassword);
        password_show.setContentDescription(ResourceHelper.readString(this.context, StringIds.showPasswordDescription));

        password_show.setLayoutParams(visibilityParams);


        DrawableUtils.setBackgroundSafely(password_show, DrawableUtils.getDrawableForDensity2(this.context, DrawableIds.showPassword, 0));

        password_show.setOnClickListener(ocl);
        RelativeLayout.LayoutParams clearPasswordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The clear icon sits just left of the show icon with a 5 unit gap. It starts GONE, so
        // caller code has to reveal it.
        clearPasswordParams.addRule(RelativeLayout.LEFT_OF, ViewIds.showPassword);
        clearPasswordParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clearPasswordParams.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        final ImageView clearPassword = new ImageView(this.context);
        clearPassword.setContentDescription(ResourceHelper.readString(this.context, StringIds.clearPasswordDescription));

        clearPassword.setId(ViewIds.clearPassword);
        clearPassword.setContentDescription(ResourceHelper.readString(this.context, StringIds.clearPasswordDescription));

        clearPassword.setLayoutParams(clearPasswordParams);

        DrawableUtils.setBackgroundFromResource(this.context, clearPassword, DrawableIds.clearIcon);

        clearPassword.setOnClickListener(ocl);
        clearPassword.setVisibility(View.GONE);

        RelativeLayout passwordContainer = new RelativeLayout(this.context);
        passwordContainer.setId(ViewIds.passwordContainer);
        passwordContainer.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.primary));

        RelativeLayout.LayoutParams passwordContainerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordContainerLayout.addRule(RelativeLayout.BELOW, ViewIds.progressContainer);

        passwordContainer.setLayoutParams(passwordContainerLayout);
        // Children are drawn in the order they are added, so both icons are drawn on top of the
        // field. RelativeLayout resolves the LEFT_OF rule by id, whatever the add order.
        passwordContainer.addView(password);
        passwordContainer.addView(clearPassword);
        passwordContainer.addView(password_show);
        return passwordContainer;
    }

    /**
     * Returns a full-size ImageView that fills its parent, with the login background set as its
     * view background. CENTER_CROP only affects an image source, and none is set here.
     */
    public ImageView createBackgroundImage() {

        final ImageView backgroundImage = new ImageView(this.context);
        backgroundImage.setId(ViewIds.backgroundImage);
        backgroundImage.setClickable(false);
        RelativeLayout.LayoutParams backgroundImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(backgroundImageParams);
        backgroundImage.setLongClickable(false);
        // As with the wrapper and panel, every touch event calls performClick. The view is not
        // clickable and has no click listener set here, so whether the touch is consumed depends
        // on listeners the caller may add.
        backgroundImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return v.performClick();
            }
        });

        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DrawableUtils.setBackgroundFromResource(this.context, backgroundImage, DrawableIds.loginBackground);
        return backgroundImage;
    }
}
