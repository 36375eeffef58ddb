package app.ui6;

/**
 * Name, code and label all start null until set. getName6 returns name.
 */
public abstract class LabeledItem extends TrackedRecord
{
    protected String name;
    protected String code;
    protected String label;

    public LabeledItem()
    {
        this.name = null;
        this.code = null;
        this.label = null;
    }
    
    public String getName6()
    {
        return this.name;
    }
    public String getCode()
    {
        return this.code;
    }
    public String getLabel()
    {
        return this.label;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    public void setCode(String code)
    {
        this.code = code;
    }
    public void setLabel(String label)
    {
        this.label = label;
    }
}
