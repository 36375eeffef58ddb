package app.connection;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.async.TaggedRequestTask;
import app.response.ErrorResponse;

/**
 * Sends one tagged request on the calling thread (the request's tag is the posted body) and
 * reads back its ErrorID and ErrorMessage, as TaggedRequestTask does in the background.
 */
public class ConnectionClient extends TaggedRequestTask {

    public ConnectionClient() {
        super(false, "", null);
    }

    public ErrorResponse send(VosUserConnectionRequest request) {
        return executeRequest(request);
    }
}
