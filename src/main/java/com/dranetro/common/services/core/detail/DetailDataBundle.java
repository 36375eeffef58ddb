/*
 * Keeps the rows read for one picker list type in a replaceable list, and getSelectionState scans
 * them to tell whether any row is picked.
 */
package com.dranetro.common.services.core.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rows read for one picker list type.
 */
public class DetailDataBundle implements Serializable {

	private static final long serialVersionUID = 1302L;

	private final int type;
	private ArrayList<DetailData> keyValueData = new ArrayList<>();

	public DetailDataBundle() {
		this(0);
	}

	public DetailDataBundle(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public ArrayList<DetailData> getKeyValueData() {
		return keyValueData;
	}

	public void setKeyValueData(ArrayList<DetailData> keyValueData) {
		// A null list becomes an empty one, so the row list is never null and getSelectionState
		// can loop over it without a check.
		this.keyValueData = keyValueData != null ? keyValueData : new ArrayList<DetailData>();
	}

	/** True when any row is selected. */
	public boolean getSelectionState() {
		for (DetailData data : keyValueData) {
			if (data != null && data.isSelectedData()) {
				return true;
			}
		}
		return false;
	}
}
