/*
 * Builder that the Api framework calls to create the connection client for ClientTelemetry; it
 * builds a TelemetryServiceClient from the given context, looper, settings, options and connection
 * callbacks.
 */
package app.telemetry;

import app.api.ApiOptions;
import app.api.ClientSettings;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailedListener;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

final class ClientTelemetryFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            final Context inContext,
            final Looper inLooper,
            final ClientSettings inSettings,
            final Object inObject,
            final ConnectionCallbacks connectedCallbacks,
            final ConnectionFailedListener inHolder) {

        // The untyped options argument is cast to ApiOptions, so any other object passed as
        // options fails here with a ClassCastException.
        return new TelemetryServiceClient(
                inContext,
                inLooper,
                inSettings,
                (ApiOptions)inObject,
                connectedCallbacks,
                inHolder);
    }
}
