/*
 * A DetailDataBundle kind whose only constructor hands the list type to its parent.
 */
package com.dranetro.common.services.geography.model;

import com.dranetro.common.services.core.detail.DetailDataBundle;

public class LocationDataBundle extends DetailDataBundle {

	private static final long serialVersionUID = 1303L;

	public LocationDataBundle(int type) {
		super(type);
	}
}
