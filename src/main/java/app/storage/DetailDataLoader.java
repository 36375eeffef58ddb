/*
 * Loads option lists and detail records from text files in the app's assets, choosing both file
 * and parser by the resource type of the MenuItemData given at construction. obtainLocationOptions
 * builds a path with buildFileName, opens it through openAsset, turns lines into AnswerItems via
 * readLocationPairs and sorts them; findCountry and findState search that sorted list by code.
 * gatherFilterData opens its own path per type, dispatches to readLocationData, readMocData,
 * readOnetData or readSocData, optionally appends letter headers, and stores the list in a typed
 * bundle. The AssetManager and configuration are fixed at construction and shared by every method.
 */
package app.storage;

import android.content.Context;
import android.content.res.AssetManager;

import app.data.MenuItemData;
import app.option.AnswerItem;
import app.text.JsonFields;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import geo.ResourceRequest;
import sorting.OptionComparator;
import app.error.ErrorReporter;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.common.services.core.detail.DetailDataHeader;
import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.geography.model.LocationDataBundle;
import com.dranetro.common.services.occ.model.MocData;
import com.dranetro.common.services.occ.model.MocDataBundle;
import com.dranetro.common.services.occ.model.OnetData;
import com.dranetro.common.services.occ.model.OnetDataBundle;
import com.dranetro.common.services.occ.model.SocData;
import com.dranetro.common.services.occ.model.SocDataBundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * Reads filter options and detail data from the text files bundled in the
 * app's {@code assets} directory.
 */
public class DetailDataLoader {

    /**
     * Null when the loader was built without a Context; then openAsset returns null for every name
     * and gatherFilterData returns an empty bundle.
     */
    private AssetManager assets;
    /**
     * Supplies the resource type that selects file and parser everywhere, plus the URL used as
     * file key, the custom flag, the sub-item and the MOC name array. May be null;
     * obtainLocationOptions then builds a type 0 request and reads nothing.
     */
    private MenuItemData filterConfig;

    /**
     * Nothing is read here; files are opened only when a public method is called.
     */
    public DetailDataLoader(Context context, MenuItemData filterConfig) {
        this.assets = context != null ? context.getAssets() : null;
        this.filterConfig = filterConfig;
    }

    /**
     * Builds the asset-relative file path of the data file this loader
     * should read for the current filter configuration and criteria.
     * Returns an empty string when no path makes sense (unknown filter
     * type or missing argument).
     */
    private String buildFileName(boolean translationsMode, String resourceId, String[] arsCriteria) {
        DebugLogger.getInstance().log("AD", "getFileName --- START");
        // Without a configuration or resource id there is no path; the empty string makes
        // openAsset return null, so obtainLocationOptions yields an empty option list.
        if (filterConfig == null || resourceId == null) return "";

        DebugLogger.getInstance().log("AD", "getFileName --- has params, strFilterData:" + resourceId
                + ", bTranslated:" + translationsMode);

        String strFile = "";
        // Types without a case here leave strFile empty, with the same effect as the early return.
        switch (filterConfig.getResourceType()) {
            case 20:        // countries
                // translationsMode picks the _es variant: true gives countries/countries_es.txt,
                // false gives countries/countries.txt. The resource id is not used for countries.
                strFile = "countries" + "/" + (translationsMode ? "countries_es" : "countries") + ".txt";
                break;
            case 10:        // states
                DebugLogger.getInstance().log("AD", "obtainLocationOptions --- START");
                String strStateCountryFilter = "";
                // Only the first criterion is read, as a country code; a missing, null or blank
                // one selects the shared admin/areas.txt.
                if (arsCriteria != null && arsCriteria.length > 0) {
                    if (arsCriteria[0] != null) strStateCountryFilter = arsCriteria[0];
                }
                // The code is upper-cased before trimming, so a criterion of " us " becomes
                // countries/US/areas.txt.
                strFile = "".equals(strStateCountryFilter.trim())
                        ? "admin/areas.txt"
                        : "countries" + "/" +
                          strStateCountryFilter.toUpperCase(Locale.US).trim() + "/" + "areas.txt";
                break;
            case 11:        // cities
                // The resource id is upper-cased, trimmed and passed through JsonFields.toFileName
                // before .txt is appended, unlike counties and ZIPs below, which use the
                // upper-cased id directly.
                strFile = "cities" + "/" +
                        JsonFields.toFileName(resourceId.toUpperCase(Locale.US).trim()) + ".txt";
                break;
            case 12:        // counties
                // For example resource id " ab1 " gives counties/AB1.txt.
                strFile = "counties" + "/" +
                        resourceId.toUpperCase(Locale.US).trim() + ".txt";
                break;
            case 13:        // ZIPs
                strFile = "zips" + "/" +
                        resourceId.toUpperCase(Locale.US).trim() + ".txt";
                break;
        }
        return strFile;
    }

