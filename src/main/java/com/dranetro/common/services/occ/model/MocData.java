package com.dranetro.common.services.occ.model;

import com.dranetro.common.services.core.detail.DetailData;

/**
 * A military occupation code: key = "code title", data = its civilian description, with the
 * service branch it belongs to. Type 14 rows are branch names only.
 */
public class MocData extends DetailData {

	private static final long serialVersionUID = 1312L;

	private String branchName = "";

	public MocData() {
		this(15);
	}

	public MocData(int type) {
		super("", "", "", false, type);
	}

	public MocData(int type, String branchName) {
		this(type);
		this.key = branchName;
		this.data = branchName;
		this.branchName = branchName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public boolean hasBranchName() {
		return branchName != null && !"".equals(branchName.trim());
	}

	public void updateCriteria(String key, String data, String branchName) {
		this.key = key;
		this.data = data;
		this.branchName = branchName;
	}
}
