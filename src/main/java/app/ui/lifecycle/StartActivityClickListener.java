/*
 * Click handler for the error view's button. It starts the resolution intent with the stored
 * context and ignores the click when no activity can handle the intent.
 */
package app.ui.lifecycle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class StartActivityClickListener implements View.OnClickListener {
	final Context context;
	final Intent intent;

	StartActivityClickListener(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void onClick(View v) {
		try {
			this.context.startActivity(this.intent);
		} catch (ActivityNotFoundException e) {
			// do nothing
		}
	}
}
