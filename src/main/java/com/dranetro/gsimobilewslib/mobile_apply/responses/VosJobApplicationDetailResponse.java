/*
 * Holds the details of one job application read from a web service: the ways the user may apply,
 * related addresses, the question set and the hiring requirements. The static factory parses the
 * HTTP response body as a JSON object and fills a new instance through its setters. Callers then
 * read it through getters, test its apply options with hasOptions, or write it back out as JSON
 * text. toJson builds that text by hand, while toJsonObject builds it with org.json; both use
 * buildJsonList for the option and question lists. Alongside its own fields, each writer also
 * emits fields inherited from BaseResponse: the HTTP response, user location, message and
 * maintenance flag.
 */
package com.dranetro.gsimobilewslib.mobile_apply.responses;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.mobile_apply.model.AllowedApplyOptions;
import com.dranetro.gsimobilewslib.mobile_apply.model.MarkToApplyRequirements;
import com.dranetro.gsimobilewslib.mobile_apply.model.PoiAddress;
import com.dranetro.gsimobilewslib.mobile_apply.model.QuestionSet;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationDetailRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationMarkedRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.log.Logger;
import app.text.JsonFields;

import app.response2.BaseResponse;
import app.response2.HttpResponse;

/**
 * Instances come either empty from the constructor or filled by getVosJobApplicationResponse.
 * Because the class is Serializable, every non-transient field must hold a serializable value at
 * run time or writing the object fails.
 */
public class VosJobApplicationDetailResponse extends BaseResponse implements Serializable {
	/**
	 * Serialization version
	 */
	private static final long serialVersionUID = 2722402246119111766L;
	
	/**
	 * The string to use for putting as an extra on an intent
	 */
	public static final String APP_EXTRA = "VOS_APP_RESPONSE_OBJ";

	/**
	 * Constructor
	 */
	public VosJobApplicationDetailResponse() { }

