package com.dranetro.gsimobilewslib.search.requests;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

/**
 * Class to encapsulate job detail request data
 */
public class VosJobDetailRequest extends VosSearchAreaRequest {
	/**
	 * Every field is transient, so Java serialization skips them and restores them as null, 0 or
	 * false, not these initial values. That is why regenerate() guards each string against null.
	 */
	private transient String source = "";
	private transient String id = "";
	private transient String displayId = "";
	private transient String lat = "";
	private transient String lng = "";
	private transient String unitDescription = "";
	private transient String jobTitle = "";
	private transient String employer = "";
	private transient float minSalary = (float) (0.0);
	private transient float maxSalary = (float) (0.0);	
	private transient int positions = 0;
	private transient float jobScore = (float) (0.0);
	private transient String postDate = "";
	private transient String onetCode = "";	
	private transient String status = "";
	private transient int kwr = 0;	
	private transient String keywords = "";
	private transient String andOrExact = "";	
	/**
	 * Starts as null, unlike the other strings, but populate() replaces a null with "", so after
	 * populate() it is never null.
	 */
	private transient String appliedDate = null;
	private transient String hours = "";
	/**
	 * Null means the favorite state was never set. regenerate() turns null into false, and
	 * populate() never changes this field.
	 */
	private transient Boolean isFavorite = null;
	/**
	 * populate() never sets this field and regenerate() never reads it, so it keeps -1 until
	 * setHighlight() is called.
	 */
	private transient int highlight = -1;
		
	public String getAndOrExact() {
		return andOrExact;
	}
	
	/**
	 * getter for applied date string
	 * @return	String
	 */
	public String getAppliedDate() {
		return appliedDate;
	}
	
	/**
	 * getter for display id
	 * @return	String
	 */
	public String getDisplayId() {
		return displayId;
	}
	
	/**
	 * getter for employer
	 * @return	String
	 */
	public String getEmployer() {
		return employer;
	}

	/**
	 * getter for highlight
	 * @return	int
	 */
	public int getHighlight() {
		return highlight;
	}
	
	/**
	 * getter for hours
	 * @return	String
	 */
	public String getHours() {
		return hours;
	}
	
	/**
	 * getter for job id
	 * @return	String
	 */
	public String getId() {
		return id;
	}

	/**
	 * getter for isFavorite
	 * @return	Boolean
	 */
	public Boolean getIsFavorite() {
		return isFavorite;
	}
	
	/**
	 * getter for job score
	 * @return	float
	 */
	public float getJobScore() {
		return jobScore;
	}

	/**
	 * getter for job title
	 * @return	String
	 */
	public String getJobTitle() {
		return jobTitle;
	}
	
	/**
	 * getter for keywords
	 * @return	String
	 */
	public String getKeywords() {
		return keywords;
	}
	
	/**
	 * getter for kwr
	 * @return	int
	 */
	public int getKwr() {
		return kwr;
	}
	
	/**
	 * getter for latitude
	 * @return	String
	 */
	public String getLat() {
		return lat;
	}
	
	/**
	 * getter for longitude
	 * @return	String
	 */
	public String getLng() {
		return lng;
	}
	
	/**
	 * getter for max salary
	 * @return	float
	 */
	public float getMaxSalary() {
		return maxSalary;
	}
	
	/**
	 * getter for min salary
	 * @return float
	 */
	public float getMinSalary() {
		return minSalary;
	}
	
	/**
	 * getter for onet code
	 * @return	String
	 */
	public String getOnetCode() {
		return onetCode;
	}

	/**
	 * getter for number of positions
	 * @return	int
	 */
	public int getPositions() {
		return positions;
	}

	/**
	 * getter for post date
	 * @return	String
	 */
	public String getPostDate() {
		return postDate;
	}
	
	/**
	 * getter for job source
	 * @return	String
	 */
	public String getSource() {
		return source;
	}

	/**
	 * getter for status
	 * @return	String
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * getter for salary unit description
	 * @return	String
	 */
	public String getUnitDescription() {
		return unitDescription;
	}

	/**
	 * Returns true if coordinates are available and non-empty
	 * @return	boolean
	 */
	public boolean hasCoordinates() {
		// Lat and lng are checked for null before trim() is called. A value made only of
		// whitespace counts as missing.
		return getLat()!=null && getLng()!=null && !"".equals(getLat().trim()) && !"".equals(getLng().trim());
	}
	
	/**
	 * Returns true if city and state are available, or the zip for a zip search
	 * @param iSearchType
	 * @return	boolean
	 */
	public boolean hasLocationData(int iSearchType) {
		// Search type 1 is the zip search and needs only a non-empty zip. Every other type needs
		// both city and state. These values are not trimmed, so a string of spaces counts as
		// present here, unlike in hasCoordinates().
		boolean bValid = false;
		if (iSearchType!=1)
			bValid = (getCity()!=null && !getCity().equalsIgnoreCase("") && getState()!=null && !getState().equalsIgnoreCase("")) ? true : bValid;
		else // zip search		
			bValid = (getZip()!=null && !"".equals(getZip())) ? true : bValid; 
		return bValid;
	}

