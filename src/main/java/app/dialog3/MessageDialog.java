/*
 * Shows a non-cancelable message from a layout resource, with an optional support link and an
 * optional exit button.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.data.ResultCallback;
import app.res3.AppResources;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;

public class MessageDialog extends BaseDialog {
	private final ResultCallback listener;

	/**
	 * The context is cast to ResultCallback, so it must implement it. help_yn controls the support
	 * link and exit_yn controls the exit button.
	 */
	public MessageDialog(Context context, String text, String help, boolean help_yn, boolean exit_yn) {
		super(context, AppResources.StringIds.dialogTheme);
		
		setContentView(AppResources.IdIds.dialogMessage);
		this.listener = (ResultCallback) context;
		
		setCancelable(false);
		TextView body = (TextView) findViewById(AppResources.ResourceIds.messageText);
		body.setText(text == null ? "" : text);
		TextView topic = ((TextView) findViewById(AppResources.ResourceIds.messageHelpLink));
		// The link is set up only when requested and the view exists; its URL is kept in the
		// content description and read back when tapped.
		if (help_yn && topic != null) {
			topic.setText(help);
			topic.setContentDescription(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.supportLinkUrl));
			topic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (v.getContentDescription() != null) {
							// The callback is told before the link opens; any exception from
							// either step is caught and printed.
							if (listener != null) listener.onResult(true, "|appMaintenance OR appRemoteKill");
							IntentLauncher.openSupportLink(getContext(), v.getContentDescription().toString(), -1);
						} 
					} 
					catch (Exception error) { error.printStackTrace(); }
				}
			});
		}		
		if (exit_yn) {
			Button close = (Button) this.findViewById(AppResources.ResourceIds.exitButton);
			if (close != null) {
				close.setVisibility(View.VISIBLE);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// System.exit ends the whole process right away, not only this dialog.
						System.exit(0);
					}
				});
			}
		}
	}
}