	/**
	 * Get the job application detail response from the JSON data
	 * 
	 * @param oResponse the HttpResponse object that has the JSON data
	 * @return the job application detail; VosJobApplicationDetailResponse 
	 */
	public static VosJobApplicationDetailResponse getVosJobApplicationResponse(HttpResponse oResponse) {
		// Tags the log entry "VJADR", matching the tag written by the exception handler below, so
		// both entries for one parse can be found together.
		Logger.getInstance().log("VJADR", "getVosJobApplicationResponse --- START");
		
		// A null response, null body or whitespace-only body (for example "   ") gives a fresh
		// default bean with no HTTP response attached, so its strings keep their defaults ("" or
		// null) and id stays 0.
		if (oResponse == null || oResponse.getResponseData() == null || "".equals(oResponse.getResponseData().trim())) {
			return new VosJobApplicationDetailResponse();
		} else {
			VosJobApplicationDetailResponse oBean = new VosJobApplicationDetailResponse();
			// The response is attached before parsing starts, so it stays on the bean even when
			// the JSON turns out to be malformed.
			oBean.setHttpResponse(oResponse);
			try {
				// The body is trimmed before parsing, so surrounding whitespace is accepted. A
				// body that is not a JSON object throws here and lands in the catch below.
				JSONObject object = new JSONObject(oResponse.getResponseData().trim());
				// org.json returns null from names() for an object with no keys, so a body of "{}"
				// yields a bean with only the HTTP response attached.
				if (object.names() != null) {
					// The typed check guards getInt: for example "ID": 42 sets 42, while a missing
					// ID, or one that fails the Integer check, sets 0 instead of throwing.
					oBean.setId(JsonFields.hasTypedField(object, "ID", Integer.class) ? object.getInt("ID") : 0);
					
					oBean.setSuppressed(JsonFields.getBoolean(object, "Suppressed"));
					oBean.setCanApply(JsonFields.getBoolean(object, "CanApply"));
					
					oBean.setCantApplyReason(JsonFields.getString(object, "CantApplyReason"));
					oBean.setJobTitle(JsonFields.getString(object, "JobTitle"));
					
					oBean.setApplyUrl(JsonFields.getString(object, "ApplyUrl"));
					oBean.setApplyPhoneNumber(JsonFields.getString(object, "ApplyPhoneNumber"));
					oBean.setApplyFaxNumber(JsonFields.getString(object, "ApplyFaxNumber"));
					oBean.setApplyEmailAddress(JsonFields.getString(object, "ApplyEmailAddress"));
					
					// Each address is only stored when the parser returns one; otherwise the field
					// keeps its initial null. The same local variable is reused for all three
					// lookups.
					PoiAddress oPoiAddress = PoiAddress.getPoiAddress(object, "ApplyInPersonAddress");
					if (oPoiAddress != null) {
						oBean.setApplyInPersonAddress(oPoiAddress);
					}
					oPoiAddress = PoiAddress.getPoiAddress(object, "EmployerAddress");
					if (oPoiAddress != null) {
						oBean.setEmployerAddress(oPoiAddress);
					}
					oPoiAddress = PoiAddress.getPoiAddress(object, "OneStopAddress");
					if (oPoiAddress != null) {
						oBean.setOneStopAddress(oPoiAddress);
					}

					// Options and questions are handed to their own model parsers, which work from
					// the top-level object and the given key name.
					oBean.setApplyOptions(AllowedApplyOptions.getOptions(object, "AllowedApplyOptions"));
					
					oBean.setQuestionIntro(JsonFields.getString(object, "QuestionIntro"));
					oBean.setQuestionSet(QuestionSet.getQuestions(object, "QuestionSet"));
					
					// has() is checked first because object.get throws for a missing key. The
					// instanceof test skips a Requirements value that is not a nested object, so
					// requirements then stays null.
					if (object.has("Requirements") && object.get("Requirements") != null && object.get("Requirements") instanceof JSONObject) {
						JSONObject req = (JSONObject)object.get("Requirements");
						// All requirement values are read from the nested "Requirements" object,
						// not from the top level.
						MarkToApplyRequirements oRequirements = new MarkToApplyRequirements();
						oRequirements.setMinAge(JsonFields.getString(req, "MinimumAge"));
						oRequirements.setAgeReason(JsonFields.getString(req, "TestRequired"));
						
						oRequirements.setTestRequired(JsonFields.getString(req, ""));
						oRequirements.setTestDescription(JsonFields.getString(req, "TestDescription"));
						
						// The remaining requirement texts are each copied from a same-named key in
						// the nested object.
						oRequirements.setHiringRequirements(JsonFields.getString(req, "HiringRequirements"));
						oRequirements.setMinEducation(JsonFields.getString(req, "MinimumEducation"));
						oRequirements.setMinExperience(JsonFields.getString(req, "MinimumExperience"));
						oRequirements.setDriversLicense(JsonFields.getString(req, "DriversLicense"));
						
						oRequirements.setSkills(JsonFields.getString(req, "Skills"));
						oBean.setRequirements(oRequirements);
					}
					
					// These trailing fields are read only after every step above succeeded,
					// because an exception anywhere earlier skips them.
					oBean.setAdditionalInformation(JsonFields.getString(object, "AdditionalInformation"));
					oBean.setUserEmail(JsonFields.getString(object, "UserEmail"));
					oBean.setUSCitizenMessage(JsonFields.getString(object, "MustBeUSCitizenMessage"));
					
					// Message and AppMaintenance go through setters inherited from BaseResponse,
					// so they live in the superclass fields that toJson and toString read back.
					oBean.setMessage(JsonFields.getString(object, "Message"));
					oBean.setAppMaintenance(JsonFields.getBoolean(object, "AppMaintenance"));
				}
			} catch (Exception e) {
				// Any failure is logged and swallowed. The bean is still returned with every field
				// set before the failing step, so callers cannot tell a partial parse from a full
				// one by the return value.
				Logger.getInstance().log("VJADR", "getVosJobApplicationResponse --- exception");
				e.printStackTrace();
			}
			return oBean;
		}
	}
	
	
	// ---
	
