/*
 * Holds a code, a description and an integer type for list entries. The constructors chain down to
 * the three-argument one, so an item built without arguments has type 0 with null code and
 * description. Code and description can be changed later through setters, and the highlighted flag
 * starts false.
 */
package app.ui6;

public class CodeDescriptionItem
{
    private String code;
    private String description;
    /**
     * Protected so subclasses such as TypedItem can assign it after the chained constructor has
     * set it to 0.
     */
    protected int type;
    private boolean highlighted;

    public CodeDescriptionItem()
    {
        this(0);
    }
    public CodeDescriptionItem(int nType)
    {
        this(null, null, nType);
    }
    
    public CodeDescriptionItem(String code, String description, int nType)
    {
        this.code = code;
        this.description = description;
        this.type = nType;
        this.highlighted = false;
    }

    public String getCode()
    {
        return (type == 0 ? code : code);
    }
    
    public String getDescription()
    {
        return this.description;
    }
    public boolean isHighlighted()
    {
        return this.highlighted;
    }
    public int getType()
    {
        return this.type;
    }
    public void setCode(String code)
    {
        this.code = code;
    }
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public String toString()
    {
        return (getClass().getName() 
                + "[bHighlight=" + this.highlighted 
                + ", strCode=" + this.code 
                + ", strDescription=" + this.description
                +"]");
    }
}
