package app.res3;

/**
 * The resource holders under one name. Each nested class extends its holder and adds nothing, so
 * AppResources.ResourceIds.x and ResourceIds.x are the same static field.
 */
public abstract class AppResources {

    public abstract static class ResourceIds extends app.res3.ResourceIds {}
    public abstract static class ResourceIds2 extends app.res3.ResourceIds2 {}
    public abstract static class ColorIds extends app.res3.ColorIds {}
    public abstract static class DrawableIds extends app.res3.DrawableIds {}
    public abstract static class IdIds extends app.res3.IdIds {}
    public abstract static class StringIds extends app.res3.StringIds {}
    public abstract static class LayoutIds extends app.res3.LayoutIds {}
    public abstract static class IntegerIds extends app.res3.IntegerIds {}
    public abstract static class ViewIds extends app.res3.ViewIds {}
    public abstract static class Strings extends app.res3.Strings {}
}