	/**
	 * Used to mark additional information that is needed for the on-line application
	 */
	private String additionalInformation = null;

	/**
	 * Identification number for the on-line application
	 */
	private int id = 0;

	/**
	 * Address of the employer (POI information)
	 */
	private PoiAddress employerAddress = null;

	/**
	 * Address of the nearest one-stop career center (POI information)
	 */
	private PoiAddress oneStopAddress = null;

	/**
	 * An email address for the applying user
	 */
	private String  userEmail = null;

	/**
	 * Filled from the "MustBeUSCitizenMessage" key. It is not written by toJson or toJsonObject,
	 * only by toString.
	 */
	private String usCitizenMessage = null;

	/**
	 * Search result data source name
	 */
	private String source = "";
	/**
	 * Whether this job posting has been suppressed (take-down) for some reason
	 */
	private boolean suppressed = false;
	/**
	 * Whether the job application can be done on-line from this device
	 */
	private boolean canApply = false;
	/**
	 * If it cannot be done on-line, this is the reason
	 */
	private String cantApplyReason = "";
	/**
	 * The job title for the application
	 */
	private String jobTitle = "";
	/**
	 * The URL to use if it is to be applied-for via on-line web site
	 */
	private String applyUrl = "";
	/**
	 * The phone number to call if a phone application is possible
	 */
	private String applyPhoneNumber = "";
	/**
	 * The fax number if that is allowed as an application method
	 */
	private String applyFaxNumber = "";
	/**
	 * The email address if that is allowed as an application method
	 */
	private String applyEmailAddress = "";
	/**
	 * The POI address if to be applied "in person" (walked-in)
	 */
	private PoiAddress applyInPersonAddress = null;

	/**
	 * The question introduction line
	 */
	private String questionIntro = null;
	/**
	 * User can apply (apply now) via
	 */
	private List applyOptions = null;
	
	/**
	 * The set of questions for the user to answer
	 */
	private List questionSet = null;
	
	/**
	 * Requirements to mark-to-apply (apply now)
	 */
	private MarkToApplyRequirements requirements = null;
	
	/**
	 * Whether this user has already applied for this job
	 */
	private boolean hasApplied = false;
	

	/**
	 * The search request used to get this filled response
	 */
	private VosUserApplicationDetailRequest searchRequest;

	/**
	 * The request used to mark the application
	 */
	private VosUserApplicationMarkedRequest applicationRequest;
	
