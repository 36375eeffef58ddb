/*
 * Static builders create the views of a form screen in code: edit fields, labels, icons, a
 * five-icon action bar and coloured RelativeLayout rows. Each builder makes one view, attaches
 * RelativeLayout.LayoutParams whose BELOW, LEFT_OF or RIGHT_OF rules name sibling IDs, and returns
 * the view for the caller to add. For the anchor and ID parameters, -1 means no rule or no ID.
 * Rows chain through these IDs: the read-request row sits below the ID that createRecipientRow
 * gives its container, and createFieldRow sits below the read-request row's ID, so these rows line
 * up only inside one RelativeLayout parent. Margins and paddings go through
 * DrawableUtils.scaleDimension with the density held by the AppConfig singleton, and colours and
 * strings are read from resource IDs.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.layout.DrawableUtils;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.DrawableIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.util2.ResourceHelper.PrefsStore;

/**
 * Builds the views (EditText, ImageView, TextView, RelativeLayout) of a form.
 * Each method returns a configured view ready to be added to the layout
 * hierarchy.
 */
public abstract class FormLayoutFactory {

    /*───────────────────────────────────────────────────────────────────────────────
      EditText placed below the given row ID, if any
    */
    public static EditText createEditText(
            Context context,
            int backgroundColor,
            int id,
            int rowId,
            String hint, boolean fillParent, boolean isTitle) {

        // layout parameters for EditText
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                fillParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A rowId of -1 adds no BELOW rule, so the field keeps the RelativeLayout default position
        // at the parent's top edge. Any other value must be the ID of a sibling in the same
        // RelativeLayout for the rule to resolve.
        if (rowId != -1) {
            params.addRule(RelativeLayout.BELOW, rowId);
        }

        // create Edit text
        EditText editText = new EditText(context);
        editText.setBackgroundColor(backgroundColor);
        // The hint is also the content description, so screen readers announce the same text that
        // the empty field shows.
        editText.setContentDescription(hint);
        editText.setHint(hint);
        editText.setId(id);
        // Text size is a fixed 18 scaled pixels whatever isTitle is; isTitle changes only the
        // typeface below.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        if (isTitle) {
            Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            editText.setTypeface(bold);
        }
        // The params are attached last. With fillParent true, as createMultilineRow passes, the
        // field is as tall as its container; otherwise it wraps its content. Width always matches
        // the parent.
        editText.setLayoutParams(params);

