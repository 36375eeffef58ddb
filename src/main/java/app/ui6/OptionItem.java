package app.ui6;

import app.text.StringSanitizer;

public class OptionItem extends Selectable
{
    protected String id;
    protected String description;
    protected String otherDescription;

    public OptionItem()
    {
        // Id, description and other description all start as "".
        this(false, "", "", "");
    }

    /**
     * Missing values default to "". For example, (true, "7") gives id "7" with empty descriptions,
     * and a null array leaves all three "".
     */
    public OptionItem(boolean bSelected, String... values)
    {
        this.setSelected(bSelected);
        
        this.id = (values != null && values.length > 0 ? values[0] : "");
        this.description = (values != null && values.length > 1 ? values[1] : "");
        this.otherDescription = (values != null && values.length > 2 ? values[2] : "");
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return this.description;
    }

    /** The description; the option lists compare it with answers such as "yes". */
    public String getValue()
    {
        return this.description;
    }

    /** (id, description, other description, selected as "true"/"false"). */
    public OptionItem(String id, String description, String otherDescription, String selected)
    {
        this(Boolean.parseBoolean(selected), id, description, otherDescription);
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return this.id;
    }
    
    /**
     * @return the otherDescription
     */
    public String getOtherDescription()
    {
        return this.otherDescription;
    }
    
    /**
     * True only when id and description are non-blank and the trimmed description differs from
     * strOtherId. A null strOtherId throws NullPointerException.
     */
    public boolean isDifferentFrom(String strOtherId)
    {
        return ((this.id != null && !"".equals(this.id.trim()))
                && (this.description != null && !"".equals(this.description.trim())) 
                && !strOtherId.equals(this.description.trim()));
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    public void setId(String id)
    {
        this.id = id;
    }

    public void setOtherDescription(String otherDescription)
    {
        this.otherDescription = otherDescription;
    }    
    
    /**
     * Serializes with the selected value and without the otherDescription.
     * 
     * @see app.ui6.OptionItem#toJsonWithOptions(boolean, boolean)
     */
    public String toJson()
    {
        return this.toJsonWithOptions(true, false);
    }

    /**
     * Method will allow the selected and otherDescription values to be excluded
     * in the output according to configurable boolean parameters.
     * 
     * @param bIncludeSelected
     * @param bIncludeOtherDescription
     * @return the JSON object as a String
     */
    public String toJsonWithOptions(boolean bIncludeSelected, boolean bIncludeOtherDescription)
    {
        return ("{\"Id\":\"" + (this.id != null ? this.id : "") 
                + "\",\"Desc\":\"" + StringSanitizer.escapeJson((this.description != null ? this.description : ""), false) + "\""
                + (bIncludeOtherDescription ? ",\"OtherDesc\":\"" + StringSanitizer.escapeJson((this.otherDescription != null ? this.otherDescription : ""), false) + "\"" : "")
                + ( bIncludeSelected ? ",\"Selected\":" + this.isSelected() : "")
                + "}");
    }

    @Override
    public String toString()
    {
        return (getClass().getName() 
                + "[strId=" + this.id 
                + ", strDescription=" + this.description 
                + ", strOtherDescription=" + this.otherDescription
               + "]");
    }

}
