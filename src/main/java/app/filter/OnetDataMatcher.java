/*
 * Reports whether an onet data string is already in the shared occ selection, comparing valid
 * entries after lowercasing and trimming. updateOnetSelection uses it to avoid duplicates when
 * appending onets that have no group.
 */
package app.filter;

import app.util2.DebugLogger;
import app.util2.SearchState;

import com.dranetro.common.services.occ.model.OnetData;

import java.util.Locale;

public abstract class OnetDataMatcher {
    public static boolean containsOnetData(String data) {
        DebugLogger.getInstance().log("SACT", "chOS --- daT:" + (data == null? "" : data));

        // Null or blank input, or an empty selection, returns false. The search data and its occ
        // selection must already exist, and the one caller shown reaches here only after checking
        // both.
        if (data == null || "".equals(data.trim()) || SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets().size() == 0)
            return false;

        for (OnetData onetData : SearchState.getInstance().getSearchData().getOccSelection().getSelectedOnets()) {
            if (onetData != null && onetData.isValid() && onetData.getData().toLowerCase(Locale.US).trim().equals(data.toLowerCase(Locale.US).trim()))
                return true;
        }

        return false;
    }
}