	/**
	 * Append the options or the questions as a JSON list string
	 * 
	 * @param bOptions if (true) then use the options information; otherwise, use the questions information
	 * @return JSON list of string
	 */
	private ArrayList buildJsonList(boolean bOptions) {
		// Always returns a list, never null. A null or empty source list gives an empty list, and
		// null entries are skipped, so the output may be shorter than the source.
		ArrayList aList = new ArrayList();
		// The flag picks a single list per call, which is why each serializer calls this twice:
		// true for options, false for questions.
		if (bOptions) {
			if (applyOptions != null && applyOptions.size() > 0) {
				Iterator it = applyOptions.iterator();
				AllowedApplyOptions opt;
				while (it.hasNext()) {
					// The raw list is cast element by element, so anything other than
					// AllowedApplyOptions in applyOptions throws ClassCastException here.
					opt = (AllowedApplyOptions)it.next();
					if (opt != null) {
						aList.add(opt.toJson());
					}
				}
			}
		} else {
			if (questionSet != null && questionSet.size() > 0) {
				Iterator it = questionSet.iterator();
				QuestionSet set;
				while (it.hasNext()) {
					// Same cast rule as above, applied to the question list with QuestionSet.
					set = (QuestionSet)it.next();
					if (set != null) {
						aList.add(set.toJson());
					}
				}
			}
		}
		return aList;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}
	public VosUserApplicationMarkedRequest getApplicationRequest() {
		return applicationRequest;
	}
	public String getApplyEmailAddress() {
		return applyEmailAddress;
	}
	public String getApplyFaxNumber() {
		return applyFaxNumber;
	}
	public PoiAddress getApplyInPersonAddress() {
		return applyInPersonAddress;
	}
	/**
	 * The field is a raw List, so this return is unchecked. The element type is only as good as
	 * what setApplyOptions or the parser stored.
	 */
	public List<AllowedApplyOptions> getApplyOptions() {
		return applyOptions;
	}
	public String getApplyPhoneNumber() {
		return applyPhoneNumber;
	}
	public String getApplyUrl() {
		return applyUrl;
	}
	public boolean getCanApply() {
		return canApply;
	}
	public String getCantApplyReason() {
		return cantApplyReason;
	}
	public PoiAddress getEmployerAddress() {
		return employerAddress;
	}
	public boolean getHasApplied() {
		return hasApplied;
	}
	public int getId() {
		return id;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public PoiAddress getOneStopAddress() {
		return oneStopAddress;
	}
	public List<QuestionSet> getQuestionSet() {
		return questionSet;
	}
	public MarkToApplyRequirements getRequirements() {
		return requirements;
	}
	public VosUserApplicationDetailRequest getSearchRequest() {
		return searchRequest;
	}
	public String getSource() {
		return source;
	}
	public boolean getSuppressed() {
		return suppressed;
	}
	public String getUSCitizenMessage() {
		return usCitizenMessage;
	}
	public String getUserEmail() {
		return userEmail;
	}
	/**
	 * Returns the question intro set by setQuestionIntro or by the parser from "QuestionIntro".
	 */
	public String gettQuestionIntro() {
		return questionIntro;
	}
	/**
	 * Test if the options have the selected information
	 * 
	 * @param nType what information to test for; 0 - test if already applied; 1 - test if there any other options
	 * @return true if a matching option was found; false otherwise, also for any other type
	 */
	public boolean hasOptions(int nType) {
		// Starts false, so a null or empty option list, or any type other than 0 or 1, returns
		// false.
		boolean bret = false;
		
		switch (nType) {
			// Type 1 stops at the first option that is not yet applied, has an id of 0 or more,
			// and has a non-blank description. For example, options [applied; id -1 "Email"; id 2
			// "  "] give false, and adding id 0 "Phone" gives true.
			case 1:
				// look at the choices that are not yet applied, have an id of 0 or more and their text contains something
				if (applyOptions != null && applyOptions.size() > 0) {
					Iterator it = applyOptions.iterator();
					AllowedApplyOptions opt;
					while (it != null && it.hasNext()) {
						opt = (AllowedApplyOptions)it.next();
						if (opt != null && !opt.getAlreadyApplied() && opt.getId() >= 0) {
							// Trimming means a description made only of spaces does not count as
							// an option.
							if (opt.getMethodDescription() != null && !"".equals(opt.getMethodDescription().trim())) {
								bret = true;
								break;
							}
						}
					}
				}
				break;
			// Type 0 is true as soon as any non-null option reports it was already applied; the id
			// and description are not looked at.
			case 0:
				if (applyOptions != null && applyOptions.size() > 0) {
					Iterator it = applyOptions.iterator();
					AllowedApplyOptions opt;
					while (it != null && it.hasNext()) {
						opt = (AllowedApplyOptions)it.next();
						if (opt != null && opt.getAlreadyApplied()) {
							bret = true;
							break;
						}
					}
				}
				break;
		}
		
		return bret;
	}
	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}
	public void setApplicationRequest(VosUserApplicationMarkedRequest request) {
		this.applicationRequest = request;
	}
	public void setApplyEmailAddress(String applyEmailAddress) {
		this.applyEmailAddress = applyEmailAddress;
	}
	public void setApplyFaxNumber(String applyFaxNumber) {
		this.applyFaxNumber = applyFaxNumber;
	}
	public void setApplyInPersonAddress(PoiAddress applyInPersonAddress) {
		this.applyInPersonAddress = applyInPersonAddress;
	}
	public void setApplyOptions(List<AllowedApplyOptions> opts) {
		this.applyOptions = opts;
	}
	public void setApplyPhoneNumber(String applyPhoneNumber) {
		this.applyPhoneNumber = applyPhoneNumber;
	}
	public void setApplyUrl(String applyUrl) {
		this.applyUrl = applyUrl;
	}
	public void setCanApply(boolean canApply) {
		this.canApply = canApply;
	}
	public void setCantApplyReason(String cantApplyReason) {
		this.cantApplyReason = cantApplyReason;
	}
	public void setEmployerAddress(PoiAddress employerAddress) {
		this.employerAddress = employerAddress;
	}
	public void setHasApplied(boolean hasApplied) {
		this.hasApplied = hasApplied;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public void setOneStopAddress(PoiAddress oneStopAddress) {
		this.oneStopAddress = oneStopAddress;
	}
	public void setQuestionIntro(String questionIntro) {
		this.questionIntro = questionIntro;
	}
	public void setQuestionSet(List<QuestionSet> questionSet) {
		this.questionSet = questionSet;
	}
	public void setRequirements(MarkToApplyRequirements requirements) {
		this.requirements = requirements;
	}
	public void setSearchRequest(VosUserApplicationDetailRequest searchRequest) {
		this.searchRequest = searchRequest;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}
	public void setUSCitizenMessage(String usCitizenMessage) {
		this.usCitizenMessage = usCitizenMessage;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	/**
	 * Builds the JSON text by direct string appends rather than through a JSON library. Nested
	 * objects and the two lists are emitted as their own text, unquoted, while plain strings are
	 * wrapped in quotes, with null written as "". The id field is not written.
	 */
	public String toJson() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// The inherited HTTP response and location are written first, using the fields
		// BaseResponse holds.
		sb.append("\"BaseHttpResponse\":").append((super.httpResponse != null ? super.httpResponse.toJsonString() : ""));
		sb.append(",\"geoCoordinates\":").append((super.userLatLng != null ? super.userLatLng.toJson() : ""));
		sb.append(",\"ksMessage\":\"").append((super.message != null ? super.message : "")).append("\"");
		// Booleans are appended bare, giving true or false without quotes.
		sb.append(",\"AppMaintenance\":").append(super.appMaintenance);
		sb.append(",\"bSuppressed\":").append(suppressed);
		sb.append(",\"bCanApply\":").append(canApply).append(",\"cantApplyReason\":\"").append((cantApplyReason != null ? cantApplyReason : "")).append("\"");
		sb.append(",\"jobTitle\":\"").append((jobTitle != null ? jobTitle : "")).append("\"");
		sb.append(",\"applyUrl\":\"").append((applyUrl != null ? applyUrl : "")).append("\"");
		sb.append(",\"applyPhoneNumber\":\"").append((applyPhoneNumber != null ? applyPhoneNumber : "")).append("\"");
		sb.append(",\"applyFaxNumber\":\"").append((applyFaxNumber != null ? applyFaxNumber : "")).append("\"");
		sb.append(",\"applyEmailAddress\":\"").append((applyEmailAddress != null ? applyEmailAddress : "")).append("\"");
		sb.append(",\"applyInPersonAddress\":").append((applyInPersonAddress != null ?applyInPersonAddress.toJson() : ""));
		sb.append(",\"employerAddress\":").append((employerAddress != null ? employerAddress.toJson() : ""));
		sb.append(",\"oneStopAddress\":").append((oneStopAddress != null ? oneStopAddress.toJson() : ""));
		// true = options; false = question set
		sb.append(",\"options\":").append(buildJsonList(true));
		sb.append(",\"questionIntro\":\"").append((questionIntro != null ? questionIntro : "")).append("\"");
		sb.append(",\"set\":").append(buildJsonList(false));
		// The mark-to-apply requirements are written under the key "moaRequirements".
		sb.append(",\"moaRequirements\":").append((requirements != null ? requirements.toJson() : ""));
		sb.append(",\"additionalInformation\":\"").append((additionalInformation != null ? additionalInformation : "")).append("\"");
		sb.append(",\"userEmail\":\"").append((userEmail != null ? userEmail : "")).append("\"");
		// Only the detail search request is written; applicationRequest, source and hasApplied are
		// left out.
		sb.append(",\"request\":").append((searchRequest != null ? searchRequest.toJson() : ""));
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Mirrors toJson field for field but builds through org.json. The message key here is
	 * "Message" rather than "ksMessage", so consumers must match the key used by the writer they
	 * rely on.
	 */
	public String toJsonObject() {
		String sret;
		try {
			JSONObject json = new JSONObject();

			// Nested values, including the HTTP response, location, addresses, requirements and
			// request, are stored as the strings their own serializers return, so org.json writes
			// them as quoted string values.
			json.put("BaseHttpResponse", (super.httpResponse != null ? super.httpResponse.toJsonString() : ""));
			json.put("geoCoordinates", (super.userLatLng != null ? super.userLatLng.toJson() : ""));
			json.put("Message",(super.message != null ? super.message : ""));
			json.put("AppMaintenance", super.appMaintenance);
			
			json.put("bSuppressed", suppressed);
			json.put("bCanApply", canApply);
			json.put("cantApplyReason", (cantApplyReason != null ? cantApplyReason : ""));
			json.put("jobTitle", (jobTitle != null ? jobTitle : ""));
			json.put("applyUrl", (applyUrl != null ? applyUrl : ""));
			json.put("applyPhoneNumber", (applyPhoneNumber != null ? applyPhoneNumber : ""));
			json.put("applyFaxNumber", (applyFaxNumber != null ? applyFaxNumber : ""));
			json.put("applyEmailAddress", (applyEmailAddress != null ? applyEmailAddress : ""));
			
			json.put("applyInPersonAddress", (applyInPersonAddress != null ?applyInPersonAddress.toJson() : ""));
			json.put("employerAddress", (employerAddress != null ? employerAddress.toJson() : ""));
			json.put("oneStopAddress", (oneStopAddress != null ? oneStopAddress.toJson() : ""));
			// true = options; false = question set
			json.put("options", buildJsonList(true));
			
			json.put("questionIntro", (questionIntro != null ? questionIntro : ""));
			json.put("set", buildJsonList(false));
			
			json.put("moaRequirements", (requirements != null ? requirements.toJson() : ""));
			json.put("additionalInformation", (additionalInformation != null ? additionalInformation : ""));
			json.put("userEmail", (userEmail != null ? userEmail : ""));
			json.put("request", (searchRequest != null ? searchRequest.toJson() : ""));
			
			// Serialization happens inside the try, so any failure while building or writing the
			// object is caught below.
			sret = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller receives an empty string, not null, after the stack trace
			// is printed.
			sret = "";
		}
		return sret;
	}
	@Override
	public String toString() {
		// Unlike the JSON writers, this includes id and relies on each nested object's own
		// toString. The list fields print in List form, so null lists appear as "null".
		return getClass().getName() + "[baseHttpResponse=" + super.httpResponse
				+ ", geoCoordinates=" + super.userLatLng
				+ ", Message=" + super.message
				+ ", bAppMaintenance=" + super.appMaintenance
				+ ", id=" + id
				+ ", bSuppressed=" + suppressed
				+ ", bCanApply=" + canApply
				+ ", cantApplyReason=" + cantApplyReason
				+ ", jobTitle=" + jobTitle
				+ ", applyUrl=" + applyUrl
				+ ", applyPhoneNumber=" + applyPhoneNumber
				+ ", applyFaxNumber=" + applyFaxNumber
				+ ", applyEmailAddress=" + applyEmailAddress
				+ ", applyInPersonAddress=" + applyInPersonAddress
				+ ", employerAddress=" + employerAddress
				+ ", oneStopAddress=" + oneStopAddress
				+ ", options=" + applyOptions
				+ ", questionIntro=" + questionIntro
				+ ", set=" + questionSet
				+ ", moaRequirements=" + requirements
				+ ", additionalInformation=" + additionalInformation
				+ ", userEmail=" + userEmail
				+ ", request=" + searchRequest
				+ "]";
	}
}
