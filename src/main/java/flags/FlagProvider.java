/*
 * Reads typed flag values by name, each call taking a default and a flag-type code; as an
 * IInterface it can sit behind a binder.
 */
package flags;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface FlagProvider extends IInterface {
    boolean getBooleanFlagValue(String str, boolean defaultValue, int flagType);

    int getIntFlagValue(String str, int defaultValue, int flagType);

    long getLongFlagValue(String str, long defaultValue, int flagType);

    String getStringFlagValue(String str, String defaultValue, int flagType);

    void init(IObjectWrapper wrapper);
}
