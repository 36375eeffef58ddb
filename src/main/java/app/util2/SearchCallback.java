package app.util2;

/**
 * Receives a search result as a string. Its single method allows lambdas.
 */
public interface SearchCallback {
    void onResult(final String result);
}
