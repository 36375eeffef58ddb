/*
 * Builds a detailed job posting from a service JSON object and turns its raw codes and free text
 * into display labels and flag arrays for the job-detail view. parseDetailHeader fills every field
 * at once. populate copies the basic listing data from a detail request, and syncWithHeader
 * overlays the list-level state and contact fields from a search header. The derived getters read
 * fields that this class does not declare, so they depend on whichever of these fill paths has
 * run.
 */
package com.dranetro.gsimobilewslib.search.headers;

import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.TextChecks;

public class VosJobDetailHeader extends VosJobSearchHeader
{
	private static final long serialVersionUID = -1424609450109L;
	
	// A numeric code counts only for the listed types; without a code, a description is enough
	private boolean hasValidJobType()
	{
		// A blank or absent code falls back to the description. A code that is not numeric, such
		// as "A1", fails even when a description is present.
		if (jobTypeCode != null && !"".equals(jobTypeCode.trim()))
		{
			if (TextChecks.isNumeric(jobTypeCode.trim()))
			{
				// The trimmed code is parsed, so " 8 " passes, while 6 or 7 fail because they are
				// not listed.
				int type = Integer.valueOf(jobTypeCode.trim());
				return type == 1 
					|| type == 2
					|| type == 3
					|| type == 4
					|| type == 5
					|| type == 8;
						
			}
			else
			{
				return false;
			}
		}
		else
		{
			return jobTypeCodeDescription != null && !"".equals(jobTypeCodeDescription.trim());
		}
	}
	
