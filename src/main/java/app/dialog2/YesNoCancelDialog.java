/*
 * Three-button confirmation dialog that reports the user's choice to a ConfirmListener along with
 * the request code given at construction. Yes reports true and No reports false; both dismiss
 * before calling back. Cancel only dismisses, so the caller receives no result.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

public class YesNoCancelDialog extends BaseDialog {

	public interface ConfirmListener {
		public void onResult(boolean result, int requestCode);
	}

	/**
	 * Passed back in every onResult call so that one listener can tell several dialogs apart.
	 */
	private final int requestCode;
	private ConfirmListener callback;

	public YesNoCancelDialog(Context parent, ConfirmListener callback, final int requestCode) {
		super(parent);
		this.requestCode = requestCode;
		this.callback = callback;
		this.setTitle(ResourceHelper.readString(this.getContext(), ResourceIds2.confirmTitle));
		this.setMessage(ResourceHelper.readString(this.getContext(), ResourceIds2.confirmMessage));
		this.setButton(DialogInterface.BUTTON_POSITIVE, ResourceHelper.readString(this.getContext(), ResourceIds2.confirmYes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				dialog.dismiss();
				if (callback != null) {
					callback.onResult(true, requestCode);
				}
			}
		});
		// No uses the neutral button slot, which leaves the negative slot for Cancel.
		this.setButton(DialogInterface.BUTTON_NEUTRAL, ResourceHelper.readString(this.getContext(), ResourceIds2.confirmNo), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				dialog.dismiss();
				if (callback != null) {
					callback.onResult(false, requestCode);
				}
			}
		});
		this.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceHelper.readString(this.getContext(), ResourceIds2.confirmCancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				dialog.dismiss();
			}
		});
	}
}
