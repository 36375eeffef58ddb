package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.util.Locale;

/**
 * Sorts pairs of type 2 headers by employer name, A to Z ignoring case; a blank employer goes last. Every other pair uses the type ranking inherited from JobSearchHeaderOrder.
 */
public class JobSearchHeaderOrderByEmployer
extends JobSearchHeaderOrder{

	private static final long serialVersionUID = 1202L;

	@Override
	public int compare(VosJobSearchHeader firstJobHeader, VosJobSearchHeader secondJobHeader) {
		if(firstJobHeader == null || secondJobHeader == null || firstJobHeader.getHeaderType() != 2 || secondJobHeader.getHeaderType() != 2){
			return super.compare(firstJobHeader, secondJobHeader);
		}
		return employerOf(firstJobHeader).compareTo(employerOf(secondJobHeader));
	}

	private String employerOf(VosJobSearchHeader header){
		String employer = header.getEmployer() == null ? "" : header.getEmployer().trim().toLowerCase(Locale.US);
		return "".equals(employer) ? "\uffff" : employer;
	}
}
