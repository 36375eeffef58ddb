/*
 * Static factories for ApiClient; each call builds a new ClientTelemetry, and the one-argument
 * form passes ApiOptions.DEFAULT.
 */
package app.api;

import android.content.Context;

import app.telemetry.ClientTelemetry;

public abstract class ClientFactory {

    public static ApiClient create(Context context) {
        return createWithOptions(context, ApiOptions.DEFAULT);
    }

    public static ApiClient createWithOptions(Context context, ApiOptions options) {
        return new ClientTelemetry(context, options);
    }
}
