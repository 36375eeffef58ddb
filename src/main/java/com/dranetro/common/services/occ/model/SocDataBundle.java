/*
 * A DetailDataBundle kind whose only constructor hands the list type to its parent.
 */
package com.dranetro.common.services.occ.model;

import com.dranetro.common.services.core.detail.DetailDataBundle;

public class SocDataBundle extends DetailDataBundle {

	private static final long serialVersionUID = 1303L;

	public SocDataBundle(int type) {
		super(type);
	}
}
