package com.dranetro.common.services.core.search;

import com.dranetro.common.services.core.menu.SlideMenuItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The saved search rows handed to the search history screen as an argument.
 */
public class SystemQueryItem implements Serializable {

	private static final long serialVersionUID = 1711L;

	private final ArrayList<SlideMenuItem> records;

	public SystemQueryItem(ArrayList<SlideMenuItem> records) {
		this.records = records;
	}

	public ArrayList<SlideMenuItem> getRecords() {
		return records;
	}
}
