package com.dranetro.common.services.core.detail;

import java.io.Serializable;

/**
 * One pickable row of a bundled list: a key (the label) and its data (the code), an optional
 * master key (the parent item, e.g. the state of a county), the selection flag and the list type.
 */
public class DetailData implements Serializable {

	private static final long serialVersionUID = 1300L;

	protected String key;
	protected String data;
	protected String masterKey;
	protected boolean selected;
	protected int type;
	/** The row's index in its source list, where the list gives one. */
	protected int i = -1;

	public DetailData() {
		this("", "");
	}

	public DetailData(String key, String data) {
		this(key, data, "", false, 0);
	}

	public DetailData(String key, String data, boolean selected) {
		this(key, data, "", selected, 0);
	}

	public DetailData(String key, String data, String masterKey) {
		this(key, data, masterKey, false, 0);
	}

	public DetailData(String key, String data, String masterKey, boolean selected, int type) {
		this.key = key;
		this.data = data;
		this.masterKey = masterKey;
		this.selected = selected;
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMasterKey() {
		return masterKey;
	}

	public void setMasterKey(String masterKey) {
		this.masterKey = masterKey;
	}

	public int getType() {
		return type;
	}

	/** A row counts when both its key and its data are non-blank. */
	public boolean isValid() {
		return key != null && !"".equals(key.trim()) && data != null && !"".equals(data.trim());
	}

	public boolean isNotValid() {
		return !isValid();
	}

	public boolean isSelectedData() {
		return selected;
	}

	public void setAsSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return key + "|" + data;
	}
}