	/**
	 * Each integer or boolean field defaults to 0 or false when its key is absent or holds another
	 * type, because hasTypedField is checked before getInt or getBoolean. Callers must null-check
	 * the result, since any exception drops the whole header.
	 */
	public static VosJobDetailHeader parseDetailHeader(JSONObject jsonObj)
	{
		VosJobDetailHeader requestHeader = null;
		
		try
		{
			requestHeader = new VosJobDetailHeader();
			
			requestHeader.setPostDate(JsonFields.getString(jsonObj, "PostDate"));	
			requestHeader.setSource(JsonFields.getString(jsonObj, "Source"));
			requestHeader.setId(JsonFields.getString(jsonObj, "Id"));
			requestHeader.setDisplayId(JsonFields.getString(jsonObj, "DisplayId"));
			requestHeader.setJobTitle(JsonFields.getString(jsonObj, "JobTitle"));
			requestHeader.setEmployer(JsonFields.getString(jsonObj, "Employer"));
			requestHeader.setJobDescriptionTeaser(JsonFields.getString(jsonObj, "JobDescriptionTeaser"));
			requestHeader.setLatitude(JsonFields.getDouble(jsonObj, "Latitude"));
			requestHeader.setLongitude(JsonFields.getDouble(jsonObj, "Longitude"));
			requestHeader.setMinSalary(JsonFields.getDouble(jsonObj, "MinimumSalary"));
			requestHeader.setMaxSalary(JsonFields.getDouble(jsonObj, "MaximumSalary"));
			requestHeader.setSalaryUnitDescription(JsonFields.getString(jsonObj, "SalaryUnitDescription"));
			requestHeader.setPositions(JsonFields.hasTypedField(jsonObj, "Positions", Integer.class) ? jsonObj.getInt("Positions") : 0);
			requestHeader.setOnetCode(JsonFields.getString(jsonObj, "OnetCode"));
			requestHeader.setStatus(JsonFields.getString(jsonObj, "Status"));
			requestHeader.setKwr(JsonFields.hasTypedField(jsonObj, "KeywordRank", Integer.class) ? jsonObj.getInt("KeywordRank") : 0);
			requestHeader.setJobScore(JsonFields.getDouble(jsonObj, "JobScore"));
			requestHeader.setAppliedDate(JsonFields.getString(jsonObj, "AppliedDate"));
			requestHeader.setSiteDescription(JsonFields.getString(jsonObj, "SiteDescription"));
			requestHeader.setHours(JsonFields.getString(jsonObj, "Hours"));
			requestHeader.setSourceDescription(JsonFields.getString(jsonObj, "SourceDescription"));
			requestHeader.setApplyURL(JsonFields.getString(jsonObj, "ApplyUrl").replace("http://", "https://"));
			requestHeader.setCloseDate(JsonFields.getString(jsonObj, "CloseDate"));
			requestHeader.setJobDescription(JsonFields.getString(jsonObj, "JobDescription"));
			requestHeader.setAdditionalInfo(JsonFields.getString(jsonObj, "AdditionalInfo"));
			requestHeader.setContactName(JsonFields.getString(jsonObj, "ContactName"));
			requestHeader.setContactEmail(JsonFields.getString(jsonObj, "ContactEmail"));
			requestHeader.setPhoneNumber(JsonFields.getString(jsonObj, "PhoneNumber"));
			requestHeader.setSicCode(JsonFields.getString(jsonObj, "SicCode"));
			requestHeader.setJobCategory(JsonFields.getString(jsonObj, "JobCategory"));
			requestHeader.setAffirmPlan(JsonFields.hasTypedField(jsonObj, "AffirmPlan", Boolean.class) ? jsonObj.getBoolean("AffirmPlan") : false);
			requestHeader.setArra(JsonFields.hasTypedField(jsonObj, "Arra", Boolean.class) ? jsonObj.getBoolean("Arra") : false);
			requestHeader.setSkills(JsonFields.hasTypedField(jsonObj, "Skills", Boolean.class) ? jsonObj.getBoolean("Skills") : false);
			requestHeader.setSkillsDescription(JsonFields.getString(jsonObj, "SkillsDescription"));
			requestHeader.setHoursType(JsonFields.getString(jsonObj, "HoursType"));
			requestHeader.setHiring(JsonFields.getString(jsonObj, "Hiring"));
			requestHeader.setHiringOther(JsonFields.getString(jsonObj, "HiringOther"));
			requestHeader.setSkillTest(JsonFields.getString(jsonObj, "SkillTest"));
			requestHeader.setTesting(JsonFields.getString(jsonObj, "Testing"));
			requestHeader.setTestDescription(JsonFields.getString(jsonObj, "TestingDescription"));
			requestHeader.setPayComments(JsonFields.getString(jsonObj, "PayComments"));
			requestHeader.setSupplementSalary(JsonFields.hasTypedField(jsonObj, "SupplementSalary", Boolean.class) ? jsonObj.getBoolean("SupplementSalary") : false);
			requestHeader.setSupplementSalaryDescription(JsonFields.getString(jsonObj, "SupplementSalaryDescription"));
			requestHeader.setBenefits(JsonFields.getString(jsonObj, "Benefits"));
			requestHeader.setBenefitsDescription(JsonFields.getString(jsonObj, "BenefitsDescription"));
			requestHeader.setVeteranPreference(JsonFields.hasTypedField(jsonObj, "VeteranPreference", Boolean.class) ? jsonObj.getBoolean("VeteranPreference") : false);
			requestHeader.setEducationCode(JsonFields.getString(jsonObj, "EducationCode"));
			requestHeader.setEducationDescription(JsonFields.getString(jsonObj, "EducationDescription"));
			requestHeader.setMonthsOfExperience(JsonFields.getString(jsonObj, "MonthsOfExperience"));
			requestHeader.setMinimumAge(JsonFields.hasTypedField(jsonObj, "MinimumAge", Integer.class) ? jsonObj.getInt("MinimumAge") : 0);
			requestHeader.setMinimumAgeReason(JsonFields.getString(jsonObj, "MinimumAgeReason"));
			requestHeader.setDriversLicenseRequired(JsonFields.getString(jsonObj, "DriversLicenseRequired"));
			requestHeader.setDriversLicenseType(JsonFields.getString(jsonObj, "DriversLicenseType"));
			requestHeader.setDriversLicenseCert(JsonFields.getString(jsonObj, "DriversLicenseCertification"));
			requestHeader.setSecurityClearanceLevel(JsonFields.hasTypedField(jsonObj, "SecurityClearanceLevel", Integer.class) ? jsonObj.getInt("SecurityClearanceLevel") : 0);
			requestHeader.setSecClearanceLvlDescription(JsonFields.getString(jsonObj, "SecurityClearanceLevelDescription"));
			requestHeader.setTypingSpeed(JsonFields.hasTypedField(jsonObj, "TypingSpeed", Integer.class) ? jsonObj.getInt("TypingSpeed") : 0);
			requestHeader.setTypingSpeedDescription(JsonFields.getString(jsonObj, "TypingSpeedDescription"));
			requestHeader.setLanguageRequirements(JsonFields.hasTypedField(jsonObj, "LanguageRequirements", Integer.class) ? jsonObj.getInt("LanguageRequirements") : 0);
			requestHeader.setLangRequirementsDescription(JsonFields.getString(jsonObj, "LanguageRequirementsDescription"));
			requestHeader.setFullOrPartTime(JsonFields.hasTypedField(jsonObj, "FullOrPartTime", Integer.class) ? jsonObj.getInt("FullOrPartTime") : 0);
			requestHeader.setFullOrPartTimeDescription(JsonFields.getString(jsonObj, "FullOrPartTimeDescription"));
			requestHeader.setHoursPerWeek(JsonFields.hasTypedField(jsonObj, "HoursPerWeek", Integer.class) ? jsonObj.getInt("HoursPerWeek") : 0);
			requestHeader.setSpecialCategory(JsonFields.getString(jsonObj, "SpecialCategory"));
			requestHeader.setPublicTransit(JsonFields.hasTypedField(jsonObj, "PublicTransit", Boolean.class) ? jsonObj.getBoolean("PublicTransit") : false);
			requestHeader.setGreenJob(JsonFields.hasTypedField(jsonObj, "GreenJob", Boolean.class) ? jsonObj.getBoolean("GreenJob") : false);
			requestHeader.setJobType(JsonFields.getString(jsonObj, "JobType"));
			requestHeader.setJobTypeCode(JsonFields.getString(jsonObj, "JobTypeCode"));
			requestHeader.setJobShift(JsonFields.getString(jsonObj, "JobShift"));
			requestHeader.setShiftDescription(JsonFields.getString(jsonObj, "ShiftDescription"));
			requestHeader.setTelework(JsonFields.hasTypedField(jsonObj, "Telework", Boolean.class) ? jsonObj.getBoolean("Telework") : false);
			requestHeader.setDuration(JsonFields.getString(jsonObj, "Duration"));
			requestHeader.setDurationDescription(JsonFields.getString(jsonObj, "DurationDescription"));
			// The JSON key "SourceSite" feeds siteSource, which is a different field from source
			// and sourceDescription.
			requestHeader.setSiteSource(JsonFields.getString(jsonObj, "SourceSite"));
			requestHeader.setRefindKey(JsonFields.getString(jsonObj, "Refindkey"));
			requestHeader.setCity(JsonFields.getString(jsonObj, "City"));
			requestHeader.setState(JsonFields.getString(jsonObj, "State"));
			requestHeader.setZip(JsonFields.getString(jsonObj, "Zip"));
			requestHeader.setAddressLine1(JsonFields.getString(jsonObj, "Address1"));
		}
		catch (Exception ex)
		{
			// A failure partway through gives null, not a partly filled header.
			requestHeader = null;
			ex.printStackTrace();
		}
		
		return requestHeader;
	}

