/*
 * Declares the CLIENT_TELEMETRY Play services feature, version 1, and a one-element array holding
 * it.
 */
package app.ipc.binder;

import com.google.android.gms.common.Feature;

public abstract class TelemetryConstants
{
  public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);

  public static final Feature[] CLIENT_TELEMETRY_FEATURES = { CLIENT_TELEMETRY };

}