	/**
	 * populate this object with values from jobSearchHeader
	 * @param jobSearchHeader
	 */
	public void populate(VosJobSearchHeader jobSearchHeader)
	{		
		// A null header resets every copied field to "" or zero instead of leaving the old values
		// in place. source, county, isFavorite and highlight are never touched here, so they keep
		// whatever was set before.
		id = (jobSearchHeader==null || jobSearchHeader.getId()==null) ? "" : jobSearchHeader.getId();
		displayId = (jobSearchHeader==null || jobSearchHeader.getDisplayId()==null) ? "" : jobSearchHeader.getDisplayId();
		postDate = (jobSearchHeader==null || jobSearchHeader.getPostDate()==null) ? "" : jobSearchHeader.getPostDate();
		jobTitle = (jobSearchHeader==null || jobSearchHeader.getJobTitle()==null) ? "" : jobSearchHeader.getJobTitle();
		employer = (jobSearchHeader==null || jobSearchHeader.getEmployer()==null) ? "" : jobSearchHeader.getEmployer();
		city = (jobSearchHeader==null || jobSearchHeader.getCity()==null) ? "" : jobSearchHeader.getCity();
		state = (jobSearchHeader==null || jobSearchHeader.getState()==null) ? "" : jobSearchHeader.getState();
		zip = (jobSearchHeader==null || jobSearchHeader.getZip()==null) ? "" : jobSearchHeader.getZip();
		// Only the header itself is checked for null. The coordinate is converted with
		// String.valueOf, so this line never produces null.
		lat = (jobSearchHeader==null) ? "" : String.valueOf(jobSearchHeader.getLatitude());
		lng = (jobSearchHeader==null) ? "" : String.valueOf(jobSearchHeader.getLongitude());
		minSalary = (jobSearchHeader==null) ? (float)(0.0) : jobSearchHeader.getMinSalary();		
		maxSalary = (jobSearchHeader==null) ? (float)(0.0) : jobSearchHeader.getMaxSalary();
		unitDescription = (jobSearchHeader==null || jobSearchHeader.getSalaryUnitDescription()==null) ? "" : jobSearchHeader.getSalaryUnitDescription();
		positions = (jobSearchHeader==null) ? 0 : jobSearchHeader.getPositions();
		jobScore = (jobSearchHeader==null) ? (float) (0.0) : jobSearchHeader.getJobScore();
		// A null applied date becomes "", so the null start value of appliedDate is lost after
		// this call.
		appliedDate = (jobSearchHeader==null || jobSearchHeader.getAppliedDate()==null) ? "" : jobSearchHeader.getAppliedDate();
		onetCode = (jobSearchHeader==null || jobSearchHeader.getOnetCode()==null) ? "" : jobSearchHeader.getOnetCode();
		status = (jobSearchHeader==null || jobSearchHeader.getStatus()==null) ? "" : jobSearchHeader.getStatus();
		kwr = (jobSearchHeader==null) ? 0 : jobSearchHeader.getKwr();
		keywords = (jobSearchHeader==null || jobSearchHeader.getKeywords()==null) ? "" : jobSearchHeader.getKeywords();
		andOrExact = (jobSearchHeader==null || jobSearchHeader.getAndOrExact()==null) ? "" : jobSearchHeader.getAndOrExact();
		hours = (jobSearchHeader==null || jobSearchHeader.getHours()==null) ? "" : jobSearchHeader.getHours();
	}	
	
	/**
	 * regenerate job search header object using current request object data
	 * @return	VosJobSearchHeader
	 */
	public VosJobSearchHeader regenerate()
	{
		// Each string is mapped from null to "", so the header never receives a null string. Lat,
		// lng, county and highlight are not copied. source is copied here, but populate() does not
		// read it back, so a populate/regenerate round trip can change the source.
		VosJobSearchHeader result = new VosJobSearchHeader();
		result.setId(id==null ? "" : id); // job id
		result.setDisplayId(displayId==null ? "" : displayId); // job display id
		result.setPostDate(postDate==null ? "" : postDate); // job post date
		result.setJobTitle(jobTitle==null ? "" : jobTitle); // job title
		result.setEmployer(employer==null ? "" : employer); // employer name
		result.setCity(city==null ? "" : city); // job city
		result.setState(state==null ? "" : state); // job state
		result.setZip(zip==null ? "" : zip); // job zip
		result.setSource(source==null ? "" : source); // job source
		result.setMinSalary(minSalary); // min salary
		result.setMaxSalary(maxSalary); // max salary
		result.setSalaryUnitDescription(unitDescription==null ? "" : unitDescription); // unit description		
		result.setPositions(positions); // positions		
		result.setJobScore(jobScore); // job score		
		result.setAppliedDate(appliedDate==null ? "" : appliedDate); // applied date
		result.setOnetCode(onetCode==null ? "" : onetCode); // onet code		
		result.setStatus(status==null ? "" : status); // status	
		result.setKwr(kwr); // kwr
		result.setKeywords(keywords==null ? "" : keywords); // keywords
		result.setAndOrExact(andOrExact==null ? "" : andOrExact); // andOrExact			
		result.setHours(hours==null ? "" : hours); // hours
		// A null favorite state becomes false.
		result.setAsFavorite(this.isFavorite!=null ? isFavorite.booleanValue() : false); // isFavorite
		result.setAsSystemResource(systemResource);
		return result;
	}