	/**
	 * Returns "" when there is no display id. Otherwise it joins the title, the employer and the
	 * id with newlines and leaves out blank parts. The employer is also hidden while
	 * isSuppressed() is true. For example, title "Cook", a blank employer and id "123" give
	 * "Cook\n123".
	 */
	public String formatDisplayId()
	{
        String formattedLabel = "";

		if (getDisplayId() != null)
		{
	        formattedLabel = 
	        	(getJobTitle() != null && !"".equals(getJobTitle().trim()) ? getJobTitle() + "\n" : "") +
	        	(!isSuppressed() && getEmployer() != null && !"".equals(getEmployer().trim()) ? getEmployer() + "\n" : "") +
	        	(getDisplayId() != null ? getDisplayId() : "");
		}

        return formattedLabel;
	}
	
	/**
	 * All three parts must be non-blank, or the label stays "". For example, "Springfield", "IL"
	 * and "62701" give "Springfield, IL 62701".
	 */
	public String formatLocationLabel()
	{	String formattedLabel = "";

		if (getZip() != null 
				&& !"".equals(getZip().trim())
					&& getCity() != null 
		       			&& !"".equals(getCity().trim())
		       		&& getState() != null 
		       			&& !"".equals(getState().trim()))
		{
	        formattedLabel = 
	        	getCity() + ", " + 
	        	getState() + " " +
	        	getZip();
		}

        return formattedLabel;
	}
	
