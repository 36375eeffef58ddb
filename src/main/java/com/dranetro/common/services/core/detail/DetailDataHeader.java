package com.dranetro.common.services.core.detail;

/**
 * A section row of a picker list: a letter heading, or the "select all" row whose reset flag
 * sorts it first.
 */
public class DetailDataHeader extends DetailData {

	private static final long serialVersionUID = 1301L;

	private boolean resetEnabled;

	public DetailDataHeader(String title) {
		this(title, false, false);
	}

	public DetailDataHeader(String title, boolean resetEnabled, boolean selected) {
		super(title, title, "", selected, 0);
		this.resetEnabled = resetEnabled;
	}

	public boolean isResetEnabled() {
		return resetEnabled;
	}
}
