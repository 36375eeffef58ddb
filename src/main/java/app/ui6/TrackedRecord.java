/*
 * Base for records that carry edited and created flags, both starting false and changed only
 * through their setters. The flags are transient, so Java serialization leaves them out.
 */
package app.ui6;

public abstract class TrackedRecord
{
    protected transient boolean edited;
    protected transient boolean created;

    public TrackedRecord()
    {
        this.edited = false;
        this.created = false;
    }

    /**
     * Joins this object's hash code and the other's with a space, using 0 for null, e.g. hashes 7
     * and 12 give "7 12".
     */
    public String combineHashes(Object other)
    {
        return (hashCode() + " " + (other != null ? other.hashCode() : 0));
    }
    
    public boolean isCreated()
    {
        return created;
    }

    public boolean isEdited()
    {
        return edited;
    }

    /**
     * @param created the created to set
     */
    public void setCreated(boolean created)
    {
        this.created = created;
    }

    /**
     * @param edited the edited to set
     */
    public void setEdited(boolean edited)
    {
        this.edited = edited;
    }

    @Override
    public String toString()
    {
        return (getClass().getName()
                + "[bEdited=" + this.edited
                + ",bCreated=" + this.created
                + "]");
    }

}
