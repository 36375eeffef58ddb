/*
 * Reads one address object from a parent JSON object and writes it back under the same seven
 * capitalised keys. Output from toJson, placed under a key of another object, can therefore be
 * read again by getPoiAddress. There are no getters or setters, so the fields leave the object
 * only as JSON.
 */
package com.dranetro.gsimobilewslib.mobile_apply.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.JsonFields;

/**
 * A place's address in the application detail (ApplyInPersonAddress, EmployerAddress,
 * OneStopAddress: Name, Address1, Address2, City, State, Zip, Phone).
 */
public class PoiAddress implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zip;
	private String phone;

	/**
	 * The address under the key, or null when the key holds no object.
	 */
	public static PoiAddress getPoiAddress(JSONObject json, String key)
	{
		// Null input, a missing key, a value that is not an object and any exception all give
		// null, so callers must check the result.
		try
		{
			if (json != null && json.has(key) && json.get(key) instanceof JSONObject)
			{
				JSONObject item = json.getJSONObject(key);
				PoiAddress address = new PoiAddress();
				address.name = JsonFields.getString(item, "Name");
				address.address1 = JsonFields.getString(item, "Address1");
				address.address2 = JsonFields.getString(item, "Address2");
				address.city = JsonFields.getString(item, "City");
				address.state = JsonFields.getString(item, "State");
				address.zip = JsonFields.getString(item, "Zip");
				address.phone = JsonFields.getString(item, "Phone");
				return address;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public String toJson()
	{
		try
		{
			// JSONObject.put drops null fields, so an address with only City set becomes
			// {"City":"Springfield"}.
			return new JSONObject().put("Name", name).put("Address1", address1).put("Address2", address2)
					.put("City", city).put("State", state).put("Zip", zip).put("Phone", phone).toString();
		}
		catch (JSONException e)
		{
			return "{}";
		}
	}

	@Override
	public String toString()
	{
		return getClass().getName() + toJson();
	}
}
