/*
 * Static factories that build form widgets and their RelativeLayout parameters in code, with
 * dimensions scaled by the AppConfig density and text sizes given in sp. Row builders put a
 * bordered layout from LayoutFactory around a single text field, and position it through
 * createRowParams and createMarginParams, so each row's field sits as a child of a RelativeLayout.
 * Rule arrays are positional ints where 0 skips a rule and short or null arrays skip the missing
 * entries.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.util2.AppConfig;
import app.view.KeyFilterEditText;

public abstract class FormViews
{
    /**
     * Builds an image button that starts GONE, so the caller has to show it. Its int tag is stored
     * boxed as an Integer. A size above 0 gives a square of that many pixels; 0 or less uses
     * WRAP_CONTENT, which is the -2 on both axes. It is centered vertically with a density-scaled
     * right margin of 5.
     */
    public static ImageView createImageButton(Context context, int id, int alignRightId, int tag, int size, OnClickListener listener)
    {
        LayoutParams params = new LayoutParams(size > 0 ? size : -2, size <= 0 ? -2 : size);
        if (alignRightId != 0)
        {
            // The button's right edge lines up with view alignRightId. An id of 0 skips the rule.
            params.addRule(RelativeLayout.ALIGN_RIGHT, alignRightId);
        }
        params.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setLayoutParams(params);
        view.setOnClickListener(listener);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setTag(Integer.valueOf(tag));
        view.setVisibility(View.GONE);
        DrawableUtils.setBackgroundSafely(view, DrawableUtils.getDrawableForDensity2(context, DrawableIds.buttonBackground, 0));
        return view;
    }

    /**
     * Returns a single-line KeyFilterEditText with an empty initial text. fixedWidth sets the
     * width to 15 ems. An id of 0 leaves the view's own id, and an inputType of 0 leaves the
     * default input type. The caller supplies the layout params.
     */
    public static KeyFilterEditText createEditText(Context context, boolean fixedWidth, int id, String hint, LayoutParams params, int inputType)
    {
        KeyFilterEditText editText = new KeyFilterEditText(context);
        editText.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.fieldBackground));
        if (fixedWidth)
        {
            editText.setEms(15);
        }
        editText.setHint(hint);
        if (id != 0)
        {
            editText.setId(id);
        }
        editText.setLayoutParams(params);
        editText.setLines(1);
        editText.setText("");
        editText.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.field_text));
        // The size is in sp, so it follows the user's font scale.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        if (inputType != 0)
        {
            editText.setInputType(inputType);
        }
        return editText;
    }

    // rules: [0] id to place below, [1] == 1 centers horizontally
    public static TextView createLabel(Context context, int id, int[] rules, String text)
    {
        // Both rules entries are optional. A null or short array skips them, and a below id of 0
        // adds no BELOW rule.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (rules != null)
        {
            if (rules.length >= 1)
            {
                int belowId = rules[0];
                if (belowId != 0)
                {
                    params.addRule(RelativeLayout.BELOW, belowId);
                }
            }
            if (rules.length >= 2 && rules[1] == 1)
            {
                // Any value other than 1 leaves the label uncentered.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
        }
        // Margins are density-scaled: 30 left, 10 top and 5 bottom.
        params.leftMargin = DrawableUtils.scaleDimension(30, AppConfig.getInstance().getDensity());
        params.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        params.bottomMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView view = new TextView(context);
        view.setGravity(Gravity.START);
        view.setEms(15);
        view.setId(id);
        view.setLayoutParams(params);
        view.setText(text);
        view.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.label));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        return view;
    }

    /**
     * Same as createEditRow with limitLength false, so the field gets no length filter.
     */
    public static RelativeLayout createSimpleRow(Context context, int id, int textId, int belowId, OnClickListener clickListener)
    {
        return createEditRow(context, id, textId, belowId, false, clickListener);
    }

    /**
     * Builds a bordered row placed below belowId and stretched between the parent's edges, holding
     * one single-line text field with id textId. Clicks go to the text field, not the row. The
     * field is tagged Boolean.TRUE, and limitLength caps it at 30 characters. Its padding is 5 on
     * the left, top and bottom and 0 on the right, all density-scaled.
     */
    public static RelativeLayout createEditRow(Context context, int id, int textId, int belowId, boolean limitLength, OnClickListener clickListener)
    {
        RelativeLayout row = LayoutFactory.createBorderedLayout(context, id, DrawableUtils.getColorCompat(context, ColorIds.primary),
                createRowParams(false, new int[]{belowId, 0, 0, 0, 1}));
        int[] padding = new int[4];
        int margin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        padding[0] = margin;
        padding[1] = margin;
        padding[2] = 0;
        padding[3] = margin;
        LayoutParams params = createMarginParams(true, true, DrawableUtils.createUniformPadding(1));
        TextView textView = createEditTextField(context, textId, Boolean.TRUE, params, padding, limitLength);
        // The end ellipsis and the single line keep long text from widening or growing the row.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLines(1);
        textView.setOnClickListener(clickListener);
        row.addView(textView);
        return row;
    }

    /**
     * Header row holding a centered label inside a full-width layout. belowId places the row below
     * that id and rowId becomes the row id; each is skipped when 0.
     */
    public static RelativeLayout createTextRow(Context context, int belowId, int rowId, String title)
    {
        // Every row's label gets the same ResourceIds.textRowLabel id, so a lookup has to start
        // from the row to reach the right label.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        TextView textView = new TextView(context);
        textView.setId(ResourceIds.textRowLabel);
        textView.setBackgroundColor(-4144960);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParams);
        if(title == null)
            title = "";
        textView.setText(title);
        int color = ColorIds.primaryText;
        color = DrawableUtils.getColorCompat(context, color);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if(belowId != 0)
            layoutParams.addRule(RelativeLayout.BELOW, belowId);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        if(rowId != 0)
            relativeLayout.setId(rowId);
        color = ColorIds.primary;
        color = DrawableUtils.getColorCompat(context, color);
        relativeLayout.setBackgroundColor(color);
        // The label covers the row with its own fixed color, so the row's primary color shows only
        // in this 1-unit padding above and below it.
        int topPadding = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        int bottomPadding = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        relativeLayout.setPadding(0, topPadding, 0, bottomPadding);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(textView);
        return relativeLayout;
    }
    
    /**
     * Builds a non-editable TextView used as a field. Despite the parameter name, ellipsize only
     * adds a 30-character length filter; no ellipsis is set here. Padding is applied only when the
     * array has at least four entries. The text-size unit 2 passed below is
     * TypedValue.COMPLEX_UNIT_SP, so the size is 14sp.
     */
    private static TextView createEditTextField(Context context,int id,Object tag,LayoutParams params,int[] padding,boolean ellipsize)
    {
        TextView editTextView = new TextView(context);
        int i = ColorIds.fieldBackground;
        i = DrawableUtils.getColorCompat(context, i);
        editTextView.setBackgroundColor(i);
        
        if(ellipsize)
        {
            i = 30;
            InputFilter lengthFilter = new InputFilter.LengthFilter(i);
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = lengthFilter;
            editTextView.setFilters(inputFilters);
        }
        
        if(id != 0)
            editTextView.setId(id);
        editTextView.setLayoutParams(params);
        if(padding != null && padding.length >= 4)
            editTextView.setPadding(padding[0],padding[1],padding[2],padding[3]);
        editTextView.setTag(tag);
        editTextView.setText("");
        i = ColorIds.field_text;
        i = DrawableUtils.getColorCompat(context, i);
        editTextView.setTextColor(i);
        i = 2;
        float textSize = 14.0F;
        editTextView.setTextSize(i, textSize);
        return editTextView;
    }

    // rules: [0] id to place below, [1] == 1 aligns to parent bottom,
    // [2] == 1 aligns to parent left, [3] == 1 centers horizontally
    public static LayoutParams createBottomParams(int[] rules, int height, int width)
    {
        width = width <= 0 ? -1 : width;
        LayoutParams params = new LayoutParams(width, height <= -2 ? -2 : height);
        params.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        if (rules != null && rules.length > 0)
        {
            int belowId = rules[0];
            if (belowId != 0)
            {
                params.addRule(RelativeLayout.BELOW, belowId);
            }
            if (rules.length >= 2 && rules[1] == 1)
            {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            if (rules.length >= 3 && rules[2] == 1)
            {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
            if (rules.length >= 4 && rules[3] == 1)
            {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
        }
        return params;
    }

    // rules: [0] id to place below, [1] id to place right of, [2] == 1 centers horizontally,
    // [3] id to align left with, [4] != 0 stretches between parent edges
    public static LayoutParams createRowParams(boolean fullWidth, int[] rules)
    {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(rules != null)
        {
            if(rules.length >= 1)
            {
                int belowId = rules[0];
                if(belowId != 0)
                    layoutParams.addRule(RelativeLayout.BELOW, belowId);
            }
            if(rules.length >= 2)
            {
                int rightOfId = rules[1];
                if(rightOfId != 0)
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, rightOfId);
            }
            if(rules.length >= 3)
            {
                int centerFlag = rules[2];
                if(centerFlag == 1)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
            if(rules.length >= 4)
            {
                int alignLeftId = rules[3];
                if(alignLeftId != 0)
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, alignLeftId);
            }
            if(rules.length >= 5)
            {
                int stretchFlag = rules[4];
                if(stretchFlag != 0)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
            }
            if(!fullWidth)
            {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
        }
        int margin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        layoutParams.bottomMargin = margin;
        if(!fullWidth)
        {
            margin = DrawableUtils.scaleDimension(30, AppConfig.getInstance().getDensity());
            layoutParams.leftMargin = margin;
            margin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
            layoutParams.rightMargin = margin;
        }
        return layoutParams;
    }

    /**
     * Creates a centered 36sp bold title. An id of 0 keeps the default id, and a textColor of 0
     * keeps the default text color.
     */
    public static TextView createTitleText(Context context, int id, int textColor, int ems)
    {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        if (id != 0)
        {
            view.setId(id);
        }
        view.setEms(ems);
        if (!(textColor == 0))
        {
            view.setTextColor(textColor);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36.0f);
        view.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        return view;
    }

    /**
     * Like createEditRow, but the inner field is a real KeyFilterEditText created with id 0, so
     * only the row carries an id. Callers reach the field through the row id, as FormFieldHelper
     * does.
     */
    public static RelativeLayout createLabeledEditRow(Context context, boolean fixedWidth, int id, int belowId, String hint, int inputType)
    {
        RelativeLayout row = LayoutFactory.createBorderedLayout(context, id, DrawableUtils.getColorCompat(context, ColorIds.primary),
                createRowParams(false, new int[]{belowId, 0, 0, 0, 1}));
        row.addView(createEditText(context, fixedWidth, 0, hint, createMarginParams(true, true, DrawableUtils.createUniformPadding(1)), inputType));
        return row;
    }

    /**
     * Every container gets the same ResourceIds.container id, whatever params it is given.
     */
    public static RelativeLayout createContainer(Context context,LayoutParams params)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        int i = ResourceIds.container;
        relativeLayout.setId(i);
        relativeLayout.setLayoutParams(params);
        return relativeLayout;
    }

    /**
     * The row and its inner text view are both given id. Because the padding array {0} has fewer
     * than four entries, the field's padding is not set. FormFieldHelper lookups that expect a
     * RelativeLayout at the id reach the text view as the row's child.
     */
    public static RelativeLayout createFieldRow(Context context,boolean fullWidth,int id,int labelId,boolean ellipsize)
    {
        int color = DrawableUtils.getColorCompat(context, ColorIds.primary);
        LayoutParams layoutParams = FormViews.createRowParams(fullWidth,new int[]{labelId,0,0,0,1});
        RelativeLayout editRow = LayoutFactory.createBorderedLayout(context,id,color,layoutParams);
        TextView editTextView = FormViews.createEditTextField(context,id,null,
                FormViews.createMarginParams(true,true,DrawableUtils.createUniformPadding(1)),new int[]{0},ellipsize);
        editRow.addView(editTextView);
        return editRow;
    }

    /**
     * The psl values are used as pixels with no density scaling. Only positive entries are
     * applied, and an array shorter than four skips all margins. Passing left and right both true
     * stretches the view between the parent's edges.
     */
    public static LayoutParams createMarginParams(boolean left, boolean right, int[] psl)
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (psl != null && psl.length >= 4)
        {
            if (psl[0] > 0)
            {
                params.leftMargin = psl[0];
            }
            if (psl[1] > 0)
            {
                params.topMargin = psl[1];
            }
            if (psl[2] > 0)
            {
                params.rightMargin = psl[2];
            }
            if (psl[3] > 0)
            {
                params.bottomMargin = psl[3];
            }
        }
        if (left)
        {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }
        if (right)
        {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        return params;
    }

    public static void markInvalid(View view, int id)
    {
        if (view != null && view.findViewById(id) != null)
        {
            // Nothing here resets the color, so clearing the mark is up to the caller.
            view.findViewById(id).setBackgroundColor(Color.RED);
        }
    }

    /**
     * With opt true the view is always hidden. Otherwise its visibility is flipped: GONE becomes
     * VISIBLE, and VISIBLE or INVISIBLE becomes GONE. An id of 0 or a missing view does nothing.
     */
    public static void toggleVisibility(View view, boolean opt, int resId)
    {
        if (resId != 0 && view != null && view.findViewById(resId) != null)
        {
            if (opt)
            {
                view.findViewById(resId).setVisibility(View.GONE);
            }
            else if (view.findViewById(resId).getVisibility() == View.GONE)
            {
                view.findViewById(resId).setVisibility(View.VISIBLE);
            }
            else
            {
                view.findViewById(resId).setVisibility(View.GONE);
            }
        }
    }
}
