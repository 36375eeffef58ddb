/*
 * Connection client for the remote telemetry service. It supplies the service descriptor, start
 * action, minimum version, required features and request extras that the ServiceClient base class
 * uses to bind, and turns the bound IBinder into a TelemetryServiceStub. The ApiOptions given at
 * construction are kept only to be sent as a Bundle with the service request.
 */
package app.telemetry;

import app.api.ApiOptions;
import app.api.ClientSettings;
import app.api.ServiceClient;
import app.common.Feature;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailedListener;
import app.ipc.binder.TelemetryConstants;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends ServiceClient {

    private final ApiOptions settings;
    
    public TelemetryServiceClient(
            final Context inContext,
            final Looper inLooper,
            final ClientSettings inSettings,
            final ApiOptions inOptions,
            final ConnectionCallbacks clientCallbacks,
            final ConnectionFailedListener onError) {
        
        super(
            inContext,
            inLooper,
            270,
            inSettings,
               clientCallbacks,
               onError);
        // Kept for getServiceRequestExtras, which calls toBundle each time extras are requested.
        this.settings = inOptions;
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface, so change both together.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean usesDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        return this.settings.toBundle();
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryConstants.CLIENT_TELEMETRY_FEATURES;
    }

    @Override
    protected final IInterface createServiceInterface(final IBinder inBinder) {

        TelemetryServiceStub ret;
        // A null binder yields a null interface instead of a stub.
        if (inBinder == null) {
            ret = null;
        } else {
            IInterface abstractIface = inBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // A binder in the same process returns its local object from queryLocalInterface,
            // which is used directly; otherwise a new stub wraps the binder for remote calls.
            ret = abstractIface instanceof TelemetryServiceStub
                    ? (TelemetryServiceStub) abstractIface
                    : new TelemetryServiceStub(inBinder);
        }
        return ret;
    }
    
}
