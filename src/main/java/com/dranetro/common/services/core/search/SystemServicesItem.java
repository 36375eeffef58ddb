package com.dranetro.common.services.core.search;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The jobs a server list returned (favourites or recently viewed kept by the server), handed to
 * the results history screen as an argument.
 */
public class SystemServicesItem implements Serializable {

	private static final long serialVersionUID = 1710L;

	private final ArrayList<VosJobSearchHeader> headers;

	public SystemServicesItem(ArrayList<VosJobSearchHeader> headers) {
		this.headers = headers;
	}

	public ArrayList<VosJobSearchHeader> getHeaders() {
		return headers;
	}
}
