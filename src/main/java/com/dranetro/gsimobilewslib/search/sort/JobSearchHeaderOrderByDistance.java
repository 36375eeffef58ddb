package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

/**
 * Sorts pairs of type 2 headers by distance, nearest first; a distance that is not a number goes last. Every other pair uses the type ranking inherited from JobSearchHeaderOrder.
 */
public class JobSearchHeaderOrderByDistance
extends JobSearchHeaderOrder{

	private static final long serialVersionUID = 1201L;

	@Override
	public int compare(VosJobSearchHeader firstJobHeader, VosJobSearchHeader secondJobHeader) {
		if(firstJobHeader == null || secondJobHeader == null || firstJobHeader.getHeaderType() != 2 || secondJobHeader.getHeaderType() != 2){
			return super.compare(firstJobHeader, secondJobHeader);
		}
		return Double.compare(distanceOf(firstJobHeader), distanceOf(secondJobHeader));
	}

	private double distanceOf(VosJobSearchHeader header){
		try{
			return Double.parseDouble(header.getDistance().trim());
		}catch(Exception ex){
			return Double.MAX_VALUE;
		}
	}
}
