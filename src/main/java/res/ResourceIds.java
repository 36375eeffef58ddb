package res;

public abstract class ResourceIds {
    /**
     * Public and non-final, so any code may reassign it at run time.
     */
    public static int resourceId = 2131624052;
}
