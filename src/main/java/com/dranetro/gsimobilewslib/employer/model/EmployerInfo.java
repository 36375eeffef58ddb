/*
 * Holds an employer's contact, mailing-address and profile text fields plus a list of job search
 * headers, and converts them to and from JSON. parseJson copies keyed string values from a
 * JSONObject into an existing instance. toJson builds the text by hand and toJsonObject builds it
 * through JSONObject; both writers replace null fields with empty strings and place each job
 * header's own JSON under EmpJobList through jobHeadersJson. getEmployerLocation asks locationCode
 * which of city, state and ZIP are non-blank and joins just those into one display string.
 * parseJson reads neither FaxNumber nor EmpJobList, so those two do not round-trip.
 */
package com.dranetro.gsimobilewslib.employer.model;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

public class EmployerInfo implements Serializable {

	/**
	 * Fixed serialization version id; changing it makes instances serialized under the old value
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1411511L;
	/**
	 * Stands in for null in every output method, and is what the trimmed city, state and ZIP
	 * values are compared against in locationCode.
	 */
	private static final String EMPTY = "";
	private String empId=null;
	private String company=null;
    private String phoneNumber=null; 
    private String phoneNumberExt=null; 
    private String altPhoneNumber=null; 
   private String faxNumber=null; 
   private String mailAddress1=null;  
   private String mailAddress2=null;  
   private String mailAddress3=null;  
   private String mailCity=null;  
   private String mailState=null; 
    private String mailZip=null; 
    private String mailCountry=null;  
    private String url=null;  
    private String products=null;  
    private String employerSizeDesc=null;  
   private String appUrl=null;  
    private String disabledFriendly=null;  
   private String nonProfit=null;  
     private String dba=null;  
    private String commonName=null;  
     private String ncrc=null;  
      private String minorityOwned=null; 
    private String womanOwned=null;  
    /**
     * Raw list meant to hold VosJobSearchHeader objects: jobHeadersJson casts each element to that
     * type, so any other element type throws ClassCastException there, and toJson lets it
     * propagate.
     */
    private ArrayList jobs=null; 