	/**
	 * setter for AND/OR/exact switch
	 * @param 	value
	 */
	public void setAndOrExact(String value) {
		andOrExact = value;
	}

	/**
	 * setter for applied date string
	 * @param value
	 */
	public void setAppliedDate(String value) {
		appliedDate = value;
	}

	/**
	 * setter for display id
	 * @param value
	 */
	public void setDisplayId(String value) {
		displayId = value;
	}

	/**
	 * setter for employer
	 * @param value
	 */
	public void setEmployer(String value) {
		employer = value;
	}
	
	/**
	 * setter for highlight
	 * @param value
	 */
	public void setHighlight(int value) {
		highlight = value;		
	}

	/**
	 * setter for work hours description
	 * @param value
	 */
	public void setHours(String value) {
		hours = value;
	}
	
	/**
	 * setter for job id
	 * @param value
	 */
	public void setId(String value) {
		id = value;
	}

	/**
	 * setter for isFavorite
	 * @param value
	 */
	public void setIsFavorite(Boolean value) {
		isFavorite = value;		
	}

	/**
	 * setter for job score
	 * @param value
	 */
	public void setJobScore(float value) {
		jobScore = value;
	}

	/**
	 * setter for job title
	 * @param value
	 */
	public void setJobTitle(String value) {
		jobTitle = value;
	}

	/**
	 * setter for keywords
	 * @param value
	 */
	public void setKeywords(String value) {
		keywords = value;
	}

	/**
	 * setter for kwr
	 * @param value
	 */
	public void setKwr(int value) {
		kwr = value;
	}	

	/**
	 * setter for latitude
	 * @param value
	 */
	public void setLat(String value) {
		lat = value;
	}

	/**
	 * setter for longitude
	 * @param value
	 */
	public void setLng(String value) {
		lng = value;
	}

	/**
	 * setter for maximum salary for job
	 * @param maxSalary
	 */
	public void setMaxSalary(float maxSalary) {
		this.maxSalary = maxSalary;
	}

	/**
	 * setter for minimum salary for job
	 * @param minSalary
	 */
	public void setMinSalary(float minSalary) {
		this.minSalary = minSalary;
	}	
	
	/**
	 * setter for onet code
	 * @param value
	 */
	public void setOnetCode(String value) {
		onetCode = value;
	}

	/**
	 * setter for number of positions available
	 * @param value
	 */
	public void setPositions(int value) {
		positions = value;
	}

	/**
	 * setter for date job was posted
	 * @param value
	 */
	public void setPostDate(String value) {
		postDate = value;		
	}

	/**
	 * setter for source
	 * @param value
	 */
	public void setSource(String value) {
		source = value;
	}

	/**
	 * setter for status
	 * @param value
	 */
	public void setStatus(String value) {
		status = value;
	}

	/**
	 * setter for salary unit description
	 * @param unitDescription
	 */
	public void setUnitDescription(String unitDescription) {
		this.unitDescription = unitDescription;
	}

	/**
	 * dump object attributes as String 
	 */
	@Override
	public String toString() {
		// This includes inherited request fields. It leaves out id, lat, lng, appliedDate,
		// isFavorite and highlight.
		return getClass().getName()
				+ "[BaseHttpRequest=" + baseHttpRequest
				+ ", strAppName=" + appName
				+ ", strDebugData=" + debugData
				+ ", strSid=" + sid
				+ ", strSiteCode=" + siteCode				
				+ ", userCoordinates=" + userLatLng
				+ ", city=" + city
				+ ", county=" + county
				+ ", state=" + state
				+ ", zip=" + zip
				+ ", radius=" + radius
				+ "source=" + source
				+ ", displayId=" + displayId
				+ ", minimumSalary=" + minSalary
				+ ", maxSalary=" + maxSalary
				+ ", unitDescription" + unitDescription
				+ ", jobTitle=" + jobTitle
				+ ", employer=" + employer
				+ ", postDate=" + postDate
				+ ", onetCode" + onetCode
				+ ", hours=" + hours
				+ ", positions=" + positions
				+ ", jobScore=" + jobScore
				+ ", status" + status
				+ ", kwr=" + kwr
				+ ", andOrExact=" + andOrExact
				+ ", keywords=" + keywords
				+ "]";
	}

}
