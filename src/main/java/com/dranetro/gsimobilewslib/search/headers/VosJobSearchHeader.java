/*
 * Holds one row of a job search list. parseJobHeader fills about two dozen fields from one search
 * reply object, the setters fill the rest, and toJson writes a subset back under the reply's own
 * keys. Several setters keep a second field in step: positions and openings, skills and
 * skillsCount, and the two job type pairs. Writing through those setters rather than the fields
 * keeps each pair equal. The formatting helpers at the end build display text from the raw strings
 * and numbers and return empty strings instead of throwing. copy makes a field-by-field duplicate.
 */
package com.dranetro.gsimobilewslib.search.headers;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Locale;

import app.text.JsonFields;

/**
 * One row of a job search result list. Header type 2 is a job; the list adapters use 0 for a
 * filler row, 1 and 4 for section headers and 99 for the employer card. The protected fields are
 * shared with VosJobDetailHeader, which adds the detail parsing.
 */
public class VosJobSearchHeader implements Serializable, Cloneable
{
	/**
	 * An explicit version id keeps serialized headers readable across builds while the fields stay
	 * compatible. Changing it makes older serialized headers fail to load.
	 */
	private static final long serialVersionUID = -1424609450108L;

	/**
	 * Stays 2 unless the int constructor sets another value. There is no setter, so the row kind
	 * is fixed once built, and parseJobHeader always yields 2.
	 */
	protected int headerType = 2;
	protected String source;
	protected String id;
	protected String displayId;
	protected String postDate;
	protected String jobTitle;
	protected String employer;
	protected String jobDescriptionTeaser;
	/**
	 * Read with JsonFields.getDouble and written by toJson as Latitude and Longitude.
	 */
	protected double latitude;
	protected double longitude;
	/**
	 * Salaries are kept as float, and parseJobHeader and the setters narrow the double they
	 * receive. Zero or below counts as no salary in getSalaryInformation.
	 */
	protected float minSalary;
	protected float maxSalary;
	protected String salaryUnitDescription;
	/**
	 * setPositions writes the same value into openings, so the two stay equal unless code writes
	 * either field directly.
	 */
	protected int positions;
	protected String onetCode;
	protected String status;
	/**
	 * Filled from the reply's KeywordRank key.
	 */
	protected int kwr;
	/**
	 * Read from JobScore as a double and narrowed to float.
	 */
	protected float jobScore;
	protected String appliedDate;
	protected String city;
	protected String state;
	protected String zip;
	protected String hours;
	/**
	 * Kept as text in the form the reply sends. The empty default makes getFormattedDistance
	 * return an empty string for a header that was never given a distance.
	 */
	protected String distance = "";
	/**
	 * parseJobHeader leaves every field from here on at its default, except debugData and
	 * suppressed, so these fields hold values only after their setters run.
	 */
	protected String siteDescription;
	protected String sourceDescription;
	protected String applyURL;
	protected String closeDate;
	protected String jobDescription;
	protected String additionalInfo;
	protected String contactName;
	protected String contactEmail;
	protected String phoneNumber;
	protected String sicCode;
	protected String jobCategory;
	protected boolean affirmPlan;
	protected boolean arra;
	/**
	 * setSkills also sets skillsCount to 1 or 0.
	 */
	protected boolean skills;
	protected String skillsDescription;
	protected String hoursType;
	protected String hiring;
	protected String hiringOther;
	protected String skillTest;
	protected String testing;
	protected String testDescription;
	protected String payComments;
	protected boolean supplementSalary;
	protected String supplementSalaryDescription;
	protected String benefits;
	protected String benefitsDescription;
	protected boolean veteranPreference;
	protected String educationCode;
	protected String educationDescription;
	protected String monthsOfExperience;
	protected String minimumAgeReason;
	protected String driversLicenseRequired;
	protected String driversLicenseType;
	protected String driversLicenseCert;
	protected int securityClearanceLevel;
	protected String secClearanceLvlDescription;
	protected int typingSpeed;
	protected String typingSpeedDescription;
	protected int languageRequirements;
	protected String langRequirementsDescription;
	protected int fullOrPartTime;
	protected String fullOrPartTimeDescription;
	protected int hoursPerWeek;
	protected String specialCategory;
	protected boolean publicTransit;
	protected boolean greenJob;
	protected String jobShift;
	protected String shiftDescription;
	protected boolean telework;
	protected String duration;
	protected String durationDescription;
	protected String siteSource;
	protected String refindKey;
	protected String addressLine1;
	protected String keywords;
	protected String andOrExact;
	protected int postStatus;
	protected String tag;
	protected String RTF;
	protected int highlight;
	protected String debugData;
	/**
	 * Stored as text and parsed by getMinimumAge. setMinimumAge takes an int and stores its
	 * decimal form.
	 */
	protected String minimumAge;
	/**
	 * setJobTypeCode writes jobTypeCode and jobTypeId together, and setJobType writes
	 * jobTypeDescription and jobTypeCodeDescription together.
	 */
	protected String jobTypeId;
	protected String jobTypeCode;
	protected String jobTypeDescription;
	protected String jobTypeCodeDescription;
	protected int openings;
	protected int skillsCount;
	/**
	 * These flags are set only by their setters, with suppressed also set by parseJobHeader.
	 * toJson writes none of them.
	 */
	protected boolean favorite;
	protected boolean systemResource;
	protected boolean suppressed;
	protected boolean selected;
	protected boolean showDetails;
	protected boolean swipeSorted;
	protected boolean right;

