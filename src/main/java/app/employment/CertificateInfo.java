/*
 * Holds one employment certificate record and converts it between JSON and object form.
 * fromJsonArray builds records from an array field of a JSON object, updateCert changes the
 * issuing state, city or dates from an AnswerItem picked by an action code, and toJson writes a
 * record back out as a JSON object string. The issuing state is kept in three fields,
 * issueOrgState, a display name and an abbreviation; updateCert fills all three from one answer,
 * and toJson prefers the abbreviation. copy carries over every field, while equals compares all of
 * them except the modified flag.
 */
package app.employment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.option.AnswerItem;
import app.log.Logger;
import app.text.StringSanitizer;
import app.text.JsonFields;

public class CertificateInfo implements Cloneable {
    private String certId = null;
    /**
     * Written to JSON as a bare true or false and read back through JsonFields.getBoolean; equals
     * ignores it, so two records differing only in this flag are equal.
     */
    private boolean modified = false;
    private String certificateName = null;
    private String issueOrgName = null;
    private String issueOrgCity = null;
    private String issueOrgState = null;
    private String dateIssued = null;
    private String dateExpires = null;
    private String licenseNum = null;
    /**
     * The display name and abbreviation are never read by fromJsonArray, so records built from
     * JSON keep them null until updateCert or a setter fills them.
     */
    private String issueOrgStateProper = null;
    private String issueOrgStateAbbrev = null;

    // Ids of ten or more characters are written out as empty.
    private String safeId() {
        // A null id comes out as an empty string and a shorter id is returned unchanged, so a
        // nine-character id is written as is while a ten-character one is blanked.
        if (certId == null || certId.length() < 10) {
            return certId != null ? certId : "";
        }
        return "";
    }