	public String getCurrentDate()
	{
		String currentDate = "";
		
		try
		{
			java.util.Calendar now = Calendar.getInstance();
			now.setTime(new Date(System.currentTimeMillis()));
			// Calendar.MONTH is zero-based, hence the +1, so index 2 prints as 3. Nothing is
			// zero-padded, so a day of 7 prints as "7". The calendar uses the default time zone
			// and locale.
			currentDate = (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DATE) + "/" + now.get(Calendar.YEAR);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return currentDate;
	}
	
	public String getDriverDescription()
	{
		return driversLicenseRequired != null ? driversLicenseRequired : "";
	}
		
	/**
	 * These are substring checks, and the first match wins. A code containing "88" gives "HS" even
	 * if it also contains "13", because the HS test comes first. Other codes of two or more
	 * characters give their first two characters, as "16" gives "16". Blank codes, one-character
	 * codes and "nh" in any case give null.
	 */
	public String getEducation()
	{
		String education = null;
		
		if (educationCode != null && !"".equals(educationCode.trim()))
		{
			if (educationCode.contains("87")
					|| educationCode.contains("88")
						|| educationCode.contains("89")
							|| educationCode.contains("90"))
			{
				return "HS";
			}
			else if (educationCode.contains("13"))
			{
				return "1Y";
			}
			else if (educationCode.contains("14"))
			{
				return "2Y";
			}
			else if (educationCode.contains("15"))
			{
				return "3Y";
			}
			else if (educationCode.length() >= 2 && !"nh".equals(educationCode.toLowerCase(Locale.US).trim()))
			{
				return educationCode.substring(0, 2);
			}
		}
		
		return education;
	}

	/**
	 * Callers read the flags by position, so the order is fixed: openings, job type description,
	 * duration, skills count, valid job type, veteran preference, green job, telework. Adding or
	 * reordering entries shifts every later index.
	 */
	public boolean[] getJobProperties()
	{
		return new boolean[]{
				openings > 0, 
				jobTypeDescription != null && !"".equals(jobTypeDescription.trim()), 
				duration != null && !"".equals(duration.trim()), 
				skillsCount > 0,
				hasValidJobType(),
				veteranPreference,
				greenJob,
				telework
		};		
	}
	
	public boolean[] getJobRequirements()
	{
		// The requirement flags use the same education value that getEducation returns, so a null
		// or blank result clears the first flag.
		String education = getEducation();
		
		// The minimum age is a string here. It counts only if it has one or two characters and is
		// not "0" or "00", so "18" counts and "100" does not. A license type containing "no"
		// anywhere, case-insensitive, such as "None", counts as not required. The last flag needs
		// a non-null special category and a positive hoursPerWeek.
		return new boolean[]{
				education != null && !"".equals(education.trim()),
				minimumAge != null && !"".equals(minimumAge.trim()) && !"0".equals(minimumAge.trim()) && !"00".equals(minimumAge.trim()) && minimumAge.trim().length() < 3, 
				securityClearanceLevel > 0,
				driversLicenseType != null 
					&& !"".equals(driversLicenseType.trim())
					&& !driversLicenseType.toLowerCase(Locale.US).contains("no"),
				languageRequirements > 0,
				fullOrPartTime > 0,
				specialCategory != null && hoursPerWeek > 0
		};		
	}
	
	/**
	 * Digits are searched as substrings in the order 1 to 8, and the first hit wins, so "12" and
	 * "21" both give 1. If no digit matches, the description is checked for English or Spanish
	 * keywords, which give 1 to 7. If neither matches, the result is 0.
	 */
	public int getJobTypeID()
	{
		if (jobTypeId != null && !"".equals(jobTypeId.trim()))
		{
			if (jobTypeId.toLowerCase(Locale.US).contains("1"))
			{
				return 1;
			}
			else if (jobTypeId.toLowerCase(Locale.US).contains("2"))
			{
				return 2;
			}
			else if (jobTypeId.toLowerCase(Locale.US).contains("3"))
			{
				return 3;
			}
			else if (jobTypeId.toLowerCase(Locale.US).contains("4"))
			{
				return 4;
			}
			else if (jobTypeId.toLowerCase(Locale.US).contains("5"))
			{
				return 5;
			}
			else if (jobTypeId.toLowerCase(Locale.US).contains("6"))
			{
				return 6;
			}
			else if (jobTypeId.toLowerCase(Locale.US).contains("7"))
			{
				return 7;
			}
			else if (jobTypeId.toLowerCase(Locale.US).contains("8"))
			{
				return 8;
			}
		}
		
		if (jobTypeDescription != null && !"".equals(jobTypeDescription.trim()))
		{
			if (jobTypeDescription.toLowerCase(Locale.US).contains("regular"))
			{
				return 1;
			}
			else if (jobTypeDescription.toLowerCase(Locale.US).contains("temporary")
						|| jobTypeDescription.toLowerCase(Locale.US).contains("temporal"))
			{
				return 2;
			}
			else if (jobTypeDescription.toLowerCase(Locale.US).contains("seasonal")
					|| jobTypeDescription.toLowerCase(Locale.US).contains("estacional"))
			{
				return 3;
			}
			else if (jobTypeDescription.toLowerCase(Locale.US).contains("contract")
						|| jobTypeDescription.toLowerCase(Locale.US).contains("contrato"))
			{
				return 4;
			}
			else if (jobTypeDescription.toLowerCase(Locale.US).contains("volunteer")
						|| jobTypeDescription.toLowerCase(Locale.US).contains("voluntario"))
			{
				return 5;
			}
			else if (jobTypeDescription.toLowerCase(Locale.US).contains("internship")
						|| jobTypeDescription.toLowerCase(Locale.US).contains("per\u00edodo"))
			{
				return 6;
			}
			else if (jobTypeDescription.toLowerCase(Locale.US).contains("apprenticeship")
						|| jobTypeDescription.toLowerCase(Locale.US).contains("aprendizaje"))
			{
				return 7;
			}
		}
			
		return 0;
	}
	
	/**
	 * A CDL is needed when the certification is exactly "cdl" after trimming and lowercasing, or
	 * when it contains "commercial". Otherwise the license type must contain "commercial".
	 */
	public boolean getNeedsCDL()
	{
		if (driversLicenseCert != null && !"".equals(driversLicenseCert.trim()))
		{
			if ("cdl".equals(driversLicenseCert.toLowerCase(Locale.US).trim())
					|| driversLicenseCert.toLowerCase(Locale.US).contains("commercial"))
			{
				return true;
			}
		}
		
		if (driversLicenseType != null && !"".equals(driversLicenseType.trim()) 
				&& driversLicenseType.toLowerCase(Locale.US).contains("commercial"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * A non-blank description wins and is trimmed. Otherwise the raw duration is returned
	 * untrimmed. When both are null the result is "".
	 */
	public String getValidatedDuration()
	{
		String validatedDuration = "";
		
		if (durationDescription != null && !"".equals(durationDescription.trim()))
		{
			validatedDuration = durationDescription.trim();
		}
		else if (duration != null)
		{
			validatedDuration = duration;
		}
		
		return validatedDuration;
	}
	
	/**
	 * Copies the listing-level data from a detail request, and request must not be null. The later
	 * string fields map null to "", while the earlier ones are copied as they are.
	 */
	public void populate(VosJobDetailRequest request)
	{
    	this.source = request.getSource();
    	this.id = request.getId();
    	this.highlight = request.getHighlight(); 
    	this.postDate = request.getPostDate();
        this.displayId = request.getDisplayId();        
        this.jobTitle = request.getJobTitle();
        this.employer = request.getEmployer();

        this.city = request.getCity();
        this.state = request.getState();
        this.zip = request.getZip();

        // Coordinates change only when both strings are non-blank and both parse. Both are parsed
        // before either field is assigned, so a bad longitude leaves the old latitude in place
        // too.
        if (request.getLat() != null && !"".equals(request.getLat().trim()) 
        		&& request.getLng() != null && !"".equals(request.getLng().trim()))
        {
        	try
        	{
        		float lat = Float.valueOf(request.getLat());
        		float lng = Float.valueOf(request.getLng());
        		this.latitude = lat;
        		this.longitude = lng;
        	}
        	catch (Exception ex)
        	{
        		ex.printStackTrace();
        	}
        }
        
        this.minSalary = request.getMinSalary();
        this.maxSalary = request.getMaxSalary();
        this.salaryUnitDescription = request.getUnitDescription(); 
        this.positions = request.getPositions();
        this.jobScore = request.getJobScore(); 
        
        this.appliedDate = request.getAppliedDate() != null ? request.getAppliedDate() : "";
        this.onetCode = request.getOnetCode() != null ? request.getOnetCode() : "";
        this.status = request.getStatus() != null ? request.getStatus() : "";
        this.kwr = request.getKwr(); 
        this.keywords = request.getKeywords() != null ? request.getKeywords() : ""; 
        this.andOrExact = request.getAndOrExact() != null ? request.getAndOrExact() : "";
        this.hours = request.getHours() != null ? request.getHours() : "";
 	}
		
	/**
	 * Overlays list-level state and several detail fields from a search header, and header must
	 * not be null. Only distance is mapped from null to "", and every other value is passed on
	 * unchanged.
	 */
	public void syncWithHeader(VosJobSearchHeader header)
	{
	    setDistance(header.getDistance() != null ? header.getDistance() : "");
	    setAsFavorite(header.isFavorite());
	    setAsSystemResource(header.isSystemResource());
	    
		setPostDate(header.getPostDate());
		setJobDescriptionTeaser(header.getJobDescriptionTeaser());
        setSkillTest(header.getSkillTest());
		setAddressLine1(header.getAddressLine1());
        setContactName(header.getContactName());
        setContactEmail(header.getContactEmail());
        setPhoneNumber(header.getPhoneNumber());
        setSicCode(header.getSicCode());
        setSkills(header.getSkills());
		setVeteranPreference(header.getVeteranPreference());
		setArra(header.getArra());
        setSkillsDescription(header.getSkillsDescription());
 	}
}
