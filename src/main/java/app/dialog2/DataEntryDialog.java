/*
 * Lets the user edit a TreeNode's title in a custom vertical layout and save it back. The
 * constructor builds a heading, a label, a hidden error label, a text field prefilled with the
 * node's title, and two text-view buttons. Save calls submit, which delegates to save; Close
 * dismisses the dialog. save finds the field and the error label by the view ids set here, checks
 * the length, writes the title to the node, reports through the context's FormCallback and closes
 * the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.lookup.FormUtils;
import app.model2.TreeNode;
import app.res3.ColorIds;
import app.res3.ResourceIds2;
import app.resources.ViewIds;
import app.layout.DrawableUtils;

public class DataEntryDialog extends BaseDialog {

    private TreeNode listener;

    private FormUtils.FormCallback callback;

    public DataEntryDialog(Context context, TreeNode listener) {
        super(context);

        this.listener = listener;

        // The context must implement FormUtils.FormCallback; any other context makes this cast
        // throw ClassCastException during construction.
        this.callback = ((FormUtils.FormCallback)context);

        // Vertical padding for the heading and both buttons is 5 units scaled by the density
        // AppConfig reports.
        int padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        //region Heading
        TextView hView = new TextView(getContext());
        hView.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground));
        // setEms sets this view to 18 ems wide; the field and both buttons use the same width.
        hView.setEms(18);
        hView.setGravity(Gravity.CENTER_HORIZONTAL);
        hView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hView.setPadding(0, padding, 0, padding);
        hView.setText(ResourceHelper.readString(getContext(), ResourceIds2.entryHeading));
        hView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        hView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        hView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        //endregion

        //region Divider
        View divider0 = new LinearLayout(getContext());
        divider0.setBackgroundColor(DrawableUtils.getDefaultColor(getContext()));
        // The height of 2 is in pixels, giving a thin full-width line between sections. The same
        // pattern repeats below the field and between the two buttons.
        divider0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        //endregion

        //region Label
        TextView lView = new TextView(getContext());
        lView.setGravity(Gravity.CENTER_HORIZONTAL);
        lView.setId(ViewIds.lblEntry);
        lView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lView.setText(ResourceHelper.readString(getContext(), ResourceIds2.entryLabel));
        lView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        lView.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogText));
        //endregion

        //region Error Label
        TextView leView = new TextView(getContext());
        leView.setGravity(Gravity.CENTER_HORIZONTAL);
        // save finds this label through this id, so the id here and the lookup there must stay in
        // step.
        leView.setId(ViewIds.lblError);
        leView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        leView.setText(ResourceHelper.readString(getContext(), ResourceIds2.entryError));
        leView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leView.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogText));
        // GONE takes no space until save reveals the label for an over-long entry; nothing in this
        // class hides it again.
        leView.setVisibility(View.GONE);
        //endregion

        //region Field
        EditText fView = new EditText(getContext());
        fView.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground));
        fView.setEms(18);
        fView.setHint(ResourceHelper.readString(getContext(), ResourceIds2.entryHeading));
        // save finds the field by this id; if the lookup fails, save does nothing.
        fView.setId(ViewIds.fldEntry);
        // The visible-password variation together with the no-suggestions flag asks the keyboard
        // for plain text without suggestions.
        fView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A null node or a null title leaves the field empty.
        fView.setText((listener != null && listener.getTitle() != null) ? listener.getTitle() : "");
        fView.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogText));
        fView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        //endregion

        //region Divider
        View divider1 = new LinearLayout(getContext());
        divider1.setBackgroundColor(DrawableUtils.getDefaultColor(getContext()));
        divider1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        //endregion

        //region Save Button, Submit
        TextView sView = new TextView(getContext());
        sView.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground));
        sView.setEms(18);
        sView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams slParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts 5 scaled units between the Save button and the divider above it; the Close button
        // gets the same margin.
        slParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        sView.setLayoutParams(slParams);
        sView.setPadding(0, padding, 0, padding);
        sView.setText(ResourceHelper.readString(getContext(), ResourceIds2.save));
        sView.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        sView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        sView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        sView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                submit();
            }

        });
        //endregion

        //region Divider
        View divider2 = new LinearLayout(getContext());
        divider2.setBackgroundColor(DrawableUtils.getDefaultColor(getContext()));
        divider2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        //endregion

        //region Cancel Button
        TextView cView = new TextView(getContext());
        cView.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground));
        cView.setEms(18);
        cView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams clParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        clParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        cView.setLayoutParams(clParams);
        cView.setPadding(0, padding, 0, padding);
        cView.setText(ResourceHelper.readString(getContext(), ResourceIds2.close));
        cView.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.cancelText));
        cView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        cView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        cView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }

        });
        //endregion

        //region Layout
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The addView order is the top-to-bottom order on screen; the error label sits just above
        // the field.
        layout.addView(hView);
        layout.addView(divider0);
        layout.addView(lView);
        layout.addView(leView);
        layout.addView(fView);
        layout.addView(divider1);
        layout.addView(sView);
        layout.addView(divider2);
        layout.addView(cView);

        setView(layout);
        //endregion

    }

    /**
     * Save reaches save only through here; submit does no work of its own.
     */
    private void submit() {
        save();
    }

    private void save() {

        // The lookup works here because save runs only from a click inside the shown dialog's own
        // view.
        if (findViewById(ViewIds.fldEntry) != null && findViewById(ViewIds.fldEntry) instanceof EditText) {

            EditText fEntry = ((EditText)findViewById(ViewIds.fldEntry));

            // An empty field returns silently, with no error shown and the dialog left open.
            if (fEntry.getText() == null || "".equals(fEntry.getText().toString()))
                return;

            // entries longer than 50 characters are rejected with the error label
            if (fEntry.getText().toString().trim().length() > 50) {

                // Example: 51 non-space characters trim to a length of 51, which is over 50. The
                // error label appears and the dialog stays open; if the label is not found,
                // nothing visible happens.
                if (findViewById(ViewIds.lblError) != null)
                    findViewById(ViewIds.lblError).setVisibility(View.VISIBLE);

            } else {

                // Stores the untrimmed text, so "  abc  " passes the check at a trimmed length of
                // 3 but is saved with its spaces.
                if (listener != null)
                    listener.setTitle(fEntry.getText().toString());

                // Passes code 18 and the "DataEntryAlertDialog" string along with the node; the
                // node is passed even when it is null.
                if (this.callback != null)
                    this.callback.applyValue(18, "DataEntryAlertDialog", listener);

                // The dialog closes only after a successful save.
                dismiss();
            }

        }

    }

}
