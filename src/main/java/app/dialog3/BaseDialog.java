package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.layout.DrawableUtils;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.StringIds;
import app.ui3.LayoutFactory;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

/**
 * Base for dialogs that use the dialogTheme by default and hide the soft keyboard when stopped.
 */
public abstract class BaseDialog extends Dialog {

    protected int padding;
    public BaseDialog(Context context) {
        this(context, StringIds.dialogTheme);
    }
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        padding = DrawableUtils.getDefaultColor(getContext());
    }

    /** Renders a row with a button that dismisses the dialog and the field label without its ':' character
     *
     * @param data: missing values count as 0; int[0] -> passed on to the label view;
     *            int[1] -> field label resource id; int[2], int[3] -> passed on to the row layout
     * @return the row layout
     */
    protected RelativeLayout createFieldRow(int... data) {
        // null-handling
        int backgroundDrawableRes = data != null && data.length > 0 ? data[0] : 0;
        int fieldLabelRes = data != null && data.length > 1 ? data[1] : 0;
        int marginTop = data != null && data.length > 2 ? data[2] : 0;
        int marginBottom = data != null && data.length > 3 ? data[3] : 0;
        int additionalFontSizePercent = data != null && data.length > 4 ? data[4] : 0;

        // get field label and strip its ':' character
        String fieldLabel = "";
        String fieldLabelTemp = fieldLabelRes != 0 ? ResourceHelper.readString(getContext(), fieldLabelRes) : "";
        // Every ':' is removed, not just a trailing one: "Name:" becomes "Name" and "a:b:" becomes
        // "ab". A blank or whitespace-only label gives "".
        if (!"".equals(fieldLabelTemp.trim()) && fieldLabelTemp.contains(":"))
            fieldLabel = fieldLabelTemp.replace(":", "");
        else if (!"".equals(fieldLabelTemp.trim()))
            fieldLabel = fieldLabelTemp;

        RelativeLayout fieldRowFrame = LayoutFactory.createBarLayout(
                getContext(),
                ResourceIds.fieldRowFrame,    // layout id - makes it possible to get the View back (if view is added to a container or other view)
                marginBottom,
                marginTop,
                View.NO_ID
        );

        // SET UP THE ROW CONTENTS; BUTTON AND LABEL
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.this.dismiss();
            }
        };
        // The dismiss button is added before the label, so the label draws above it where they
        // overlap.
        fieldRowFrame.addView(LayoutFactory.createListItemRow(
                getContext(),
                ResourceHelper.readString(getContext(), ResourceIds2.fieldRowButtonText),
                onClickListener
        ));

        fieldRowFrame.addView(LayoutFactory.createCenteredText(
                getContext(),
                ResourceIds.fieldRowLabel,    // field layout id
                backgroundDrawableRes,
                fieldLabel,
                0
        ));

        return fieldRowFrame;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        // getWindow() can return null. The keyboard is hidden before super.onStop() while the
        // decor view is still attached.
        if(getWindow() != null)
            DeviceUtils.hideKeyboard(getWindow().getDecorView(), getContext());
        super.onStop();
    }

}
