package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

/**
 * Sorts pairs of type 2 headers by swipe mark: swiped right first, then unmarked, then swiped left. Every other pair uses the type ranking inherited from JobSearchHeaderOrder.
 */
public class JobSearchHeaderOrderByMarkedState
extends JobSearchHeaderOrder{

	private static final long serialVersionUID = 1203L;

	@Override
	public int compare(VosJobSearchHeader firstJobHeader, VosJobSearchHeader secondJobHeader) {
		if(firstJobHeader == null || secondJobHeader == null || firstJobHeader.getHeaderType() != 2 || secondJobHeader.getHeaderType() != 2){
			return super.compare(firstJobHeader, secondJobHeader);
		}
		return Integer.compare(markOf(firstJobHeader), markOf(secondJobHeader));
	}

	private int markOf(VosJobSearchHeader header){
		return !header.isSwipeSorted() ? 1 : (header.isRight() ? 0 : 2);
	}
}
