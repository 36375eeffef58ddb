/*
 * Wraps a string lookup in SharedPreferences as a Callable for later execution; call yields the
 * stored string for the key, or the default when absent.
 */
package app.flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class StringFlagCallable implements Callable
{
	private final SharedPreferences preferences;
	private final String key;
	private final String defaultValue;

	StringFlagCallable(SharedPreferences preferences, String key, String defaultValue)
	{
		this.preferences = preferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	@Override
	public final Object call()
	{
		return preferences.getString(key, defaultValue);
	}
}
