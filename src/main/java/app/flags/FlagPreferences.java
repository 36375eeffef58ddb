/*
 * Lazily builds one SharedPreferences instance by passing a PreferencesCallable to zze.zza,
 * caching it under a class-wide lock so concurrent first calls create it once.
 */
package app.flags;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.flags.zze;

public abstract class FlagPreferences
{
	private static SharedPreferences instance;

	public static SharedPreferences getPreferences(Context context) throws Exception
	{
		synchronized (SharedPreferences.class)
		{
			if (instance == null)
			{
				instance = (SharedPreferences) zze.zza(new PreferencesCallable(context));
			}

			return instance;
		}
	}
}
