/*
 * Carries seven boolean flags plus the fields inherited from BaseResponse. Each flag has its own
 * plain getter and setter, and nothing here derives one flag from another or from a reply, so they
 * hold whatever callers set.
 */
package app.search2;

import app.response2.BaseResponse;

public class JobFlagsResponse extends BaseResponse {

	/**
	 * All flags start false, so a response whose setters are never called reports every flag as
	 * absent.
	 */
	private boolean hasJobLooking   = false;
	private boolean hasOnetCode     = false;
	private boolean hasEduLevel     = false;
	private boolean hasSalaryRange  = false;
	private boolean hasZip          = false;
	private boolean hasGeoCode      = false;
	private boolean hasIndEmpHistory= false;

	public boolean getHasEduLevel()
	{
		return this.hasEduLevel;
	}

	public boolean getHasGeoCode()
	{
		return this.hasGeoCode;
	}

	public boolean getHasIndEmpHistory()
	{
		return this.hasIndEmpHistory;
	}

	public boolean getHasJobLooking()
	{
		return this.hasJobLooking;
	}

	public boolean getHasOnetCode()
	{
		return this.hasOnetCode;
	}

	public boolean getHasSalaryRange()
	{
		return this.hasSalaryRange;
	}

	public boolean getHasZip()
	{
		return this.hasZip;
	}

	public void setHasEduLevel(boolean hasEduLevel)
	{
		this.hasEduLevel = hasEduLevel;
	}

	public void setHasGeoCode(boolean hasGeoCode)
	{
		this.hasGeoCode = hasGeoCode;
	}

	public void setHasIndEmpHistory(boolean hasIndEmpHistory)
	{
		this.hasIndEmpHistory = hasIndEmpHistory;
	}

	public void setHasJobLooking(boolean hasJobLooking)
	{
		this.hasJobLooking = hasJobLooking;
	}

	public void setHasOnetCode(boolean hasOnetCode)
	{
		this.hasOnetCode = hasOnetCode;
	}

	public void setHasSalaryRange(boolean hasSalaryRange)
	{
		this.hasSalaryRange = hasSalaryRange;
	}

	public void setHasZip (boolean hasZip)
	{
		this.hasZip = hasZip;
	}


    @Override
    public String toString()
    {
        // Prints the base fields first, then the flags in an order that differs from their
        // declarations, each label with a b prefix, e.g. bHasZip=false.
        return this.getClass().getName()  +
                "[baseHttpResponse="+ httpResponse +
                ", geoCoordinates="     + userLatLng +
                ", Message="            + message +
                ", bAppMaintenance="    + appMaintenance +
                ", bHasJobLooking="     + hasJobLooking +
                ", bHasEduLevel="       + hasEduLevel +
                ", bHasGeoCode="        + hasGeoCode +
                ", bHasIndEmpHistory="  + hasIndEmpHistory +
                ", bHasOnetCode="       + hasOnetCode +
                ", bHasSalaryRange="    + hasSalaryRange +
                ", bHasZip="            + hasZip +
                "]";
    }
}
