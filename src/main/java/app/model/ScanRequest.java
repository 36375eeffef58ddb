/*
 * Collects the fields of one scan request (terminal, card, client and date) and renders them as an
 * ampersand-separated key=value query via buildQuery. The nested Builder seeds the terminal id and
 * name from a TerminalInfo, and callers chain the remaining fields before build hands back the
 * instance. formatDate reads the stored date as epoch milliseconds and formats it as a US-locale
 * timestamp, using the current time when no usable date is set.
 */
package app.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.terminal.TerminalInfo;
import app.text.TextChecks;

public class ScanRequest
{
    private boolean enabled;
    private boolean verbose;
    private boolean processed = false;

    /**
     * Expected to hold epoch milliseconds as text; formatDate ignores it unless it is numeric.
     */
    private String date = null;
    private String cardId = null;
    private String clientId = null;
    private String terminalId = null;
    private String terminalName = null;

    public ScanRequest() {
        // By default a request is enabled and not verbose.
        this(true, false);
    }

    public ScanRequest(boolean bEnabled, boolean bVerbose)
    {
        this.enabled = bEnabled;
        this.verbose = bVerbose;
    }

    public String formatDate()
    {
        // A null, blank or non-numeric date falls back to the clock. A date of "0" formats as
        // 1970-01-01 00:00:00 only when the default time zone is UTC, because SimpleDateFormat
        // uses that zone.
        String strRet = "";
        try
        {
            long nMillis = System.currentTimeMillis();
            if (this.date != null && !"".equals(this.date.trim()) && TextChecks.isNumeric(this.date.trim()))
                nMillis = Long.valueOf(this.date.trim()).longValue();

            strRet = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(nMillis));
        }
        catch(Exception e) {
            // Any failure is printed and turned into an empty string instead of being propagated.
            e.printStackTrace();
            strRet = "";
        }

        return strRet;
    }

    public String getDate() {
        return date;
    }

    public String getCardId() {
        return cardId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setDate(final String strNew) {
        this.date = strNew;
    }

    public void setProcessed(boolean bNew) {
        this.processed = bNew;
    }

    public void setCardId(String strNew) {
        this.cardId = strNew;
    }

    public void setClientId(String strNew) {
        this.clientId = strNew;
    }

    public void setTerminalId(String strNew) {
        this.terminalId = strNew;
    }

    public void setTerminalName(String strNew) {
        this.terminalName = strNew;
    }

    public String buildQuery(){
        // Null client, card and terminal ids become empty values. The client id is appended after
        // the fixed VOS prefix, so client id 42 gives strClientID=VOS42. The date goes through
        // formatDate, so a request without a date carries the current time.
        return "strClientID=VOS"+(this.clientId != null ? this.clientId : "")+"&strCardID="+(this.cardId != null ? this.cardId : "")+"&strPhysicalTerminalID="+(this.terminalId != null ? this.terminalId : "")+"&dteScanDate="+this.formatDate();
    }

    @Override
    public String toString()
    {
        // Calls buildQuery, and through it formatDate, so two calls can show different times when
        // no date is set.
        return this.getClass().getName()+"[bProcessed="+this.processed+",strTerminalId="+this.terminalId+",strTerminalName="+this.terminalName+",strDate="+this.date+",strScanCardId="+this.cardId+", body="+this.buildQuery()+"]";
    }

    /**
     * Mutates one ScanRequest in place. build returns that same instance, so any with-call made
     * after build still changes the returned request.
     */
    public static class Builder
    {
        private ScanRequest request;

        public Builder(TerminalInfo terminalInfo)
        {
            this. request = new ScanRequest();
            // A null TerminalInfo, or a null id or name on it, becomes an empty string. The
            // Builder offers no other way to set these two fields.
            this.request.setTerminalId(terminalInfo != null && terminalInfo.getPhysicalId() != null ? terminalInfo.getPhysicalId() : "");
            this.request.setTerminalName(terminalInfo != null && terminalInfo.getTerminalName() != null ? terminalInfo.getTerminalName() : "");
        }

        public ScanRequest build ()
        {
            return this.request;
        }

        public Builder withDate(final String strDate)
        {
            this.request.setDate(strDate);
            return this;
        }

        public Builder withProcessed(boolean bProcessed)
        {
            this.request.setProcessed(bProcessed);
            return this;
        }

        public Builder withCardId(String strCardId)
        {
            this.request.setCardId(strCardId);
            return this;
        }

        public Builder withClientId(String strClientId)
        {
            this.request.setClientId(strClientId);
            return this;
        }
    }
}