	public String getAltPhoneNumber() {
		return altPhoneNumber;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getCommonName() {
		return commonName;
	}

	public String getCompany() {
		return company;
	}

	public String getDba() {
		return dba;
	}

	public String getDisabledFriendly() {
		return disabledFriendly;
	}

	public String getEmpID() {
		return empId;
	}

	/**
	 * Returns only the non-blank parts of city, state and ZIP, as chosen by locationCode. A comma
	 * goes between city and the rest, and a space between state and ZIP. The chosen values are
	 * returned untrimmed, since locationCode trims only to test for blanks. For example, city
	 * Austin, state TX and ZIP 78701 give code 7 and the text Austin,TX 78701, with no space after
	 * the comma.
	 */
	public String getEmployerLocation() {
		int locCode=  locationCode();
		// Code -1 means city, state and ZIP are all null or blank.
		if(locCode==-1)
			return "";
		switch(locCode){
			
			case 1:{
				return mailState!=null?mailState:EMPTY;
			}
			case 2:{
				return mailCity!=null?mailCity:EMPTY;
			}
			case 3:{
				return mailZip!=null?mailZip:EMPTY;
			}
			// City and ZIP only: Austin and 78701 give Austin,78701.
			case 4:{
				return (mailCity==null?EMPTY:mailCity)+","+(mailZip!=null?mailZip:EMPTY);
			}
			// State and ZIP only, separated by a space: TX and 78701 give TX 78701.
			case 5:{
				return (mailState!=null?mailState+" ":EMPTY)+(mailZip!=null?mailZip:EMPTY);
			}
			// City and state only: Austin and TX give Austin,TX.
			case 6:{
				return (mailCity==null?EMPTY:mailCity)+","+(mailState!=null?mailState:EMPTY);
			}
			// Reached for code 7, the only value locationCode returns that no case above handles,
			// so all three parts are non-blank here.
			default:{
				return	(mailCity==null?EMPTY:mailCity)+","+			
				(mailState!=null?mailState+" ":EMPTY)+(mailZip!=null?mailZip:EMPTY);
			}	
		}
		
		
	}

	public String getEmployerSizeDesc() {
		return employerSizeDesc;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	/**
	 * Returns the stored list itself rather than a copy, and converts the raw field to the generic
	 * type without a check.
	 */
	public ArrayList<VosJobSearchHeader> getJobs() {
		return jobs;
	}

	public String getMailAddress1() {
		return mailAddress1;
	}

	public String getMailAddress2() {
		return mailAddress2;
	}

	public String getMailAddress3() {
		return mailAddress3;
	}

	public String getMailCity() {
		return mailCity;
	}

	public String getMailCountry() {
		return mailCountry;
	}

	public String getMailState() {
		return mailState;
	}

	public String getMailZip() {
		return mailZip;
	}

	

	public String getMinorityOwned() {
		return minorityOwned;
	}

	public String getNcrc() {
		return ncrc;
	}

	public String getNonProfit() {
		return nonProfit;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPhoneNumberExt() {
		return phoneNumberExt;
	}

	public String getProducts() {
		return products;
	}

	public String getUrl() {
		return url;
	}

	public String getWomanOwned() {		
		return womanOwned;
	}

	

	

	/**
	 * Returns a code that tells which of City, State and ZIP Code 
	 * are present (Country and Address are not included): 
	 * 7 all three, 6 City and State, 5 State and ZIP Code, 
	 * 4 City and ZIP Code, 3 only ZIP Code, 2 only City, 
	 * 1 only State, -1 none of them.
	 * 
	 * @return the location code
	 */
	private int locationCode() {
		
		 // The tests run from three fields down to one, so their order matters: a record with all
		 // three must hit this branch first, or the city-and-state test below would claim it as 6.
		 // A field counts as present only if it is non-null and not blank after trimming, so a
		 // state of two spaces is treated as absent.
		 if(mailCity != null && mailState != null &&  mailZip != null &&
				 !EMPTY.equals(mailCity.trim()) && !EMPTY.equals(mailState.trim()) && !EMPTY.equals(mailZip.trim())){
			return  7;
		}  else if(mailCity != null && !EMPTY.equals(mailCity.trim()) && mailState != null && !EMPTY.equals(mailState.trim())){
			return  6;
		}  else if(mailState != null && !EMPTY.equals(mailState.trim()) && mailZip != null && !EMPTY.equals(mailZip.trim())){
			return  5;
		}  else if(mailCity != null && !EMPTY.equals(mailCity.trim()) && mailZip != null && !EMPTY.equals(mailZip.trim())){
			return  4;
		} else if(mailZip != null && !EMPTY.equals(mailZip.trim())){
			return  3;
		} else if(mailCity != null && !EMPTY.equals(mailCity.trim())){
			return  2;
		} else if(mailState != null && !EMPTY.equals(mailState.trim())){
			return  1;
		} else {
			return -1;
		}   
	}
	
	
	
	/**
	 * Collects the toJson result of each job header into a new list, in iteration order. A null or
	 * empty jobs list yields an empty list, so both JSON methods still write EmpJobList.
	 */
	private ArrayList jobHeadersJson(){
		ArrayList retVal=new ArrayList();
		if(jobs!=null&&jobs.size()>0){
			Iterator iter=jobs.iterator();
			VosJobSearchHeader jhd=null;
			while (iter.hasNext()) {
				jhd=(VosJobSearchHeader)iter.next();
				// Null entries are skipped, so the result can be shorter than jobs and its
				// positions need not line up with it.
				if(jhd!=null)
					retVal.add(jhd.toJson());
			}
		}
		
		
	
		return retVal;
	}
	
	/**
	 * Copies the keyed values of json into the given instance through its setters, one key at a
	 * time, without clearing anything first. A null json returns at once and leaves en unchanged.
	 * faxNumber and jobs are never set here, so they keep their earlier values. If a step throws,
	 * the fields set before it stay set and the rest keep their old values; a null en makes the
	 * first setter throw.
	 */
	public static void parseJson(JSONObject json, EmployerInfo en) {
		if ( json == null )
			return;
		try {
			en.setEmpID(JsonFields.getString(json,"EmpID"));	
			en.setCompany(JsonFields.getString(json,"Company"));	
			en.setPhoneNumber(JsonFields.getString(json,"PhoneNumber"));
			en.setPhoneNumberExt(JsonFields.getString(json,"PhoneExt"));			
			en.setAltPhoneNumber(JsonFields.getString(json,"AltPhoneNumber"));
			en.setMailAddress1(JsonFields.getString(json,"MailAddress1"));	
			en.setMailAddress2(JsonFields.getString(json,"MailAddress2"));	
			en.setMailAddress3(JsonFields.getString(json,"MailAddress3"));	
			en.setMailCity(JsonFields.getString(json,"MailCity"));	
			en.setMailState(JsonFields.getString(json,"MailState"));	
			en.setMailZip(JsonFields.getString(json,"MailZip"));	
			en.setMailCountry(JsonFields.getString(json,"MailCountry"));	
			en.setUrl(JsonFields.getString(json,"Url"));	
			en.setProducts(JsonFields.getString(json,"Products"));	
			en.setEmployerSizeDesc(JsonFields.getString(json,"EmployerSizeDesc"));
			en.setAppUrl(JsonFields.getString(json,"AppUrl"));	
			en.setDisabledFriendly(JsonFields.getString(json,"DisabledFriendly"));
			en.setNonProfit(JsonFields.getString(json,"NonProfit"));
			en.setDba(JsonFields.getString(json,"Dba"));
			en.setCommonName(JsonFields.getString(json,"CommonName"));
			en.setNcrc(JsonFields.getString(json,"Ncrc"));
			// MinorityOwn and WomanOwn are the keys read for minorityOwned and womanOwned, and
			// they match what both writers emit.
			en.setMinorityOwned(JsonFields.getString(json,"MinorityOwn"));
			en.setWomanOwned(JsonFields.getString(json,"WomanOwn"));	
			
		} catch (Exception e) {
			// The exception is printed and swallowed, so the caller gets no sign that the instance
			// was only partly filled.
			e.printStackTrace();
		}
		
	}
	
	

	public void setAltPhoneNumber(String altPhoneNumber) {
		this.altPhoneNumber = altPhoneNumber;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDba(String dba) {
		this.dba = dba;
	}

	public void setDisabledFriendly(String disabledFriendly) {
		this.disabledFriendly = disabledFriendly;
	}

	public void setEmpID(String empId) {
		this.empId = empId;
	}

	public void setEmployerSizeDesc(String employerSizeDesc) {
		this.employerSizeDesc = employerSizeDesc;
	}

	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show up in getJobs and in both
	 * JSON outputs.
	 */
	public void setJobs(ArrayList<VosJobSearchHeader> headerList) {
		jobs=headerList;
	}

	public void setMailAddress1(String mailAddress1) {
		this.mailAddress1 = mailAddress1;
	}

	public void setMailAddress2(String mailAddress2) {
		this.mailAddress2 = mailAddress2;
	}

	public void setMailAddress3(String mailAddress3) {
		this.mailAddress3 = mailAddress3;
	}

	public void setMailCity(String mailCity) {
		this.mailCity = mailCity;
	}

	public void setMailCountry(String mailCountry) {
		this.mailCountry = mailCountry;
	}

	public void setMailState(String mailState) {
		this.mailState = mailState;
	}

	public void setMailZip(String mailZip) {
		this.mailZip = mailZip;
	}

	public void setMinorityOwned(String products) {
		this.minorityOwned = products;
	}

	public void setNcrc(String ncrc) {
		this.ncrc = ncrc;
	}

	public void setNonProfit(String nonProfit) {
		this.nonProfit = nonProfit;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneNumberExt(String phoneNumberExt) {
		this.phoneNumberExt = phoneNumberExt;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWomanOwned(String products) {
		this.womanOwned = products;
	}

	
	/**
	 * Builds the JSON text by hand with the same keys that parseJson reads, plus FaxNumber and
	 * EmpJobList. Each null field is written as an empty string, so every key is always present.
	 * Values are escaped as JSON string content.
	 */
	public String toJson(){
		StringBuffer sb=new StringBuffer();
		// Each later append closes the previous value's quote, adds a comma and the next key, and
		// opens the next value's quote. The text stays balanced only if every key literal keeps
		// that pattern.
		sb.append("{\"EmpID\":\"");
		sb.append(StringSanitizer.quoteJsonContent(empId!=null?empId:EMPTY));
		sb.append("\",\"Company\":\"");
		sb.append(StringSanitizer.quoteJsonContent(company!=null?company:EMPTY));
		sb.append("\",\"PhoneNumber\":\"");
		sb.append(StringSanitizer.quoteJsonContent(phoneNumber!=null?phoneNumber:EMPTY));
		sb.append("\",\"PhoneExt\":\"");
		sb.append(StringSanitizer.quoteJsonContent(phoneNumberExt!=null?phoneNumberExt:EMPTY));
		sb.append("\",\"AltPhoneNumber\":\"");
		sb.append(StringSanitizer.quoteJsonContent(altPhoneNumber!=null?altPhoneNumber:EMPTY));
		sb.append("\",\"FaxNumber\":\"");
		sb.append(StringSanitizer.quoteJsonContent(faxNumber!=null?faxNumber:EMPTY));
		sb.append("\",\"MailAddress1\":\"");
		sb.append(StringSanitizer.quoteJsonContent(mailAddress1!=null?mailAddress1:EMPTY));
		sb.append("\",\"MailAddress2\":\"");
		sb.append(StringSanitizer.quoteJsonContent(mailAddress2!=null?mailAddress2:EMPTY));
		sb.append("\",\"MailAddress3\":\"");
		sb.append(StringSanitizer.quoteJsonContent(mailAddress3!=null?mailAddress3:EMPTY));
		sb.append("\",\"MailCity\":\"");
		sb.append(StringSanitizer.quoteJsonContent(mailCity!=null?mailCity:EMPTY));
		sb.append("\",\"MailState\":\"");
		sb.append(StringSanitizer.quoteJsonContent(mailState!=null?mailState:EMPTY));
		sb.append("\",\"MailZip\":\"");
		sb.append(StringSanitizer.quoteJsonContent(mailZip!=null?mailZip:EMPTY));
		sb.append("\",\"MailCountry\":\"");
		sb.append(StringSanitizer.quoteJsonContent(mailCountry!=null?mailCountry:EMPTY));
		sb.append("\",\"Url\":\"");
		sb.append(StringSanitizer.quoteJsonContent(url!=null?url:EMPTY));
		sb.append("\",\"Products\":\"");
		sb.append(StringSanitizer.quoteJsonContent(products!=null?products:EMPTY));
		sb.append("\",\"EmployerSizeDesc\":\"");
		sb.append(StringSanitizer.quoteJsonContent(employerSizeDesc!=null?employerSizeDesc:EMPTY));
		sb.append("\",\"AppUrl\":\"");
		sb.append(StringSanitizer.quoteJsonContent(appUrl!=null?appUrl:EMPTY));
		sb.append("\",\"DisabledFriendly\":\"");
		sb.append(StringSanitizer.quoteJsonContent(disabledFriendly!=null?disabledFriendly:EMPTY));
		sb.append("\",\"NonProfit\":\"");
		sb.append(StringSanitizer.quoteJsonContent(nonProfit!=null?nonProfit:EMPTY));
		sb.append("\",\"Dba\":\"");
		sb.append(StringSanitizer.quoteJsonContent(dba!=null?dba:EMPTY));
		sb.append("\",\"CommonName\":\"");
		sb.append(StringSanitizer.quoteJsonContent(commonName!=null?commonName:EMPTY));
		sb.append("\",\"Ncrc\":\"");
		sb.append(StringSanitizer.quoteJsonContent(ncrc!=null?ncrc:EMPTY));
		sb.append("\",\"MinorityOwn\":\"");
		sb.append(StringSanitizer.quoteJsonContent(minorityOwned!=null?minorityOwned:EMPTY));
		sb.append("\",\"WomanOwn\":\"");
		sb.append(StringSanitizer.quoteJsonContent(womanOwned!=null?womanOwned:EMPTY));
		// EmpJobList is appended unquoted, using the list's toString: an opening bracket, the
		// elements joined by a comma and a space, then a closing bracket. An empty list gives
		// EmpJobList:[]. Each element goes in through its own toString without escaping, so the
		// whole text parses only if each header's toJson output is itself a JSON value.
		sb.append("\",\"EmpJobList\":").append(jobHeadersJson());
		
		sb.append("}");
		
		return sb.toString();
		
			
	}

	
	
/**
 * Writes the same keys as toJson, but through JSONObject, which does its own escaping, and returns
 * that object's text. Any exception is printed and EMPTY is returned instead, so a caller can
 * detect failure only by checking for an empty string.
 */
public String toJsonObject(){
		
		try {
			JSONObject jo=new JSONObject();
			jo.put("EmpID", 				empId!=null?empId:EMPTY);
			jo.put("Company", 				company!=null?company:EMPTY);
			jo.put("PhoneNumber" ,			phoneNumber!=null?phoneNumber:EMPTY);
			jo.put("PhoneExt", 				phoneNumberExt!=null?phoneNumberExt:EMPTY);
			jo.put("AltPhoneNumber", 		altPhoneNumber!=null?altPhoneNumber:EMPTY);
			jo.put("FaxNumber", 			faxNumber!=null?faxNumber:EMPTY);
			jo.put("MailAddress1", 			mailAddress1!=null?mailAddress1:EMPTY);
			jo.put("MailAddress2", 			mailAddress2!=null?mailAddress2:EMPTY);
			jo.put("MailAddress3" , 		mailAddress3!=null?mailAddress3:EMPTY);
			jo.put("MailCity" , 			mailCity!=null?mailCity:EMPTY);
			jo.put("MailState" , 			mailState!=null?mailState:EMPTY);
			jo.put("MailZip" , 				mailZip!=null?mailZip:EMPTY);
			jo.put("MailCountry" , 			mailCountry!=null?mailCountry:EMPTY);
			jo.put("Url" ,  				url!=null?url:EMPTY);
			jo.put("Products" ,  			products!=null?products:EMPTY);
			jo.put("EmployerSizeDesc" ,  	employerSizeDesc!=null?employerSizeDesc:EMPTY);
			jo.put("AppUrl" ,  				appUrl!=null?appUrl:EMPTY);
			jo.put("DisabledFriendly" ,  	disabledFriendly!=null?disabledFriendly:EMPTY);
			jo.put("NonProfit" ,  			nonProfit!=null?nonProfit:EMPTY);
			jo.put("Dba" ,  				dba!=null?dba:EMPTY);
			jo.put("CommonName" ,  			commonName!=null?commonName:EMPTY);
			jo.put("Ncrc" ,  				ncrc!=null?ncrc:EMPTY);
			jo.put("MinorityOwn" ,  		minorityOwned!=null?minorityOwned:EMPTY);
			jo.put("WomanOwn" ,  			womanOwned!=null?womanOwned:EMPTY);
			jo.put("EmpJobList" ,  			jobHeadersJson());
			
			return jo.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
			return EMPTY;
		}
	}
	

	/**
	 * Builds debug text with the class name and every field, including faxNumber and the job list,
	 * under labels that carry a str prefix and differ from the JSON keys. Null fields print as the
	 * word null, because that is how StringBuilder appends a null. Values are not escaped, so a
	 * comma inside a value makes the text ambiguous.
	 */
	@Override
    public String toString() {

        final StringBuilder buf = new StringBuilder();

        buf.append(getClass().getName()); buf.append("[");

        buf.append("strEmpID="); buf.append(empId); buf.append(",");
        buf.append("strCompany="); buf.append(company); buf.append(",");
        buf.append("strPhoneNumber="); buf.append(phoneNumber); buf.append(",");
        buf.append("strPhoneExt="); buf.append(phoneNumberExt); buf.append(",");
        buf.append("strAltPhoneNumber="); buf.append(altPhoneNumber); buf.append(",");
        buf.append("strFaxNumber="); buf.append(faxNumber); buf.append(",");
        buf.append("strMailAddress1="); buf.append(mailAddress1); buf.append(",");
        buf.append("strMailAddress2="); buf.append(mailAddress2); buf.append(",");
        buf.append("strMailAddress3="); buf.append(mailAddress3); buf.append(",");
        buf.append("strMailCity="); buf.append(mailCity); buf.append(",");
        buf.append("strMailState="); buf.append(mailState); buf.append(",");
        buf.append("strMailZip="); buf.append(mailZip); buf.append(",");
        buf.append("strMailCountry="); buf.append(mailCountry); buf.append(",");           
        buf.append("strUrl="); buf.append(url); buf.append(",");
        buf.append("strProducts="); buf.append(products); buf.append(",");
        buf.append("strEmployerSizeDesc="); buf.append(employerSizeDesc); buf.append(",");
        buf.append("strAppUrl="); buf.append(appUrl); buf.append(",");
        buf.append("strDisabledFriendly="); buf.append(disabledFriendly); buf.append(",");
        buf.append("strNonProfit="); buf.append(nonProfit); buf.append(",");
        buf.append("strDba="); buf.append(dba); buf.append(",");
        buf.append("strCommonName="); buf.append(commonName); buf.append(",");
        buf.append("strNcrc="); buf.append(ncrc); buf.append(",");
        buf.append("strMinorityOwn="); buf.append(minorityOwned); buf.append(",");
        buf.append("strWomanOwn="); buf.append(womanOwned); buf.append(",");
        // The job list prints through the list's toString, which calls each header's own toString.
        buf.append("headers="); buf.append(jobs); buf.append("]");


        return buf.toString();
    }

}
