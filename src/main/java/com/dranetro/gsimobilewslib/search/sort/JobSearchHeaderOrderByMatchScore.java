package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

/**
 * Sorts pairs of type 2 headers by job score, best match first. Every other pair uses the type ranking inherited from JobSearchHeaderOrder.
 */
public class JobSearchHeaderOrderByMatchScore
extends JobSearchHeaderOrder{

	private static final long serialVersionUID = 1204L;

	@Override
	public int compare(VosJobSearchHeader firstJobHeader, VosJobSearchHeader secondJobHeader) {
		if(firstJobHeader == null || secondJobHeader == null || firstJobHeader.getHeaderType() != 2 || secondJobHeader.getHeaderType() != 2){
			return super.compare(firstJobHeader, secondJobHeader);
		}
		return Float.compare(secondJobHeader.getJobScore(), firstJobHeader.getJobScore());
	}
}
