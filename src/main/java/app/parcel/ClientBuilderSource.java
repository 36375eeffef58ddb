package app.parcel;

import app.client.ClientInterface;

/**
 * Callers get a ClientInterface from a payload without naming the implementation class.
 */
public interface ClientBuilderSource {

    ClientInterface createClient(ClearcutPayload clearcutPayload);
}
