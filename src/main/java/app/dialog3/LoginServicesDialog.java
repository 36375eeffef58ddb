/*
 * Builds a bottom-anchored panel of text entries on a dimmed window: a title, a description, an
 * optional custom entry, up to four optional entries switched on by the bools array, and a cancel
 * entry. Everything is assembled in the private constructor, which ends by setting the content
 * view, so the flags and the AppConfig text are read only once. Each entry is stacked with a
 * RelativeLayout BELOW rule anchored to the nearest entry shown above it. From top to bottom the
 * order is custom, registration, support, privacy, manual and cancel. Clicks report to the
 * context, which must implement HelpListener, and most of them then dismiss.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.layout.DrawableUtils;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

public class LoginServicesDialog extends BaseDialog {

    /**
     * Taken from the context by a cast, so a context that doesn't implement HelpListener makes the
     * constructor throw ClassCastException.
     */
    private final HelpListener listener;

    /**
     * Uses the device default light theme. bools[0] to bools[3] enable manual, privacy, support
     * and registration. A null array or one shorter than four shows none of them, only title,
     * description, the custom entry if set, and cancel.
     */
    public LoginServicesDialog(Context context,boolean[] bools) {
        this(context, android.R.style.Theme_DeviceDefault_Light,bools);

    }

    private LoginServicesDialog(Context context, int themeResId,boolean[] bools) {
        super(context, themeResId);
        listener = (HelpListener) context;
        // The no-title feature has to be requested before the setContentView call at the end of
        // this constructor, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        if (getWindow() != null) {
            // An ARGB colour with alpha 0x77, so the screen behind stays visible but dimmed around
            // the panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        }

        DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(getContext());

        // space scales by the density from the display metrics, while space5 uses the density
        // stored in AppConfig. These are two separate sources and need not agree.
        int space = DrawableUtils.scaleDimension(1, displayMetrics.density);

        int space5 = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setBackgroundColor(DrawableUtils.getDefaultColor(getContext()));

        // The panel is 4/5 of the shorter screen side, with integer division truncating. A
        // 1080x1920 portrait screen gives 1080*4/5 = 864 px, and 1920x1080 landscape also gives
        // 864. Zero-sized metrics fall back to full width.
        if (displayMetrics.heightPixels > 0 && displayMetrics.widthPixels > 0) {
            if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These two rules pin the panel to the bottom centre of the full-screen parent built
                // at the end.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.bottomMargin = DrawableUtils.scaleDimension(2, displayMetrics.density);
                relativeLayout.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.heightPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.bottomMargin = DrawableUtils.scaleDimension(2, displayMetrics.density);
                relativeLayout.setLayoutParams(layoutParams);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.bottomMargin = DrawableUtils.scaleDimension(2, displayMetrics.density);
            relativeLayout.setLayoutParams(layoutParams);
        }

        TextView titleTextView = new TextView(getContext());
        titleTextView.setId(ResourceIds.loginServicesTitle);
        titleTextView.setBackgroundColor(0xFEFFFFFF);
        titleTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.loginServicesTitle));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTextView.setTextColor(0xFF666666);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin uses the AppConfig density, while the margins between entries use space
        // from the display density.
        titleParams.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleTextView.setLayoutParams(titleParams);
        relativeLayout.addView(titleTextView);

        TextView descriptionTextView = new TextView(getContext());
        descriptionTextView.setBackgroundColor(0xFEFFFFFF);
        descriptionTextView.setId(ResourceIds.loginServicesDescription);
        descriptionTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.loginServicesDescription));
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descriptionTextView.setTextColor(0xFF666666);
        descriptionTextView.setPadding(0, 0, 0, space5);
        descriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Anchors to the title through the id set on titleTextView above. Every later entry chains
        // back to this description or to the custom entry.
        descriptionParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesTitle);
        descriptionParams.bottomMargin = space;
        descriptionTextView.setLayoutParams(descriptionParams);
        relativeLayout.addView(descriptionTextView);

        String titleText = AppConfig.getInstance().getCustomTitle();
        String subtitleText = AppConfig.getInstance().getAlertMessage();

        // Both strings must be non-null and non-blank after trimming. For example, title "Help"
        // with message "  " hides the custom entry. Only the title is shown; the message only
        // decides whether the entry appears.
        boolean isTitleSet = (titleText != null && !"".equals(titleText.trim())) &&
                (subtitleText != null && !"".equals(subtitleText.trim()));

        if (isTitleSet) {
            TextView customTextView = new TextView(getContext());
            customTextView.setId(ResourceIds.loginServicesCustom);
            customTextView.setBackgroundColor(0xFEFFFFFF);
            customTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            customTextView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
            customTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            customTextView.setPadding(0, space5, 0, space5);
            customTextView.setText(AppConfig.getInstance().getCustomTitle());

            // Unlike the other entries, this click reports onMessage and then onProgress(51, 51),
            // and it leaves the dialog open.
            customTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        System.out.println("Authlog: 03 here in INTENT_SUPPORT");
                        listener.onMessage(9999, "|loginServicesCustom");
                        listener.onProgress(51, 51);
                    }
                }
            });

            RelativeLayout.LayoutParams customParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesDescription);
            customTextView.setLayoutParams(customParams);
            relativeLayout.addView(customTextView);

        }

        // Each entry is placed below the nearest entry shown above it.
        if (bools != null && bools.length>=4) {

            // Registration is built first because support, privacy, manual and cancel may all
            // anchor to its id. It sits below custom when that entry exists, otherwise below the
            // description.
            if (bools[3])

            {
                TextView registrationTextView = new TextView(getContext());
                registrationTextView.setId(ResourceIds.loginServicesRegistration);
                registrationTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.registration));
                registrationTextView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
                registrationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                registrationTextView.setBackgroundColor(0xFEFFFFFF);
                registrationTextView.setPadding(0, space5, 0, space5);
                registrationTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                registrationTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            System.out.println("Authlog: 02 here in INTENT_SUPPORT");
                            listener.onMessage(9999, "|loginServicesRegistration");
                            // Reports step 4 and then dismisses. The dismiss runs even when no
                            // listener is set.
                            listener.onStepSelected(4);
                        }
                        dismiss();
                    }
                });

                RelativeLayout.LayoutParams registrationParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                registrationParams.topMargin = space;
                registrationParams.bottomMargin = space;
                registrationParams.leftMargin = space;
                registrationParams.rightMargin = space;
                if (isTitleSet) {
                    registrationParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesCustom);
                } else {
                    registrationParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesDescription);
                }
                registrationTextView.setLayoutParams(registrationParams);
                relativeLayout.addView(registrationTextView);
            }

            if (bools[2])

            {
                RelativeLayout.LayoutParams supportParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                supportParams.topMargin = space;
                supportParams.bottomMargin = space;
                supportParams.leftMargin = space;
                supportParams.rightMargin = space;
                // Anchors to registration if bools[3] added it, otherwise to custom if shown,
                // otherwise to the description.
                if (bools[3]) {
                    supportParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesRegistration);
                } else {
                    if (isTitleSet) {
                        supportParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesCustom);
                    } else {
                        supportParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesDescription);
                    }
                }

                TextView supportTextView = new TextView(getContext());
                supportTextView.setId(ResourceIds.loginServicesSupport);
                supportTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.support));
                supportTextView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
                supportTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                supportTextView.setPadding(0, space5, 0, space5);
                supportTextView.setBackgroundColor(0xFEFFFFFF);
                supportTextView.setGravity(Gravity.CENTER_HORIZONTAL);

                supportTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            System.out.println("Authlog: 01 here in INTENT_SUPPORT");
                            listener.onMessage(9999, "|loginServicesSupport");
                            // Reports step 5 and then dismisses, the same pattern as registration
                            // with a different step number.
                            listener.onStepSelected(5);
                        }
                        dismiss();
                    }
                });

                supportTextView.setLayoutParams(supportParams);

                relativeLayout.addView(supportTextView);
            }

            if (bools[1])

            {
                TextView privacyTextView = new TextView(getContext());
                privacyTextView.setId(ResourceIds.loginServicesPrivacy);
                privacyTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.privacy));
                privacyTextView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
                privacyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                privacyTextView.setPadding(0, space5, 0, space5);
                privacyTextView.setBackgroundColor(0xFEFFFFFF);
                privacyTextView.setGravity(Gravity.CENTER_HORIZONTAL);

                privacyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            System.out.println("Authlog: 09 here in INTENT_SUPPORT");
                            listener.onMessage(9999, "|loginServicesPrivacy");
                            // Privacy asks the listener for help instead of selecting a step, then
                            // dismisses.
                            listener.onHelpRequested();
                        }
                        System.out.println("LoginServicesDialog.this.dismiss()");
                        dismiss();
                    }
                });

                RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                privacyParams.topMargin = space;
                privacyParams.bottomMargin = space;
                privacyParams.leftMargin = space;
                privacyParams.rightMargin = space;
                // For example, with bools = {true, true, false, true}, support is skipped, so
                // privacy falls through to the registration id.
                if (bools[2]) {
                    privacyParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesSupport);
                    System.out.println("bools[2].01");
                } else {
                    if (bools[3]) {
                        privacyParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesRegistration);
                        System.out.println("bools[2].02");
                    } else {
                        if (isTitleSet) {
                            System.out.println("bools[2].03");
                            privacyParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesCustom);
                        } else {
                            System.out.println("bools[2].04");
                            privacyParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesDescription);
                        }
                    }
                }
                privacyTextView.setLayoutParams(privacyParams);
                relativeLayout.addView(privacyTextView);
            }

            // Manual is the last optional entry, so its anchor search checks privacy, support,
            // registration, custom and the description, in that order.
            if (bools[0])

            {
                TextView manualTextView = new TextView(getContext());
                manualTextView.setId(ResourceIds.loginServicesManual);
                manualTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.manual));
                manualTextView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
                manualTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                manualTextView.setPadding(0, space5, 0, space5);
                manualTextView.setBackgroundColor(0xFEFFFFFF);
                manualTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                manualTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            System.out.println("Authlog: 05 here in INTENT_SUPPORT");
                            // Here onDismissed(55) comes before onMessage, the reverse of the
                            // order the other entries use.
                            listener.onDismissed(55);
                            listener.onMessage(9999, "|loginServicesManual");
                        }
                        dismiss();
                    }
                });

                RelativeLayout.LayoutParams manualParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                manualParams.topMargin = space;
                manualParams.bottomMargin = space;
                manualParams.leftMargin = space;
                manualParams.rightMargin = space;
                if (bools[1]) {
                    manualParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesPrivacy);
                } else {
                    if (bools[2]) {
                        manualParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesSupport);
                    } else {
                        if (bools[3]) {
                            manualParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesRegistration);
                        } else {
                            if (isTitleSet) {
                                manualParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesCustom);
                            } else {
                                manualParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesDescription);
                            }
                        }
                    }
                }
                manualTextView.setLayoutParams(manualParams);
                relativeLayout.addView(manualTextView);
            }
        }

        // Cancel is always added and always dismisses. setCancelable(true) also lets the back key
        // close the dialog.
        TextView cancelTextView = new TextView(getContext());
        cancelTextView.setBackgroundColor(0xFEFFFFFF);
        cancelTextView.setId(ResourceIds.loginServicesCancel);
        cancelTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.cancel));
        cancelTextView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        cancelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelTextView.setPadding(0, space5, 0, space5);
        cancelTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Authlog: 06 here in INTENT_SUPPORT");
                if (listener != null) {
                    listener.onMessage(9999, "|loginServicesCancel");
                }
                dismiss();
            }
        });

        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = space;
        cancelParams.bottomMargin = space;
        cancelParams.leftMargin = space;
        cancelParams.rightMargin = space;
        // Without usable flags, none of the optional ids were assigned, so cancel can only anchor
        // to custom or the description. Otherwise the first true flag from bools[0] upward wins.
        // For example, {false, false, true, true} puts cancel below support. All four false falls
        // through to custom or the description.
        if (bools== null || bools.length<4) {

            if (isTitleSet) {
                cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesCustom);
            } else {
                cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesDescription);
            }

        } else {
            if (bools[0]) {
            cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesManual);
        } else {
            if (bools[1]) {
                cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesPrivacy);
            } else {
                if (bools[2]) {
                    cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesSupport);
                } else {
                    if (bools[3]) {
                        cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesRegistration);
                    } else {
                        if (isTitleSet) {
                            cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesCustom);
                        } else {
                            cancelParams.addRule(RelativeLayout.BELOW, ResourceIds.loginServicesDescription);
                        }
                    }
                }

            }
        }
        }
        cancelTextView.setLayoutParams(cancelParams);

        relativeLayout.addView(cancelTextView);

        // A full-screen parent is needed so that the panel's ALIGN_PARENT_BOTTOM and
        // CENTER_HORIZONTAL rules have a RelativeLayout to align against.
        RelativeLayout parentLayout = new RelativeLayout(getContext());
        parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentLayout.addView(relativeLayout);
        // Unlike setAnimation, startAnimation starts the slide itself. The display metrics are
        // handed to the animation factory.
        parentLayout.startAnimation(DrawableUtils.createSlideFromBottom(getContext(), displayMetrics, new int[]{500, 0, 0}));
        // Installed once at the end of construction. Changing the flags or the AppConfig text
        // afterwards does not rebuild the panel.
        setContentView(parentLayout);

    }

}
