package app.callback;

/**
 * Receives either the parsed response object or an error response string.
 */
public interface ResponseCallback<T> {

    // called with the response after a successful request
     void onSuccess(final T responseObj);

     /*******
      * Used to pass an error back to the caller.
      * @param responseJson - error response
      */
     void onError(String responseJson);
}
