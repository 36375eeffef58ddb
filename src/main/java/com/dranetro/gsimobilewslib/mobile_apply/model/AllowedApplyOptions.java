/*
 * Reads the apply options of an application detail from a JSON array into serializable objects and
 * writes one option back out as JSON. getOptions is the only code that assigns the fields, since
 * the class has no setters, so an object built any other way keeps id -1 and null texts. toJson
 * uses lowercase keys rather than the capitalised ones getOptions reads, so getOptions would not
 * read its output back.
 */
package com.dranetro.gsimobilewslib.mobile_apply.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;

/**
 * One way to apply for a job (application detail "AllowedApplyOptions": ID, MethodDescription,
 * LongDescription, DisclaimerMessage, AlreadyApplied, AppliedDate).
 */
public class AllowedApplyOptions implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int id = -1;
	private String methodDescription = null;
	private String longDescription = null;
	private String disclaimerMessage = null;
	private boolean alreadyApplied = false;
	private String appliedDate = null;

	/**
	 * The options under the key; an empty list when the key holds no array. Entries that are not
	 * objects are skipped.
	 */
	public static ArrayList<AllowedApplyOptions> getOptions(JSONObject json, String key)
	{
		// Created before the try, so every path returns a list, including null input and a thrown
		// exception.
		ArrayList<AllowedApplyOptions> options = new ArrayList<>();
		try
		{
			if (json != null && json.has(key) && json.get(key) instanceof JSONArray)
			{
				JSONArray array = json.getJSONArray(key);
				for (int i = 0; i < array.length(); i++)
				{
					if (array.get(i) instanceof JSONObject)
					{
						JSONObject item = array.getJSONObject(i);
						AllowedApplyOptions option = new AllowedApplyOptions();
						// An ID that hasTypedField does not accept as an Integer becomes 0, not
						// the field default of -1.
						option.id = JsonFields.hasTypedField(item, "ID", Integer.class) ? item.getInt("ID") : 0;
						option.methodDescription = JsonFields.getString(item, "MethodDescription");
						option.longDescription = JsonFields.getString(item, "LongDescription");
						option.disclaimerMessage = JsonFields.getString(item, "DisclaimerMessage");
						option.alreadyApplied = JsonFields.getBoolean(item, "AlreadyApplied");
						option.appliedDate = JsonFields.getString(item, "AppliedDate");
						options.add(option);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Options read before the failure stay in the returned list.
			e.printStackTrace();
		}
		return options;
	}

	public int getId()
	{
		return id;
	}

	public String getMethodDescription()
	{
		return methodDescription;
	}

	public String getLongDescription()
	{
		return longDescription;
	}

	public String getDisclaimerMessage()
	{
		return disclaimerMessage;
	}

	public boolean getAlreadyApplied()
	{
		return alreadyApplied;
	}

	public String getAppliedDate()
	{
		return appliedDate;
	}

	public String toJson()
	{
		// Null texts are written as empty strings, and every text passes through JSONObject.quote
		// so that quotes and backslashes are escaped. For example, id 3 with no texts gives
		// {"id":3,"methodDescription":"",...}.
		return "{\"id\":" + id
				+ ",\"methodDescription\":" + JSONObject.quote(methodDescription != null ? methodDescription : "")
				+ ",\"longDescription\":" + JSONObject.quote(longDescription != null ? longDescription : "")
				+ ",\"disclaimerMessage\":" + JSONObject.quote(disclaimerMessage != null ? disclaimerMessage : "")
				+ ",\"alreadyApplied\":" + alreadyApplied
				+ ",\"appliedDate\":" + JSONObject.quote(appliedDate != null ? appliedDate : "") + "}";
	}

	@Override
	public String toString()
	{
		return getClass().getName() + toJson();
	}
}
