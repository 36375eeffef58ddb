package app.util2;

/**
 * A host that takes session trace tags; it receives them as a SearchCallback, which is how
 * fragments find it.
 */
public interface SessionListener extends SearchCallback {
}