        return editText;
    }

    /*───────────────────────────────────────────────────────────────────────────────
      Create action-bar icon of the given type (0 to 4)
     */
    public static ImageView createActionIcon(
            Context context,
            int tagValue,
            int id,
            RelativeLayout.LayoutParams params,
            boolean showIcon,
            View.OnClickListener clickListener) {

        // build ImageView
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The type number is stored as an Integer tag, so one shared click listener can tell the
        // icons apart through getTag(). createActionBar also gives each icon its own ID.
        imageView.setTag(tagValue);
        // Read once and passed as the colour argument to each loadScaledDrawable call below.
        int defaultColor = DrawableUtils.getDefaultColor(context);

        // Each case sets a type-specific content description and background drawable. A value
        // outside 0 to 4 falls into the empty default, which leaves the view with no drawable and
        // no description but still with its ID, tag, params and listener.
        switch (tagValue) {

            // load appropriate drawables for various types of icons
            case 0:
                imageView.setContentDescription(ResourceHelper.readString(context,
                        ResourceIds2.defaultDescription));

                Drawable drawable = DrawableUtils.loadScaledDrawable(context, DrawableIds.defaultIcon,
                        defaultColor, 1, 0, true);
                DrawableUtils.setBackgroundSafely(imageView, drawable);
                break;

            case 1:
                imageView.setContentDescription(ResourceHelper.readString(context,
                        ResourceIds2.galleryDescription));

                Drawable drawable2 = DrawableUtils.loadScaledDrawable(context, DrawableIds.galleryIcon,
                        defaultColor, 1, 0, true);
                DrawableUtils.setBackgroundSafely(imageView, drawable2);
                break;

            case 2:
                imageView.setContentDescription(ResourceHelper.readString(context,
                        ResourceIds2.documentDescription));

                // Only type 2 uses showIcon. When it is false no drawable is loaded and the view
                // gets just one pixel of left and right padding, so it stays in place as the
                // anchor for its neighbours while taking almost no width.
                if (showIcon) {
                    Drawable drawable3 = DrawableUtils.loadScaledDrawable(context, DrawableIds.documentIcon,
                            defaultColor, 1, 0, true);
                    DrawableUtils.setBackgroundSafely(imageView, drawable3);
                } else {
                    imageView.setPadding(1, 0, 1, 0);
                }
                break;

            case 3:
                imageView.setContentDescription(ResourceHelper.readString(context,
                        ResourceIds2.cameraDescription));

                Drawable drawable4 = DrawableUtils.loadScaledDrawable(context, DrawableIds.cameraIcon,
                        defaultColor, 1, 0, true);
                DrawableUtils.setBackgroundSafely(imageView, drawable4);
                break;

            case 4:
                imageView.setContentDescription(ResourceHelper.readString(context,
                        ResourceIds2.photoDescription));

                Drawable drawable5 = DrawableUtils.loadScaledDrawable(context, DrawableIds.photoIcon,
                        defaultColor, 1, 0, true);
                DrawableUtils.setBackgroundSafely(imageView, drawable5);
                break;

            default:
        }

        // Placement comes entirely from the caller's params; createActionBar builds them with
        // createIconParams.
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(clickListener);

        return imageView;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Creates the action bar
    */
    public static View createActionBar(Context context, View.OnClickListener clickListener) {

        // The document icon is drawn only when PrefsStore.hasStatusTwo returns true or the
        // AppConfig feature flag is on. The same value also decides whether that icon gets
        // horizontal margins.
        boolean showIcon = PrefsStore.hasStatusTwo(context) || AppConfig.getInstance().isFeatureEnabled();

        int fieldBackground = DrawableUtils.getColorCompat(context, ColorIds.fieldBackground);

        // The returned wrapper holds all five icons. Their LEFT_OF and RIGHT_OF rules take effect
        // only if this ViewGroup lays out its children as a RelativeLayout.
        ViewGroup wrapper = LayoutFactory.createBarLayout(context, ResourceIds.resId2131296900, fieldBackground,
                0, ResourceIds.resId2131296834);

        RelativeLayout.LayoutParams params;

        // append document icon, centred
        params = createIconParams(-1, false, showIcon);

        // The document icon (type 2) is centred through anchor -1 and anchors the rest: gallery
        // goes left of it, the default icon left of gallery, camera right of it and photo right of
        // camera. From left to right the row reads default, gallery, document, camera, photo.
        ImageView paperclip = createActionIcon(context, 2, ResourceIds.resId2131296577, params,
                showIcon, clickListener);

        // Every icon goes into the same wrapper because the rules resolve only against sibling
        // IDs. The order of the addView calls does not change the horizontal order, which comes
        // from the rules alone.
        wrapper.addView(paperclip);
        // append gallery icon
        params = createIconParams(ResourceIds.resId2131296577, true, true);

        ImageView gallery = createActionIcon(context, 1, ResourceIds.resId2131296575, params,
                true, clickListener);

        wrapper.addView(gallery);

        // append default icon
        params = createIconParams(ResourceIds.resId2131296575, true, true);

        // This icon is anchored to the gallery icon's ID, not to the document icon's, so a change
        // to the gallery ID has to be carried into this anchor too.
        ImageView exclamation = createActionIcon(context, 0, ResourceIds.resId2131296593, params,
                true, clickListener);

        wrapper.addView(exclamation);

        // append camera icon
        params = createIconParams(ResourceIds.resId2131296577, false, true);

        // The camera icon is anchored right of the document icon's ID, the mirror of the gallery
        // icon on the left.
        ImageView camera = createActionIcon(context, 3, ResourceIds.resId2131296630, params,
                true, clickListener);

        wrapper.addView(camera);

        // append photo icon
        params = createIconParams(ResourceIds.resId2131296630, false, true);

        // The photo icon is anchored right of the camera icon's ID, so it is the outermost icon on
        // the right.
        ImageView photo = createActionIcon(context, 4, ResourceIds.resId2131296601, params,
                true, clickListener);

        wrapper.addView(photo);

        return wrapper;
    }

    /*───────────────────────────────────────────────────────────────────────────────
      Constructs a single right-aligned ImageView vertically centered
     */
    public static ImageView createEndIcon(
            Context context,
            int drawableId,
            int id,
            int tag,
            View.OnClickListener clickListener) {

        RelativeLayout.LayoutParams params;

        // The view is a fixed square, 36 units per side after scaling. The 12-unit padding set
        // below is taken from inside this square, so it shrinks the visible drawable rather than
        // enlarging the view.
        params = new RelativeLayout.LayoutParams(
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity()),
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity()));
        // The icon is centred vertically in the parent and pinned to its right edge, with a scaled
        // 5-unit right margin.
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        int rightMargin = 5;
        int scaledMargin = DrawableUtils.scaleDimension(rightMargin, AppConfig.getInstance().getDensity());
        params.rightMargin = scaledMargin;

        // LayoutFactory.createImageView receives the drawable, ID, tag, a content description read
        // from resources and these params. null goes to its last argument, and the click listener
        // is attached separately below.
        ImageView imageView = LayoutFactory.createImageView(context, drawableId, id,
                tag, ResourceHelper.readString(context, ResourceIds2.imageDescription), params, null);
        int padding = 12;
        int scaledPadding = DrawableUtils.scaleDimension(padding, AppConfig.getInstance().getDensity());
        imageView.setPadding(scaledPadding, scaledPadding, scaledPadding, scaledPadding);
        imageView.setOnClickListener(clickListener);

        return imageView;
    }

    /*───────────────────────────────────────────────────────────────────────────────
      Builds a row holding a multi-line EditText for notes input
     */
    public static RelativeLayout createMultilineRow(
            Context context,
            int rowId,
            TextWatcher watcher) {

        int fieldBackground = DrawableUtils.getColorCompat(context, ColorIds.fieldBackground);

        // The container gets no ID, sits below rowId, fills the parent's height and has
        // alignParentBottom false.
        RelativeLayout layout = createContainer(context, -1, rowId, fieldBackground, false, true);

        int color = DrawableUtils.getColorCompat(context, ColorIds.fieldBackground);

        // The edit text uses the field background colour and a fixed ID. It has no BELOW rule
        // inside the container, its hint is the notes label plus a colon, it fills the parent's
        // height and its type is not bold.
        EditText editText = createEditText(context, color, ResourceIds.resId2131299999, -1,
                ResourceHelper.readString(context, ResourceIds2.notesLabel) + ":",
                true, false);

        // Gravity TOP starts the text at the top of the tall field; EditText would otherwise
        // centre it vertically.
        editText.setGravity(Gravity.TOP);
        // The watcher is optional; with null the field has no change listener.
        if (null != watcher) {
            editText.addTextChangedListener(watcher);
        }

        layout.addView(editText);

        return layout;
    }

    /*───────────────────────────────────────────────────────────────────────────────
      Builds a generic RelativeLayout for holding form elements
     */
    public static RelativeLayout createContainer(
            Context context,
            int id,
            int rowId,
            int backgroundColor,
            boolean alignParentBottom,
            boolean fillParent) {

        int scaledPadding;
        RelativeLayout.LayoutParams params;
        RelativeLayout container;

        // This scaled 10-unit value becomes the padding on all four sides at the end of the
        // method.
        scaledPadding = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                fillParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        // BELOW is added only for a real row ID, the same -1 convention as createEditText.
        if (rowId != -1) {
            params.addRule(RelativeLayout.BELOW, rowId);
        }
        // A scaled one-unit top margin leaves a thin gap above each row.
        params.topMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        // alignParentBottom counts only when rowId is -1, so a container placed below another row
        // is never also pinned to the bottom. For example, rowId -1 with true adds
        // ALIGN_PARENT_BOTTOM, while a real rowId with true adds only BELOW.
        if (rowId == -1) {
            if (alignParentBottom) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
        }

        container = new RelativeLayout(context);
        container.setBackgroundColor(backgroundColor);
        // With -1 no ID is set, so later rows cannot use this container as a BELOW anchor.
        if (id != -1) {
            container.setId(id);
        }
        container.setLayoutParams(params);
        container.setPadding(
                scaledPadding,
                scaledPadding,
                scaledPadding,
                scaledPadding);

        return container;
    }

    /*───────────────────────────────────────────────────────────────────────────────
      Creates a TextView to act as a link button
     */
    public static TextView createLinkButton(
            Context context,
            String text,
            View.OnClickListener clickListener) {

        TextView textView;

        textView = new TextView(context);
        // The ID is fixed, not passed in, so callers reach the button through this resource ID.
        textView.setId(ResourceIds.resId2131297384);

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button is pinned to the parent's right edge and centred vertically, with both sides
        // wrapping the text.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textView.setLayoutParams(params);
        int verticalPaddingDp = 12;
        int verticalPadding = DrawableUtils.scaleDimension(verticalPaddingDp, AppConfig.getInstance().getDensity());
        int leftPadding = 0;
        int rightPaddingDp = 5;
        int rightPadding = DrawableUtils.scaleDimension(rightPaddingDp, AppConfig.getInstance().getDensity());
        // Padding is 0 on the left, 12 scaled units above and below, and 5 scaled units on the
        // right.
        textView.setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // With a null listener the view gets no click handler.
        if (null != clickListener) {
            textView.setOnClickListener(clickListener);
        }
        // The tag is the Integer 0, distinct from the tags 0 to 4 only by the view it sits on.
        textView.setTag(0);
        // A null text becomes the empty string, so setText and the description never receive null.
        // For example, "Send" gives the description "Send button", and null gives " button".
        if (null == text) {
            text = "";
        }
        textView.setText(text);
        textView.setTextColor(DrawableUtils.getDefaultColor(context));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setContentDescription(text + " button");

        return textView;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Builds RelativeLayout.LayoutParams for a single action-bar icon
    */
    public static RelativeLayout.LayoutParams createIconParams(
            int anchorId, boolean leftOfAnchor, boolean addHorizontalMargins) {

        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchor -1 centres the view horizontally and ignores leftOfAnchor. Otherwise leftOfAnchor
        // chooses LEFT_OF or RIGHT_OF. For example, the document icon's ID with true and true
        // places the gallery icon left of it with margins.
        if (anchorId == -1) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (leftOfAnchor) {
            params.addRule(RelativeLayout.LEFT_OF, anchorId);
        } else {
            params.addRule(RelativeLayout.RIGHT_OF, anchorId);
        }
        // Both sides get 10 scaled units. With false both margins stay zero; createActionBar uses
        // that for the document icon when showIcon is false.
        if (addHorizontalMargins) {
            int leftMargin = 10;
            params.leftMargin = DrawableUtils.scaleDimension(leftMargin, AppConfig.getInstance().getDensity());
            int rightMargin = 10;
            params.rightMargin = DrawableUtils.scaleDimension(rightMargin, AppConfig.getInstance().getDensity());
        }

        return params;
    }

    /*───────────────────────────────────────────────────────────────────────────────
    Constructs and returns a single-line, centred EditText. The field can be
    placed left of a partner view, given an ID and attached to a TextWatcher.
     */
    public static EditText createTextField(
            Context context,
            int id,
            int partnerId,
            int flags,
            TextWatcher watcher) {

        EditText editText;

        // Only flags == -1 is checked. -1 makes the field as wide as the parent, and any other
        // value, for example 0, makes it wrap its content.
        int screenWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (flags == -1) {
            screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a partner, the field sits left of it and takes the partner's top and bottom edges,
        // so both share one vertical band.
        if (partnerId != -1) {
            params.addRule(RelativeLayout.LEFT_OF, partnerId);
            params.addRule(RelativeLayout.ALIGN_TOP, partnerId);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, partnerId);
        }
        editText = new EditText(context);
        // The default EditText background is cleared first and then replaced by the flat field
        // colour.
        DrawableUtils.setBackgroundSafely(editText, (Drawable) null);
        int colorOne = DrawableUtils.getColorCompat(context, ColorIds.fieldBackground);
        editText.setBackgroundColor(colorOne);
        int textColorId = DrawableUtils.getColorCompat(context, ColorIds.hintColor);
        editText.setHintTextColor(textColorId);
        editText.setGravity(Gravity.CENTER);
        editText.setHint(ResourceHelper.readString(context, ResourceIds2.searchHint));
        editText.setId(id);
        editText.setLayoutParams(params);
        // setLines and setMaxLines together keep the field exactly one line tall.
        editText.setLines(1);
        editText.setMaxLines(1);
        int leftPadding = 8;
        int scaledPadding = DrawableUtils.scaleDimension(leftPadding, AppConfig.getInstance().getDensity());
        // Only the left side gets padding, 8 scaled units. Top, right and bottom are set to zero.
        editText.setPadding(scaledPadding, 0, 0, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        editText.setTypeface(bold);
        editText.addTextChangedListener(watcher);

        return editText;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Builds a centred TextView that starts out empty
     */
    public static TextView createEmptyView(Context context) {

        RelativeLayout.LayoutParams params;
        int leftRightPadding;
        int topBottomPadding;
        String message;
        int textColor;
        TextView emptyView;

        // The view has a fixed ID, is centred both ways in a RelativeLayout parent and starts with
        // empty text. Its content description comes from resources, so it is announced even while
        // the text is blank.
        emptyView = new TextView(context);
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        topBottomPadding = 12;
        topBottomPadding = DrawableUtils.scaleDimension(topBottomPadding, AppConfig.getInstance().getDensity());
        leftRightPadding = 5;
        leftRightPadding = DrawableUtils.scaleDimension(leftRightPadding, AppConfig.getInstance().getDensity());
        // Padding is 5 scaled units on the left and right and 12 scaled units on the top and
        // bottom.
        emptyView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        int color = DrawableUtils.getColorCompat(context, ColorIds.fieldBackground);
        emptyView.setBackgroundColor(color);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setId(ResourceIds.resId2131297416);
        emptyView.setLayoutParams(params);
        message = "";
        emptyView.setText(message);
        emptyView.setContentDescription(ResourceHelper.readString(context, ResourceIds2.emptyDescription));
        textColor = DrawableUtils.getDefaultColor(context);
        emptyView.setTextColor(textColor);
        float textSize = 18.0f;
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        return emptyView;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Builds LayoutParams for a label row within the form
     */
    public static RelativeLayout.LayoutParams createRowParams(
            int referenceId, boolean addBottomMargin) {

        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With referenceId -1 no BELOW rule is added and the row stays at the parent's top.
        if (referenceId != -1) {
            params.addRule(RelativeLayout.BELOW, referenceId);
        }
        int leftMargin = 5;
        int scaledMargin = DrawableUtils.scaleDimension(leftMargin, AppConfig.getInstance().getDensity());
        params.leftMargin = scaledMargin;
        // The bottom margin is optional; the left margin of 5 scaled units is always applied.
        if (addBottomMargin) {
            int bottomMargin = 5;
            int scaledBottomMargin = DrawableUtils.scaleDimension(bottomMargin, AppConfig.getInstance().getDensity());
            params.bottomMargin = scaledBottomMargin;
        }

        return params;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Builds a label TextView in the standard label color, optionally bold
     */
    public static TextView createLabel(
            Context context,
            int id,
            String description,
            boolean isBold,
            RelativeLayout.LayoutParams params) {

        // The description is used only as the content description. No text is set, so the label
        // shows nothing until the caller calls setText.
        TextView textView = new TextView(context);
        textView.setContentDescription(description);
        textView.setId(id);
        textView.setLayoutParams(params);
        // Every label uses the label colour and 16 scaled pixels; isBold changes only the
        // typeface.
        textView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.labelColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (isBold) {
            Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            textView.setTypeface(bold);
        }

        return textView;
    }

    /*───────────────────────────────────────────────────────────────────────────────
      Constructs and returns a labeled row of the form.
     */
    public static RelativeLayout createFieldRow(Context context, View.OnClickListener clickListener) {

        RelativeLayout container;

        /*
        the container holds the label and is placed below the read-request row
        */
        container = createContainer(context, ResourceIds.resId2131296983, ResourceIds.resId2131296924, -1184275, false, false);

        int textColorId = DrawableUtils.getColorCompat(context, ColorIds.labelColor);

        int id = ResourceIds.resId2131297411;

        String labelText = ResourceHelper.readString(context, ResourceIds2.recipientLabel) + ":";
        // The label is a LayoutFactory text view with the label colour, a fixed ID and the
        // recipient label plus a colon, and it gets the click listener directly. The container's
        // BELOW anchor is the ID that createReadRequestRow gives its own container, which is what
        // stacks this row under that one.
        View label = LayoutFactory.createTextView(context, textColorId, id, labelText, clickListener,
                null, LayoutFactory.createMarginParams(-1, false, false, null));

        container.addView(label);

        return container;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Constructs and returns a labeled read-request row
     */
    public static RelativeLayout createReadRequestRow(
            Context context,
            View.OnClickListener clickListener) {

        RelativeLayout row;
        int textColor;
        String labelText;
        View label;
        RelativeLayout.LayoutParams checkParams;
        String checkBoxLabel;
        View checkBox;

        // The container takes the ID that createFieldRow anchors below, and it sits below the ID
        // that createRecipientRow gives its container.
        row = createContainer(context, ResourceIds.resId2131296924, ResourceIds.resId2131296925, -1184275, false, false);

        textColor = DrawableUtils.getColorCompat(context, ColorIds.labelColor);
        labelText = ResourceHelper.readString(context, ResourceIds2.readRequestLabel) + ":";

        // The label comes from createLabeledTextButton with the label colour, a fixed ID, -1, the
        // read-request text plus a colon, false, the click listener and the string
        // "ReadRequestTitle".
        label = LayoutFactory.createLabeledTextButton(context, textColor, ResourceIds.resId2131297299, -1, labelText,
                false, clickListener, "ReadRequestTitle");
        row.addView(label);

        checkParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The check box is pinned right with scaled margins of 5 units on the right and 15 below.
        // It has no vertical rule, so it starts at the top of the row.
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        checkParams.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        checkParams.bottomMargin = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());

        // The check-box text reuses the read-request string without the colon added to the row
        // label. Boolean.TRUE goes as the last argument to createLabeledCheckBox.
        checkBoxLabel = ResourceHelper.readString(context, ResourceIds2.readRequestLabel);
        checkBox = LayoutFactory.createLabeledCheckBox(context, ResourceIds.resId2131296389, checkParams, checkBoxLabel,
                Boolean.TRUE);

        row.addView(checkBox);

        return row;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Constructs and returns the attachment selection row.
     */
    public static RelativeLayout createAttachmentRow(
            Context context,
            int tagValue,
            int belowId,
            int textColor,
            View.OnClickListener clickListener) {

        RelativeLayout.LayoutParams textParams;
        Object tag;
        String defaultDescription;
        TextView textView;
        RelativeLayout container;

        // text below the label
        textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The selection text is anchored below the ID given to the label further down. The rule
        // resolves only because both views end up in the same container.
        textParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297115);
        textParams.topMargin = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());

        // construct TextView
        textView = new TextView(context);
        // defaultDescription is reused three times: first for the content description, then for
        // the hint, then for the label text.
        defaultDescription = ResourceHelper.readString(context, ResourceIds2.selectionLabel);
        textView.setContentDescription(defaultDescription);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setId(ResourceIds.resId2131297116);
        // The tag is the String "tvAttachmentSelection" unless tagValue is exactly 1, when it
        // becomes the Integer 1. For example, tagValue 0 or 2 both give the String, so code
        // reading the tag must handle both types.
        tag = "tvAttachmentSelection";
        if (tagValue == 1) {
            tag = tagValue;
        }
        textView.setTag(tag);
        defaultDescription = ResourceHelper.readString(context, ResourceIds2.attachmentHint);
        textView.setHint(defaultDescription);
        textView.setTextColor(textColor);
        float textSize;
        textSize = 18.0f;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        textView.setTypeface(bold);
        textView.setLayoutParams(textParams);
        // colored container
        container = createContainer(context, ResourceIds.resId2131296815, belowId, -1184275, false, false);
        container.setOnClickListener(clickListener);

        // label above the text
        int labelColor;
        int labelId;
        String label;

        labelColor = DrawableUtils.getColorCompat(context, ColorIds.labelColor);
        labelId = ResourceIds.resId2131297115;
        defaultDescription = ResourceHelper.readString(context, ResourceIds2.attachmentLabel);
        label = defaultDescription + ":";
        // The label is added before the selection text. This order does not change placement,
        // which comes from the BELOW rule, but it fixes the drawing order.
        container.addView(LayoutFactory.createTextView(context, labelColor, labelId, label, clickListener, null, LayoutFactory.createMarginParams(-1, false, false, null)));
        container.addView(textView);

        return container;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Creates and returns a labeled recipient row with an icon on the right
     */
    public static RelativeLayout createRecipientRow(
            Context context,
            int tagValue,
            int belowId,
            int textColor,
            View.OnClickListener clickListener) {

        RelativeLayout.LayoutParams iconParams;
        int rightMargin;
        View iconView;
        RelativeLayout.LayoutParams textParams;
        int topMargin;
        TextView textView;
        Object tag;
        RelativeLayout container;

        // icon on right
        iconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightMargin = 5;
        rightMargin = DrawableUtils.scaleDimension(rightMargin, AppConfig.getInstance().getDensity());
        iconParams.rightMargin = rightMargin;
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The icon is pinned right with a scaled 5-unit margin and centred vertically. Its
        // drawable is loaded with colour argument 0, unlike the action-bar icons.
        iconView = new ImageView(context);
        iconView.setLayoutParams(iconParams);
        Drawable drawable = DrawableUtils.loadScaledDrawable(context, DrawableIds.recipientIcon, 0, 1, 1, true);
        DrawableUtils.setBackgroundSafely(iconView, drawable);

        // text below the label
        textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The selection text sits below the label's ID; that label is created inline when the
        // container is filled below.
        textParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297300);
        topMargin = 15;
        topMargin = DrawableUtils.scaleDimension(topMargin, AppConfig.getInstance().getDensity());
        textParams.topMargin = topMargin;
        String infoDescription;
        textView = new TextView(context);
        infoDescription = ResourceHelper.readString(context, ResourceIds2.selectionLabel);
        textView.setContentDescription(infoDescription);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setId(ResourceIds.resId2131297301);
        // The tag rule matches createAttachmentRow: the String "tvRecipientSelection" unless
        // tagValue is 1, which gives the Integer 1.
        tag = "tvRecipientSelection";
        if (tagValue == 1) {
            tag = tagValue;
        }
        textView.setTag(tag);
        textView.setTextColor(textColor);
        float textSize;
        textSize = 18.0f;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        textView.setTypeface(bold);
        textView.setLayoutParams(textParams);
        // colored container
        container = createContainer(context, ResourceIds.resId2131296925, belowId, -1184275, false, false);
        container.setOnClickListener(clickListener);
        int labelColor = DrawableUtils.getColorCompat(context, ColorIds.labelColor);
        // The label text is the selection string plus a colon, the same resource used for the
        // selection text's content description.
        container.addView(LayoutFactory.createTextView(context, labelColor, ResourceIds.resId2131297300, ResourceHelper.readString(context, ResourceIds2.selectionLabel) + ":", clickListener, null, LayoutFactory.createMarginParams(-1, false, false, null)));
        container.addView(textView);
        // The icon is added last, so it is drawn on top of the full-width selection text wherever
        // the two overlap.
        container.addView(iconView);

        return container;
    }

    /*───────────────────────────────────────────────────────────────────────────────
     Builds an ImageView with scaled horizontal margins and padding
     */
    public static ImageView createPaddedIcon(
            Context context,
            int tag,
            int drawableId,
            int belowId,
            int rightOfId,
            int id,
            String description,
            View.OnClickListener clickListener) {

        RelativeLayout.LayoutParams params;
        int scaledMargin;

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is always centred vertically. RIGHT_OF and BELOW are added only for anchors
        // other than -1.
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (rightOfId != -1) {
            params.addRule(RelativeLayout.RIGHT_OF, rightOfId);
        }
        if (belowId != -1) {
            params.addRule(RelativeLayout.BELOW, belowId);
        }
        // Horizontal margins are 10 scaled units on each side.
        int marginStart = 10;
        scaledMargin = DrawableUtils.scaleDimension(marginStart, AppConfig.getInstance().getDensity());
        params.leftMargin = scaledMargin;
        int marginEnd = 10;
        scaledMargin = DrawableUtils.scaleDimension(marginEnd, AppConfig.getInstance().getDensity());
        params.rightMargin = scaledMargin;

        // scaledMargin is reused for the scaled 5-unit padding value. The horizontal padding
        // applied later is twice that value, and there is no vertical padding.
        int defaultPadding = 5;
        scaledMargin = DrawableUtils.scaleDimension(defaultPadding, AppConfig.getInstance().getDensity());
        // createImageView receives the tag, drawable, ID, description and params, with null as its
        // last argument.
        ImageView icon = LayoutFactory.createImageView(context, drawableId, id, tag, description, params, null);
        // The listener is attached only when it is non-null.
        if (null != clickListener) {
            icon.setOnClickListener(clickListener);
        }
        icon.setPadding(scaledMargin * 2, 0, scaledMargin * 2, 0);

        return icon;
    }
}
