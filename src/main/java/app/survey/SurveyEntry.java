package app.survey;

/*
 * the model data for a survey-entry
 *
 */
public class SurveyEntry {

	/** true, if active **/
	private transient boolean active;

	/** the ID **/
	private int id;

	/** the name **/
	private String name;

	/** a summary, if any **/
    private String summary;

    /** a description, if any **/
    private String description;

    /** can be used **/
    private boolean canUse;

    /** the reason why it can not be used, if any **/
    private String canNotUseReason;

    /** is editable **/
    private boolean editable;

    /** number of views **/
    private int views;

    /** defaults to active **/
    public SurveyEntry() {
        // A new entry is active but still invalid until setId and setName are called.
        this(true);
    }

    /**
     * Standard constructor
     */
    public SurveyEntry(boolean bActive) {

    	// active is transient and has no setter, so it is fixed at construction.
    	this.active = bActive;
    	
    	// assign defaults
    	this.id = -1;
    	this.name = null;
    	this.summary = null;
    	this.description = null;
    	
        // Not usable and not editable until the setters say otherwise.
        this.canUse = false;
        this.canNotUseReason = null;
    	
        this.editable = false;
        this.views = 0;
    	
    }

    /**
     * getter for the summary
     *
     * @return    the summary, if any
     */
    public String getSummary() {
        return summary;
    }

    public String getDescription() {
    	return description;
    }

    /**
     * getter for the ID or -1
     *
     * @return the ID (or -1)
     */
    public int getId() {
    	return id;
    }

    /**
     * getter for the name
     *
     * @return the name
     */
	public String getName() {
		return name;
	}

    /**
     * getter for the number of views
     *
     * @return the number of views
     */
    public int getViews() {
        return views;
    }

    /**
     * getter for the flag for editable
     *
     * @return true, if editable
     */
    public boolean isEditable() {
        return this.editable;
    }

    /**
     * return state
     *
     * @return true, if active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @return    true, if the object is valid
     */
    public boolean isValid() {
        boolean bValid = true;
        // The id must be positive; 0 and -1 are both rejected.
        if( id <= 0 ) {
        	return false;
        }
        if( name == null ) {
        	return false;
        }
        // A blank name is invalid too. For example, "  " trims to "" and fails.
        if( "".equals(name.trim()) ) {
        	return false;
        }
        return bValid;
    }

    /**
     * setter for the summary
     *
     * @param summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * setter for the description
     *
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setter for the flag for editable
     *
     * @param bEditable    true, if editable
     */
    public void setEditable(boolean bEditable) {
        this.editable = bEditable;
    }

    /**
     * setter for the reason why it can not be used
     *
     * @param canNotUseReason    the reason
     */
	public void setCanNotUseReason(String canNotUseReason) {
		this.canNotUseReason = canNotUseReason;
	}

	/**
     * setter for the flag for usable
     */
	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}
	
	/**
	 * setter for the ID
	 *
	 * @param id the ID
	 */
    public void setId(int id) {
		this.id = id;
	}

    /**
     * setter for the name
     *
     * @param name the name
     */
    public void setName(String name) {
		this.name = name;
	}

    /**
     * setter for the number of views
     *
     * @param views the number of views
     */
    public void setViews(int views) {
        this.views = views;
    }

    /**
     * a data dump for developers
     */
    public String toString() {
    	return this.getClass().getName()
    			+ "[id=" + this.id
    			+ ", name=" + this.name
    			+ ", views=" + this.views
    			+ ", bCanEdit=" + this.editable
    			+ ", canUse=" + this.canUse
    			+ ", canNotUseReason=" + this.canNotUseReason
    			+ "]";
    }

}
