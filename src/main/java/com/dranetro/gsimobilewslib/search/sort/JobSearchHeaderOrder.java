package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts headers by header type in the sequence 3, 1, 2, 4, 0. The pairs in compareByHeaderType
 * must keep to that one sequence for sorting to stay consistent.
 */
public class JobSearchHeaderOrder
implements Comparator<VosJobSearchHeader>, Serializable{
	/**
	 * Serialization Id
	 */
	private static final long serialVersionUID = 1200L;

	/**
	 * Orders job search headers by their header type;
	 * null headers are placed before non-null headers.
	 */
	@Override
	public int compare(
			VosJobSearchHeader firstJobHeader, 
			VosJobSearchHeader secondJobHeader) {
		// Null handling here is the reverse of JobSearchHeaderOrderByPostDate, which puts null
		// headers last.
		if(
			firstJobHeader == null && 
			secondJobHeader == null){
			// cannot determine order if both 
			// header values are null
			return 0;
		}else if(firstJobHeader != null && secondJobHeader == null){
			// firstJobHeader follows secondJobHeader if the 
			//  remaining job header is null
			return 1;
		}else if(firstJobHeader == null){
			// firstJobHeader precedes secondJobHeader if it is null
			return -1;
		}
		// order by header type
		return compareByHeaderType(
				firstJobHeader, 
				secondJobHeader);
	}
	
	/**
	 * Compares two job search headers by a fixed ranking
	 * of the header types 0 to 4.
	 */
	protected int compareByHeaderType(
			VosJobSearchHeader firstJobHeader, 
			VosJobSearchHeader secondJobHeader){
		// header type 2 against the others
		if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 2 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 0
		){
			// The null checks let this be called without the checks in compare. A null header, or
			// a header type outside 0 to 4, matches no branch and so compares as 0 against
			// everything. Example: 2 against 0 returns -1, so the type 2 header sorts ahead.
			return(-1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 2 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 1
		){
			return(1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 2 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 3
		){
			return(1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 2 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 4
		){
			return(-1);
		}
		
		// header type 0 against the others
		else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 0 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 0
		){
			// Equal types return 0. Type 2 against type 2 has no branch of its own and falls
			// through to the final 0.
			return(0);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 0 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 1
		){
			return(1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 0 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 3
		){
			return(1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 0 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 4
		){
			return(1);
		}
		
		// header type 1 against the others
		else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 1 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 0
		){
			return(-1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 1 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 1
		){
			return(0);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 1 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 3
		){
			return(1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 1 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 4
		){
			return(-1);
		}
		
		// header type 3 against the others
		else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 3 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 0
		){
			return(-1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 3 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 1
		){
			return(-1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 3 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 3
		){
			return(0);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 3 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 4
		){
			return(-1);
		}

		// header type 4 against the others
		else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 4 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 0
		){
			return(-1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 4 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 1
		){
			return(1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 4 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 3
		){
			return(1);
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 4 && 
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 4
		){
			return(0);
		}
		
		// header type 0 against header type 2
		else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 0 &&
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 2
		){
			// These reversed pairs must return the opposite sign of the type 2 branches above. For
			// example, 0 against 2 gives 1 because 2 against 0 gives -1.
			return(1);
			
		// header type 1 against header type 2
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 1 &&
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 2
		){
			return(-1);
			
		// header type 3 against header type 2
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 3 &&
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 2
		){
			return(-1);
			
		// header type 4 against header type 2
		}else if(
			firstJobHeader != null &&
			firstJobHeader.getHeaderType() == 4 &&
			secondJobHeader != null &&
			secondJobHeader.getHeaderType() == 2
		){
			return(1);
		}

		// return zero to indicate equality:
		// using "0" preserves the ordering of 
		// job headers as it was received
		return(0);
	}
	
}
