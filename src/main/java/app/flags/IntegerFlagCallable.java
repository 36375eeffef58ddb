/*
 * Wraps an integer lookup in SharedPreferences as a Callable for deferred execution; call yields
 * the stored int for the key, or the given default when absent.
 */
package app.flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class IntegerFlagCallable implements Callable
{
	private final SharedPreferences preferences;
	private final String key;
	private final Integer defaultValue;

	IntegerFlagCallable(SharedPreferences preferences, String key, Integer defaultValue)
	{
		this.preferences = preferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	@Override
	public final Object call()
	{
		return preferences.getInt(key, defaultValue);
	}
}
