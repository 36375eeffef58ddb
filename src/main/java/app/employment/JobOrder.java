/*
 * Holds one job order's text fields and converts them between a nested JSON object and a JSON
 * object string. fromJson reads the object stored under a given field, and toJson writes the same
 * key names back.
 */
package app.employment;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

public class JobOrder {
    private String jobTitlePosition = null;
    private String jobTitleWork = null;
    private String location = null;
    private String jobOrderId = null;
    private String closeDate = null;
    private String stateAgency = null;
    private String relativesWorkingHere = null;

    /**
     * When the field is missing or not a JSON object, a JobOrder with every field null is
     * returned; null is returned only when an exception is thrown while reading.
     */
    public static JobOrder fromJson(JSONObject jobj, String strFieldName ) {
        try {
            JobOrder job = new JobOrder();
            if (jobj.has( strFieldName) && jobj.get(strFieldName) instanceof JSONObject) {
                JSONObject item = (JSONObject)jobj.get(strFieldName);
                job.setTitlePosition(JsonFields.getString(item,"JobOrderTitlePosition"));
                job.setTitleWork(JsonFields.getString(item,"JobOrderTitleWork"));
                job.setCloseDate (JsonFields.getString(item,"JobOrderCloseDate"));
                job.setJobOrderId(JsonFields.getString(item,"JobOrderId"));
                job.setLocation(JsonFields.getString(item,"JobOrderLocation"));
                job.setStateAgency (JsonFields.getString(item,"JobOrderStateAgency"));
                job.setRelativesWorkingHere (JsonFields.getString(item,"JobOrderRelativesWorkingHere"));
            }
            return job;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, so callers must handle a null result.
        return null;
    }
    public String getCloseDate() {
        return this.closeDate;
    }
    public String getJobOrderId () {return this.jobOrderId;}
    public String getLocation() {return this.location;}
    public String getRelativesWorkingHere() { return this.relativesWorkingHere;}
    public String getStateAgency() { return this.stateAgency;}
    public String getTitlePosition() {return this.jobTitlePosition;}
    public String getTitleWork() {return this.jobTitleWork;}

    public void setCloseDate(String strCloseDate) {this.closeDate=strCloseDate;}
    public void setJobOrderId(String strJobOrderId) {this.jobOrderId=strJobOrderId;}
    public void setLocation(String strLocation) {this.location=strLocation;}
    public void setRelativesWorkingHere(String strRelativeWorkingHere){this.relativesWorkingHere=strRelativeWorkingHere;}
    public void setStateAgency(String strStateAgency) {this.stateAgency=strStateAgency;}
    public void setTitlePosition(String strTitle) {this.jobTitlePosition=strTitle;}
    public void setTitleWork(String strTitleWork) {this.jobTitleWork=strTitleWork;}
    /**
     * Writes the same field as setRelativesWorkingHere, so the two setters overwrite each other.
     */
    public void setValue(String value) {this.relativesWorkingHere=value;}

    /**
     * serialize this job order as a json object string, the text values are escaped
     */
    public String toJson() {
        // Uses the same keys fromJson reads, so a parsed order writes back with the same keys;
        // null fields become empty strings. Only StateAgency passes true as escapeJson's second
        // argument.
        String jsonString = "{" +
                "\"JobOrderTitlePosition\":\"" + StringSanitizer.escapeJson(this.jobTitlePosition!=null?this.jobTitlePosition:"",false) + "\"," +
                "\"JobOrderTitleWork\":\"" + StringSanitizer.escapeJson(this.jobTitleWork!=null?this.jobTitleWork:"",false) + "\"," +
                "\"JobOrderLocation\":\"" + StringSanitizer.escapeJson(this.location!=null?this.location:"",false) + "\"," +
                "\"JobOrderId\":\"" + StringSanitizer.escapeJson(this.jobOrderId!=null?this.jobOrderId:"",false) + "\"," +
                "\"JobOrderCloseDate\":\"" + StringSanitizer.escapeJson(this.closeDate!=null?this.closeDate:"",false) + "\"," +
                "\"JobOrderStateAgency\":\"" + StringSanitizer.escapeJson(this.stateAgency!=null?this.stateAgency:"",true) + "\"," +
                "\"JobOrderRelativesWorkingHere\":\"" + StringSanitizer.escapeJson(this.relativesWorkingHere!=null?this.relativesWorkingHere:"",false) + "\"" +
                "}";
        return jsonString;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append("[");
        sb.append("strJobOrderTitlePos="+this.jobTitlePosition);
        sb.append(",strJobOrderTitleWork="  +this.jobTitleWork);
        sb.append(",strJobOrderLocation="  +this.location);
        sb.append(",strJobOrderId="  +this.jobOrderId);
        sb.append(",strJobOrderCloseDate="  +this.closeDate);
        sb.append(",strJobOrderStateAgency="  +this.stateAgency);
        sb.append(",strJobOrderRelative="  +this.relativesWorkingHere);
        sb.append("]");

        return sb.toString();
    }
}
