/*
 * Describes a terminal by physical id, name and an optional list of scan-card id regex patterns,
 * and parses a JSON array text into such terminals. parse walks the array, skips elements that are
 * not objects, reads the three keys with type checks, and keeps a terminal only when isValid
 * passes. Any exception during parsing discards the partial results and yields an empty list, so
 * parse never returns null.
 */
package app.terminal;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class TerminalInfo
{
    private String physicalId;
    private String terminalName;
    /**
     * Raw pattern strings as read from JSON, not compiled here. Null when the JSON supplied none.
     */
    private ArrayList scanCardIdPatterns;

    public TerminalInfo() {
        this(null, null);
    }

    public TerminalInfo(String strPhysicalId, String strTerminalName) {
        this.physicalId = strPhysicalId;
        this.terminalName = strTerminalName;
    }

    /**
     * JSON key names that parse reads from each terminal object.
     */
    private static final String KEY__STRING__TERMINALS__PHYSICAL_ID = "PhysicalId";
    private static final String KEY__STRING__TERMINALS__TERMINAL_NAME = "TerminalName";
    private static final String KEY__JSON_ARRAY_STRINGS__TERMINALS__SCAN_CARD_ID_REGEX_PATTERNS = "ScanCardIdRegexPatterns";

    public static ArrayList parse(final String strTerminals)
    {
        ArrayList arList_ret = null;
        try
        {
            // Null or blank input yields an empty list without calling the JSON parser.
            if (strTerminals == null || "".equals(strTerminals.trim()))
                arList_ret = new ArrayList();
            else
            {
                // Malformed text throws JSONException here, which the outer catch turns into an
                // empty list.
                final JSONArray jar_Terminals = new JSONArray(strTerminals);
                if (jar_Terminals.length() == 0)
                    arList_ret = new ArrayList();
                else
                {
                   arList_ret = new ArrayList();

                    for(int i = 0; i< jar_Terminals.length(); i++)
                    {
                        final Object objTerminal = jar_Terminals.get(i);
                        // Elements that are not objects, such as strings or numbers, are skipped
                        // silently.
                        if (objTerminal != null && objTerminal instanceof JSONObject)
                        {
                            final JSONObject jObj_Terminal = (JSONObject) objTerminal;

                            // A missing or non-string value leaves the field empty, which later
                            // fails isValid. {"PhysicalId":7,"TerminalName":"A"} is dropped
                            // because 7 is not a String.
                            String strPhysicalId = "", strTerminalName = "";

                            if (jObj_Terminal.has(TerminalInfo.KEY__STRING__TERMINALS__PHYSICAL_ID) && jObj_Terminal.get(TerminalInfo.KEY__STRING__TERMINALS__PHYSICAL_ID) instanceof String)
                                strPhysicalId = jObj_Terminal.getString(TerminalInfo.KEY__STRING__TERMINALS__PHYSICAL_ID);

                            if (jObj_Terminal.has(TerminalInfo.KEY__STRING__TERMINALS__TERMINAL_NAME) && jObj_Terminal.get(TerminalInfo.KEY__STRING__TERMINALS__TERMINAL_NAME) instanceof String)
                                strTerminalName = jObj_Terminal.getString(TerminalInfo.KEY__STRING__TERMINALS__TERMINAL_NAME);

                            // Stays null when the key is absent, is not an array, or holds an
                            // empty array.
                            ArrayList arList_ScanCardIdRegexPatterns = null;
                            if (jObj_Terminal.has(TerminalInfo.KEY__JSON_ARRAY_STRINGS__TERMINALS__SCAN_CARD_ID_REGEX_PATTERNS) && jObj_Terminal.get(TerminalInfo.KEY__JSON_ARRAY_STRINGS__TERMINALS__SCAN_CARD_ID_REGEX_PATTERNS) != null && jObj_Terminal.get(TerminalInfo.KEY__JSON_ARRAY_STRINGS__TERMINALS__SCAN_CARD_ID_REGEX_PATTERNS) instanceof JSONArray)
                            {
                                final JSONArray ar_ScanCardIdRegexPatterns = (JSONArray) jObj_Terminal.get(TerminalInfo.KEY__JSON_ARRAY_STRINGS__TERMINALS__SCAN_CARD_ID_REGEX_PATTERNS);

                                if (ar_ScanCardIdRegexPatterns.length() > 0)
                                {
                                    arList_ScanCardIdRegexPatterns = new ArrayList();
                                    for (int j = 0; j < ar_ScanCardIdRegexPatterns.length(); j++)
                                    {
                                        Object pattern = ar_ScanCardIdRegexPatterns.get(j);
                                        // Non-string entries are skipped, so an array holding only
                                        // numbers leaves an empty, non-null list.
                                        if (pattern != null && pattern instanceof String)
                                            arList_ScanCardIdRegexPatterns.add((String) pattern);
                                    }
                                }
                            }

                            final TerminalInfo terminal = new TerminalInfo();

                            terminal.setPhysicalId(strPhysicalId);
                            terminal.setTerminalName(strTerminalName);
                            terminal.setScanCardIdPatterns(arList_ScanCardIdRegexPatterns);

                            // Invalid terminals are dropped. Duplicate terminals are not merged
                            // and each is added.
                            if (terminal.isValid())
                                arList_ret.add(terminal);
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            arList_ret = new ArrayList();
        }

        return arList_ret;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    public ArrayList getScanCardIdPatterns() {
        return scanCardIdPatterns;
    }

    public String getTerminalName() {
        return terminalName;
    }

    /**
     * Requires both the name and the physical id to be non-null with non-whitespace content. The
     * patterns are not checked.
     */
    public boolean isValid()
    {
        return this.terminalName != null && !"".equals(this.terminalName.trim()) &&
               this.physicalId != null   && !"".equals(this.physicalId.trim());
    }

    public void setPhysicalId(String strPhysicalId)
    {
        this.physicalId = strPhysicalId;
    }

    public void setScanCardIdPatterns(ArrayList scanCardIdRegexPatterns)
    {
        this.scanCardIdPatterns = scanCardIdRegexPatterns;
    }

    public void setTerminalName(String strTerminalName)
    {
        this.terminalName = strTerminalName;
    }

    @Override
    public String toString()
    {
        // A null pattern list prints as nothing, while an empty list prints as [], so the two
        // cases stay distinguishable in logs.
        return this.getClass().getName() + "[strPhysicalId=" + this.physicalId + ", strTerminalName=" + this.terminalName + ", ScanCardIdRegexPatterns=" + (this.scanCardIdPatterns != null ? Arrays.toString(this.scanCardIdPatterns.toArray()) : "") + "]";
    }
}
