package com.dranetro.common.services.core.menu;

import java.io.Serializable;

/**
 * A row of a slide-out list; its custom content is the label shown.
 */
public class SlideMenuItem implements Serializable {

	private static final long serialVersionUID = 1700L;

	private String customContent;

	public SlideMenuItem(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}

	public void setCustomContent(String customContent) {
		this.customContent = customContent;
	}
}
