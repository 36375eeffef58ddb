package com.dranetro.common.services.core.menu;

/**
 * An industry row of the map legend: group name, description and its icon resource.
 */
public class SlideMenuMapPinItem {

	private String industryGroup;
	private String description;
	private int rid;

	public String getIndustryGroup() {
		return industryGroup;
	}

	public void setIndustryGroup(String industryGroup) {
		this.industryGroup = industryGroup;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRID() {
		return rid;
	}

	public void setRID(int rid) {
		this.rid = rid;
	}
}
