/*
 * Applies a user's filter choices to the shared search data held by the SearchState singleton, and
 * later marks matching entries in newly loaded filter lists as selected. The three update methods
 * edit the MOC, onet and soc selections of that one search data object. The onet and soc updaters
 * create default search data when none exists, and end by resetting the MOC selection to an empty
 * MocData, so picking an occupation or soc drops any MOC pick. markSelectedFilters reads the same
 * state back to flag items in a DetailDataBundle, so it reflects whatever the updaters last wrote.
 */
package app.filter;

import app.selection.SelectedOnets;
import app.selection.SelectedSocs;
import app.util2.DebugLogger;
import app.util2.SearchState;

import android.content.Context;

import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.geography.model.LocationDataBundle;
import com.dranetro.common.services.occ.model.MocData;
import com.dranetro.common.services.occ.model.MocDataBundle;
import com.dranetro.common.services.occ.model.OnetData;
import com.dranetro.common.services.occ.model.OnetDataBundle;
import com.dranetro.common.services.occ.model.SocData;
import com.dranetro.common.services.occ.model.SocDataBundle;

import java.util.ArrayList;
import java.util.Locale;

import jobsearch.criteria.JobSearchState;

/**
 * Holds no fields; every method works only on the search data reached through
 * SearchState.getInstance().
 */
public abstract class FilterSelectionUpdater {
    /**
     * Updates the MOC selection for one of two list types; any other type leaves the state
     * untouched. Unlike the onet and soc updaters, it does not create default search data, so
     * getSearchData() must already be non-null, and mocData must be non-null.
     */
    public static void updateMocSelection(int type, MocData mocData) {

        // Type 14 compares by branch name. The current pick is replaced when it has no branch
        // name, or when its branch name differs after lowercasing and trimming.
        // mocData.getBranchName() is read without a check, so it must be non-null here.
        if (type == 14) {

            if (SearchState.getInstance().getSearchData().getMocSelection() != null && SearchState.getInstance().getSearchData().getMocSelection().hasBranchName()) {
                // Example: a current branch of " Navy" against a new "navy" counts as the same
                // branch, so nothing changes and the current MocData object stays in place.
                if (!SearchState.getInstance().getSearchData().getMocSelection().getBranchName().toLowerCase(Locale.US).trim().equals(mocData.getBranchName().toLowerCase(Locale.US).trim())) {
                    SearchState.getInstance().getSearchData().setMocSelection(mocData);
                }
            } else {
                SearchState.getInstance().getSearchData().setMocSelection(mocData);
            }
        } else if (type == 15) {

            // Type 15 compares by key and acts as a toggle. Picking the already selected key
            // clears it, a different valid key replaces it, and an invalid mocData changes
            // nothing.
            if (SearchState.getInstance().getSearchData().getMocSelection() != null) {
                if (SearchState.getInstance().getSearchData().getMocSelection().isValid() && mocData.isValid()) {
                    if (SearchState.getInstance().getSearchData().getMocSelection().getKey().toLowerCase(Locale.US).trim().equals(mocData.getKey().toLowerCase(Locale.US).trim())) {
                        // Same key after lowercasing and trimming: the existing selection object
                        // is kept, but its criteria are blanked, which deselects it in place.
                        SearchState.getInstance().getSearchData().getMocSelection().updateCriteria("", "", "");
                    } else {
                        SearchState.getInstance().getSearchData().setMocSelection(mocData);
                    }
                } else if (mocData.isValid()) {
                    SearchState.getInstance().getSearchData().setMocSelection(mocData);
                }
            } else if (mocData.isValid()) {
                SearchState.getInstance().getSearchData().setMocSelection(mocData);
            }
        }
    }

