/*
 * Collects the nine requirement texts of a job through setters and writes them as one JSON object.
 * Only hiringRequirements can be read back directly. The other texts leave the object only through
 * toJson, or through toString, which puts the class name in front.
 */
package com.dranetro.gsimobilewslib.mobile_apply.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The job's requirements to apply (application detail "Requirements").
 */
public class MarkToApplyRequirements implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String minAge = null;
	private String ageReason = null;
	private String testRequired = null;
	private String testDescription = null;
	private String hiringRequirements = null;
	private String minEducation = null;
	private String minExperience = null;
	private String driversLicense = null;
	private String skills = null;

	public String getHiringRequirements()
	{
		return hiringRequirements;
	}

	public void setMinAge(String minAge)
	{
		this.minAge = minAge;
	}

	public void setAgeReason(String ageReason)
	{
		this.ageReason = ageReason;
	}

	public void setTestRequired(String testRequired)
	{
		this.testRequired = testRequired;
	}

	public void setTestDescription(String testDescription)
	{
		this.testDescription = testDescription;
	}

	public void setHiringRequirements(String hiringRequirements)
	{
		this.hiringRequirements = hiringRequirements;
	}

	public void setMinEducation(String minEducation)
	{
		this.minEducation = minEducation;
	}

	public void setMinExperience(String minExperience)
	{
		this.minExperience = minExperience;
	}

	public void setDriversLicense(String driversLicense)
	{
		this.driversLicense = driversLicense;
	}

	public void setSkills(String skills)
	{
		this.skills = skills;
	}

	public String toJson()
	{
		try
		{
			// JSONObject.put with a null value drops the key, so unset fields are absent rather
			// than null. With only minAge "18" set, the result is {"minAge":"18"}.
			return new JSONObject().put("minAge", minAge).put("ageReason", ageReason).put("testRequired", testRequired)
					.put("testDescription", testDescription).put("hiringRequirements", hiringRequirements)
					.put("minEducation", minEducation).put("minExperience", minExperience)
					.put("driversLicense", driversLicense).put("skills", skills).toString();
		}
		catch (JSONException e)
		{
			// Falls back to an empty object so callers need not handle the checked JSONException.
			return "{}";
		}
	}

	@Override
	public String toString()
	{
		// The class name runs straight into the JSON with no separator.
		return getClass().getName() + toJson();
	}
}
