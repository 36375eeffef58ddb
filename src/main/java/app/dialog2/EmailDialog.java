/*
 * Collects an email address for a job application and forwards it to a JobApplyView. The
 * constructor builds a single-line email field above a row of Cancel and Submit buttons. Each
 * button first reports its tap to the view through updateField. Submit then goes through submit
 * and submitEmail, which check the text with EmailValidator. Only a valid address is reported,
 * with code 9, and only then does the dialog close. Cancel closes without any check.
 */
package app.dialog2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.jobapply.JobApplyView;
import app.res3.ResourceIds2;
import app.text.EmailValidator;
import app.layout.DrawableUtils;

public class EmailDialog extends BaseDialog {

    /**
     * May be null; every use checks it first, so the dialog still works with no view to report to.
     */
    private final JobApplyView jobApplyView;

    private EditText emailField;

    public EmailDialog(Context context, JobApplyView jobApplyView) {
        super(context);

        this.jobApplyView = jobApplyView;

        setTitle(ResourceHelper.readString(context, ResourceIds2.emailTitle));
        setMessage(ResourceHelper.readString(context, ResourceIds2.emailMessage));

        int padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        emailField = new EditText(getContext());
        emailField.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.emailFieldDescription));
        // The web-email variation asks for an email-oriented keyboard.
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        emailField.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setLines and setMaxLines, both 1, keep the field to a single row.
        emailField.setLines(1);
        emailField.setMaxLines(1);

        Button cancelButton = new Button(getContext());
        cancelButton.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.cancel));

        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each button takes weight 49 of the row's weightSum of 100, so each gets 49% of the
        // leftover width and 2% stays unassigned. For example, 200 px of spare width gives each
        // button 98 px extra.
        cancelParams.weight = 49f;
        // The gap between the two buttons is 2 units scaled by density.
        cancelParams.rightMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        cancelButton.setLayoutParams(cancelParams);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {

                // The cancel tap is reported with the "|applyEmailCancel" string before the dialog
                // closes.
                if (EmailDialog.this.jobApplyView != null)
                    EmailDialog.this.jobApplyView.updateField(99, "|applyEmailCancel", 99);

                dismiss();
            }

        });

        cancelButton.setPadding(padding, padding, padding, padding);
        cancelButton.setText(ResourceHelper.readString(getContext(), ResourceIds2.cancel));

        Button submitButton = new Button(getContext());
        submitButton.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.submitDescription));

        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        submitParams.weight = 49f;
        submitButton.setLayoutParams(submitParams);

        submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {

                // This report happens before the address is checked, so every Submit tap reaches
                // the view, including one with an invalid address.
                if (EmailDialog.this.jobApplyView != null)
                    EmailDialog.this.jobApplyView.updateField(99, "|applyEmailSubmit", 99);

                submit();
            }

        });

        submitButton.setPadding(padding, padding, padding, padding);
        submitButton.setText(ResourceHelper.readString(getContext(), ResourceIds2.submit));

        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonRow.setWeightSum(100f);
        buttonRow.addView(cancelButton);
        buttonRow.addView(submitButton);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(emailField);
        layout.addView(buttonRow);

        setView(layout);
    }

    private void submit() {
        submitEmail();
    }

    private void submitEmail() {

        if (this.emailField != null && this.emailField.getText() != null) {

            EmailValidator eValidator = new EmailValidator();

            // An invalid address leaves the dialog open with no message, so the user can correct
            // it and tap again.
            if (eValidator.isValid(this.emailField.getText().toString())) {

                // Sends the untrimmed text with codes 9 and 0; the same text passed validation
                // just above.
                if (this.jobApplyView != null)
                    this.jobApplyView.updateField(9, this.emailField.getText().toString(), 0);

                dismiss();
            }

        }

    }

}
