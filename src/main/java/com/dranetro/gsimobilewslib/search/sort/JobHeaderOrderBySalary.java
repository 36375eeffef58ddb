package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

/**
 * Sorts pairs of type 2 headers by the top of their salary range, highest first. Every other pair uses the type ranking inherited from JobSearchHeaderOrder.
 */
public class JobHeaderOrderBySalary
extends JobSearchHeaderOrder{

	private static final long serialVersionUID = 1205L;

	@Override
	public int compare(VosJobSearchHeader firstJobHeader, VosJobSearchHeader secondJobHeader) {
		if(firstJobHeader == null || secondJobHeader == null || firstJobHeader.getHeaderType() != 2 || secondJobHeader.getHeaderType() != 2){
			return super.compare(firstJobHeader, secondJobHeader);
		}
		return Float.compare(Math.max(secondJobHeader.getMinSalary(), secondJobHeader.getMaxSalary()), Math.max(firstJobHeader.getMinSalary(), firstJobHeader.getMaxSalary()));
	}
}
