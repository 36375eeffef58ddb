/*
 * When called, opens the private SharedPreferences file named google_sdk_flags for the held
 * context, so the lookup waits until execution.
 */
package app.flags;

import android.content.Context;

import java.util.concurrent.Callable;

final class PreferencesCallable implements Callable
{
	private final Context context;

	PreferencesCallable(Context context)
	{
		this.context = context;
	}

	@Override
	public final Object call()
	{
		return context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
	}
}