    public static void updateOnetSelection(Context context, ArrayList<OnetData> list) {
        // Creates a default search state before anything else, so the getSearchData() calls below
        // never see null.
        if (SearchState.getInstance().getSearchData() == null)
            SearchState.getInstance().setSearchData(JobSearchState.createDefault(context));

        // A null or empty list returns without any change, and the MOC selection is also left as
        // it was.
        if (list != null && list.size() != 0) {

            if (list.size() == 1 && list.get(0) != null && list.get(0).isValid() &&
                    ("all".equals(list.get(0).getKey().toLowerCase(Locale.US).trim()) || "todo".equals(list.get(0).getKey().toLowerCase(Locale.US).trim()))) {
                DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- type:All");

                // The soc group description of the "all" entry carries a flag that Boolean.valueOf
                // parses: "true" in any letter case gives true, while "yes", "1", blank or null
                // give false.
                final boolean bks = list.get(0).getSocGroupDescription() != null && !"".equals(list.get(0).getSocGroupDescription().trim()) && Boolean.valueOf(list.get(0).getSocGroupDescription().trim());

                if (SearchState.getInstance().getSearchData().getOccSelection() != null &&
                        SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets() != null &&
                        SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets().size() > 0) {
                    //remove any occu that has the soc selected value
                    DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- edi o sele");

                    // Keeps only the valid selected onets whose soc group differs from the "all"
                    // entry's group. Example: selected onets in groups 15 and 29, with "all" for
                    // group 15, leaves only the group 29 onets.
                    final ArrayList<OnetData> keptOnets = new ArrayList<>();
                    for (OnetData onetData : SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets()) {
                        if (onetData != null && onetData.isValid() && !onetData.getSocGroup().toLowerCase(Locale.US).trim().equals(list.get(0).getSocGroup().toLowerCase(Locale.US).trim())) {
                            keptOnets.add(onetData);
                        }
                    }

                    DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- IF osz" + keptOnets.size());

                    // Clears and refills the list held by the selection, so the same list object
                    // stays in use.
                    SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets().clear();
                    SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets().addAll(keptOnets);
                }
                else {
                    DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- res o sele");

                    // There were no selected onets to prune, so the selection is replaced with a
                    // new empty one.
                    SearchState.getInstance().getSearchData().setOccSelection(new SelectedOnets(new ArrayList<>()));
                }

                // When the flag is false, soc picks for the same group are removed too. When it is
                // true, the soc selection is left alone.
                if (!bks) {
                    DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- bks:" + bks);

                    if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getSocSelection() != null &&
                            SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs() != null && SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs().size() > 0) {
                        //remove any socs that belong to the group of the selected occ
                        final ArrayList<SocData> socs = new ArrayList<>();

                        for (SocData socData : SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs()) {
                            // A soc is dropped when its data, lowercased and trimmed, equals the
                            // "all" entry's soc group. Null and invalid socs are dropped as well.
                            if (socData != null && socData.isValid() && !socData.getData().toLowerCase(Locale.US).trim().equals(list.get(0).getSocGroup().toLowerCase(Locale.US).trim()))
                                socs.add(socData);
                        }

                        SearchState.getInstance().getSearchData().getSocSelection().setSelectedSocs(socs);
                    }
                    else {
                        DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- no edi");
                        // No socs were selected, so the soc selection is reset to an empty one.
                        SearchState.getInstance().getSearchData().setSocSelection(new SelectedSocs(new ArrayList<>()));
                    }
                }
            }
            else {
                // Regular path for any other list. With an existing selection, onets are merged by
                // group. Without one, only the valid entries of the list become the selection.
                DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- type:RG");

                if (SearchState.getInstance().getSearchData().getOccSelection() != null &&
                        SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets() != null &&
                        SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets().size() > 0) {

                    //the new onets replace the selected onets of their group, onets of other groups are kept
                    final ArrayList<OnetData> olist = new ArrayList<>();

                    //group name of the new onets, if any
                    String gname = null;

                    // Takes the group of the first entry with a non-empty soc group. That one
                    // group is treated as the group of the whole list.
                    for (OnetData onetData : list) {
                        if (onetData != null && onetData.getSocGroup() != null && !"".equals(onetData.getSocGroup())) {
                            gname = onetData.getSocGroup();
                            break;
                        }
                    }

                    if (gname != null) {
                        // The input list goes in first, unfiltered, and is followed by the kept
                        // onets of other groups. Example: selected [A(g1), B(g2)] and new [C(g1)]
                        // give [C, B]. The group test here is trimmed but case-sensitive, unlike
                        // the lowercased test on the "all" path.
                        olist.addAll(list);

                        for (OnetData onetData : SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets()) {
                            if (onetData != null && onetData.isValid() && !onetData.getSocGroup().trim().equals(gname.trim())) {
                                olist.add(onetData);
                            }
                        }

                        SearchState.getInstance().getSearchData().getOccSelection().setSelectedOnets(olist);
                    }
                    else {
                        //no group: add the onets that are not selected yet
                        for (OnetData onetData : list) {
                            // No entry had a group, so the valid entries are appended only if
                            // their data is not already selected. OnetDataMatcher reads the same
                            // occ selection, which is known here to exist and to be non-empty.
                            if (onetData != null && onetData.isValid() && !OnetDataMatcher.containsOnetData(onetData.getData()))
                                olist.add(onetData);
                        }

                        DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- osz" + olist.size() + " ---dstsz" + SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets().size());
                        // Appends to the existing list rather than replacing the selection.
                        SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets().addAll(olist);
                    }
                }
                else {
                    // No prior onets: the selection becomes the valid entries only, so null and
                    // invalid items are dropped.
                    final ArrayList<OnetData> olist = new ArrayList<>();
                    for (OnetData onetData : list) {
                        if (onetData != null && onetData.isValid())
                            olist.add(onetData);
                    }
                    DebugLogger.getInstance().log("SA", "onUpdateOnetSelection --- EL osz" + olist.size());

                    SearchState.getInstance().getSearchData().setOccSelection(new SelectedOnets(olist));
                }
            }

            // Resetting the MOC to a blank MocData means an occ pick and a MOC pick are not kept
            // together.
            if (SearchState.getInstance().getSearchData() != null)
                SearchState.getInstance().getSearchData().setMocSelection(new MocData());
        }
    }

    public static void updateSocSelection(Context context, SocData socData) {
        if (SearchState.getInstance().getSearchData() == null)
            SearchState.getInstance().setSearchData(JobSearchState.createDefault(context));

        // A null or invalid soc changes nothing, not even the MOC selection.
        if (socData != null && socData.isValid()) {

            // The incoming soc is flagged before it is stored. The branches below clear that flag
            // on every other valid soc they keep.
            socData.setAsFilterResource(true);
            DebugLogger.getInstance().log("SEUtil", "onUpdateSocSelection --- v sdat");

            if ("all".equals(socData.getKey().toLowerCase(Locale.US).trim()) || "todo".equals(socData.getKey().toLowerCase(Locale.US).trim())) {
                DebugLogger.getInstance().log("SEUtil", "onUpdateSocSelection -- mondo");
                SearchState.getInstance().getSearchData().setSocSelection(new SelectedSocs(new ArrayList<>()));
                SearchState.getInstance().getSearchData().setOccSelection(new SelectedOnets(new ArrayList<>()));
            }
            else {
                DebugLogger.getInstance().log("SEUtil", "onUpdateSocSelection --- na");

                final ArrayList<SocData> list = new ArrayList<>();

                if (SearchState.getInstance().getSearchData().getSocSelection() != null &&
                        SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs() != null &&
                        SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs().size() != 0) {

                    DebugLogger.getInstance().log("SEUtil", "onUpdateSocSelection -- hsc");

                    //check if already selected
                    boolean remove = false;
                    // Looks for an existing soc with the same trimmed data. The comparison is
                    // case-sensitive.
                    for (SocData filter : SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs()) {
                        if (filter != null && filter.isValid() && filter.getData().trim().equals(socData.getData().trim())) {
                            DebugLogger.getInstance().log("SEUtil", "onUpdateSocSelection -- NIC");
                            remove = true;
                            break;
                        }
                    }

                    // Re-picking a soc moves it to the end. Example: [A, B, C] with B picked again
                    // gives [A, C, B]. This pass also drops null and invalid entries.
                    if (remove) {
                        //previous matching selection is removed, the new one is appended
                        for (SocData filter : SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs()) {
                            if (filter != null && filter.isValid() && !filter.getData().trim().equals(socData.getData().trim())) {
                                filter.setAsFilterResource(false);
                                list.add(filter);
                            }
                        }

                        list.add(socData);

                        // Refills the selection's own list in place rather than swapping it for
                        // the new one.
                        SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs().clear();
                        SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs().addAll(list);
                    }
                    else {
                        DebugLogger.getInstance().log("SEUtil", "onUpdateSocSelection -- YiC");
                        // New soc: every existing valid soc loses its filter-resource flag, then
                        // the new one is appended. Null and invalid entries stay in the list.
                        for (SocData filter : SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs()) {
                            if (filter != null && filter.isValid())
                                filter.setAsFilterResource(false);
                        }

                        SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs().add(socData);
                    }
                }
                else {
                    DebugLogger.getInstance().log("SEUtil", "");
                    // No socs selected yet, so a new selection holding just this soc replaces
                    // whatever was there.
                    list.add(socData);
                    SearchState.getInstance().getSearchData().setSocSelection(new SelectedSocs(list));
                }
            }

            // As in updateOnetSelection, picking a soc blanks the MOC selection.
            if (SearchState.getInstance().getSearchData() != null) {
                SearchState.getInstance().getSearchData().setMocSelection(new MocData());
            }
        }
    }

    /**
     * Flags the entries of a freshly loaded filter bundle that match the current search data,
     * choosing the test by the bundle's class and, for MOC and location bundles, its type. Apart
     * from the type 14 branch path, entries are only ever set to selected, never cleared. The
     * bundle must be non-null because it is logged first.
     */
    public static void markSelectedFilters(DetailDataBundle bundle) {
        DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- dataAsset:" + bundle.toString());

        if (bundle instanceof SocDataBundle) {
            DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- SOCDBle");
            if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getSocSelection() != null &&
                    SearchState.getInstance().getSearchData().getSocSelection().hasSelections()) {

                // Each valid soc in the bundle is compared with every valid selected soc by
                // trimmed data. There is no break, so all matching entries are flagged.
                for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                    if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof SocData) && !bundle.getKeyValueData().get(i).isNotValid()) {
                        SocData socData = (SocData) bundle.getKeyValueData().get(i);

                        for (SocData selectedSoc : SearchState.getInstance().getSearchData().getSocSelection().getValidSocs()) {
                            if (selectedSoc != null && selectedSoc.isValid()) {
                                if (socData.getData().trim().equals(selectedSoc.getData().trim())) {
                                    DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- sas");
                                    socData.setAsSelected(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (bundle instanceof OnetDataBundle) {
            DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- OnetDBle");
            if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getOccSelection() != null &&
                    SearchState.getInstance().getSearchData().getOccSelection().hasSelections()) {

                // Same matching as for socs, using the valid selected onets.
                for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                    if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof OnetData) && !bundle.getKeyValueData().get(i).isNotValid()) {
                        OnetData onetData = (OnetData) bundle.getKeyValueData().get(i);

                        for (OnetData selectedOnet : SearchState.getInstance().getSearchData().getOccSelection().getValidOnets()) {
                            if (selectedOnet != null && selectedOnet.isValid()) {
                                if (selectedOnet.getData().trim().equals(onetData.getData().trim())) {
                                    DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- sas");
                                    onetData.setAsSelected(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (bundle instanceof MocDataBundle) {
            DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- MocDBle ---- sd:" + (SearchState.getInstance().getSearchData() != null? SearchState.getInstance().getSearchData().toString() : ""));

            // No match is attempted when search data or the MOC selection is null, or when the
            // bundle type is neither 15 nor 14.
            if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getMocSelection() != null) {
                //occ filter
                if (bundle.getType() == 15 && SearchState.getInstance().getSearchData().getMocSelection().isValid()) {

                    // Type 15 compares keys after lowercasing and trimming, and stops at the first
                    // match, so at most one entry is flagged.
                    for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                        if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof MocData) && ((MocData)bundle.getKeyValueData().get(i)).isValid()) {
                            MocData mocData = (MocData)bundle.getKeyValueData().get(i);

                            if (mocData.getKey().toLowerCase(Locale.US).trim().equals(SearchState.getInstance().getSearchData().getMocSelection().getKey().toLowerCase(Locale.US).trim())) {
                                DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- occ sas");
                                mocData.setAsSelected(true);
                                break;
                            }
                        }
                    }

                }
                //branch filter
                else if (bundle.getType() == 14 && SearchState.getInstance().getSearchData().getMocSelection().hasBranchName()) {

                    // Type 14 compares branch names. Every MocData entry is set either true or
                    // false, so earlier flags are overwritten and only the matching branch remains
                    // selected.
                    for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                        if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof MocData)) {
                            MocData mocData = (MocData)bundle.getKeyValueData().get(i);

                            if (mocData.hasBranchName() && mocData.getBranchName().toLowerCase(Locale.US).trim().equals(SearchState.getInstance().getSearchData().getMocSelection().getBranchName().toLowerCase(Locale.US).trim())) {
                                DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- brch sas");
                                mocData.setAsSelected(true);
                            }
                            else {
                                mocData.setAsSelected(false);
                            }
                        }
                    }
                }
            }
        }
        else if (bundle instanceof LocationDataBundle) {
            DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- LocDBle t:" + bundle.getType());

            // Each location type is matched against its own field of the search data: 11 with
            // locality2, 10 with county, 13 with zip code and 12 with state. A branch runs only
            // when that field is non-blank.
            if (SearchState.getInstance().getSearchData() != null) {
                //city filter
                if (bundle.getType() == 11 && SearchState.getInstance().getSearchData().getLocality2() != null && !"".equals(SearchState.getInstance().getSearchData().getLocality2().trim())) {

                    // Trimmed, case-sensitive match. The loop stops at the first hit, so at most
                    // one entry is flagged.
                    for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                        if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof LocationData) && !bundle.getKeyValueData().get(i).isNotValid()) {
                            LocationData locData = (LocationData) bundle.getKeyValueData().get(i);

                            if (locData.getData().trim().equals(SearchState.getInstance().getSearchData().getLocality2().trim())) {
                                DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- sas");
                                locData.setAsSelected(true);
                                break;
                            }
                        }
                    }

                }
                else if (bundle.getType() == 10 && SearchState.getInstance().getSearchData().getCounty() != null && !"".equals(SearchState.getInstance().getSearchData().getCounty().trim())) {

                    // Same single-hit match against the county.
                    for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                        if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof LocationData) && !bundle.getKeyValueData().get(i).isNotValid()) {
                            LocationData locData = (LocationData) bundle.getKeyValueData().get(i);

                            if (locData.getData().trim().equals(SearchState.getInstance().getSearchData().getCounty().trim())) {
                                DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- sas");
                                locData.setAsSelected(true);
                                break;
                            }
                        }
                    }

                }
                else if (bundle.getType() == 13 && SearchState.getInstance().getSearchData().getZipCode() != null && !"".equals(SearchState.getInstance().getSearchData().getZipCode().trim())) {

                    // Same single-hit match against the zip code.
                    for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                        if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof LocationData) && !bundle.getKeyValueData().get(i).isNotValid()) {
                            LocationData locData = (LocationData) bundle.getKeyValueData().get(i);

                            if (locData.getData().trim().equals(SearchState.getInstance().getSearchData().getZipCode().trim())) {
                                DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- sas");
                                locData.setAsSelected(true);
                                break;
                            }
                        }
                    }

                }
                else if (bundle.getType() == 12 && SearchState.getInstance().getSearchData().getState() != null && !"".equals(SearchState.getInstance().getSearchData().getState().trim())) {

                    // Same single-hit match against the state.
                    for (int i = 0; i < bundle.getKeyValueData().size(); i++) {
                        if (bundle.getKeyValueData().get(i) != null && (bundle.getKeyValueData().get(i) instanceof LocationData) && !bundle.getKeyValueData().get(i).isNotValid()) {
                            LocationData locData = (LocationData) bundle.getKeyValueData().get(i);

                            if (locData.getData().trim().equals(SearchState.getInstance().getSearchData().getState().trim())) {
                                DebugLogger.getInstance().log("SACT", "onPostExecute getFilterDataWorker --- sas");
                                locData.setAsSelected(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
