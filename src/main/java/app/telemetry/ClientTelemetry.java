/*
 * Client entry point that sends an ItemListResponse to a remote telemetry service. The static
 * block registers an Api built from a ClientTelemetryFactory and a fresh client key. Each fetch
 * wraps the response in a ClientTelemetryCallback inside a TaskApiCall, passes the built call to g
 * and returns the resulting Task.
 */
package app.telemetry;

import app.api.ApiClient;
import app.api.ApiOptions;
import app.api.ItemListResponse;
import app.ipc.binder.TelemetryConstants;
import app.tasks.Task;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

public final class ClientTelemetry extends GoogleApi implements ApiClient {

    private static final Api.AbstractClientBuilder FACTORY;
    private static final Api API;
    private static final Api.ClientKey CLIENT_KEY;
    public static final int DEFAULT_MODE = 0;

    public ClientTelemetry(final Context inContext, final ApiOptions inOptions) {
        super(
                inContext,
                API,
                inOptions,
                GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task fetch(final ItemListResponse inResponse) {
        TaskApiCall.Builder extras = TaskApiCall.builder();
        extras.setFeatures(TelemetryConstants.CLIENT_TELEMETRY);
        // Missing features are not resolved automatically; the call declares that it needs the
        // CLIENT_TELEMETRY feature.
        extras.setAutoResolveMissingFeatures(false);
        extras.run(new ClientTelemetryCallback(inResponse));

        Task r = this.g(extras.build());

        return r;
    }

    static {
        // The key must exist before the Api that wraps it, and the static block sets both before
        // any constructor passes API to super.
        CLIENT_KEY = new Api.ClientKey();
        FACTORY = new ClientTelemetryFactory();
        API = new Api("ClientTelemetry.API", FACTORY, CLIENT_KEY);
    }
}
