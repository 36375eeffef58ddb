package geo;

/**
 * Holds the locality, county, state and postal code of an address.
 */

public class AddressDetails
{
    protected String strLocality, strCounty, strState, strStateProperName, strPostalCode;

    /**
     * Constructor simply sets the String properties to null
     */

    public AddressDetails()
    {
        strLocality = strState = strStateProperName = strCounty = strPostalCode = null;
    }

    /**
     * Constructor copies the details of the supplied result's address, using "" for missing values,
     * or sets the String properties to null when there is no address.
     * 
     * @param result
     *  
     */

    public AddressDetails(AddressResult result)
    {
        super();

        // With an address, missing parts become "" rather than null, so getters then never return
        // null. Without an address, every field is null.
        if (result != null && result.getAddress() != null)
        {
            strPostalCode = ((result.getAddress().getPostalCode()) != null) ? result.getAddress().getPostalCode() : "";
            strState = ((result.getAddress().getAdminArea()) != null) ? result.getAddress().getAdminArea() : "";
            // The proper name takes the same admin area as the state.
            strStateProperName = ((result.getAddress().getAdminArea()) != null) ? result.getAddress().getAdminArea() : "";
            strCounty = ((result.getAddress().getSubAdminArea()) != null) ? result.getAddress().getSubAdminArea() : "";
            strLocality = ((result.getAddress().getLocality()) != null ) ? result.getAddress().getLocality() : "";
        }
        else
        {
            strLocality = strState = strStateProperName = strCounty = strPostalCode = null;
        }
    }

    public String getLocality2()
    {
        return strLocality;
    }
    public String getCounty()
    {
        return strCounty;
    }

    /**
     * Formats an Address from the class properties
     *  
     * @param bAllData return a formatted address with as much data as available; false return basic format
     * @return formatted String address based on maximum level of information (bAllData=true) or minimum needed
     */
    public String formatAddress(boolean bAllData)
    {
        String strFullAddress = "";

        if (bAllData && (this.strLocality != null && !"".equals(this.strLocality.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            // A null or blank postal code still leaves the trailing space, e.g. "Springfield,IL ".
            strFullAddress = this.strLocality + "," + this.strState + " " + (this.strPostalCode != null ? this.strPostalCode : ""); 
        }
        else if ((this.strLocality != null && !"".equals(this.strLocality.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            strFullAddress = this.strLocality + "," + this.strState;
        }
        else if ((this.strCounty != null && !"".equals(this.strCounty.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            strFullAddress = this.strCounty + "," + this.strState;
        }
        else if ((this.strState != null && !"".equals(this.strState.trim())) && (this.strPostalCode != null && !"".equals(this.strPostalCode.trim())))
        {
            strFullAddress = this.strState + " " + this.strPostalCode; 
        }
        else if (this.strState != null && !"".equals(this.strState.trim()))
        {
            strFullAddress = this.strState; 
        }
        
        return strFullAddress;
    }

    /**
     * Returns -1 when no state is set. Levels are not ordered by branch: postal gives 3, locality
     * gives 2, county gives 4, and state alone gives 1. Postal is tested first, so an address with
     * both postal and locality reports 3.
     */
    public int getMatchLevel()
    {
        int nLevel = -1;
        
        if (this.strPostalCode != null && !"".equals(this.strPostalCode.trim()) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            nLevel = 3;
        }
        else if ((this.strLocality != null && !"".equals(this.strLocality.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            nLevel = 2;
        }
        else if ((this.strCounty != null && !"".equals(this.strCounty.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            nLevel = 4;
        }
        else if (this.strState != null  && !"".equals(this.strState.trim()))
        {
            nLevel = 1;
        }

        return nLevel;
    }

    /**
     * get the state
     * 
     * @return the state
     */

    public String getState()
    {
        return strState;
    }
    
    public String getStateProperName()
    {
        return strStateProperName;
    }

    public String getPostalCode2()
    {
        return strPostalCode;
    }

    /**
     * set the City
     */

    public void setLocality(String city)
    {
        strLocality = city;
    }

    /**
     * set the County
     */

    public void setCounty(String county)
    {
        strCounty = county;
    }

    /**
     * set the state
     */

    public void setState(String state)
    {
        strState = state;
    }

    /**
     * set the StateProperName
     */

    public void setStateProperName(String stateProperName)
    {
        strStateProperName = stateProperName;
    }

    /**
     * set the PostalCode
     */

    public void setPostalCode(String strZip)
    {
        strPostalCode = strZip;
    }

    /**
     * check if this address has a state together with a county, postal code or locality
     * 
     * @return boolean
     */

    public boolean hasUsableAddress()
    {
        // A state alone is not enough; it must come with a county, postal code or locality.
        boolean bHasAddressDetails = false;

        if ((this.strCounty != null && !"".equals(this.strCounty.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            bHasAddressDetails = true;
        }
        else if ((this.strPostalCode != null && !"".equals(this.strPostalCode.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            bHasAddressDetails = true;
        }
        else if ((this.strLocality != null && !"".equals(this.strLocality.trim())) && (this.strState != null && !"".equals(this.strState.trim())))
        {
            bHasAddressDetails = true;
        }
        
        return bHasAddressDetails;
    }

    /**
     * Override Object.toString()
     * 
     * @return a String containing a capture of this object's properties.
     */

    public String toString()
    {
        return (getClass().getName() + "[strCity=" + strLocality 
                + ",strCounty=" + strCounty 
                + ",strState=" + strState 
                + ",strZip=" + strPostalCode 
                + ", strStateProperName=" + strStateProperName 
                + "]");
    }
}
