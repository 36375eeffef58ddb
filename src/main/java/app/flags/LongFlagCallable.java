/*
 * Wraps a long lookup in SharedPreferences as a Callable to run later; call yields the stored long
 * for the key, or the supplied default when missing.
 */
package app.flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class LongFlagCallable implements Callable
{
	private final SharedPreferences preferences;
	private final String key;
	private final Long defaultValue;

	LongFlagCallable(SharedPreferences preferences, String key, Long defaultValue)
	{
		this.preferences = preferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	@Override
	public final Object call()
	{
		return preferences.getLong(key, defaultValue);
	}
}
