package com.dranetro.gsimobilewslib.search.requests;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.text.StringSanitizer;
import app.text.TextChecks;

/*
 * Class to encapsulate job search data.
 * 
 */
public class VosJobSearchRequest extends VosSearchAreaRequest {

	/**
	 * Used in generateSearchKey() in place of an empty city, state or zip, so each part of the key
	 * always has a value and keeps its position.
	 */
	public static final String KEY_FILL = "XnoVal";
	/**
	 * getJobSearchBody() matches this same text, ignoring case, and sends it as empty keywords. A
	 * key placeholder is therefore never searched as a real term.
	 */
	public static final String KEYWORDS_FILL = "No_keywords";	
	public static final int DEFAULT_RETURN_COUNT = 100;
	
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 14536934L; // unique Serializable ID for this class
	
	protected String keywords = null;
	protected String andOrExact = null; 	
	protected String searchFields = "TD"; 
	protected String socGroupList = null;
	protected String mocCode = null;
	protected String onetCodeList = null;
	protected boolean veteranJobsOnly = false;
	protected boolean limited = false;
	protected String sinceDate = null;
	protected String salaryRange = null;
	protected String jobTime = null;
	protected int jobType = 0;
	protected int resumeId = 0;
	protected GeoCoordinates latLng = null;
	
	protected boolean radiusSearch = false; 
	protected boolean startup = false;
	protected boolean advancedSearch = false;
	protected boolean mocSearch = false;
	protected String searchPeriod = ""; // time period code 

	protected int rowId = -1;
	protected Date date = null;
	
	protected String searchKey = null;// concatenated search criteria 
	
	protected boolean update = false;

	
	public VosJobSearchRequest copy() {
		// This is a shallow copy. latLng, userLatLng and date are shared by reference, so changing
		// the Date through one object also changes it in the copy. salaryRange, jobTime, jobType
		// and resumeId are not copied and keep their defaults in the new object.
		VosJobSearchRequest copyObj = new VosJobSearchRequest();
		
		copyObj.setBaseHttpRequest(super.baseHttpRequest); 
		copyObj.setAppName(super.appName);
		copyObj.setAsSystemResource(super.systemResource);
		copyObj.setAsRegisteredUser(super.registeredUser);
		copyObj.setTag(super.tag);
		copyObj.setRequestSource(super.requestSource);
		copyObj.setDebugData(super.debugData);
		copyObj.setSid(super.sid);
		copyObj.setSiteCode(super.siteCode);
		copyObj.setUserLatLng(super.userLatLng);
		copyObj.setAllowStateSearches(super.allowStateSearches);
		copyObj.setCity(super.city);
		copyObj.setCounty(super.county);
		copyObj.setRadius(super.radius);
		copyObj.setSearchArea(super.searchArea);
		copyObj.setState(super.state);
		copyObj.setZip(super.zip);
		copyObj.setKeywords(keywords);
		copyObj.setAndOrExact(andOrExact); 	
		copyObj.setSearchFields(searchFields); 
		copyObj.setSocGroupList(socGroupList);
		copyObj.setMocCode(mocCode);
		copyObj.setOnetCodeList(onetCodeList);
		copyObj.setVeteranJobsOnly(veteranJobsOnly);
		copyObj.setLimited(limited);
		copyObj.setSinceDate(sinceDate);
		copyObj.setLatLng(latLng);
		copyObj.setRadiusSearch(radiusSearch); 
		copyObj.setIsStartup(startup);
		copyObj.setIsAdvancedSearch(advancedSearch);
		copyObj.setIsMocSearch(mocSearch);
		copyObj.setSearchPeriod(searchPeriod); 
		copyObj.setRowId(rowId);
		copyObj.setDate(date);
		copyObj.setSearchKey(searchKey);
		copyObj.setUpdate(update);
		return copyObj;
	}
	
    /**
     * setter for is this a getUpdates request flag
     * @param value
     */
    public void setUpdate(boolean value) {
		update = value;
	}
	
	/**
	 * getter for is this a getUpdates request flag
	 * @return	boolean
	 */
	public boolean isUpdate() {
		return update;
	}

