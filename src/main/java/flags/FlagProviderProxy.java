package flags;

import android.os.IBinder;

import app.binder.BinderProxyBase;

public final class FlagProviderProxy extends BinderProxyBase implements FlagProvider {
    FlagProviderProxy(IBinder binder) {
        // Binder interface descriptor. It must match the service side exactly.
        super(binder, "com.google.android.gms.flags.IFlagProvider");
    }
}