	public VosJobSearchHeader()
	{
	}

	/**
	 * For rows other than jobs, such as section headers. All job fields keep their defaults.
	 */
	public VosJobSearchHeader(int headerType)
	{
		this.headerType = headerType;
	}

	/**
	 * Reads one job of a search reply (the keys of VosJobDetailHeader.parseDetailHeader). Returns
	 * null when a field cannot be read.
	 */
	public static VosJobSearchHeader parseJobHeader(JSONObject jsonObj)
	{
		VosJobSearchHeader header = null;

		try
		{
			header = new VosJobSearchHeader();
			header.setSource(JsonFields.getString(jsonObj, "Source"));
			header.setId(JsonFields.getString(jsonObj, "Id"));
			header.setDisplayId(JsonFields.getString(jsonObj, "DisplayId"));
			header.setPostDate(JsonFields.getString(jsonObj, "PostDate"));
			header.setJobTitle(JsonFields.getString(jsonObj, "JobTitle"));
			header.setEmployer(JsonFields.getString(jsonObj, "Employer"));
			header.setJobDescriptionTeaser(JsonFields.getString(jsonObj, "JobDescriptionTeaser"));
			header.setLatitude(JsonFields.getDouble(jsonObj, "Latitude"));
			header.setLongitude(JsonFields.getDouble(jsonObj, "Longitude"));
			// The reply's doubles are narrowed to float here. For example, 52000.75 keeps its
			// value, but long decimal fractions lose digits.
			header.setMinSalary((float) JsonFields.getDouble(jsonObj, "MinimumSalary"));
			header.setMaxSalary((float) JsonFields.getDouble(jsonObj, "MaximumSalary"));
			header.setSalaryUnitDescription(JsonFields.getString(jsonObj, "SalaryUnitDescription"));
			// A Positions value that hasTypedField does not accept as an Integer becomes 0, and
			// setPositions copies the result into openings too.
			header.setPositions(JsonFields.hasTypedField(jsonObj, "Positions", Integer.class) ? jsonObj.getInt("Positions") : 0);
			header.setOnetCode(JsonFields.getString(jsonObj, "OnetCode"));
			header.setStatus(JsonFields.getString(jsonObj, "Status"));
			// KeywordRank lands in kwr and defaults to 0 in the same way as Positions.
			header.setKwr(JsonFields.hasTypedField(jsonObj, "KeywordRank", Integer.class) ? jsonObj.getInt("KeywordRank") : 0);
			header.setJobScore((float) JsonFields.getDouble(jsonObj, "JobScore"));
			header.setAppliedDate(JsonFields.getString(jsonObj, "AppliedDate"));
			header.setCity(JsonFields.getString(jsonObj, "City"));
			header.setState(JsonFields.getString(jsonObj, "State"));
			header.setZip(JsonFields.getString(jsonObj, "Zip"));
			header.setHours(JsonFields.getString(jsonObj, "Hours"));
			header.setDistance(JsonFields.getString(jsonObj, "Distance"));
			header.setDebugData(JsonFields.getString(jsonObj, "DebugData"));
			// True only when Suppressed passes the Boolean type check and holds true. A missing or
			// differently typed value leaves it false.
			header.setAsSuppressed(JsonFields.hasTypedField(jsonObj, "Suppressed", Boolean.class) && jsonObj.getBoolean("Suppressed"));
		}
		catch (Exception ex)
		{
			// Any exception discards the partly filled header, so callers get either a complete
			// parse or null.
			header = null;
			ex.printStackTrace();
		}

		return header;
	}