    /** Opens an asset stream for {@code fileName}, or returns null. */
    private InputStream openAsset(String fileName) {
        // Blank names, including the empty string buildFileName returns for an unknown type, are
        // rejected before AssetManager is asked.
        if (assets == null || fileName == null || "".equals(fileName.trim())) return null;
        DebugLogger.getInstance().log("AD", "getInputStreamFromAsset --- has asset manager and file name parameter");
        // Any failure to open, such as a missing asset, is printed and turned into a null return,
        // so callers must check for null; a returned stream is the caller's to close.
        try {
            return assets.open(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads location options from the given reader: pipe-separated lines
     * for states and countries, plain lines for cities, counties and ZIPs.
     */
    private void readLocationPairs(int resourceType, BufferedReader br,
                                   ArrayList<AnswerItem> answers, String resourceId) throws IOException {
        DebugLogger.getInstance().log("AD", "getLocationInfo --- START");
        // A null reader adds nothing and leaves answers as the caller passed it.
        if (br == null) return;

        DebugLogger.getInstance().log("AD", "getLocationInfo --- has reader");
        String line;
        // Reads to end of stream, skipping blank lines; items are appended to the caller's list,
        // so a reused list keeps earlier items.
        while ((line = br.readLine()) != null) {
            if ("".equals(line.trim())) continue;

            String resource;
            String resourceName;
            String[] asLine;
            String resourceSubItem = "";

            // Which layout counts depends on the type: lines with a pipe yield items only for
            // states and countries, plain lines only for cities, ZIPs and counties, so a pipe line
            // in a city file or a plain line in a country file is silently dropped.
            if (line.contains("|")) {
                asLine = line.split("\\|");
                // String.split drops trailing empty strings, so a line like "TX|" splits into one
                // element and is skipped.
                if (asLine.length >= 2) {
                    if (resourceType == 10) { // states
                        // The first column is the code and the second the display name, so
                        // "TX|Texas" becomes an item with name Texas, resource TX and an empty
                        // sub-item; columns after the second are ignored.
                        resourceName = asLine[1].trim();
                        resource = asLine[0].trim();
                        answers.add( new AnswerItem( resourceSubItem, resourceName, resource ) );
                    }
                    else if (resourceType == 20) { // countries
                        resourceName = asLine[1].trim();
                        resource = asLine[0].trim();
                        answers.add( new AnswerItem( resourceSubItem, resourceName, resource ) );
                    }
                }
            }
            else {
                if (resourceType == 11) { // cities
                    resourceName = line.trim();
                    // Each plain line is a name, and every item from the file shares the same
                    // resource, the trimmed resourceId, since the file itself is keyed by it.
                    resource = resourceId != null ? resourceId.trim() : "";
                    answers.add( new AnswerItem( resourceSubItem, resourceName, resource ) );
                }
                else if (resourceType == 13) { // ZIPs
                    resourceName = line.trim();
                    resource = resourceId != null ? resourceId.trim() : "";
                    answers.add( new AnswerItem( resourceSubItem, resourceName, resource ) );
                }
                else if (resourceType == 12) { // counties
                    resourceName = line.trim();
                    resource = resourceId != null ? resourceId.trim() : "";
                    answers.add( new AnswerItem( resourceSubItem, resourceName, resource ) );
                }
            }
        }
        DebugLogger.getInstance().log("AD", "getLocationInfo --- pairs:" + answers.size());
    }

    /** Parses pipe-separated MOC lines with at least five columns. */
    private void readMocData(BufferedReader brOccData, ArrayList<DetailData> occData,
                             String strMocBranch) throws IOException {
        String line;
        while ((line = brOccData.readLine()) != null) {
            if ("".equals(line.trim())) continue;

            // Uses filterConfig unguarded, which holds because only gatherFilterData calls this
            // after checking it for null. The entry is created before the line is validated, so
            // skipped lines just discard it.
            MocData mocData = new MocData(filterConfig.getResourceType());
            String strMocCode;
            String strMocTitle;
            String strMocItemData;
            String[] asLine;

            if (!line.contains("|")) continue; // search for "|" here

            asLine = line.split("\\|");
            // Five columns are required although only indexes 1, 2 and 4 are read; because split
            // drops trailing empty strings, a line whose last columns are empty also falls below
            // five and is skipped.
            if (asLine.length < 5) continue;   // skip lines without correct length

            strMocCode = asLine[ 2 ];
            if (strMocCode != null) {
                strMocCode = strMocCode.trim();
            }
            else {
                strMocCode = "";
            }
            strMocTitle = asLine[ 1 ];
            if (strMocTitle != null) {
                strMocTitle = strMocTitle.trim();
            }
            else {
                strMocTitle = "";
            }

            // The key is code, a space, then title: "a|Title|X1|b|text" gives key "X1 Title" and
            // data "text".
            mocData.setKey( strMocCode + " " + strMocTitle );

            strMocItemData = asLine[ 4 ];
            if (strMocItemData != null) {
                strMocItemData = strMocItemData.trim();
            }
            else {
                strMocItemData = "";
            }
            mocData.setData( strMocItemData );
            // The branch is whatever the caller passed; gatherFilterData passes the configured
            // URL.
            mocData.setBranchName( strMocBranch );

            occData.add( mocData );
        }
    }

    /** Parses pipe-separated ONET lines of the form code|name. */
    private void readOnetData(BufferedReader brOccData, ArrayList<DetailData> occData,
                              String strOnetItem, boolean bNumbers) throws IOException {
        String line;
        while ((line = brOccData.readLine()) != null) {
            if ("".equals(line.trim())) continue;

            OnetData onetData;
            String   strOccName;
            String   strOccCode;
            String[] asLine;

            if (!line.contains("|")) continue; // search for "|" here

            asLine = line.split("\\|");
            // Lines need at least a code and a name column; anything after the second column is
            // ignored.
            if (asLine.length > 1) {
                // Both branches build the same OnetData(item, name, code) and differ only in the
                // isNumeric test on the code column, which applies when bNumbers is false.
                if (bNumbers) {
                    strOccName = asLine[ 1 ];         // occupation name

                    if (strOccName != null) {
                        strOccName = strOccName.trim();
                    }
                    else {
                        strOccName = "";
                    }

                    strOccCode = asLine[ 0 ];        // occupation code

                    if (strOccCode != null) {
                        strOccCode = strOccCode.trim();
                    }
                    else {
                        strOccCode = "";
                    }
                    // strOnetItem is trimmed here and so must not be null; gatherFilterData passes
                    // its non-null filter data.
                    onetData = new OnetData(strOnetItem.trim(), strOccName, strOccCode);
                    occData.add( onetData );
                }
                else {
                    // Otherwise only lines whose first column is numeric are kept.
                    if (isNumeric( asLine[ 0 ] )) {
                        // For example "12.5|Name" is kept and "AB|Name" is dropped; see isNumeric
                        // for what parses.
                        strOccName = asLine[ 1 ];         // occupation name

                        if (strOccName != null) {
                            strOccName = strOccName.trim();
                        }
                        else {
                            strOccName = "";
                        }

                        strOccCode = asLine[ 0 ];        // occupation code

                        if (strOccCode != null) {
                            strOccCode = strOccCode.trim();
                        }
                        else {
                            strOccCode = "";
                        }
                        onetData = new OnetData(strOnetItem.trim(), strOccName, strOccCode);
                        occData.add( onetData );
                    }
                }
            }
        }
    }

    /** Appends per-letter section headers to {@code occData} where needed. */
    private void addSectionHeaders(ArrayList<DetailData> occData, boolean bExploreData) {
        // Runs only when requested, the list is non-empty and the type is neither 13 (ZIPs) nor 14
        // (MOC branch names); otherwise occData is left unchanged.
        DebugLogger.getInstance().log("AD", "getSections --- START");

        // Collect every letter that starts at least one key and append
        // a header for each of them to the list.
        if (bExploreData && (occData.size() > 0) && (filterConfig.getResourceType() != 13)
                && (filterConfig.getResourceType() != 14)) {

            // Letters are matched case-sensitively against the first character of each untrimmed
            // key, so lowercase keys, or keys starting with a space or digit, get no header.
            String[] asAlphabet = {
                    "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                    "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
            };
            ArrayList<DetailDataHeader> sections = new ArrayList<>();
            for (int iAlphabet = 0; iAlphabet < 26; iAlphabet++) {
                String strLetter = asAlphabet[ iAlphabet ];
                if ((strLetter != null) && !"".equals(strLetter.trim())) {
                    // The inner loop stops at the first key with that letter, so each letter adds
                    // at most one header, at most 26 in all and in A to Z order. Keys Apple,
                    // apricot and Berry yield headers A and B only.
                    for (DetailData occ : occData) {
                        if ((occ != null) && (occ.getKey() != null) && !"".equals(occ.getKey().trim())
                                && occ.getKey().substring( 0, 1 ).contains( strLetter.trim() )) {
                            sections.add( new DetailDataHeader( strLetter.trim() ) );
                            break;
                        }
                    }
                }
            }
            // Headers go after all data entries; nothing here moves them next to the entries they
            // label.
            if (sections.size() > 0) occData.addAll( sections );
        }
    }

    /** Parses pipe-separated code|name lines into SOC entries. */
    private void readSocData(BufferedReader brOccData, ArrayList<DetailData> occData) throws IOException {
        String   line;
        String[] asLine;
        while ((line = brOccData.readLine()) != null) {
            if ("".equals(line.trim())) continue;
            if (!line.contains("|")) continue; // search for "|" here

            asLine = line.split("\\|");

            String scaName  = "";
            String scaCode  = "";
            // Lines need a code and a name column; "X|" splits to one element and is dropped.
            // SocData receives the name first and the code second.
            if (asLine.length > 1) {
                scaName = asLine[ 1 ];

                if (scaName != null) {
                    scaName = scaName.trim();
                }
                else {
                    scaName = "";
                }

                scaCode = asLine[ 0 ];

                if (scaCode != null) {
                    scaCode = scaCode.trim();
                }
                else {
                    scaCode = "";
                }
                occData.add( new SocData( scaName, scaCode ) );
            }
        }
    }

    /**
     * True when Double.parseDouble accepts s, which also holds for values such as " 7 ", "1e3",
     * "NaN" or "Infinity". s must not be null: parseDouble throws NullPointerException for null,
     * and only NumberFormatException is caught here.
     */
    public static boolean isNumeric(String s) {
        try {
            Double.parseDouble( s );
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /** Parses a country / state / city / county / ZIP data file. */
    private void readLocationData(BufferedReader brOccData, ArrayList<DetailData> occData,
                                  String resourceId) throws IOException {
        DebugLogger.getInstance().log("AD", "obtainLocationData --- START");
        String   line;
        String[] asLine;
        // Unlike readLocationPairs, every non-blank line becomes an entry whatever the type; the
        // layout of the line decides how.
        while ((line = brOccData.readLine()) != null) {
            if ("".equals(line.trim())) continue;

            if (line.contains("|")) {
                asLine = line.split("\\|");
                // A code|name line gives a LocationData with name from column 1, code from column
                // 0 and an empty subtitle; extra columns are ignored.
                if (asLine.length >= 2) {
                    String resourceName = asLine[1];            // location name

                    if (resourceName != null) {
                        resourceName = resourceName.trim();
                    }
                    else {
                        resourceName = "";
                    }
                    String strSubTitle = "";
                    String code = asLine[0];               // location code

                    if (code != null) {
                        code = code.trim();
                    }
                    else {
                        code = "";
                    }
                    occData.add( new LocationData(resourceName, code, strSubTitle, filterConfig.getResourceType()) );
                }
                else {
                    // A pipe line with fewer than two parts after split, such as "ABC|", keeps the
                    // whole trimmed line, pipe included, as both name and code.
                    line = line.trim();
                    occData.add( new LocationData(line, line, "", filterConfig.getResourceType()) );
                }
            }
            else {
                // Plain lines use the line as name and code and the upper-cased resource id as
                // subtitle; resourceId must be non-null, which gatherFilterData ensures by
                // defaulting its filter data to the empty string.
                line = line.trim();
                occData.add( new LocationData(line, line, resourceId.toUpperCase(Locale.US).trim()
                                , filterConfig.getResourceType()) );
            }
        }
        DebugLogger.getInstance().log("AD", "obtainLocationData --- pairs:" +
                (occData != null ? occData.size() : ""));
    }

    /**
     * Finds the {@link AnswerItem} whose code equals {@code strData},
     * ignoring case, or null when no match is found.
     */
    public AnswerItem findCountry(boolean translationsMode, String strData) {
        DebugLogger.getInstance().log("AD", "findCountry --- START, strData:" + (strData != null ? strData : ""));
        AnswerItem country = null;
        // The list comes from obtainLocationOptions without criteria, so which file is searched
        // depends on the configured resource type; with type 20 it is the countries file picked by
        // translationsMode.
        ResourceRequest resources = obtainLocationOptions( translationsMode );
        // A null code, a missing file or an empty list all return null.
        if ((strData != null) && (resources != null) && (resources.getInput() != null) && (resources.getInput().size() > 0)) {
            for (AnswerItem option : (ArrayList<AnswerItem>) resources.getInput()) {
                DebugLogger.getInstance().log("AD", "findCountry --- input option:" + (option != null ? option.toString() : ""));
                // Both sides are lower-cased and trimmed, so " US" matches code "us". The list is
                // sorted before this search, so among duplicate codes the first in sorted order
                // wins.
                if ((option != null) && (option.getCode() != null)
                        && strData.toLowerCase().trim().equals( option.getCode().toLowerCase().trim() )) {
                    country = option;
                    DebugLogger.getInstance().log("AD", "findCountry --- match:" + option.toString());
                    break;
                }
            }
        }
        return country;
    }

    /**
     * Finds the {@link AnswerItem} whose code equals the two-letter state
     * code {@code ars[1]} among the areas of country {@code ars[0]}, or
     * null when no match is found.
     */
    public AnswerItem findState(boolean translationsMode, String... ars) {
        DebugLogger.getInstance().log("AD", "findState --- START");
        AnswerItem state                 = null;
        String     strStateCountryFilter = "";
        // ars[0] is the country filter forwarded to obtainLocationOptions, which uses it only when
        // the configured type is 10.
        if ((ars != null) && (ars.length > 0) && (ars[0] != null)) strStateCountryFilter = ars[0].trim();
        String     strStateCode          = "";
        // The length test runs before trimming: "TX" becomes the code, while " TX" has length 3
        // and is treated as a name instead.
        if ((ars != null) && (ars.length > 1) && (ars[1] != null) && (ars[1].length() == 2)) strStateCode = ars[1].trim();
        String strStateName = "";
        // The name is only logged; matching below needs a code, so a name argument always yields
        // null.
        if ((ars != null) && (ars.length > 1) && (ars[1] != null) && (ars[1].length() > 2)) strStateName = ars[1].trim();
        DebugLogger.getInstance().log("AD", "findState --- START, strStateName:" + strStateName + ", strStateCode:" + strStateCode);
        // The file is read even when there is no code to search for.
        ResourceRequest resources = obtainLocationOptions( translationsMode, strStateCountryFilter );
        if (!"".equals( strStateCode.trim() ) && (resources != null) && (resources.getInput() != null)
                && (resources.getInput().size() > 0)) {
            for (AnswerItem option : (ArrayList<AnswerItem>) resources.getInput()) {
                DebugLogger.getInstance().log("AD", "findState --- input option:" + (option != null ? option.toString() : ""));
                if ((option != null) && (option.getCode() != null)
                        && strStateCode.toLowerCase().trim().equals( option.getCode().toLowerCase().trim() )) {
                    state = option;
                    DebugLogger.getInstance().log("AD", "findState --- match:" + option.toString());
                    break;
                }
            }
        }
        return state;
    }

    /**
     * Reads the full backing data file for the configured filter on the
     * calling thread and returns the populated bundle.
     *
     * @param addSectionHeaders       whether to append per-letter
     *                                section headers (e.g. “A”, “B”,
     *                                …) to the data.
     * @param isNumericOccupationItem whether every ONET line is kept;
     *                                otherwise only lines whose first
     *                                column is numeric are read.
     */
    public DetailDataBundle gatherFilterData(boolean addSectionHeaders, boolean isNumericOccupationItem) {
        DebugLogger.getInstance().log("AD", "gatherFilterData --- START");
        // Without assets or configuration an untyped empty bundle is returned; every other path
        // returns a bundle built with the configured type.
        if (assets == null || filterConfig == null) return new DetailDataBundle();

        // The custom flag, not a translations argument, selects the _es and -es file variants in
        // this method.
        boolean custom = filterConfig.isCustom();

        // The configured URL is the file key and the value passed to the parsers; defaulting it to
        // the empty string keeps later trim and case calls from failing on null.
        String filterData = filterConfig.getUrl() != null ? filterConfig.getUrl() : "";
        DetailDataBundle pois   = null;
        InputStream      is     = null;
        BufferedReader   br     = null;

        try {
            ArrayList<DetailData> occData = new ArrayList<>();
            switch (filterConfig.getResourceType()) {
                case 20:          // countries
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- COUNTRIES");
                    // Each case creates its bundle before opening the stream, so if assets.open
                    // throws for a missing file the typed bundle is still returned, with no data
                    // set on it.
                    pois = new LocationDataBundle( filterConfig.getResourceType() );
                    is   = assets.open( "countries" + "/" + (custom ? "countries_es" : "countries") + ".txt" );
                    break;
                case 10:            // states
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- STATES");
                    pois = new LocationDataBundle( filterConfig.getResourceType() );
                    is   = assets.open( "admin/areas.txt" );
                    break;
                case 11:             // cities
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- CITIES");
                    pois = new LocationDataBundle( filterConfig.getResourceType() );
                    is   = assets.open( "cities" + "/" + JsonFields.toFileName( filterData.toUpperCase( Locale.US ).trim() ) + ".txt" );
                    break;
                case 12:           // counties
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- COUNTIES");
                    pois = new LocationDataBundle( filterConfig.getResourceType() );
                    is   = assets.open( "counties" + "/" + JsonFields.toFileName( filterData.toUpperCase( Locale.US ).trim() ) + ".txt" );
                    break;
                case 13:              // ZIPs
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- ZIPS");
                    pois = new LocationDataBundle( filterConfig.getResourceType() );
                    is   = assets.open( "zips" + "/" + JsonFields.toFileName( filterData.toUpperCase( Locale.US ).trim() ) + ".txt" );
                    break;
                case 14:  // MOC branch name
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- MOC_BRANCH_NAME");
                    pois = new MocDataBundle( filterConfig.getResourceType() );
                    // MOC branch names come from the configuration's array, not a file; null and
                    // blank names are skipped and the rest trimmed. The stream stays null, so no
                    // parser runs for this type and header generation skips it too.
                    String[] mocnames = filterConfig.getResArray();
                    if( mocnames != null && mocnames.length > 0 ){
                        for (String name : mocnames){
                            if(name != null && !"".equals(name.trim())){
                                occData.add(new MocData(14, name.trim()));
                            }
                        }
                    }
                    break;
                case 15:         // MOC data
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- MOC_DATA");
                    pois = new MocDataBundle( filterConfig.getResourceType() );
                    is   = assets.open( "mcode" + "/" + filterData.toLowerCase( Locale.US ).replace( " ", "" ) + ".txt" );
                    break;
                case 16:         // SOC data, read from the ONET titles file
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- SOC_DATA");
                    pois = new SocDataBundle( filterConfig.getResourceType() );
                    // The ONET version from AppConfig picks the directory: with version "2018" and
                    // custom set, titles come from onet_2018-es/onet_titles.txt; any other version
                    // uses onet or onet-es.
                    if( AppConfig.getInstance().getOnetVersion().equals("2018") ){
                        is = assets.open( "onet_2018" + (custom ? "-es" : "") + "/" + "onet_titles.txt" );
                    }else{
                        is = assets.open( "onet" + (custom ? "-es" : "") + "/" + "onet_titles.txt" );
                    }
                    break;
                case 17:        // ONET data
                    DebugLogger.getInstance().log("AD", "gatherFilterData --- ONET_DATA");
                    pois = new OnetDataBundle( filterConfig.getResourceType() );
                    if( AppConfig.getInstance().getOnetVersion().equals("2018") ){
                        is = assets.open( "onet_2018" + (custom ? "-es" : "") + "/" + filterData.trim() + ".txt" );
                    }else{
                        is = assets.open( "onet" + (custom ? "-es" : "") + "/" + filterData.trim() + ".txt" );
                    }
                    break;
            }
            // Types with no stream, such as 14 or an unknown type, skip parsing; an unknown type's
            // bundle is created after the try.
            if (is != null) {
                // Lines are decoded with the platform default charset, since InputStreamReader is
                // given none.
                br = new BufferedReader(new InputStreamReader(is));
                switch (filterConfig.getResourceType()) {
                    case 20: case 10:
                    case 11: case 12:
                    case 13: {
                        // The URL is passed as resourceId and becomes the subtitle of plain lines.
                        readLocationData(br, occData, filterData);
                    } break;
                    case 17:
                        // The URL becomes the item of every OnetData, and isNumericOccupationItem
                        // is the bNumbers switch.
                        readOnetData(br, occData, filterData, isNumericOccupationItem);
                        break;
                    case 15: {
                        // The URL is stored as the branch name of every MOC entry.
                        readMocData(br, occData, filterData);
                    } break;
                    case 16: {
                        readSocData(br, occData);
                        } break;
                }
            }
            // Headers are added after parsing so the letter scan sees every key; the bundle
            // receives the list only when nothing above threw.
            addSectionHeaders( occData, addSectionHeaders );
            if (pois != null) pois.setKeyValueData(occData);
        }
        catch (Exception e) {
            // Any failure, including a missing asset or a read error, is printed and logged;
            // entries parsed before the error are not stored in the bundle.
            e.printStackTrace();
            DebugLogger.getInstance().log("AD", "gatherFilterData --- exception:" + ErrorReporter.describe( e ));
        }
        finally {
            try {
                // Closing the reader also closes the stream it wraps; close failures are only
                // printed.
                if (br != null) br.close();
                if (is != null) is.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unknown resource types reach here with no bundle and get an empty one of their type.
        if (pois == null) pois = new DetailDataBundle( filterConfig.getResourceType() );
        return pois;
    }

    /**
     * Returns the sorted location options for the configured filter, read
     * from its asset file, or an empty request when reading fails.
     */
    public ResourceRequest obtainLocationOptions(boolean translationsMode, String... criteria) {
        DebugLogger.getInstance().log("AD", "obtainLocationOptions --- START");
        // Without configuration the request gets type 0 and, because buildFileName then returns an
        // empty name, an empty input list.
        ResourceRequest resources = filterConfig != null
                ? new ResourceRequest(filterConfig.getResourceType(), filterConfig.getSubItem())
                : new ResourceRequest(0);
        String filterData = filterConfig != null && filterConfig.getUrl() != null ? filterConfig.getUrl() : "";

        // Criteria are forwarded unchanged; only the states case reads them, taking the first as
        // country code. Called with none, states come from admin/areas.txt.
        String strFileName = buildFileName(translationsMode, filterData, criteria);
        // Filter and file name are set before reading so even an empty result records which file
        // was tried.
        resources.setFilter(filterData);
        ArrayList<AnswerItem> answers = new ArrayList<>();
        resources.setFileName(strFileName);
        BufferedReader br = null;
        // try-with-resources closes the asset stream; a null stream from openAsset is allowed and
        // simply not read.
        try (InputStream is = openAsset(strFileName)) {
            if (!"".equals(strFileName) && (is != null)) {
                DebugLogger.getInstance().log("AD", "obtainLocationOptions --- has input stream");
                // buildFileName gives other types no file, so the default branch only logs and
                // leaves the list empty.
                switch (filterConfig.getResourceType()) {
                    case 20:
                    case 12:
                    case 10:
                    case 11:
                    case 13: {
                            br = new BufferedReader( new InputStreamReader(is) );
                            readLocationPairs(filterConfig.getResourceType(), br, answers, filterData);
                        } break;
                    default:
                        DebugLogger.getInstance().log("AD", "obtainLocationOptions --- not a valid search filter option");
                        break;
                }
            }
            // Sorting uses OptionComparator with false; an empty list is still set, so callers get
            // an empty rather than a null input.
            if (answers.size() > 0) Collections.sort( answers, new OptionComparator( false ) );
            resources.setInput( answers );
            return resources;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs after try-with-resources has closed the stream; closing the reader here covers
            // the reader itself and errors are only printed.
            if (br != null) {
                try {
                    br.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when reading threw; the returned request carries the type but none of the
        // filter, file name or input set above.
        return new ResourceRequest( filterConfig.getResourceType() );
    }
}
