package app.layout;

import app.res3.AppResources;
import app.util2.AppConfig;
import app.util2.DeviceUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;

import java.util.Locale;

/**
 * Utility class containing static methods for Drawable-related operations.
 */
public abstract class DrawableUtils {

    /**
     * No mutate here, so the filter may also show on drawables that share this one's state.
     */
    public static void applyColorFilter(Drawable drawable, int color, int mode) {
        applyColorFilterMode(drawable, color, mode, false);
    }

    /**
     * A mode of -1 leaves the drawable untouched, and 5 or any unlisted mode falls through to
     * SRC_ATOP. Mutating first gives this instance its own state, so the filter does not reach
     * other drawables loaded from the same resource.
     */
    public static void applyColorFilterMode(Drawable drawable, int color, int mode, boolean mutate) {
        if (drawable != null && mode != -1) {
            if (mutate) {
                drawable.mutate();
            }
            switch (mode) {
                case 1:
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    return;
                case 2:
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_OVER); 
                    return;
                case 3:
                    drawable.setColorFilter(color, PorterDuff.Mode.DST_ATOP);
                    return;
                case 4:
                    drawable.setColorFilter(color, PorterDuff.Mode.DST_OVER); 
                    return;
                case 6:
                    drawable.setColorFilter(color, PorterDuff.Mode.XOR);
                    return;
                case 7:
                    drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    return;
                case 8:
                    drawable.setColorFilter(color, PorterDuff.Mode.ADD);
                    return;
                case 9:
                    drawable.setColorFilter(color, PorterDuff.Mode.DARKEN);	      
                    return;
                case 10:
                    drawable.setColorFilter(color, PorterDuff.Mode.OVERLAY);	 	      
                    return;
                case 11:
                    drawable.setColorFilter(color, PorterDuff.Mode.SCREEN);
                    return;
                case 12:
                    drawable.setColorFilter(color, PorterDuff.Mode.LIGHTEN);	  
                    return;
                default: 
            		drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    return;
            }
        }
    }

    /**
     * Applies a shift background drawable to the given image view based on the job shift.
     *
     * @param context   The application context.
     * @param v         The image view to apply the background.
     * @param header    The VOS job detail header.
     * @param color     The color filter to apply.
     * @param size      The divisor for the drawable bounds.
     * @param mode      The color filter mode.
     * @param alt       Whether to use alternate drawables.
     */
    public static void applyShiftBackground(Context context, ImageView v, VosJobDetailHeader header, int color, int size, int mode, boolean alt) {
        // A null header or view leaves the background as it was.
        if (header == null || v == null) {
            return;
        }
        // Checks run in a fixed order and the first match wins: "day" text, code "1",
        // "night"/"graveyard" text, code "3", "split" text, code "5", "evening"/"swing" text, code
        // "2", "rotating" text, code "4", "flexible" text, code "8", then day as the fallback.
        // Text matches are case-insensitive substrings, and codes are compared after trimming.
        if (header.getShiftDescription() != null && header.getShiftDescription().toLowerCase(Locale.US).contains("day")) {
            // If the drawable fails to load, the null result clears the view's background instead
            // of keeping the old one.
            setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftDayAlt : AppResources.DrawableIds.shiftDay, color, size, mode, true));

        } else if (header.getJobShift() != null && "1".equals(header.getJobShift().trim())) {
            setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftDayAlt : AppResources.DrawableIds.shiftDay, color, size, mode, true));

        } else if (!(header.getShiftDescription() == null ? false : (header.getShiftDescription().toLowerCase(Locale.US).contains("night") || header.getShiftDescription().toLowerCase(Locale.US).contains("graveyard")))) {
            if (header.getJobShift() != null && "3".equals(header.getJobShift().trim())) {
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftNightAlt : AppResources.DrawableIds.shiftNight, color, size, mode, true));
            } else if (header.getShiftDescription() != null && header.getShiftDescription().toLowerCase(Locale.US).contains("split")) {
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftSplitAlt : AppResources.DrawableIds.shiftSplit, color, size, mode, true));
            } else if (header.getJobShift() != null && "5".equals(header.getJobShift().trim())) {
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftSplitAlt : AppResources.DrawableIds.shiftSplit, color, size, mode, true));
            } else if (!(header.getShiftDescription() == null ? false : (header.getShiftDescription().toLowerCase(Locale.US).contains("evening") || header.getShiftDescription().toLowerCase(Locale.US).contains("swing")))) {

                // Reached only when the description mentions neither "evening" nor "swing"; those
                // go to the evening drawable in the else below.
                if (header.getJobShift() != null && "2".equals(header.getJobShift().trim())) {
                    setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftEveningAlt : AppResources.DrawableIds.shiftEvening, color, size, mode, true));
                } else if (header.getShiftDescription() != null && header.getShiftDescription().toLowerCase(Locale.US).contains("rotating")) {
                    setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftRotatingAlt : AppResources.DrawableIds.shiftRotating, color, size, mode, true));

                } else if (header.getJobShift() != null && "4".equals(header.getJobShift().trim())) {
                    setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftRotatingAlt : AppResources.DrawableIds.shiftRotating, color, size, mode, true));

                } else if (header.getShiftDescription() != null && header.getShiftDescription().toLowerCase(Locale.US).contains("flexible")) {
                    setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftFlexibleAlt : AppResources.DrawableIds.shiftFlexible, color, size, mode, true));

                } else if (header.getJobShift() != null && "8".equals(header.getJobShift().trim())) {
                    setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftFlexibleAlt : AppResources.DrawableIds.shiftFlexible, color, size, mode, true));
                } else {
                    // Missing or unrecognised codes and descriptions end on the day drawable.
                    setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftDayAlt : AppResources.DrawableIds.shiftDay, color, size, mode, true));
                }
            } else {
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftEveningAlt : AppResources.DrawableIds.shiftEvening, color, size, mode, true));
            }
        } else { 
            setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.shiftNightAlt : AppResources.DrawableIds.shiftNight, color, size, mode, true));
        }
    }

    /**
     * Sets the background of the given view if the view is not null.
     */
    public static void setBackgroundSafely(View view, Drawable d) {
        if (view == null) {
            return;
        }
        // A null drawable removes the background.
        view.setBackground(d);
    }

    /**
     * Sets the layer type of the given view, falling back to a software layer.
     */
    public static void setLayerTypeSafely(View view, int layerType) {
        if (view == null) {
            return;
        }
        // LAYER_TYPE_NONE or any negative value becomes a software layer, so this method never
        // clears a view's layer.
        if (layerType > View.LAYER_TYPE_NONE) {
            view.setLayerType(layerType, null);
        } else {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Sets the padding of the given view to a scaled value.
     *
     * @param v The view to set the padding.
     * @param padding  The padding value.
     * @param scale The scale factor.
     */
    public static void setPaddingScaled(View v, int padding, float scale) {
        if (v == null) {
            return;
        }
        // A scale of 0 or less counts as 1. For example, padding 10 at scale 1.5 gives 15 on all
        // four sides.
        int scaledDisplayViewSize = scaleDimension(padding, scale);
        v.setPadding(scaledDisplayViewSize, scaledDisplayViewSize, scaledDisplayViewSize, scaledDisplayViewSize);
    }

    /**
     * Applies a duration background drawable to the given image view based on the job duration.
     *
     * @param context          The application context.
     * @param v                The image view to apply the background.
     * @param header           The VOS job detail header.
     * @param color            The color filter to apply.
     * @param size             The divisor for the drawable bounds.
     * @param mode             The color filter mode.
     * @param alt              A boolean flag indicating whether to use alternate drawables.
     * @param useShortDuration Whether to always use the short duration drawable.
     */
    public static void applyDurationBackground(Context context, ImageView v, VosJobDetailHeader header, int color, int size, int mode, boolean alt, boolean useShortDuration) {
        // useShortDuration overrides the header entirely, even a null one.
        if (useShortDuration) {
            setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.durationShortAlt : AppResources.DrawableIds.durationShort, color, size, mode, true));
        } else if (header != null && header.getDuration() != null && !"".equals(header.getDuration().trim())) {
            // "-150" must be tested before "150" because it contains "150". A duration matching
            // none of the three leaves the background unchanged.
            if (header.getDuration().contains("-150")) {
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.durationMediumAlt : AppResources.DrawableIds.durationMedium, color, size, mode, true));
            } else if (header.getDuration().contains("150")) {
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.durationLongAlt : AppResources.DrawableIds.durationLong, color, size, mode, true));
            } else if (header.getDuration().contains("1-3")) {
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.durationShortAlt : AppResources.DrawableIds.durationShort, color, size, mode, true));
            }
        }
    }

    /**
     * Applies a priority background drawable to the given image view based on the job priority.
     *
     * @param context   The application context.
     * @param v         The image view to apply the background.
     * @param priorityI The priority index.
     * @param color     The color filter to apply.
     * @param size      The divisor for the drawable bounds.
     * @param mode      The color filter mode.
     * @param alt       Whether to use alternate drawables.
     */
    public static void applyPriorityBackground(Context context, ImageView v, int priorityI, int color, int size, int mode, boolean alt) {
        // Priorities 1 and 8 use one drawable whatever alt is. Values outside 1 to 8 leave the
        // background unchanged.
        switch (priorityI) {
            case 1:
                setBackgroundSafely(v, loadScaledDrawable(context, AppResources.DrawableIds.priority1, color, size, mode, true));

                break;
            case 2:
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.priority2Alt : AppResources.DrawableIds.priority2, color, size, mode, true));
                break;
            case 3:
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.priority3Alt : AppResources.DrawableIds.priority3, color, size, mode, true));
                break;
            case 4:
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.priority4Alt : AppResources.DrawableIds.priority4, color, size, mode, true));

                break;
            case 5:
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.priority5Alt : AppResources.DrawableIds.priority5, color, size, mode, true));
                break;
            case 6:
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.priority6Alt : AppResources.DrawableIds.priority6, color, size, mode, true));
                break;
            case 7:
                setBackgroundSafely(v, loadScaledDrawable(context, alt ? AppResources.DrawableIds.priority7Alt : AppResources.DrawableIds.priority7, color, size, mode, true));
                break;
            case 8:
                setBackgroundSafely(v, loadScaledDrawable(context, AppResources.DrawableIds.priority8, color, size, mode, true));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the background of the given view with a drawable of the specified resource ID.
     *
     * @param context  The application context.
     * @param v        The view to set the background.
     * @param drawableId The resource ID of the drawable.
     */
    public static void setBackgroundFromResource(Context context, View v, int drawableId) {
        if (v == null) {
            return;
        }
        // A missing resource is not caught here and reaches the caller, and context must be
        // non-null.
        v.setBackground(context.getResources().getDrawable(drawableId, null));
    }

    public static Drawable loadDrawableWithColor(Context context, int resId, int colorType, boolean mutate) {
        // colorType is a color resource id, resolved to a color value; 0 means no tint. Size 1
        // keeps the intrinsic bounds, and mode 1 tints with SRC_IN.
        return loadScaledDrawable(context, resId, colorType != 0 ? getColorCompat(context, colorType) : 0, 1, 1, mutate);
    }

    public static Drawable loadRatingDrawable(Context context, float rating, int colorType, int mode) {
        // colorType is passed on as a color value, not resolved as a resource.
        return loadScaledDrawable(context, getRatingDrawableId(rating), colorType, 1, mode, true);
    }

    /**
     * Loads, bounds and optionally tints a drawable. colorType is a color value and 0 means no
     * filter. Any failure is printed and yields null.
     */
    public static Drawable loadScaledDrawable(Context context, int resId, int colorType, int size, int mode, boolean mutate) {
        try {
            Drawable drawable = loadDrawable(context, resId);
            if (drawable == null) {
                return null;
            }
            // A size above 1 divides the intrinsic size with truncation; for example, 96 by 64
            // with size 2 gives 48 by 32. Sizes 0, 1 and negatives keep the intrinsic size, which
            // also avoids dividing by zero.
            drawable.setBounds(0, 0,
                    size > 1 ? drawable.getIntrinsicWidth() / size : drawable.getIntrinsicWidth(),
                    size > 1 ? drawable.getIntrinsicHeight() / size : drawable.getIntrinsicHeight());

            if (colorType != 0) {
                applyColorFilter(mutate ? drawable.mutate() : drawable, colorType, mode);
            } else if (mutate) {
                // Mutates even without a tint, so later changes by the caller stay local to this
                // instance.
                drawable.mutate();
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates a slide animation with the specified parameters.
     */
    private static TranslateAnimation createSlideAnimation(Context context, DisplayMetrics dm, int[] t, int dir) {
        // A null DisplayMetrics is replaced by the device metrics, which set the slide distance.
        TranslateAnimation prefixAnimation = createTranslateAnimation(dir, dm == null ? DeviceUtils.getDisplayMetrics(context) : dm);
        // t holds duration, start time and background color, and each missing entry falls back on
        // its own. For example, {300} gives duration 300, start time 125 and the slideBackground
        // color.
        prefixAnimation.setDuration(t != null && t.length >= 1 ? t[0] : 500);
        prefixAnimation.setStartTime(t != null && t.length >= 2 ? t[1] : 125);
        prefixAnimation.setBackgroundColor(t != null && t.length >= 3 ? t[2] : getColorCompat(context, AppResources.ColorIds.slideBackground));
        prefixAnimation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
        return prefixAnimation;
    }

    /**
     * Creates a slide-up animation.
     *
     * @param context The application context.
     * @param dm      The display metrics.
     * @param t       An array of animation parameters.
     * @return The resulting TranslateAnimation.
     */
    public static TranslateAnimation createSlideUpAnimation(Context context, DisplayMetrics dm, int[] t) {
        // Direction 3 starts one screen height below and ends at the view's own position.
        return createSlideAnimation(context, dm, t, 3);
    }

    /**
     * Creates a slide-from-bottom animation.
     *
     * @param context The application context.
     * @param dm      The display metrics.
     * @param t      An array of animation parameters.
     * @return The resulting TranslateAnimation.
     */
    public static TranslateAnimation createSlideFromBottom(Context context, DisplayMetrics dm,int[] t) {
        // Uses direction 3 like createSlideUpAnimation, so both return the same slide from below.
        return createSlideAnimation(context, dm, t, 3);
    }

    /**
     * Creates a slide-from-right animation.
     *
     * @param context The application context.
     * @param dm      The display metrics.
     * @param t       An array of animation parameters.
     * @return The resulting TranslateAnimation.
     */
    public static TranslateAnimation createSlideFromRight(Context context, DisplayMetrics dm,int[] t) {
        // Direction 2 starts one screen width to the right.
        return createSlideAnimation(context, dm, t, 2);
    }

    /**
     * Creates a slide-from-left animation.
     *
     * @param context The application context.
     * @param dm      The display metrics.
     * @param t       An array of animation parameters.
     * @return The resulting TranslateAnimation.
     */
    public static TranslateAnimation createSlideFromLeft(Context context, DisplayMetrics dm,int[] t) {
        // Direction 0 starts one screen width to the left.
        return createSlideAnimation(context, dm, t, 0);
    }

    /**
     * Creates a horizontal slide animation with the specified parameters.
     */
    public static TranslateAnimation createHorizontalSlide(Context context, int fromX, int toX) {
        // fromX and toX are used directly as the start and end X offsets in pixels, and Y stays 0.
        TranslateAnimation slide = new TranslateAnimation(fromX, toX, 0, 0);
        slide.setDuration(750);
        slide.setStartTime(250);
        slide.setBackgroundColor(getColorCompat(context, AppResources.ColorIds.horizontalSlideBackground));
        slide.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
        return slide;
    }

    /**
     * Every case ends at offset 0, so the view enters from one full width or height away: 0 from
     * the left, 1 from the top, 2 from the right, 3 from the bottom. Any other value acts like 0.
     */
    private static TranslateAnimation createTranslateAnimation(int direction, DisplayMetrics d) {
        switch (direction) {
            case 0:
                return new TranslateAnimation(-d.widthPixels, 0.0F, 0.0F, 0.0F);
            case 1:
                return new TranslateAnimation(0.0F, 0.0F, -d.heightPixels, 0.0F);
            case 2:
                return new TranslateAnimation(d.widthPixels, 0.0F, 0.0F, 0.0F);
            case 3:
                return new TranslateAnimation(0.0F, 0.0F, d.heightPixels, 0.0F);
            default:
                return new TranslateAnimation(-d.widthPixels, 0.0F, 0.0F, 0.0F);
        }
    }

    /**
     * Creates a swatch drawable with the specified parameters.
     */
    public static Drawable createSwatchDrawable(int width, int height, int color) {
        // Shape -1 gives a rectangle and gradient -1 leaves the gradient type unset. color fills
        // all three gradient colors, giving a flat fill. The stroke is 1 unit scaled by the app
        // scale factor, in opaque black, and the drawable is sized width by height.
        return createGradientDrawable(-1, -1, new int[] { color, color, color }, new int[] {1, Color.BLACK, width, height }, true);
    }

    /**
     * Creates a gradient drawable with the specified parameters.
     */
    public static GradientDrawable createSimpleGradient(int ShapeValue,
                                               int gradientValue,
                                               int[] colors,
                                               boolean dither
                                               ) {
        // No stroke and no corners; the result is mutated.
        return buildGradientDrawable(ShapeValue, gradientValue, colors, null, null, dither, true);
    }

    public static GradientDrawable createGradientDrawable( int ShapeValue,
                                               int gradientValue,
                                               int[] colors,
                                               int[] strokes,
                                               boolean dither
    ) {
        return buildGradientDrawable(ShapeValue, gradientValue, colors, strokes, null, dither, true);
    }

    public static  GradientDrawable createShapedGradient( int ShapeValue,
                                                          int gradientValue,
                                                          int[] colors,
                                                          int[] strokes,
                                                          float[] corners,
                                                          boolean dither
                                                          ) {
        // Only this variant passes corner radii, and only this one is returned without being
        // mutated.
        return buildGradientDrawable(ShapeValue, gradientValue, colors, strokes, corners, dither,false);
    }

    /**
     * Scales the given dimension by the specified scale factor.
     */
    public static int scaleDimension(int dimension, float scale) {
        // A scale of 0 or less counts as 1, and the result truncates; for example, 15 at scale 1.5
        // gives 22.
        return (int) (dimension * ((scale > 0) ? scale : 1.0F));
    }

    /**
     * Scales the given dimension if the scale factor is greater than 1.
     */
    public static int scaleIfFactor(float scale, int dimension) {
        // Only scales up. For example, 40 with a factor of 0.75 stays 40, while 2.0 gives 80.
        return (scale > 1) ? (int) (scale * dimension) : dimension;
    }

    /**
     * Converts dp to pixels in place with the system density, so the caller's array changes.
     * Passing the same array twice scales it twice.
     */
    private static float[] scaleByDensity(float[] dimensions) {
        for (int i = 0; i < dimensions.length; i++) {
            dimensions[i] = dimensions[i] * Resources.getSystem().getDisplayMetrics().density;
        }
        return dimensions;
    }

    /**
     * Parses a color string into an integer color value.
     */
    public static int parseColor(String color, boolean includeAlpha) {
        // Blank input or fewer than 6 characters yields 0, which is also the failure value, so
        // transparent black cannot be told apart from an error.
        if (color == null || "".equals(color.trim()) || color.length() < 6) {
            return 0;
        }
        try {
            // The '#' test reads the untrimmed first character. Color.parseColor accepts #RRGGBB
            // and #AARRGGBB and throws otherwise, which is caught below.
            if (color.charAt(0) == '#') {
                return Color.parseColor(color.trim());
            } else if (color.toLowerCase(Locale.US).contains("0x") && color.trim().length() >= 8) {
                // substring(2) drops the first two characters, so the 0x prefix must lead the
                // string. The long narrows to its low 32 bits; for example, "0xFF336699" becomes
                // the int 0xFF336699.
                long parsedColor = Long.parseLong(color.substring(2), 16);
                if (parsedColor != 0) {
                    // Six hex digits without includeAlpha get full opacity, so "0x336699" becomes
                    // 0xFF336699. With includeAlpha they keep alpha 0.
                    if (!includeAlpha && color.substring(2).length() == 6) {
                        parsedColor |= 0xFF000000;
                    }
                    return (int) parsedColor;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Drawable getDrawableForDensity2(Context context, int id, int density) {
        // 120 is DisplayMetrics.DENSITY_LOW, and anything below it loads at the default density. A
        // missing resource on the density path is not caught.
        if (density >= 120) {
            return context.getResources().getDrawableForDensity(id, density, null);
        }
        return loadDrawable(context, id);
    }

    private static Drawable loadDrawable(Context context, int drawableId) {
        try {
            // A missing id is printed and returned as null rather than thrown.
            return context.getResources().getDrawable(drawableId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Retrieves the default color for the given context.
     */
    public static int getDefaultColor(Context context) {
        // A theme color of 0 counts as unset and falls back to the defaultColor resource.
        return AppConfig.getInstance().getCustomColor() != 0 ? AppConfig.getInstance().getCustomColor() : getColorCompat(context, AppResources.ColorIds.defaultColor);
    }

    /**
     * Retrieves the color for the specified color resource ID.
     */
    public static int getColorCompat(Context context, int colorFloatId) {
        try {
            // An unreadable resource yields 0, which is transparent.
            return context.getResources().getColor(colorFloatId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sets the color of the specified channel for the given color.
     */
    public static int withColorChannel(int color, int channel, int value) {
        // Channel 0 is alpha, 1 red, 2 green and 3 blue. Each mask clears that byte before value
        // is OR-ed in, so value must be 0 to 255 or its extra bits spill into higher channels. For
        // example, 0xFF112233 with channel 0 and value 0x80 gives 0x80112233.
        switch (channel) {
            case 0:
                return (color & 16777215) | (value << 24);
            case 1:
                return (color & -16711681) | (value << 16);
            case 2:
                return (color & -65281) | (value << 8);
            case 3:
                return (color & -256) | (value);
            default:
                return color;
        }
    }

    /**
     * Creates a uniform padding array with the specified value.
     */
    public static int[] createUniformPadding(int value) {
        // The same value on all four sides, scaled by the app scale factor; a factor of 0 or less
        // leaves it unscaled.
        int scaledValue = scaleDimension(value, AppConfig.getInstance().getDensity());
        return new int[] { scaledValue, scaledValue, scaledValue, scaledValue };
    }

    private static int getRatingDrawableId(float ratingPercent) {
        // Rounds to the nearest integer and maps it up to the next multiple of five; for example,
        // 42.6 rounds to 43 and gives rating45. 0 and 1 give rating0, as do negatives, values over
        // 100 and NaN, which rounds to 0.
        int rating = Math.round(ratingPercent);
        try {
            switch (rating) {
                case 0:
                case 1:                    
                    return AppResources.DrawableIds.rating0;                   
                case 2:
                case 3:
                case 4:
                case 5:
                    return AppResources.DrawableIds.rating5;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    return AppResources.DrawableIds.rating10;
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    return AppResources.DrawableIds.rating15;
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    return AppResources.DrawableIds.rating20;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    return AppResources.DrawableIds.rating25;
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                    return AppResources.DrawableIds.rating30;
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                    return AppResources.DrawableIds.rating35;
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                    return AppResources.DrawableIds.rating40;
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                    return AppResources.DrawableIds.rating45;
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                    return AppResources.DrawableIds.rating50;
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                    return AppResources.DrawableIds.rating55;
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                    return AppResources.DrawableIds.rating60;
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                    return AppResources.DrawableIds.rating65;
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                    return AppResources.DrawableIds.rating70;
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                    return AppResources.DrawableIds.rating75;
                case 76:
                case 77:
                case 78:
                case 79:
                case 80:
                    return AppResources.DrawableIds.rating80;
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                    return AppResources.DrawableIds.rating85;
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                    return AppResources.DrawableIds.rating90;
                case 91:
                case 92:
                case 93:
                case 94:
                case 95:
                    return AppResources.DrawableIds.rating95;
                case 96:
                case 97:
                case 98:
                case 99:
                case 100:
                    return AppResources.DrawableIds.rating100;
                default:
                    return AppResources.DrawableIds.rating0;

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static GradientDrawable buildGradientDrawable(int shape,
                                               int gradientType,
                                               int[] colors,
                                               int[] strokes,
                                               float[] corners,
                                               boolean dither,
                                               boolean mutate
                                                          ) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            // A negative shape means a rectangle.
            drawable.setShape(shape >= 0 ? shape : GradientDrawable.RECTANGLE);
            // A negative type leaves the default unchanged, and 0 maps to LINEAR_GRADIENT.
            if (gradientType >= 0) {
                drawable.setGradientType(gradientType > 0 ? gradientType : GradientDrawable.LINEAR_GRADIENT);
            }
            // strokes: width, color, size width, size height
            if (strokes != null && strokes.length >= 4) {
                // The stroke needs a positive width and a nonzero color, and its width is scaled
                // by the app scale factor. The size in strokes[2] and strokes[3] is applied
                // unscaled.
                if (strokes[0] > 0 && strokes[1] != 0) {
                    drawable.setStroke(scaleDimension(strokes[0], AppConfig.getInstance().getDensity()), strokes[1]);
                }
                if (strokes[2] > 0 && strokes[3] > 0) {
                    drawable.setSize(strokes[2], strokes[3]);
                }
            }
            if (colors != null && colors.length > 0) {
                drawable.setColors(colors);
            }
            // Radii apply only when shape is passed as RECTANGLE, so a negative shape draws a
            // rectangle but skips them. Eight values are needed, two per corner.
            if (shape == GradientDrawable.RECTANGLE && corners != null && corners.length >= 8) {
                drawable.setCornerRadii(scaleByDensity(corners));
            }
            drawable.setDither(dither);
            if (mutate) {
                drawable.mutate();
            }
            return drawable;
        } catch (Exception e) {
            // Any failure is printed and yields null.
            e.printStackTrace();
        }
        return null;
    }

}