	/**
	 * format a calendar date given a integer offset value to modify a present date
	 * @param numberOfDays offset value
	 */
	private String formatDateDaysAgo(int numberOfDays) {
		String result = "";
		try {
			Calendar cal = Calendar.getInstance();
			Date today = new Date(System.currentTimeMillis()); 
			cal.setTime(today);			
			if (numberOfDays > 0) { 
				cal.add(Calendar.DAY_OF_YEAR, numberOfDays * -1);
			} else if (numberOfDays == 0) {
				cal.add(Calendar.DAY_OF_YEAR, -1);
			} else {
				cal.add(Calendar.DAY_OF_YEAR, numberOfDays);
			}
			// Locale.US keeps the digits ASCII. The time zone is the device default, written as a
			// numeric offset such as +0000 or -0500. Any failure returns "".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
			Date dt = cal.getTime();
			result = sdf.format(dt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * generate string representation for passed time period code string
	 * @param period search period
	 */
	private String periodToDate(String period) {
		String result = "";
		// A null or blank period returns "" before any calendar work is done.
		if (period==null || "".equals(period.trim()))
			return result;
		try {
			Calendar cal = Calendar.getInstance();
			Date today = new Date(System.currentTimeMillis()); 
			cal.setTime(today);			
			// Codes are matched exactly after trimming, so "week" is not recognized. An unknown
			// code that is not numeric leaves the calendar at today. A failed number parse is
			// caught, and the method then returns "".
			if ("WEEK".equals(period.trim()))			
				cal.add(Calendar.DAY_OF_YEAR, -7);	
			else if ("MONTH".equals(period.trim()))  
				cal.add(Calendar.DAY_OF_YEAR, -30);	
			else if ("DAY".equals(period.trim()))  
				cal.add(Calendar.DAY_OF_YEAR, -1);	
			else if ("YEAR".equals(period.trim()))  
				cal.add(Calendar.DAY_OF_YEAR, -365);	
			else if (TextChecks.isNumeric(period))
				cal.add(Calendar.DAY_OF_YEAR, -Integer.valueOf(period.trim()));
				
			// month name, day of month and year
			result = new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;		
	}
	
	/**
	 * generate string representation for a day if available
	 * @param sinceDate since date
	 */
	private String extractDay(String sinceDate) {
		String result = "";
		// Assumes the text begins with yyyy-MM-dd and returns the two day characters. For example,
		// "yyyy-03-15..." gives "15". Text shorter than 10 characters returns "".
		if (sinceDate==null || "".equals(sinceDate.trim()) || sinceDate.length()<10) {
			return result;
		}
		result = sinceDate.substring(8, 10);
		return result;
	}
	
	/**
	 * generate the month name of the since date if available
	 * @return	String representation of month
	 */
	private String parseMonthName() {
		String result="";
		if (this.sinceDate==null || "".equals(this.sinceDate.trim())||!this.sinceDate.contains("-")) {
			return result; 
		}
		// Makes sure two characters follow the first dash before they are cut out. This prevents a
		// StringIndexOutOfBoundsException on text like "2024-1".
		if (this.sinceDate.length() < (this.sinceDate.indexOf("-")+3)) {
			return result;
		} 
		String monthNum = this.sinceDate.substring(this.sinceDate.indexOf("-")+1,this.sinceDate.indexOf("-")+3);
		// A month value that is not numeric, or lies outside 1 to 12, leaves the result as "".
		if (TextChecks.isNumeric(monthNum)) {
			switch (Integer.valueOf(monthNum.trim())) {
				case 1: result = "January"; break;
				case 2: result = "February"; break;
				case 3: result = "March"; break;
				case 4: result = "April"; break;
				case 5: result = "May"; break;
				case 6: result = "June"; break;
				case 7: result = "July"; break;
				case 8: result = "August"; break;
				case 9: result = "September"; break;
				case 10: result = "October"; break;
				case 11: result = "November"; break;
				case 12: result = "December"; break;
			}
		}		
		return result;
	}

	/**
	 * get job search request data as JSON string
	 * @param request VosJobSearchRequest
	 * @param includeArrayBrackets boolean
	 * @param addDebugData boolean
	 * @return	String
	 */
	public static String getJobSearchBody(VosJobSearchRequest request, boolean includeArrayBrackets, boolean addDebugData) {
		// Every string key is always present, and null becomes "". A null request, or any other
		// exception, is caught, and the method then returns "" instead of partial JSON.
		String result = "";
		try {						
			JSONObject jobSearch = new JSONObject();
			jobSearch.put("State", request.getState()!=null ? StringSanitizer.stripUnsafeChars(request.getState(), false) : "");
			
			jobSearch.put("City", request.getCity()!=null ? StringSanitizer.stripUnsafeChars(request.getCity(), false) : "");  
			
			jobSearch.put("County", request.getCounty()!=null ? StringSanitizer.stripUnsafeChars(request.getCounty(), false) : "");			
		
			jobSearch.put("Zip", request.getZip()!=null ? TextChecks.formatZip(request.getZip()) : "");
			
			jobSearch.put("Radius", request.getRadius());
			
			jobSearch.put("SearchArea", request.getSearchArea());
									
			if (request.getKeywords()==null || "".equals(request.getKeywords().trim()) || KEYWORDS_FILL.equalsIgnoreCase(request.getKeywords().trim()))
				jobSearch.put("Keywords", "");
			else 				
				jobSearch.put("Keywords", StringSanitizer.stripUnsafeChars(request.getKeywords().trim(), false));
			
			jobSearch.put("AndOrExact", request.getAndOrExact()!=null ? request.getAndOrExact().trim() : "");	 
			
			jobSearch.put("SearchFields", request.getSearchFields()!=null ? request.getSearchFields().trim() : "");			
			
			jobSearch.put("SOCGroupList", request.getSocGroupList()!=null ? request.getSocGroupList().trim() : "");
			
			jobSearch.put("OnetCodeList", request.getOnetCodeList()!=null? request.getOnetCodeList().trim() : ""); 
			
			jobSearch.put("VeteranJobsOnly", request.isVeteranJobsOnly());
			
			jobSearch.put("Limited", request.isLimited()); 
			
			jobSearch.put("SinceDate", request.getSinceDate()!=null ? request.getSinceDate().trim() : ""); 
			
			// A one-character range is padded, so "5" becomes "05". A two-character range is sent
			// unchanged. Null, blank or longer values are sent as "00". The content is not checked
			// to be numeric.
			if (request.getSalaryRange()!=null && !"".equals(request.getSalaryRange().trim()) && request.getSalaryRange().trim().length()==1)
				jobSearch.put("SalaryRange", "0"+request.getSalaryRange().trim());  // pad to two digits
			else if (request.getSalaryRange()!=null && !"".equals(request.getSalaryRange().trim()) && request.getSalaryRange().trim().length()==2)
				jobSearch.put("SalaryRange", request.getSalaryRange().trim());
			else
				jobSearch.put("SalaryRange", "00");
			
			// Only null falls back to "0". An empty string is sent as "".
			jobSearch.put("JobTime", request.getJobTime()!=null ? request.getJobTime().trim() : "0");
				
			// Zero or negative type and resume id are sent as 0.
			jobSearch.put("JobType", request.getJobType()>0 ? request.getJobType() : 0);
			
			jobSearch.put("ResumeId", request.getResumeId()>0 ? request.getResumeId() : 0);
			
			// The DebugData key is added only when requested and when debugData is not null.
			// Otherwise the key is left out entirely.
			if (addDebugData && request.getDebugData()!=null)
				jobSearch.put("DebugData", request.getDebugData().trim());
			
			// With brackets, the output is text for a JSON array holding one object, built by
			// string concatenation.
			result = includeArrayBrackets ? "[" + jobSearch + "]" : jobSearch.toString();
		} catch (Exception ex) {
			ex.printStackTrace();		
		}
		return result;
	}
	
	/**
	 * generates search key 
	 * @param	store store key value if true
	 * @return	String search key
	 */
	public String generateSearchKey(boolean store) {
		// The key has the form city_state_zip_keywords_radius, lowercased with Locale.US so that
		// case mapping does not depend on the device locale. For example, city "Springfield",
		// state "IL", no zip, no keywords and radius 25 give
		// "springfield_il_xnoval_no_keywords_25".
		StringBuilder sk = new StringBuilder();
		sk.append(getCity()!=null && !"".equals(getCity().trim()) ? getCity().trim() : KEY_FILL);
		sk.append("_");		
		sk.append(getState()!=null && !"".equals(getState().trim()) ? getState().trim() : KEY_FILL);
		sk.append("_");		
		sk.append(getZip()!=null && !"".equals(getZip().trim()) ? getZip().trim() : KEY_FILL);
		sk.append("_");		
		// Unlike city, state and zip, keywords are appended without trimming. Only whitespace at
		// the very end of the whole key is removed later.
		sk.append(getKeywords()!=null && !"".equals(getKeywords().trim()) ? getKeywords() : KEYWORDS_FILL);
		sk.append("_");		
		sk.append(this.getRadius());		
		// With store false, the key is only returned and the stored searchKey stays as it was.
		if (store) 
			setSearchKey(sk.toString().toLowerCase(Locale.US).trim());
		return sk.toString().toLowerCase(Locale.US).trim();
	}

	/**
	 * set a calendar date in the SinceDate parameter
	 * @param numberOfDays offset value
	 */
	public void generateSinceDate(int numberOfDays) {
		// A null or failed format stores "" as the since date, not null.
		setSinceDate(formatDateDaysAgo(numberOfDays));
	}
	
	/**
	 * getter for keywords separator
	 * @return	String 
	 */
	public String getAndOrExact() {
		return andOrExact;
	}
	
	/**
	 * getter for date
	 * @return	Date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * getter for job time
	 * @return	String
	 */
	public String getJobTime() {
		return jobTime;
	}

	/**
	 * getter for job type
	 * @return	int
	 */
	public int getJobType() {
		return jobType;
	}
 
	
	/**
	 * getter for keywords
	 * @return String 
	 */
	public String getKeywords() {
		return keywords;
	}
	
	/**
	 * getter for lat lng coordinates
	 * @return	GeoCoordinates
	 */
	public GeoCoordinates getLatLng() {
		return latLng;
	}
	
	/**
	 * getter for strMocCode
	 * @return	String
	 */
	public String getMocCode() {
		return mocCode;
	}

	/**
	 * getter for Onet code
	 * @return	String
	 */
	public String getOnetCodeList() {
		return onetCodeList;
	}
	
	/**
	 * getter for Resume id 
	 * @return	int
	 */
	public int getResumeId() {
		return resumeId;
	}
	
	/**
	 * getter for Integer row id 
	 * @return	Integer
	 */
	public Integer getRowId() {
		return rowId;
	}
	
	/**
	 * getter for salary range
	 * @return	String
	 */
	public String getSalaryRange() {
		return salaryRange;
	}
	
	/**
	 * getter for search fields
	 * @return	String
	 */
	public String getSearchFields() {
		return searchFields;
	}
	
	/**
	 * getter for search key
	 * @return	String
	 */
	public String getSearchKey() {
		return searchKey;
	}
		
	/**
	 * getter for time period code
	 * @return	String
	 */
	public String getSearchPeriod() {
		return searchPeriod;
	}

	/**
	 * getter for since date
	 * @return	String
	 */
	public String getSinceDate() {
		return sinceDate;
	}
	
	/**
	 * getter for socGroupList
	 * @return	String
	 */
	public String getSocGroupList() {
		return socGroupList;
	}
	
	/**
	 * returns true if lat and lng coordinates are valid 
	 * @return	boolean
	 */
	public boolean hasValidCoordinates() {
		// Both parts must be non-zero, so a point exactly on the equator or the prime meridian
		// counts as invalid.
		return latLng!=null && (latLng.getLng()!=0.0 && latLng.getLat()!=0.0);
	}
	
	/**
	 * getter for advanced search flag 
	 * @return	boolean
	 */
	public boolean isAdvancedSearch() {
		return advancedSearch;
	}
	
	/**
	 * getter for limited flag 
	 * @return	boolean
	 */
	public boolean isLimited() {
		return limited;
	}
	
	/**
	 * getter for MOC search flag
	 * @return	boolean
	 */
	public boolean isMocSearch() {
		return mocSearch;
	}
	
	/**
	 * getter for radius search flag 
	 * @return	boolean
	 */
	public boolean isRadiusSearch() {
		return radiusSearch;
	}
	
	/**
	 * getter for startup flag 
	 * @return	boolean
	 */
	public boolean isStartup() {
		return startup;
	}
	
	/**
	 * getter for veteran jobs only flag 
	 * @return	boolean
	 */
	public boolean isVeteranJobsOnly() {
		return veteranJobsOnly;
	}
	
	/**
	 * format the since date as text, or the search period if no since date is set
	 */
	public String parseSinceDate() {
		// A non-blank since date always takes priority over searchPeriod. A since date without a
		// dash returns "" and does not fall back to the period.
		if (sinceDate!=null && !"".equals(sinceDate.trim())) {
			if (sinceDate.contains("-")) {
				String monthName = parseMonthName();
				String day = extractDay(sinceDate);
				// Builds "Month dd, yyyy" from text shaped like yyyy-MM-dd. For example,
				// "yyyy-03-15" gives "March 15, yyyy". The year is everything before the first
				// dash.
				return (monthName+" "+day+", "+sinceDate.substring(0, sinceDate.indexOf("-")));	
			} 
		} else if (searchPeriod!=null && !"".equals(searchPeriod.trim())) {
			return periodToDate(searchPeriod);			
		} 
		return "";
	}
	
	/**
	 * setter for keywords separator
	 * @param 	value
	 */
	public void setAndOrExact(String value) {
		andOrExact = value;
	}
	
	/**
	 * setter for date
	 * @param	value
	 */
	public void setDate(Date value) {
		date = value;
	}
	
	/**
	 * setter for advanced search flag 
	 * @param	value
	 */
	public void setIsAdvancedSearch(boolean value) {
		advancedSearch = value;
	}
	
	/**
	 * setter for MOC search flag
	 * @param	value
	 */
	public void setIsMocSearch(boolean value) {
		mocSearch = value;
	}
	
	/**
	 * setter for startup flag 
	 * @param	value
	 */
	public void setIsStartup(boolean value) {
		startup = value;
	}

	/** 
	 * setter for jobTime
	 * @param	value
	 */
	public void setJobTime(String value) {
		jobTime = value;
	}

	/** 
	 * setter for jobType
	 * @param	value
	 */
	public void setJobType(int value) {
		jobType = value;
	}
	
	/**
	 * setter for keywords
	 * @param	value
	 */
	public void setKeywords(String value) {
		keywords = value;
	}

	/**
	 * setter for lat lng coordinates
	 * @param	value
	 */
	public void setLatLng(GeoCoordinates value) {
		latLng = value;
	}
	
	/**
	 * setter for limited query flag 
	 * @param	value
	 */
	public void setLimited(boolean value) {
		limited = value;
	}
	
	
	/**
	 * setter for strMocCode
	 * @param value
	 */
	public void setMocCode(String value) {
		mocCode = value;
	}
		
	/**
	 * setter for onet code
	 * @param value 
	 */
	public void setOnetCodeList(String value) {
		onetCodeList = value;
	} 
	
	/**
	 * setter for radius search flag 
	 * @param value
	 */
	public void setRadiusSearch(boolean value) {
		radiusSearch = value;
	}

	/**
	 * setter for resume id 
	 * @param	value
	 */
	public void setResumeId(int value) {
		resumeId = value;
	}

	/**
	 * setter for integer rowid 
	 * @param	value
	 */
	public void setRowId(Integer value) {
		// Passing null here throws a NullPointerException, because the value is unboxed into an
		// int field.
		rowId = value;
	}
	
	/**
	 * setter for salary range
	 * @param value
	 */
	public void setSalaryRange(String value) {
		salaryRange = value;
	}
	
	/**
	 * setter for search fields
	 * @param value
	 */
	public void setSearchFields(String value) {
		searchFields = value;
	}
	
	/**
	 * setter for search key
	 * @param value
	 */
	public void setSearchKey(String value) {
		searchKey = value;
	}

	/**
	 * setter for time period code
	 * @param value
	 */
	public void setSearchPeriod(String value) {
		searchPeriod = value;
	}

	/**
	 * setter for since date
	 * @param value
	 */
	public void setSinceDate(String value) {
		sinceDate = value;
	}

	/**
	 * setter for socGroupList
	 * @param value
	 */
	public void setSocGroupList(String value) {
		socGroupList = value;
	}

	/**
	 * setter for veteran jobs only query flag
	 * @param value
	 */
	public void setVeteranJobsOnly(boolean value) {
		veteranJobsOnly = value;
	}

	/**
	 * dump object attributes as String
	 */
	@Override
	public String toString() {
		return getClass().getName() + "[BaseHttpRequest="+baseHttpRequest+", strAppName="+appName+", bIsSystemResource="+systemResource+
				", bRegisteredUser="+registeredUser+ ", objTag="+tag+", requestSource="+requestSource+", strDebugData="+debugData+", strSid="+sid+ ", strSiteCode="+siteCode+
				", userCoordinates="+userLatLng+", bAllowStateSearches="+allowStateSearches+", city="+city+ ", county="+county+	", radius="+radius+", searchArea="+searchArea+
				", state="+state+", zip="+zip+", keywords="+keywords+", andOrExact="+andOrExact+", searchFields="+searchFields+", socGroupList="+socGroupList+
				", strMocCode=" +mocCode+ ", onetCodeList="+onetCodeList+", veteranJobsLimited="+veteranJobsOnly+", limited="+limited+", sinceDate="+sinceDate+
				", salaryRange="+salaryRange+", jobTime="+jobTime+", jobType="+jobType+", resumeId="+resumeId+", latLng="+latLng+", bIsRadiusSearch="+radiusSearch+
				", bIsStartup="+startup+", bIsAdvancedSearch="+advancedSearch+", bIsMocSearch="+mocSearch+", searchPeriod="+searchPeriod+", rowId="+rowId+
				", date="+date+", searchKey=" +searchKey+", bIsUpdate="+update+"]";
	}

}
