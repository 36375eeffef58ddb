/*
 * Reads a boolean flag by running a BooleanFlagCallable through CallableExecutor and casting the
 * result to Boolean; any exception is logged as a warning and the caller's default is returned.
 */
package app.flags;

import android.content.SharedPreferences;
import android.util.Log;

import app.binder.CallableExecutor;

public abstract class BooleanFlags extends FlagUtilsBase
{
	public static Boolean getBooleanFlag(final SharedPreferences preferences, final String key, final Boolean defaultValue)
	{
		final String TAG = "FlagDataUtils";

		try
		{
			return (Boolean) CallableExecutor.execute(new BooleanFlagCallable(preferences, key, defaultValue));
		}
		catch (Exception e)
		{
			// String.valueOf turns a null message into the text null, so only an empty message
			// drops the suffix.
			String msg = String.valueOf(e.getMessage());
			Log.w(TAG, msg.length() != 0 ? "Flag value not available, returning default: ".concat(msg) : new String("Flag value not available, returning default: "));
		}

		return defaultValue;
	}
}
