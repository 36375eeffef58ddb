/*
 * Holds job search criteria on top of the inherited address fields: keywords, radius, match mode,
 * search fields, period, salary and occupation selections. A state starts either from the
 * constructor, with null address parts, or from createDefault, with locality and state read from
 * resources. loadFromRequest then overwrites the search terms from a request and resets the
 * selections. applyLocation changes one address level and blanks the others listed for it.
 * SearchHelper reads this state and stores updated instances back into SearchState.
 */
package jobsearch.criteria;

import android.content.Context;

import app.util2.ResourceHelper;
import resources.ResourceIds;
import app.selection.SelectedOnets;
import app.selection.SelectedSocs;
import app.survey.SurveyEntry;

import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.occ.model.MocData;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.ArrayList;

import geo.AddressDetails;

/**
 * state data for job search
 */
public class JobSearchState extends AddressDetails {
    private int maxRows;
    private String salary, zipCode, stateName;
    /**
     * The occupation selections, search terms and radius are transient, so Java serialization and
     * any serializer that honors the modifier leave them out. Salary, zipCode, stateName, maxRows
     * and selectedLocation are kept.
     */
    private transient MocData mocSelection;
    private transient SelectedOnets occSelection;
    private transient SelectedSocs socSelection;
    private transient String keywords, searchFields, searchPeriod, andOrExact, sinceDate;
    private transient int radius;
    private SurveyEntry selectedLocation;

    /**
     * constructor instance default search state with blank keyword
     */
    public JobSearchState() {
        this("");
    }

    /**
     * constructor for state - no selections for location,MOC/SOC/OCC
     *
     * @param strKeywords - keywords
     */
    public JobSearchState(final String strKeywords) {
        // The address fields inherited from AddressDetails start as null here. createDefault and
        // loadFromRequest leave them as strings instead, so readers of a plain instance must
        // handle null.
        strLocality = null;
        strState = null;
        strStateProperName = null;
        strCounty = null;
        strPostalCode = null;
        mocSelection = null;
        occSelection = null;
        socSelection = null;
        // Radius 5, match mode O, fields TD and a seven-day period are the same defaults that
        // createDefault sets again.
        radius = 5;
        keywords = strKeywords;
        andOrExact = "O";
        searchFields = "TD";
        // default to past week
        searchPeriod = String.valueOf(7);
        sinceDate = null;
        salary = null;
        zipCode = null;
        maxRows = 0;
        selectedLocation = null;
        stateName = null;
    }

