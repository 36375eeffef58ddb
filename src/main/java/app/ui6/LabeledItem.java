package app.ui6;

/**
 * Name, code and label all start null until set.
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
    
    public String getName()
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

    /** The address items (résumé records) keep city, state and zip in name, code and label. */
    public String getCity()
    {
        return this.name;
    }
    public String getState()
    {
        return this.code;
    }
    public String getZip()
    {
        return this.label;
    }
    public void setCity(String city)
    {
        this.name = city;
    }
    public void setState(String state)
    {
        this.code = state;
    }
    public void setZip(String zip)
    {
        this.label = zip;
    }

    /** The résumé form's names: the state code it looks the state up by, the city, the zip. */
    public String getLookupKey()
    {
        return this.code;
    }
    public String getDisplayValue()
    {
        return this.name;
    }
    public String getSecondaryValue()
    {
        return this.label;
    }
}
