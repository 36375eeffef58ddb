/*
 * Google Play services client for the phenotype service. It passes the fixed id 51 to GmsClient
 * and, through overrides, supplies the minimum services APK version, the interface descriptor and
 * the start action. Once a binder arrives, createServiceInterface turns it into a zzb interface,
 * either the in-process object or a PhenotypeServiceProxy around the binder.
 */
package app.phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.internal.phenotype.zzb;

public final class PhenotypeClient extends GmsClient {

    public PhenotypeClient(Context context, Looper looper, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 51, settings, callbacks, onConnectionFailedListener);
    }

    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }

    /**
     * A null binder gives null. An in-process service interface is returned directly; anything else
     * is wrapped in a proxy.
     */
    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        // queryLocalInterface returns an object only when the service lives in this process under
        // this exact descriptor, so the string must match the one PhenotypeServiceProxy passes.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (iInterface instanceof zzb) {
            return (zzb) iInterface;
        } else {
            return new PhenotypeServiceProxy(iBinder);
        }
    }
}
