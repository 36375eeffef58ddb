/*
 * Holds a notification title and body with a processed flag, checks that both texts are present,
 * and copies them into a SelectableNavItem.
 */
package app.model;

import app.models.SelectableNavItem;

public class ScanNotification
{
   private boolean processed;
   private String title;
   private String body;

    public ScanNotification(String strTitle, String strBody, boolean bProcessed)
    {
        this.title = strTitle;
        this.body = strBody;
        this.processed = bProcessed;
    }

    public boolean isValid()
    {
        // Whitespace-only text counts as missing, so a body of " " makes the notification invalid
        // even when the title is set.
        return this.body != null && !"".equals(this.body.trim()) && this.title != null && !"".equals(this.title.trim());
    }

    public SelectableNavItem toNotification()
    {
        // Only the body and the title are copied; the processed flag is not carried over to the
        // item.
        final SelectableNavItem navItem_ret = new SelectableNavItem();
        navItem_ret.setDescription(this.body);
        navItem_ret.setTitle(this.title);
        return navItem_ret;
    }

    @Override
    public String toString()
    {
        return this.getClass().getName()+"[bProcessed="+this.processed+",strTitle="+this.title+",strBody="+this.body+"]";
    }

}
