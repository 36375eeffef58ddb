package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

/**
 * Sorts pairs of type 2 headers by post date, newest first. Every other pair uses the type ranking
 * inherited from JobSearchHeaderOrder.
 */
public class JobSearchHeaderOrderByPostDate
extends JobSearchHeaderOrder{

	/**
	 * Serialization Id
	 */
	private static final long serialVersionUID = 1206L;

	@Override
	public int compare(VosJobSearchHeader firstJobHeader, VosJobSearchHeader secondJobHeader) {
		// Unlike the parent comparator, null headers sort last here.
		if(firstJobHeader == null && secondJobHeader == null){
			// cannot determine order if both header values are null
			return 0;
		}else if(firstJobHeader != null && secondJobHeader == null){
			// firstJobHeader precedes if the remaining job header is null
			return -1;
		}else if(firstJobHeader == null){
			// firstJobHeader follows if it is null
			return 1;
		}
		// Dates are compared only when both headers are type 2. A type 2 header against any other
		// type uses the type ranking.
		if(firstJobHeader.getHeaderType() == 2 && secondJobHeader.getHeaderType() == 2){
			// A header with a null or blank post date sorts after one that has a date.
			if(firstJobHeader.getPostDate() != null && secondJobHeader.getPostDate() == null){
				// cannot determine order with postDate of secondJobHeader
				return -1;
			}else if(firstJobHeader.getPostDate() == null && secondJobHeader.getPostDate() != null){
				// cannot determine order with postDate of firstJobHeader
				return 1;
			}else if(firstJobHeader.getPostDate() == null && secondJobHeader.getPostDate() == null){
				// cannot determine order if both postDates are null
				return 0;
			}else if(!"".equals(firstJobHeader.getPostDate().trim()) && "".equals(secondJobHeader.getPostDate().trim())){
				// cannot determine order with postDate of secondJobHeader
				return -1;
			}else if("".equals(firstJobHeader.getPostDate().trim()) && "".equals(secondJobHeader.getPostDate().trim())){
				// cannot determine order if both postDates are empty
				return 0;
			}else if("".equals(firstJobHeader.getPostDate().trim()) && !"".equals(secondJobHeader.getPostDate().trim())){
				// cannot determine order with postDate of firstJobHeader
				return 1;
			}
			
			// The dates are split untrimmed; trim is used only for the blank checks above.
			String firstDate = firstJobHeader.getPostDate();
			String secondDate = secondJobHeader.getPostDate();
			
			String[] dateParts1 = null;
			String[] dateParts2 = null;

			// A date without a dash sorts after one with a dash.
			if(firstDate.contains("-")){
				dateParts1 = firstDate.split("-");
			}
			if(secondDate.contains("-")){
				dateParts2 = secondDate.split("-");
			}
			
			if((dateParts1 == null) && (dateParts2 == null)){
				// cannot determine order if neither date has parts
				return 0;
			}else if(dateParts1 == null){
				// cannot determine order with postDate of firstJobHeader
				return 1;
			}else if(dateParts2 == null){
				// cannot determine order with postDate of secondJobHeader
				return -1;
			}
			
			// Parts are compared as text, first part first, so the order is chronological only for
			// year-month-day dates with zero-padded fields. Example: "2019-03-05" against
			// "2019-11-20" ties on "2019", then "03" is less than "11", so 1 is returned and the
			// November date comes first. Dates that don't split into exactly three parts compare
			// as equal.
			if(dateParts1.length == 3 && dateParts2.length == 3){
				
				if(!dateParts1[0].equalsIgnoreCase(dateParts2[0])){
					return compareStringsIgnoreCase(
							dateParts1[0], 
							dateParts2[0]);
				}
				
				if(!dateParts1[1].equalsIgnoreCase(dateParts2[1])){
					return compareStringsIgnoreCase(
							dateParts1[1], 
							dateParts2[1]);
				}
				
				if(!dateParts1[2].equalsIgnoreCase(dateParts2[2])){
					return compareStringsIgnoreCase(
							dateParts1[2], 
							dateParts2[2]);
				}
			}
			// equal dates or dates without three parts
			return 0;
		}else{
			return compareByHeaderType(firstJobHeader, secondJobHeader);
		}
	}
	
	/**
	 * Compares individual date components in descending order.
	 */
	private int compareStringsIgnoreCase(String date1, String date2){
		if(date1 == null && date2 == null){
			// cannot determine order if both date components are null
			return 0;
		}else if(date1 != null && date2 == null){
			// cannot determine order with date component of date2
			return -1;
		}else if(date1 == null){
			// cannot determine order with date component of date1
			return 1;
		}
		// compareToIgnoreCase orders the text lexicographically, so "9" ranks above "10".
		int comparison = date1.compareToIgnoreCase(date2);
		if(comparison < 0){
			// latter date is more recent than former date
			// for descending order by date, return 1
			// to make the former date appear later in the list
			return 1;
		}else if(comparison > 0){
			// latter date is less recent than former date
			// for descending order by date, return -1
			// to make the former date appear earlier in the list
			return -1;
		}
		// in case the dates are equal return 0 to preserve
		// the existing order in the job header list
		return 0;
	}
}
