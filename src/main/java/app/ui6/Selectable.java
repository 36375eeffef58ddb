/*
 * Base for items with a selected flag, which starts false and is read and written through
 * isSelected and setSelected.
 */
package app.ui6;

public abstract class Selectable
{
    protected boolean bSelected;
    
    public Selectable()
    {
        this.bSelected = false;
    }
    
    public boolean isSelected()
    {
        return bSelected;
    }
    
    public void setSelected(boolean selected)
    {
        this.bSelected = selected;
    }

}