	/** The header as JSON under the keys parseJobHeader reads. */
	public String toJson()
	{
		// Created outside the try, so a failing put still leaves the keys added before it in the
		// returned text.
		JSONObject json = new JSONObject();
		try
		{
			// JSONObject.put drops keys whose string value is null. Float fields widen to double
			// on the way in, so a maxSalary of 12.3f is written as 12.300000190734863. A NaN or
			// infinite latitude, longitude or salary makes put throw, which ends the chain at that
			// key.
			json.put("Id", id).put("Source", source).put("DisplayId", displayId).put("JobTitle", jobTitle)
				.put("Employer", employer).put("PostDate", postDate).put("City", city).put("State", state).put("Zip", zip)
				.put("Latitude", latitude).put("Longitude", longitude).put("MinimumSalary", minSalary).put("MaximumSalary", maxSalary)
				.put("SalaryUnitDescription", salaryUnitDescription).put("Positions", positions).put("OnetCode", onetCode)
				.put("Status", status).put("JobScore", jobScore).put("AppliedDate", appliedDate).put("Distance", distance);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return json.toString();
	}

	public VosJobSearchHeader copy()
	{
		try
		{
			// Object.clone copies every field, including those of a subclass instance, and returns
			// an object of the same runtime class. The strings are shared, which is harmless
			// because they cannot change.
			return (VosJobSearchHeader) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			return null;
		}
	}

	public int getHeaderType() { return headerType; }
	public String getSource() { return source; }
	public void setSource(String value) { source = value; }
	public String getId() { return id; }
	public void setId(String value) { id = value; }
	public String getDisplayId() { return displayId; }
	public void setDisplayId(String value) { displayId = value; }
	public String getPostDate() { return postDate; }
	public void setPostDate(String value) { postDate = value; }
	public String getJobTitle() { return jobTitle; }
	public void setJobTitle(String value) { jobTitle = value; }
	public String getEmployer() { return employer; }
	public void setEmployer(String value) { employer = value; }
	public String getJobDescriptionTeaser() { return jobDescriptionTeaser; }
	public void setJobDescriptionTeaser(String value) { jobDescriptionTeaser = value; }
	public double getLatitude() { return latitude; }
	public void setLatitude(double value) { latitude = value; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double value) { longitude = value; }
	public float getMinSalary() { return minSalary; }
	/**
	 * Accepts a double and narrows it to float. setMaxSalary and setJobScore do the same.
	 */
	public void setMinSalary(double value) { minSalary = (float) value; }
	public float getMaxSalary() { return maxSalary; }
	public void setMaxSalary(double value) { maxSalary = (float) value; }
	public String getSalaryUnitDescription() { return salaryUnitDescription; }
	public void setSalaryUnitDescription(String value) { salaryUnitDescription = value; }
	public int getPositions() { return positions; }
	/**
	 * Also sets openings, so openings follows the last value written through this setter.
	 */
	public void setPositions(int value) { positions = value; openings = value; }
	public String getOnetCode() { return onetCode; }
	public void setOnetCode(String value) { onetCode = value; }
	public String getStatus() { return status; }
	public void setStatus(String value) { status = value; }
	public int getKwr() { return kwr; }
	public void setKwr(int value) { kwr = value; }
	public float getJobScore() { return jobScore; }
	public void setJobScore(double value) { jobScore = (float) value; }
	public String getAppliedDate() { return appliedDate; }
	public void setAppliedDate(String value) { appliedDate = value; }
	public String getCity() { return city; }
	public void setCity(String value) { city = value; }
	public String getState() { return state; }
	public void setState(String value) { state = value; }
	public String getZip() { return zip; }
	public void setZip(String value) { zip = value; }
	public String getHours() { return hours; }
	public void setHours(String value) { hours = value; }
	public String getDistance() { return distance; }
	public void setDistance(String value) { distance = value; }
	public String getSiteDescription() { return siteDescription; }
	public void setSiteDescription(String value) { siteDescription = value; }
	public String getSourceDescription() { return sourceDescription; }
	public void setSourceDescription(String value) { sourceDescription = value; }
	public String getApplyURL() { return applyURL; }
	public void setApplyURL(String value) { applyURL = value; }
	public String getCloseDate() { return closeDate; }
	public void setCloseDate(String value) { closeDate = value; }
	public String getJobDescription() { return jobDescription; }
	public void setJobDescription(String value) { jobDescription = value; }
	public String getAdditionalInfo() { return additionalInfo; }
	public void setAdditionalInfo(String value) { additionalInfo = value; }
	public String getContactName() { return contactName; }
	public void setContactName(String value) { contactName = value; }
	public String getContactEmail() { return contactEmail; }
	public void setContactEmail(String value) { contactEmail = value; }
	public String getPhoneNumber() { return phoneNumber; }
	public void setPhoneNumber(String value) { phoneNumber = value; }
	public String getSicCode() { return sicCode; }
	public void setSicCode(String value) { sicCode = value; }
	public String getJobCategory() { return jobCategory; }
	public void setJobCategory(String value) { jobCategory = value; }
	public boolean getAffirmPlan() { return affirmPlan; }
	public void setAffirmPlan(boolean value) { affirmPlan = value; }
	public boolean getArra() { return arra; }
	public void setArra(boolean value) { arra = value; }
	public boolean getSkills() { return skills; }
	/**
	 * Keeps skillsCount as a 0 or 1 mirror of the flag. hasSkills also checks skillsDescription.
	 */
	public void setSkills(boolean value) { skills = value; skillsCount = value ? 1 : 0; }
	public String getSkillsDescription() { return skillsDescription; }
	public void setSkillsDescription(String value) { skillsDescription = value; }
	public String getHoursType() { return hoursType; }
	public void setHoursType(String value) { hoursType = value; }
	public String getHiring() { return hiring; }
	public void setHiring(String value) { hiring = value; }
	public String getHiringOther() { return hiringOther; }
	public void setHiringOther(String value) { hiringOther = value; }
	public String getSkillTest() { return skillTest; }
	public void setSkillTest(String value) { skillTest = value; }
	public String getTesting() { return testing; }
	public void setTesting(String value) { testing = value; }
	public String getTestDescription() { return testDescription; }
	public void setTestDescription(String value) { testDescription = value; }
	public String getPayComments() { return payComments; }
	public void setPayComments(String value) { payComments = value; }
	public boolean getSupplementSalary() { return supplementSalary; }
	public void setSupplementSalary(boolean value) { supplementSalary = value; }
	public String getSupplementSalaryDescription() { return supplementSalaryDescription; }
	public void setSupplementSalaryDescription(String value) { supplementSalaryDescription = value; }
	public String getBenefits() { return benefits; }
	public void setBenefits(String value) { benefits = value; }
	public String getBenefitsDescription() { return benefitsDescription; }
	public void setBenefitsDescription(String value) { benefitsDescription = value; }
	public boolean getVeteranPreference() { return veteranPreference; }
	public void setVeteranPreference(boolean value) { veteranPreference = value; }
	public String getEducationCode() { return educationCode; }
	public void setEducationCode(String value) { educationCode = value; }
	public String getEducationDescription() { return educationDescription; }
	public void setEducationDescription(String value) { educationDescription = value; }
	public String getMonthsOfExperience() { return monthsOfExperience; }
	public void setMonthsOfExperience(String value) { monthsOfExperience = value; }
	public String getMinimumAgeReason() { return minimumAgeReason; }
	public void setMinimumAgeReason(String value) { minimumAgeReason = value; }
	public String getDriversLicenseRequired() { return driversLicenseRequired; }
	public void setDriversLicenseRequired(String value) { driversLicenseRequired = value; }
	public String getDriversLicenseType() { return driversLicenseType; }
	public void setDriversLicenseType(String value) { driversLicenseType = value; }
	public String getDriversLicenseCert() { return driversLicenseCert; }
	public void setDriversLicenseCert(String value) { driversLicenseCert = value; }
	public int getSecurityClearanceLevel() { return securityClearanceLevel; }
	public void setSecurityClearanceLevel(int value) { securityClearanceLevel = value; }
	public String getSecClearanceLvlDescription() { return secClearanceLvlDescription; }
	public void setSecClearanceLvlDescription(String value) { secClearanceLvlDescription = value; }
	public int getTypingSpeed() { return typingSpeed; }
	public void setTypingSpeed(int value) { typingSpeed = value; }
	public String getTypingSpeedDescription() { return typingSpeedDescription; }
	public void setTypingSpeedDescription(String value) { typingSpeedDescription = value; }
	public int getLanguageRequirements() { return languageRequirements; }
	public void setLanguageRequirements(int value) { languageRequirements = value; }
	public String getLangRequirementsDescription() { return langRequirementsDescription; }
	public void setLangRequirementsDescription(String value) { langRequirementsDescription = value; }
	public int getFullOrPartTime() { return fullOrPartTime; }
	public void setFullOrPartTime(int value) { fullOrPartTime = value; }
	public String getFullOrPartTimeDescription() { return fullOrPartTimeDescription; }
	public void setFullOrPartTimeDescription(String value) { fullOrPartTimeDescription = value; }
	public int getHoursPerWeek() { return hoursPerWeek; }
	public void setHoursPerWeek(int value) { hoursPerWeek = value; }
	public String getSpecialCategory() { return specialCategory; }
	public void setSpecialCategory(String value) { specialCategory = value; }
	public boolean getPublicTransit() { return publicTransit; }
	public void setPublicTransit(boolean value) { publicTransit = value; }
	public boolean getGreenJob() { return greenJob; }
	public void setGreenJob(boolean value) { greenJob = value; }
	public String getJobShift() { return jobShift; }
	public void setJobShift(String value) { jobShift = value; }
	public String getShiftDescription() { return shiftDescription; }
	public void setShiftDescription(String value) { shiftDescription = value; }
	public boolean getTelework() { return telework; }
	public void setTelework(boolean value) { telework = value; }
	public String getDuration() { return duration; }
	public void setDuration(String value) { duration = value; }
	public String getDurationDescription() { return durationDescription; }
	public void setDurationDescription(String value) { durationDescription = value; }
	public String getSiteSource() { return siteSource; }
	public void setSiteSource(String value) { siteSource = value; }
	public String getRefindKey() { return refindKey; }
	public void setRefindKey(String value) { refindKey = value; }
	public String getAddressLine1() { return addressLine1; }
	public void setAddressLine1(String value) { addressLine1 = value; }
	public String getKeywords() { return keywords; }
	public void setKeywords(String value) { keywords = value; }
	public String getAndOrExact() { return andOrExact; }
	public void setAndOrExact(String value) { andOrExact = value; }
	public int getPostStatus() { return postStatus; }
	public void setPostStatus(int value) { postStatus = value; }
	public String getTag() { return tag; }
	public void setTag(String value) { tag = value; }
	public String getRTF() { return RTF; }
	public void setRTF(String value) { RTF = value; }
	public int getHighlight() { return highlight; }
	public void setHighlight(int value) { highlight = value; }
	/**
	 * Parses the stored text after trimming it. " 18 " gives 18, while null, blank or non-numeric
	 * text such as "18+" gives 0.
	 */
	public int getMinimumAge()
	{
		try
		{
			return minimumAge != null && !"".equals(minimumAge.trim()) ? Integer.parseInt(minimumAge.trim()) : 0;
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}
	public String getDebugData() { return debugData; }
	public void setDebugData(String value) { debugData = value; }
	/**
	 * Stores the decimal text, so setMinimumAge(21) followed by getMinimumAge returns 21.
	 */
	public void setMinimumAge(int value) { minimumAge = String.valueOf(value); }
	public String getJobType() { return jobTypeDescription; }
	/**
	 * getJobType reads jobTypeDescription, which this setter keeps equal to
	 * jobTypeCodeDescription.
	 */
	public void setJobType(String value) { jobTypeDescription = value; jobTypeCodeDescription = value; }
	public String getJobTypeCode() { return jobTypeCode; }
	/**
	 * getJobTypeCode reads jobTypeCode, and jobTypeId receives the same value.
	 */
	public void setJobTypeCode(String value) { jobTypeCode = value; jobTypeId = value; }
	public boolean isFavorite() { return favorite; }
	public void setAsFavorite(boolean value) { favorite = value; }
	public boolean isSystemResource() { return systemResource; }
	public void setAsSystemResource(boolean value) { systemResource = value; }
	/** A favourite kept on the server (a system resource) rather than on the device. */
	public boolean isSystemFavorite() { return favorite && systemResource; }
	public boolean isSuppressed() { return suppressed; }
	public void setAsSuppressed(boolean value) { suppressed = value; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean value) { selected = value; }
	public boolean getShowDetails() { return showDetails; }
	public void setShowDetails(boolean value) { showDetails = value; }
	public boolean isSwipeSorted() { return swipeSorted; }
	public void setSwipeSorted(boolean value) { swipeSorted = value; }
	public boolean isRight() { return right; }
	public void setRight(boolean value) { right = value; }
	/**
	 * True when the skills flag is set or the skills description has non-blank text, so a job with
	 * the flag off but with a description still counts.
	 */
	public boolean hasSkills() { return skills || (skillsDescription != null && !"".equals(skillsDescription.trim())); }
	/**
	 * hasBenefits and hasBenefitsDescription count text that is neither null nor blank after
	 * trimming.
	 */
	public boolean hasBenefits() { return benefits != null && !"".equals(benefits.trim()); }
	public boolean hasBenefitsDescription() { return benefitsDescription != null && !"".equals(benefitsDescription.trim()); }

	/** Jobs of the site's own system (source "VOS"); these have employer research and preferred icons. */
	public boolean isVosJob() { return source != null && "vos".equals(source.trim().toLowerCase(Locale.US)); }
	/**
	 * Uses the same test as isVosJob. A source of " Vos " passes because it is trimmed and
	 * lowercased with Locale.US first.
	 */
	public boolean isPreferred() { return isVosJob(); }

	/** The date part of the post date: "2024-03-05T00:00:00" gives "2024-03-05". */
	public String truncatePostDate()
	{
		if (postDate == null)
		{
			return "";
		}
		String date = postDate.trim();
		// A 'T' is used only when it appears after position 0; otherwise the first space splits
		// the text. So "03/05/2024 10:00 AM" gives "03/05/2024", and text with neither separator
		// is returned trimmed but whole.
		int cut = date.indexOf('T') > 0 ? date.indexOf('T') : date.indexOf(' ');
		return cut > 0 ? date.substring(0, cut) : date;
	}

	/** The distance in miles with the given number of decimals, or empty when it is not a number. */
	public String getFormattedDistance(int decimals)
	{
		try
		{
			// The format string is built from decimals, so 1 gives "%.1f mi" and a distance of
			// "3.456" becomes "3.5 mi". A null or non-numeric distance, or a negative decimals
			// value, throws, and the exception is turned into an empty string.
			return String.format(Locale.US, "%." + decimals + "f mi", Double.parseDouble(distance.trim()));
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	/**
	 * "$min - $max unit" from the salary range (one value when only one is set), then the pay
	 * comments when asked for; empty without a salary.
	 */
	public String getSalaryInformation(boolean withUnit, boolean withComments)
	{
		// Starts empty, so a job with no salary and no comments returns "".
		String salary = "";
		// A range needs both ends positive and different, so 15 and 20 give "$15 - $20".
		if (minSalary > 0 && maxSalary > 0 && maxSalary != minSalary)
		{
			salary = formatAmount(minSalary) + " - " + formatAmount(maxSalary);
		}
		else if (minSalary > 0 || maxSalary > 0)
		{
			// With one end set, or both ends equal, the larger value is shown. Min 0 and max 50000
			// give "$50,000", and 15 and 15 give "$15".
			salary = formatAmount(Math.max(minSalary, maxSalary));
		}
		// The unit is added only to a non-empty salary, so with unit Hourly the range above reads
		// "$15 - $20 Hourly".
		if (!"".equals(salary) && withUnit && salaryUnitDescription != null && !"".equals(salaryUnitDescription.trim()))
		{
			salary += " " + salaryUnitDescription.trim();
		}
		if (withComments && payComments != null && !"".equals(payComments.trim()))
		{
			// Comments go on their own line after a salary, or stand alone when there is no
			// salary, so the result can be just the trimmed comments.
			salary += ("".equals(salary) ? "" : "\n") + payComments.trim();
		}
		return salary;
	}

	private static String formatAmount(float amount)
	{
		// Whole amounts drop the cents and other amounts keep two places, both with US thousands
		// separators. 52000 gives "$52,000" and 15.5 gives "$15.50".
		return amount == Math.floor(amount) ? String.format(Locale.US, "$%,d", (long) amount) : String.format(Locale.US, "$%,.2f", amount);
	}
}
