package com.dranetro.common.services.occ.model;

import com.dranetro.common.services.core.detail.DetailData;

/**
 * A SOC occupation group: key = group name, data = group code (two digits). A group used as the
 * current results filter is marked as the filter resource.
 */
public class SocData extends DetailData {

	private static final long serialVersionUID = 1311L;

	private boolean filterResource;

	public SocData(String name, String code) {
		super(name, code);
	}

	public SocData(String name, String code, boolean selected) {
		super(name, code, "", selected, 16);
	}

	public boolean isFilterResource() {
		return filterResource;
	}

	public void setAsFilterResource(boolean filterResource) {
		this.filterResource = filterResource;
	}
}
