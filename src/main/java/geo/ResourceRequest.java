/*
 * Describes a request for a resource by type and optional id, with a filter, a file name, a
 * refresh flag and a raw input list. getResourceType and getInput read values back, and three
 * setters change filter, file name and input. resourceId and refresh show up only in toString.
 */
package geo;

import java.util.ArrayList;
import java.util.Arrays;

public class ResourceRequest extends Object
{
    private ArrayList input;
    private String filter, fileName;
    private int resourceType, resourceId;
    private boolean refresh;

    public ResourceRequest(int resourceType)
    {
        this(resourceType, -1);
    }

    public ResourceRequest(int resourceType, int resourceId)
    {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.input = null;
        this.refresh = false;
        // Filter and file name start as empty strings rather than null, while input starts null.
        this.filter = "";
        this.fileName = "";
    }

    public int getResourceType()
    {
        return resourceType;
    }

    public ArrayList getInput()
    {
        return this.input;
    }

    public void setFileName(String strFileName)
    {
        this.fileName = strFileName;
    }
    public void setFilter(String strFilter)
    {
        this.filter = strFilter;
    }

    public void setInput(ArrayList input)
    {
        this.input = input;
    }

    public String toString()
    {
        // A null input prints as "[]", the same as an empty list.
        return (getClass().getName() + "[ resourceType=" + resourceType 
                + ", resourceId=" + resourceId 
                + ", bRefresh=" + refresh 
                + ", strFilter=" + filter 
                + ", strFileName=" + fileName 
                + ", input=" + (input != null ? Arrays.toString(input.toArray()) : "[]")  
                + " ]");
    }
}
