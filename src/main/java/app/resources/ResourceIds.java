package app.resources;

/**
 * Resource ID references required by Java code
 */
public abstract class ResourceIds {

    /**
     * Mutable static field, so any assignment changes the ID that every caller reads.
     */
    public static int resourceId = 2131297442;
}
