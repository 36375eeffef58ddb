package app.ui.lifecycle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Starts the resolution intent. The click is ignored when no activity can handle it.
 */
final class StartActivityClickListener implements View.OnClickListener {
	final Context context;
	final Intent intent;

	StartActivityClickListener(Context paramContext, Intent paramIntent) {
		this.context = paramContext;
		this.intent = paramIntent;
	}

	@Override
	public final void onClick(View paramView) {
		try {
			this.context.startActivity(this.intent);
		} catch (ActivityNotFoundException localActivityNotFoundException) {
			// do nothing
		}
	}
}