    /**
     * Returns a raw list of CertificateInfo. A missing or non-array field gives an empty list, and
     * any exception while reading prints its stack trace and also returns an empty list, dropping
     * records already built.
     */
    public static ArrayList fromJsonArray(JSONObject joQS, String strTargetField) {
        try {
            ArrayList alCerts = new ArrayList();
            if (!joQS.has(strTargetField) || !(joQS.get(strTargetField) instanceof JSONArray)) { return alCerts; }
            JSONArray jaCerts = (JSONArray)joQS.get(strTargetField);
            if (jaCerts.length() <= 0) { return alCerts; }
            for (int i = 0; i < jaCerts.length(); i++) {
                // Array entries that are not JSON objects are skipped rather than ending the loop,
                // so the result can be shorter than the array.
                if (jaCerts.get(i) == null || !(jaCerts.get(i) instanceof JSONObject)) { continue; }
                JSONObject jo = (JSONObject)jaCerts.get(i);
                CertificateInfo aa = new CertificateInfo();
                aa.setId(JsonFields.getString(jo, "Id"));
                aa.setModified(JsonFields.getBoolean(jo, "Modified"));
                aa.setCertificateName(JsonFields.getString(jo, "CertificateName"));
                aa.setIssueOrgName(JsonFields.getString(jo, "IssueOrgName"));
                aa.setIssueOrgCity(JsonFields.getString(jo, "IssueOrgCity"));
                aa.setIssueOrgState(JsonFields.getString(jo, "IssueOrgState"));
                aa.setDateIssued(JsonFields.getString(jo, "DateIssued"));
                aa.setDateExpires(JsonFields.getString(jo, "DateExpires"));
                aa.setLicenseNum(JsonFields.getString(jo, "LicenseNum"));
                alCerts.add(aa);
            }
            return alCerts;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Builds the JSON text by hand with keys in a fixed order; every string value is written in
     * quotes, with null fields written as empty strings.
     */
    public String toJson() {
        String strEmploymentCertsFakeAutoId = safeId();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"Id\":\"").append(strEmploymentCertsFakeAutoId).append("\",");
        builder.append("\"Modified\":").append(modified).append(",");
        // CertificateName, IssueOrgName and LicenseNum pass through StringSanitizer.escapeJson;
        // the id, city, state and dates are appended as stored.
        builder.append("\"CertificateName\":\"").append(StringSanitizer.escapeJson(this.certificateName == null ? "" : this.certificateName, true)).append("\",");
        builder.append("\"IssueOrgName\":\"").append(StringSanitizer.escapeJson(this.issueOrgName == null ? "" : this.issueOrgName, true)).append("\",");
        builder.append("\"IssueOrgCity\":\"").append(this.issueOrgCity == null ? "" : this.issueOrgCity).append("\",");
        // A non-empty abbreviation wins over issueOrgState. For example, after updateCert(80) with
        // display value "Alpha" and code "AL", IssueOrgState is written as "AL"; with a null or
        // empty abbreviation the stored issueOrgState is used instead.
        String strStateTemp = this.issueOrgStateAbbrev != null && !"".equals(this.issueOrgStateAbbrev) ? this.issueOrgStateAbbrev : this.issueOrgState;
        builder.append("\"IssueOrgState\":\"").append(strStateTemp == null ? "" : strStateTemp).append("\",");
        builder.append("\"DateIssued\":\"").append(this.dateIssued == null ? "" : this.dateIssued).append("\",");
        builder.append("\"DateExpires\":\"").append(this.dateExpires == null ? "" : this.dateExpires).append("\",");
        builder.append("\"LicenseNum\":\"").append(StringSanitizer.escapeJson(this.licenseNum == null ? "" : this.licenseNum, true)).append("\"");
        builder.append("}");
        return builder.toString();
    }

    /**
     * Logs the incoming answer before the null check, so a null answer is logged as an empty
     * option and then ignored. Codes other than 80 through 83 change nothing.
     */
    public void updateCert(int iActionCode, AnswerItem answer) {
        Logger.getInstance().log("SCL", "updateCertInput - option:" + (answer == null ? "" : answer.toString()));
        if (answer == null) { return; }

        switch (iActionCode) {
            case 80: // update State
                // A null display value or code is stored as an empty string, never as null, in
                // every case of this switch.
                setIssueOrgState(answer.getDisplayValue() != null ? answer.getDisplayValue() : "");
                setIssueOrgStateProper(answer.getDisplayValue() != null ? answer.getDisplayValue() : "");
                setIssueOrgStateAbbrev(answer.getCode() != null ? answer.getCode() : "");
                // Choosing a state resets the city to empty, so a city picked under the earlier
                // state does not stay paired with the new one.
                setIssueOrgCity("");
                break;
            case 81: // city
                setIssueOrgCity(answer.getDisplayValue() != null ? answer.getDisplayValue() : "");
                break;
            case 82: // issued
                setDateIssued(answer.getDisplayValue() != null ? answer.getDisplayValue() : "");
                break;
            case 83: // expiry
                setDateExpires(answer.getDisplayValue() != null ? answer.getDisplayValue() : "");
                break;
            default:
                break;
        }
    }

    /**
     * Fills a new instance field by field, including the display name and abbreviation that
     * fromJsonArray leaves unset; String fields are immutable, so sharing them between the two
     * records is enough.
     */
    public CertificateInfo copy() {
        CertificateInfo aiNew = new CertificateInfo();
        aiNew.setId(certId);
        aiNew.setModified(modified);
        aiNew.setCertificateName(certificateName);
        aiNew.setIssueOrgName(issueOrgName);
        aiNew.setIssueOrgCity(issueOrgCity);
        aiNew.setIssueOrgState(issueOrgState);
        aiNew.setDateIssued(dateIssued);
        aiNew.setDateExpires(dateExpires);
        aiNew.setLicenseNum(licenseNum);
        aiNew.setIssueOrgStateProper(issueOrgStateProper);
        aiNew.setIssueOrgStateAbbrev(issueOrgStateAbbrev);
        return aiNew;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getDateExpires() {
        return dateExpires;
    }

    public String getDateIssued() {
        return dateIssued;
    }

    /**
     * Field-by-field null-aware comparison of the id, names, city, state forms, dates and license
     * number; the first differing field returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (this.getClass() != obj.getClass()) { return false; }
        if (!(obj instanceof CertificateInfo)) { return false; }
        CertificateInfo other = (CertificateInfo)obj;
        if (certId == null) {
            if (other.getId() != null) { return false; }
        } else if (!certId.equals(other.getId())) { return false; }
        if (certificateName == null) {
            if (other.certificateName != null) { return false; }
        } else if (!certificateName.equals(other.certificateName)) { return false; }
        if (issueOrgName == null) {
            if (other.issueOrgName != null) { return false; }
        } else if (!issueOrgName.equals(other.issueOrgName)) { return false; }
        if (issueOrgCity == null) {
            if (other.issueOrgCity != null) { return false; }
        } else if (!issueOrgCity.equals(other.issueOrgCity)) { return false; }
        if (issueOrgState == null) {
            if (other.issueOrgState != null) { return false; }
        } else if (!issueOrgState.equals(other.issueOrgState)) { return false; }
        if (dateIssued == null) {
            if (other.dateIssued != null) { return false; }
        } else if (!dateIssued.equals(other.dateIssued)) { return false; }
        if (dateExpires == null) {
            if (other.dateExpires != null) { return false; }
        } else if (!dateExpires.equals(other.dateExpires)) { return false; }
        if (licenseNum == null) {
            if (other.licenseNum != null) { return false; }
        } else if (!licenseNum.equals(other.licenseNum)) { return false; }
        if (issueOrgStateProper == null) {
            if (other.issueOrgStateProper != null) { return false; }
        } else if (!issueOrgStateProper.equals(other.issueOrgStateProper)) { return false; }
        if (issueOrgStateAbbrev == null) {
            if (other.issueOrgStateAbbrev != null) { return false; }
        } else if (!issueOrgStateAbbrev.equals(other.issueOrgStateAbbrev)) { return false; }
        return true;
    }

    /**
     * Returns the stored id in full; only toJson blanks ids of ten or more characters.
     */
    public String getId() {
        return certId;
    }

    public String getIssueOrgCity() {
        return issueOrgCity;
    }

    public String getIssueOrgName() {
        return issueOrgName;
    }

    public String getIssueOrgState() {
        return issueOrgState;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setDateExpires(String dateExpires) {
        this.dateExpires = dateExpires;
    }

    public void setDateIssued(String dateIssued) {
        this.dateIssued = dateIssued;
    }

    /**
     * The id is kept whole here; shortening to empty happens only when toJson calls safeId.
     */
    public void setId(String id) {
        this.certId = id;
    }

    public void setIssueOrgCity(String issueOrgCity) {
        this.issueOrgCity = issueOrgCity;
    }

    /**
     * Lists every field, including the modified flag and both extra state forms, under labels that
     * differ from the field names.
     */
    @Override
    public String toString() {
        return getClass().getName() + "[strId=" + certId + ", strModified=" + modified + ", strIssueOrgState=" + issueOrgState + ", strIssueOrgName=" + issueOrgName + ", strIssueOrgCity=" + issueOrgCity + ", strDateIssued=" + dateIssued + ", strCertificateName=" + certificateName + ", strDateExpires=" + dateExpires + ", strLicenseNum=" + licenseNum + ", strIssueOrgStateProper=" + issueOrgStateProper + ", strIssueOrgStateAbbrev=" + issueOrgStateAbbrev + "]";
    }

    public void setIssueOrgName(String issueOrgName) {
        this.issueOrgName = issueOrgName;
    }

    /**
     * Sets only the plain state value; toJson writes it only when the abbreviation is null or
     * empty.
     */
    public void setIssueOrgState(String issueOrgState) {
        this.issueOrgState = issueOrgState;
    }

    /**
     * Once non-empty, this value replaces issueOrgState in toJson output.
     */
    public void setIssueOrgStateAbbrev(String issueOrgStateAbbrev) {
        this.issueOrgStateAbbrev = issueOrgStateAbbrev;
    }

    /**
     * Set together with the plain state and abbreviation by updateCert; toJson does not write it,
     * though copy and equals include it.
     */
    public void setIssueOrgStateProper(String issueOrgStateProper) {
        this.issueOrgStateProper = issueOrgStateProper;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    /**
     * Not set by updateCert; only fromJsonArray, copy and direct callers change it.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
