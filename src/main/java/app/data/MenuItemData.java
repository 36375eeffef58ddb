/*
 * Holds one menu entry's URL, custom flag, resource type, optional sub-item number and optional
 * string array, with no setters. Each public constructor passes to the private one, which fills an
 * omitted sub-item with -1 and an omitted array with null.
 */
package app.data;

public class MenuItemData {

    private boolean custom;
    private String  url;
    private int     resourceType;
    private int     subItem;
    private String[] resArray;

    public MenuItemData(String strUrl, boolean bCustom, int resourceType) {
        this(strUrl, bCustom, resourceType, -1);
    }

    public MenuItemData(String strUrl, boolean bCustom, int resourceType, int subItem) {
         this(strUrl, bCustom, resourceType, subItem, null);
    }

    public MenuItemData(String strUrl, boolean bCustom, int resourceType, String[] strResArray) {
        this(strUrl, bCustom, resourceType, -1, strResArray);
    }

    /**
     * A sub-item of -1 marks one that was not given. The array is stored as passed, not copied, so
     * later changes by the caller show through getResArray.
     */
    private MenuItemData(String strUrl, boolean bCustom, int resourceType, int subItem, String[] strResArray) {
        this.url          = strUrl;
        this.custom       = bCustom;
        this.resourceType = resourceType;
        this.subItem      = subItem;
        this.resArray     = strResArray;
    }

    public String[] getResArray() {

        return resArray;
    }

    public int getResourceType() {

        return resourceType;
    }

    public int getSubItem() {

        return subItem;
    }

    public String getUrl() {

        return url;
    }

    public boolean isCustom() {

        return custom;
    }

    @Override
    public String toString()
    {
        // The array is summarised by its length, e.g. three strings print as strResArray=3, and a
        // null array prints as "[]".
        return this.getClass().getName()                        +
                "[ bCustom="        + custom                       +
                ", strUrl="         + url                          +
                ", resourceType="   + resourceType                 +
                ", subItem="        + subItem                      +
                ", strResArray="    + (resArray != null ? resArray.length : "[]") +
                " ]";
    }
}