    /**
     * load state with a default instance
     *
     * @param ctx - context for resource access
     * @return default instance
     */
    public static JobSearchState createDefault(final Context ctx) {
        // Starts from the keyword-less constructor, then fills the state code, state proper name
        // and locality from resources. It sets postal code, county and stateName to empty strings
        // rather than null. The repeated filter setters restore values the constructor already
        // gave.
        JobSearchState searchData = new JobSearchState("");
        searchData.setState(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE));
        searchData.setStateProperName(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE_NAME));
        searchData.setLocality(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_CITY));
        searchData.setPostalCode("");
        searchData.setCounty("");
        // default filters
        searchData.setKeywords("");
        searchData.setRadius(5);
        searchData.setAndOrExact("O");
        searchData.setSearchFields("TD");
        // default to past week
        searchData.setSearchPeriod(String.valueOf(7));
        // default zip
        searchData.setStateName("");
        return searchData;
    }

    public SelectedSocs getSocSelection() {
        return socSelection;
    }

    public void setAndOrExact(String andOrExact) {
        this.andOrExact = andOrExact;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMocSelection(MocData mocSelection) {
        this.mocSelection = mocSelection;
    }

    public void setOccSelection(SelectedOnets occSelection) {
        this.occSelection = occSelection;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSearchFields(String searchFields) {
        this.searchFields = searchFields;
    }

    public void setSearchPeriod(String searchPeriod) {
        this.searchPeriod = searchPeriod;
    }

    public void setSelectedLocation(SurveyEntry selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public void setSinceDate(String sinceDate) {
        this.sinceDate = sinceDate;
    }

    public void setSocSelection(SelectedSocs socSelection) {
        this.socSelection = socSelection;
    }

    /**
     * load details from request notation
     *
     * @param request - original request
     */
    public void loadFromRequest(final VosJobSearchRequest request) {
        // Copies the six search terms from the request as given, including any null. It keeps the
        // current address but turns each null address part into an empty string.
        searchPeriod = request.getSearchPeriod();
        andOrExact = request.getAndOrExact();
        radius = request.getRadius();
        keywords = request.getKeywords();
        searchFields = request.getSearchFields();
        sinceDate = request.getSinceDate();
        strLocality = strLocality == null ? "" : strLocality;
        strCounty = strCounty == null ? "" : strCounty;
        strState = strState == null ? "" : strState;
        strPostalCode = strPostalCode == null ? "" : strPostalCode;
        // reset selections
        mocSelection = new MocData();
        socSelection = new SelectedSocs(new ArrayList<>());
        occSelection = new SelectedOnets(new ArrayList<>());
    }

    /**
     * apply new selected location
     *
     * @param type           - type of location data
     * @param selectedEntity - data for update
     */
    public void applyLocation(final int type, final LocationData selectedEntity) {
        // Type 10 sets state, 11 locality, 12 county and 13 postal code from getData, using an
        // empty string when the entity or its data is null. The other address parts listed under
        // each case are blanked and the state is kept. For example, type 12 with data X gives
        // county X, an empty locality and postal code, and an unchanged state. Any other type
        // leaves everything as it was.
        switch (type) {
            case 10: // state
                strState = selectedEntity != null && selectedEntity.getData() != null ? selectedEntity.getData() : "";
                // Only the state case reads getKey, storing it as the proper name and clearing all
                // three of the other address parts.
                strStateProperName = selectedEntity != null && selectedEntity.getKey() != null ? selectedEntity.getKey() : "";
                strLocality = "";
                strCounty = "";
                strPostalCode = "";
                break;
            case 12: // county
                strLocality = "";
                strCounty = selectedEntity != null && selectedEntity.getData() != null ? selectedEntity.getData() : "";
                strPostalCode = "";
                break;
            case 11: // locality
                strLocality = selectedEntity != null && selectedEntity.getData() != null ? selectedEntity.getData() : "";
                strCounty = "";
                strPostalCode = "";
                break;
            case 13: // zip code
                strPostalCode = selectedEntity != null && selectedEntity.getData() != null ? selectedEntity.getData() : "";
                strLocality = "";
                strCounty = "";
                break;
            default:
                // no action
        }
    }

    /**
     * @return OR / AND / exact phrase matching mode
     */
    public String getAndOrExact() {
        return andOrExact;
    }

    /**
     * @return state
     */
    public String getStateName() {
        return stateName;
    }

    /**
     * @return zip code
     */
    public String getZipCode() {
        return zipCode;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * @return MOC selections
     */
    public MocData getMocSelection() {
        return mocSelection;
    }

    /**
     * @return OCC selections
     */
    public SelectedOnets getOccSelection() {
        return occSelection;
    }

    public int getRadius() {
        return radius;
    }

    public String getSalary() {
        return salary;
    }

    /**
     * @return search fields
     */
    public String getSearchFields() {
        return searchFields;
    }

    public String getSearchPeriod() {
        return searchPeriod;
    }

    /**
     * @return selected survey location
     */
    public SurveyEntry getSelectedLocation() {
        return selectedLocation;
    }

    @Override
    public String toString() {
        // Covers the address fields, keywords, radius, period, match mode and the three
        // selections. Salary, zipCode, stateName, maxRows, searchFields, sinceDate and
        // selectedLocation do not appear in the output.
        return this.getClass().getName() + "[" +
                "strCity=" + strLocality +
                ",strCounty=" + strCounty +
                ",strState=" + strState +
                ",strStateProperName=" + strStateProperName +
                ",strZip=" + strPostalCode +
                ",strKeywords=" + keywords +
                ",radius=" + radius +
                ",strSearchPeriod=" + searchPeriod +
                ",strAndOrExact=" + andOrExact +
                ",socSelectionData=" + socSelection +
                ",occSelectionData=" + occSelection +
                ",mocSelectionData=" + mocSelection +
                "]";
    }
}
