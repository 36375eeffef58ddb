package app.signin2;

import app.signin3.SignInCallbacks;

/**
 * A sign-in client.
 *
 */
public interface SignInClientInterface extends com.google.android.gms.common.api.Api.Client {
	
	/**
	 * Registers a collection of {@link SignInCallbacks} on this client.
	 *
	 * @param signInCallbacks the callbacks
	 */
	void registerCallbacks(SignInCallbacks signInCallbacks);

	/**
	 * Implementations must provide disconnect; the interface gives it no default body.
	 */
	void disconnect();

}
