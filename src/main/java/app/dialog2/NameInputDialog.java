/*
 * Shows a non-cancelable dialog with a single-line text field for entering or renaming a name for
 * a Candidate. The confirm button trims the text and hands it, with the target, to the
 * NameListener only when it passes the checks in its click handler. The cancel button only
 * dismisses.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.candidate.Candidate;
import app.dialog.NameCharFilter;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class NameInputDialog extends BaseDialog {

	public interface NameListener {
		public void onNameEntered(Candidate target, String name);
	}

	private EditText input;
	private String hint;

	private NameListener callback;

	private final Candidate target;

	public NameInputDialog(Context parent, boolean rename, Candidate target, NameListener callback, boolean inputMode) {
		super(parent);
		this.target = target;
		this.callback = callback;
		this.hint = ResourceHelper.readString(this.getContext(), ResourceIds2.nameHint);
		// Back presses and touches outside the dialog do not cancel it, so a button must be used.
		this.setCancelable(false);
		// When rename is false, the title reuses the hint string instead of a separate title.
		this.setTitle(ResourceHelper.readString(this.getContext(), (rename) ? ResourceIds2.renameTitle : ResourceIds2.nameHint));
		this.setMessage(ResourceHelper.readString(this.getContext(), ResourceIds2.nameMessage));
		this.setButton(DialogInterface.BUTTON_POSITIVE, ResourceHelper.readString(this.getContext(), ResourceIds2.nameConfirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				DebugLogger.getInstance().log("SNAD", "onClick - START");
				// Accepts only trimmed text of at least two characters that differs from the hint.
				// For example " Al " passes as "Al", while " A " or blank text is dropped without
				// calling the listener.
				if (input != null && input.getText() != null && !"".equals(input.getText().toString().trim()) && input.getText().toString().trim().length() > 1
						&& !hint.equals(input.getText().toString().trim())) {
					DebugLogger.getInstance().log("SNAD", "onClick - meets criteria");
					if (callback != null) {
						callback.onNameEntered(target, input.getText().toString().trim());
					}
				}
			}
		});
		this.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceHelper.readString(this.getContext(), ResourceIds2.cancelButton), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				DebugLogger.getInstance().log("SNAD", "onClick - START");
				dialog.dismiss();
			}
		});
		RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		input = new EditText(this.getContext());
		input.setHint(hint);
		input.setId(ResourceIds.nameInput);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		input.setLayoutParams(inputParams);
		// The LengthFilter caps typing at 24 characters, and the text also passes through
		// NameCharFilter.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24), new NameCharFilter() });
		input.requestFocus();
		this.setView(input);
	}
}
