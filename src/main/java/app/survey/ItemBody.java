package app.survey;

/**
 * Base class for content items
 *
 */
public class ItemBody {
	
	/** the ID **/
	protected int id;

	/** the name **/
	protected String name;
	
	/** the body **/
	protected String body;

    /**
     * sets the defaults
     */
    public ItemBody() {
    	// defaults
        this.id = -1;
        // Name and body default to empty strings, but the setters accept null, and equals and
        // toString handle null.
        this.name = "";
        this.body = "";
    }

    /**
     * getter for body
     *
     * @return     the body
     */
    public String getBody() {
        return body;
    }

    /**
     * getter for the ID
     *
     * @return     the ID or -1
     */
    public int getId() {
        return id;
    }

    /**
     * getter for name
     *
     * @return    the name
     */
    public String getName() {
        return name;
    }

    /**
     * setter for body
     *
     * @param body    the body
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * setter for ID
     *
     * @param id    the ID or -1
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * setter for name
     *
     * @param name    the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if( obj == null )
			return false;
		if( this == obj )
			return true;
		// Exact class comparison, so a subclass instance never equals an ItemBody even with the
		// same fields.
		if( this.getClass() != obj.getClass() )
			return false;
		
		ItemBody other = (ItemBody)obj;
		if( this.id != other.id )
			return false;

		// Two null names count as equal, and a null name never equals a non-null one.
		if( this.name == null ) {
			if( other.name != null )
				return false;
		} else if( this.name.equals(other.name) ) {
				// proceed
		} else {
			return false;
		}

		// Both bodies null counts as equal; exactly one null is unequal.
		if( (this.body != null) || (other.body != null) ) {

			if( this.body == null ) {
				return false;
			} else if( other.body == null ) {
				return false;
			} else if( this.body.equals(other.body) ) {
				// proceed
			} else {
				return false;
			}

		}

		return true;

	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;
		// Only id feeds the hash, which stays consistent with equals because equal objects share
		// an id. Example: id 7 gives 31 * 1 + 7 = 38.
		result = prime * result + this.id;
		return result;

	}

	/**
	 * a default string override
	 */
	public String toString() {
		return this.getClass().getName() + "[Body=" + this.body + ", Name=" + this.name + ", ID=" + this.id + "]";
	}

}
