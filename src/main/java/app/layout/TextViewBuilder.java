package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import app.res3.AppResources;

/**
 * Build dynamic text views with chained methods
 * 
 */
public class TextViewBuilder
{
  private Context context;

  private int backgroundColor;
  private String contentDescription;
  private boolean clickable;
  private TruncateAt ellipsize;
  private int ems;
  private boolean enabled;
  private InputFilter[] filters;
  private int gravity;
  private String hint;
  private int id;
  private int inputType;
  private LayoutParams layoutParams;
  private int lines;
  private OnClickListener clickListener;
  private int[] padding;
  private Object tag;
  private String text;
  private int textColor;
  private float textSize;
  private Typeface typeface;
  private int visibility;
  private int minLines;

  /**
   * Constructor
   * 
   * @param context
   */
  public TextViewBuilder(Context context)
  {
    this.context = context;

    this.backgroundColor = Color.TRANSPARENT;
    this.contentDescription = "";
    this.clickable = true;
    this.ellipsize = TruncateAt.END;
    this.ems = 0;
    this.enabled = true;
    this.filters = null;
    // Fields set to -1 mean "leave the view's default" and are skipped in build.
    this.gravity = -1;
    this.hint = null;
    this.id = -1;
    this.inputType = -1;
    this.layoutParams = null;
    this.lines = -1;
    this.clickListener = null;
    this.padding = null;
    this.tag = null;
    this.text = null;
    // The default colour is resolved here, so the context must be usable when the builder is
    // created.
    this.textColor = DrawableUtils.getColorCompat(this.context, AppResources.ColorIds.textDefault);
    this.textSize = 12.0f;
    this.typeface = null;
    this.visibility = -1;
    this.minLines = 0;
  }

  /**
   * Instance method chain the final set created and return with built View
   * 
   * @return build TextView
   */
  public TextView build()
  {
    // Each call makes a new view, so the builder can be reused. The padding array, filters, layout
    // params and tag are the same instances in every view built.
    TextView tv = new TextView(this.context);

    tv.setBackgroundColor(this.backgroundColor);
    tv.setClickable(this.clickable);
    tv.setContentDescription(this.contentDescription);
    tv.setEnabled(this.enabled);
    tv.setEllipsize(this.ellipsize);

    if(this.ems > 0)
      tv.setEms(this.ems);

    tv.setEnabled(this.enabled);

    if(this.filters != null && this.filters.length > 0)
      tv.setFilters(this.filters);

    // Gravity.NO_GRAVITY is 0, so a gravity of 0 leaves the view's own default.
    if(this.gravity != Gravity.NO_GRAVITY && this.gravity != -1)
      tv.setGravity(this.gravity);

    if(this.hint != null)
      tv.setHint(this.hint);

    if(this.id != -1)
      tv.setId(this.id);

    if(this.inputType != -1)
      tv.setInputType(this.inputType);

    if(null != this.layoutParams)
      tv.setLayoutParams(this.layoutParams);

    if(this.lines != -1)
      tv.setLines(this.lines);

    if(this.minLines > 0)
      tv.setMinLines(this.minLines);

    // This is applied even when null. Setting a listener marks the view clickable, so it must
    // follow setClickable.
    tv.setOnClickListener(this.clickListener);

    // Values are left, top, right, bottom in pixels; {8, 4, 8, 4} pads the sides by 8 and the top
    // and bottom by 4.
    if(this.padding != null && this.padding.length >= 4)
      tv.setPadding(this.padding[0], this.padding[1], this.padding[2], this.padding[3]);

    tv.setTag(this.tag);
    tv.setText((this.text != null ? this.text : ""));
    tv.setTextColor(this.textColor);
    // The size is in sp, so 12 follows the user's font scale.
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);

    if(null != this.typeface)
      tv.setTypeface(this.typeface);

    // No setter changes visibility, so the view keeps its default.
    if(this.visibility != -1)
      tv.setVisibility(this.visibility);

    return tv;
  }

  /**
   * Set background color
   * 
   * @param color
   * @return builder
   */
  public TextViewBuilder setBackgroundColor(int color)
  {
    this.backgroundColor = color;
    return this;
  }

  /**
   * Set content description
   * 
   * @param contentDescription
   * @return TextViewBuilder
   */
  public TextViewBuilder setContentDescription(String contentDescription)
  {
    this.contentDescription = (contentDescription == null ? "" : contentDescription);
    return this;
  }

  /**
   * Set ellipsize for char overflow
   * 
   * @param ellipsize
   * @return builder
   */
  public TextViewBuilder setEllipsize(TruncateAt ellipsize)
  {
    this.ellipsize = ellipsize;
    return this;
  }

  /**
   * Set char length based on 1 ems
   * 
   * @param ems
   * @return builder
   */
  public TextViewBuilder setEms(int ems)
  {
    // Zero or negative values are ignored and the previous setting is kept.
    if(ems > 0)
      this.ems = ems;
    return this;
  }

  /**
   * Set the view gravity
   * 
   * @param gravity
   * @return builder
   */
  public TextViewBuilder setGravity(int gravity)
  {
    this.gravity = gravity;
    return this;
  }

  /**
   * Set the view id
   * 
   * @param id
   * @return builder
   */
  public TextViewBuilder setId(int id)
  {
    // An id of 0 is ignored. Any other value, including -1, is stored, and -1 is then skipped in
    // build.
    if(id != 0)
      this.id = id;
    return this;
  }

  /**
   * Set layout params to be applied to view
   * 
   * @param _params
   * @return builder
   */
  public TextViewBuilder setLayoutParams(LayoutParams _params)
  {
    this.layoutParams = _params;
    return this;
  }

  /**
   * Set minimum lines to show
   * 
   * @param lines
   * @return builder
   */
  public TextViewBuilder setMinLines(int lines)
  {
    // Values of 0 or below leave the view's default at build.
    this.minLines = lines;
    return this;
  }

  /**
   * Set the on click listener
   * 
   * @param listener
   * @return builder
   */
  public TextViewBuilder setOnClickListener(OnClickListener listener)
  {
    this.clickListener = listener;
    return this;
  }

  /**
   * Set padding array of all 4 sides, in order of LeftPadding, TopPadding, RightPadding,
   * BottomPadding
   * 
   * @param padding
   * @return builder
   */
  public TextViewBuilder setPadding(int[] padding)
  {
    // Null or shorter arrays are ignored. The array is stored, not copied, so later changes by the
    // caller show up in the next build.
    if(padding != null && padding.length >= 4)
      this.padding = padding;
    return this;
  }

  /**
   * Set tag to be attached to view
   * 
   * @param tag
   * @return builder
   */
  public TextViewBuilder setTag(Object tag)
  {
    this.tag = tag;
    return this;
  }

  /**
   * Set text to show
   * 
   * @param text
   * @return builder
   */
  public TextViewBuilder setText(String text)
  {
    this.text = (text == null ? "" : text);
    return this;
  }

  /**
   * Set text color
   * 
   * @param color
   * @return builder
   */
  public TextViewBuilder setTextColor(int color)
  {
    this.textColor = color;
    return this;
  }

  /**
   * Set text size
   * 
   * @param textSize
   * @return builder
   */
  public TextViewBuilder setTextSize(float textSize)
  {
    this.textSize = textSize;
    return this;
  }

  /**
   * Set typeface
   * 
   * @param typeface
   * @return builder
   */
  public TextViewBuilder setTypeface(Typeface typeface)
  {
    this.typeface = typeface;
    return this;
  }

}
