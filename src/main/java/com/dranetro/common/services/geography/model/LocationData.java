package com.dranetro.common.services.geography.model;

import com.dranetro.common.services.core.detail.DetailData;

/**
 * A place of a picker list (country, state, county, city or zip): key = name, data = code,
 * master key = the place it lies in.
 */
public class LocationData extends DetailData {

	private static final long serialVersionUID = 1320L;

	public LocationData(String name, String code, String sub, int type) {
		super(name, code, sub, false, type);
	}
}
