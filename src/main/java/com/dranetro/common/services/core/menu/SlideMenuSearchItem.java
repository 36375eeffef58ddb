package com.dranetro.common.services.core.menu;

import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

/**
 * A saved search row: the search and the number of new jobs found for it.
 */
public class SlideMenuSearchItem extends SlideMenuItem {

	private static final long serialVersionUID = 1701L;

	private final VosJobSearchRequest search;
	private final int jobCount;

	public SlideMenuSearchItem(VosJobSearchRequest search, int jobCount) {
		super(search != null ? search.getKeywords() : "");
		this.search = search;
		this.jobCount = jobCount;
	}

	public VosJobSearchRequest getSearch() {
		return search;
	}

	public int getJobCount() {
		return jobCount;
	}

	@Override
	public String toString() {
		return "SlideMenuSearchItem[search=" + search + ", jobCount=" + jobCount + "]";
	}
}
