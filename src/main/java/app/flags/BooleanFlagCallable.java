/*
 * Wraps a boolean lookup in SharedPreferences as a Callable so it can run later; call returns the
 * stored value, or the default when the key is absent.
 */
package app.flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class BooleanFlagCallable implements Callable
{
	private final SharedPreferences preferences;
	private final String key;
	private final Boolean defaultValue;

	BooleanFlagCallable(SharedPreferences preferences, String key, Boolean defaultValue)
	{
		this.preferences = preferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	@Override
	public final Object call()
	{
		return preferences.getBoolean(key, defaultValue);
	}
}
