package com.dranetro.common.services.occ.model;

import com.dranetro.common.services.core.detail.DetailData;

/**
 * An O*NET occupation: key = occupation name, data = O*NET code, within its SOC group. The
 * "All" row of a group carries its selection as the group description ("true" / "false").
 */
public class OnetData extends DetailData {

	private static final long serialVersionUID = 1310L;

	private String socGroup = "";
	private String socGroupDescription = "";

	public OnetData(String key, String data) {
		super(key, data);
	}

	public OnetData(String socGroup, String occName, String occCode) {
		super(occName, occCode);
		this.socGroup = socGroup;
	}

	public OnetData(String socGroup, String key, String data, String socGroupDescription) {
		this(socGroup, key, data);
		this.socGroupDescription = socGroupDescription;
	}

	public String getSocGroup() {
		return socGroup;
	}

	public String getSocGroupDescription() {
		return socGroupDescription;
	}
}
