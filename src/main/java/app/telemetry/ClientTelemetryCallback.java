/*
 * Remote call body that forwards the stored ItemListResponse to the telemetry service through the
 * connected client's stub, then completes the pending task with a null result.
 */
package app.telemetry;

import app.api.ClientInterface;
import app.api.ItemListResponse;
import app.connection.RemoteCall;
import app.tasks.TaskSource;

public final class ClientTelemetryCallback implements RemoteCall {
  public final ItemListResponse request;

  public ClientTelemetryCallback(final ItemListResponse itemListResponse) {
    this.request = itemListResponse;
  }

  @Override
  public final void request(final Object client, final Object tasker) {
    final ClientInterface clientInterface = (TelemetryServiceClient) client;
    final TaskSource tasks = (TaskSource) tasker;
    int mode = ClientTelemetry.DEFAULT_MODE;


    ((TelemetryServiceStub) clientInterface.getService()).logTelemetry(this.request);
    // Completion carries no value, so callers of fetch learn only that the call finished.
    tasks.setResult(null);
    
  }
  

}
