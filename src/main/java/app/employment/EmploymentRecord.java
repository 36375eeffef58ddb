/*
 * Holds one employment history entry as mutable fields and moves it between a JSON form and
 * answer-driven edits. parseEmployments builds records from a JSON array, applyInput and
 * updateOptions change fields or option selections as answers arrive, and toJson writes the record
 * back out as a JSON object string. The three AnswerItem option lists (employment type, full/part
 * time, role) are reached by input type through getOptionList, which hands back the stored lists
 * themselves, so selection changes land in the record directly. copy makes a record whose
 * non-empty option lists hold copied items, and equals compares the fields one by one.
 */
package app.employment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.Logger;
import app.option.AnswerItem;
import app.text.JsonFields;
import app.text.StringSanitizer;
import app.ui6.Selectable;

public class EmploymentRecord {
    /**
     * Kept as read from JSON; getShortId decides whether toJson writes it or an empty string, and
     * equals compares it like the other text fields.
     */
    private String id = null;
    /**
     * Read from and written to the Modified key and carried by copy, but equals does not compare
     * it, so two records that differ only in this flag are equal.
     */
    private boolean modified = false;
    private String jobTitle = null;
    private String employerName = null;
    private String mailingAddress = null;
    private String city = null;
    private String state = null;
    private String zip = null;
    private String phone = null;
    private String phoneExt = null;
    private String supervisorName = null;
    private String supervisorTitle = null;
    private String supervisorPhone = null;
    /**
     * Set only through setStateName and copy; equals compares it, but toJson never writes it, so
     * it does not survive a JSON round trip.
     */
    private String stateName=null;
    /**
     * These three lists hold AnswerItem options for the choice inputs; getOptionList returns these
     * same instances, so updateOptions changes their selected flags in place.
     */
    private ArrayList employmentTypeList=null;
    private ArrayList fullPartTimeList=null;
    private String hoursPerWeek = null;
    private String startDate = null;
    private String leaveDate = null;
    private String finalSalary = null;
    private ArrayList roleList=null;
    /**
     * Stays 0 unless set; parseEmployments also stores 0 when the NumEmployeesSupervised key does
     * not hold an integer.
     */
    private int numEmployeesSupervised=0;
    private String jobExperience = null;
    private String reasonForLeaving = null;

    /**
     * Changed only by setNotes and copy; it takes part in equals, but neither toJson nor toString
     * includes it.
     */
    private String notes=null;

    //simplify to store the state name
    private String stateProperName = null;
    /**
     * When non-empty, toJson writes this under the State key in place of state; the state case of
     * applyInput fills it from the answer's abbreviation.
     */
    private String stateAbbrev = null;

    /**
     * parse the employment records stored as a json array in the given field
     */
    public static ArrayList parseEmployments( JSONObject jobj, String strFieldName ) {
        try {
            ArrayList list = new ArrayList();
            if (jobj.has(strFieldName) && jobj.get(strFieldName) instanceof JSONArray) {
                JSONArray ja = (JSONArray) jobj.get(strFieldName);

                if (ja.length() > 0) {
                    for (int j = 0; j < ja.length(); j++) {
                        if (ja.get(j) != null && ja.get(j) instanceof JSONObject) {
                            JSONObject item = (JSONObject) ja.get(j);
                            EmploymentRecord one = new EmploymentRecord();

                            one.setId(JsonFields.getString(item, "Id"));
                            one.setModified(JsonFields.getBoolean(item, "Modified"));
                            one.setJobTitle(JsonFields.getString(item, "JobTitle"));
                            one.setEmployerName(JsonFields.getString(item, "EmployerName"));
                            one.setMailingAddress(JsonFields.getString(item, "MailingAddress"));
                            one.setCity(JsonFields.getString(item, "City"));
                            one.setState(JsonFields.getString(item, "State"));
                            one.setZip(JsonFields.getString(item, "Zip"));
                            one.setPhone(JsonFields.getString(item, "Phone"));
                            one.setPhoneExt(JsonFields.getString(item, "PhoneExt"));
                            one.setSupervisorName(JsonFields.getString(item, "SupervisorName"));
                            one.setSupervisorTitle(JsonFields.getString(item, "SupervisorTitle"));
                            one.setSupervisorPhone(JsonFields.getString(item, "SupervisorPhone"));
                            one.setEmploymentTypeList(AnswerItem.parseList(item, "EmploymentTypeList"));
                            one.setFullPartTimeList(AnswerItem.parseList(item, "FullPartTimeList"));
                            one.setHoursPerWeek(JsonFields.getString(item, "HoursPerWeek"));
                            one.setStartDate(JsonFields.getString(item, "StartDate"));
                            one.setLeaveDate(JsonFields.getString(item, "LeaveDate"));
                            one.setFinalSalary(JsonFields.getString(item, "FinalSalary"));
                            one.setRoleList(AnswerItem.parseList(item, "RoleList"));
                            // The count is read only when JsonFields.hasTypedField reports an
                            // Integer under this key; otherwise 0 is stored rather than failing
                            // the record.
                            one.setNumEmployeesSupervised(JsonFields.hasTypedField(item, "NumEmployeesSupervised", Integer.class) ? item.getInt("NumEmployeesSupervised") : 0);
                            one.setJobExperience(JsonFields.getString(item, "JobExperience"));
                            one.setReasonForLeaving(JsonFields.getString(item, "ReasonForLeaving"));

                            list.add(one);
                        }
                    }
                }
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ArrayList();
        }
    }
    /**
     * Builds a JSON array text from AnswerItem elements: null or empty input gives "[]", null
     * elements are skipped and commas go only between written items, so [a, null, b] becomes
     * "[a,b]" and a list of only nulls also gives "[]". Elements that are not AnswerItem make the
     * cast throw.
     */
    private String serializeList(ArrayList al) {

        if (al == null || al.size() == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        int size = al.size();
        for (int j = 0; j < size; j++) {
            if (al.get(j) != null) {
                if (sb.length() > 0) {
                    sb.append (",");
                }
                sb.append (((AnswerItem)al.get(j)).toJson(true,false));
            }
        }
        sb = new StringBuilder("[" + sb + "]");
        return sb.toString();
    }
    // ids of 10 or more characters are sent as empty
    private String getShortId() {
        // A null id also yields the empty string; an id of fewer than 10 characters, such as
        // "A12", passes through unchanged.
        String shortId ="";
        if (this.id == null || this.id.length() < 10) {
            if ( this.id != null) {
                shortId = this.id;
            }
        }
        return shortId;
    }
    /**
     * Routes one answer to the field or option list named by inputType and returns true when the
     * type is handled. A null answer or an unknown type changes nothing and returns false. Null
     * answer text is stored as an empty string rather than null.
     */
    public boolean applyInput(int inputType, AnswerItem ai) {
        Logger.getInstance().log("SEH", "updateEmpInput --- inputType:"+inputType+", option:"+(ai!=null?ai.toString():""));
        if (ai==null) {
            return false;
        }
        switch (inputType) {
            case 61:  // full/part time
            case 60:  // role
            case 62: { // employment type
                // The three option inputs do not store text; they change which items in the
                // matching list are selected.
                updateOptions (inputType,ai);
                return true;
            }
            case 84: { // zip
                setZip(ai.getText()!=null?ai.getText():"");
                return true;
            }
            case 85: {  // city
                setZip(""); // a previously chosen zip would otherwise stay in the json
                setCity(ai.getText()!=null?ai.getText():"");
                return true;
            }
            case 86: {  // start date
                setStartDate((ai.getText()!=null?ai.getText():""));
                return true;
            }
            case 87: {  // leave date
                setLeaveDate((ai.getText()!=null?ai.getText():""));
                return true;
            }
            // Picking a state clears zip and city, since both were chosen under the earlier state.
            // The answer text is kept as both state and proper name, and the abbreviation, when
            // non-empty, is what toJson sends.
            case 88: {  // state
                setState((ai.getText()!=null?ai.getText():""));
                setStateProperName((ai.getText()!=null?ai.getText():""));
                setStateAbbrev((ai.getAbbrev()!=null?ai.getAbbrev():""));
                setZip("");
                setCity("");
                return true;
            }
            default:
                break;
        }
        return false;
    }
    /**
     * Maps an option input type to its stored list, or to a new empty list for any other type, so
     * callers can iterate without a null check.
     */
    public ArrayList getOptionList(int inputType) {
        ArrayList arrList = new ArrayList();
        switch (inputType) {
            case 61: { // full/part time
                arrList = getFullPartTimeList();
                // An empty stored list is swapped for a new empty one, so items a caller adds to
                // the returned list reach the record only when the stored list already had items.
                if ( arrList == null || arrList.size() == 0) {
                    arrList = new ArrayList();
                }
                break;
            }
            case 60: { // role
                arrList = getRoleList();
                if (arrList == null || arrList.size() == 0) {
                    arrList = new ArrayList();
                }
                break;
            }
            case 62: { // employment type
                arrList = getEmploymentTypeList();
                if (arrList == null || arrList.size() == 0) {
                    arrList = new ArrayList();
                }
                break;
            }
        }
        return arrList;
    }
    /**
     * True when any non-null item in the list for this input type is selected; unknown types give
     * an empty list and so false.
     */
    public boolean hasSelectedOption (int inputType) {
        ArrayList arrList = getOptionList(inputType);
        Iterator<AnswerItem> iterator = arrList.iterator();
        while (iterator.hasNext()) {
            AnswerItem option = iterator.next();
            if (option == null) {
                continue;
            }
            if (option.isSelected()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Looks only at the full/part-time list and returns true when a selected item's text contains
     * "part" after lowercasing in the default locale, so "Part Time" counts and "Full Time" does
     * not.
     */
    public boolean isPartTime() {
        ArrayList arrList = getOptionList(61);
        Iterator<AnswerItem> iterator = arrList.iterator();
        while (iterator.hasNext()) {
            AnswerItem option = iterator.next();
            if (option == null) {
                continue;
            }
            if (option.isSelected() && option.getText()!=null && option.getText().toLowerCase().contains("part")) {
                return true;
            }
        }
        return false;
    }
    /**
     * select the options whose text or value matches the given answer, deselect the rest
     */
    public void updateOptions (int inputType,AnswerItem ai) {
        Logger.getInstance().log("SEE_FG", "updateInput --- update type:"+ inputType + ", option:"+(ai!=null?ai.toString():""));
        if ( ai == null) {
            return;
        }
        if ( ai.getText() == null || ai.getValue() == null) {
            return;
        }

        boolean bOption = false;
        ArrayList options = getOptionList(inputType);
        if (options.size()>0) {
            Logger.getInstance().log("SEE_FG", "updateInput --- has options");
            Iterator<AnswerItem> iterator = options.iterator();
            while (iterator.hasNext()) {
                AnswerItem option = iterator.next();
                if (option == null) {
                    continue;
                }
                // Items with null or empty text or value can never be chosen and are always
                // cleared, whatever the answer.
                if ( option.getText() == null || option.getValue() == null || "".equals(option.getValue()) || "".equals(option.getText()) ) {
                    option.setSelected(false);
                }
                else {
                    bOption=false;
                    // Matching ignores case under Locale.US and accepts either text or value: an
                    // answer with text "Full Time" and value "FT" selects an item with text "full
                    // time" and value "1" and also one with value "ft". More than one item can end
                    // up selected.
                    if (option.getText().toLowerCase(Locale.US).equals(ai.getText().toLowerCase(Locale.US)) || option.getValue().toLowerCase(Locale.US).equals(ai.getValue().toLowerCase(Locale.US))) {
                        bOption = true;
                    }
                    option.setSelected(bOption);
                }
            }
        }

    }
    /**
     * select the options whose text matches the given answer, deselect the rest
     */
    public void updateOptionsWithFlag (int inputType,AnswerItem ai, boolean isOther) {
        Logger.getInstance().log("SEE_FG", "updateInput --- update type:"+ inputType + ", option:"+(ai!=null?ai.toString():"")+", bOther:"+isOther);
        if ( ai == null) {
            return;
        }
        if ( ai.getText() == null || ai.getValue() == null) {
            return;
        }

        boolean bOption = false;
        ArrayList options = getOptionList(inputType);
        if (options.size()>0) {
            Logger.getInstance().log("SEE_FG", "updateInput --- has options");
            Iterator<AnswerItem> iterator = options.iterator();
            while (iterator.hasNext()) {
                AnswerItem option = iterator.next();
                if (option == null) {
                    continue;
                }
                if ( option.getText() == null || option.getValue() == null || "".equals(option.getValue()) || "".equals(option.getText()) ) {
                    option.setSelected(false);
                }
                else {
                    bOption=false;
                    if (option.getText().toLowerCase(Locale.US).equals(ai.getText().toLowerCase(Locale.US)) ) {
                        bOption = true;
                    }
                    option.setSelected(bOption);
                }
            }
        }

    }
    /**
     * These getters return the stored list or null; getOptionList adds the null and empty
     * handling.
     */
    public ArrayList getEmploymentTypeList() {
        return employmentTypeList;
    }

    public ArrayList getFullPartTimeList() {
        return fullPartTimeList;
    }

    public ArrayList getRoleList() {
        return roleList;
    }

    /**
     * serialize this record as a json object string
     */
    public String toJson() {
        String jsonString = "{" +
                "\"Id\":\"" + StringSanitizer.escapeJson(this.getShortId(),false)+"\","+
                "\"Modified\":" + this.modified +","+
                "\"JobTitle\":\"" + StringSanitizer.escapeJson(this.jobTitle!=null?this.jobTitle:"",false) + "\"," +
                "\"EmployerName\":\"" + StringSanitizer.escapeJson(this.employerName!=null?this.employerName:"",false) + "\"," +
                "\"MailingAddress\":\"" + StringSanitizer.escapeJson(this.mailingAddress!=null?this.mailingAddress:"",true) + "\"," +
                "\"City\":\"" + StringSanitizer.escapeJson(this.city!=null?this.city:"",false) + "\"," +
                "\"State\":\"" + StringSanitizer.escapeJson(this.stateAbbrev!=null && !"".equals(this.stateAbbrev)?this.stateAbbrev:(this.state!=null?this.state:""),false) + "\"," +
                "\"Zip\":\"" + StringSanitizer.escapeJson(this.zip!=null?this.zip:"",false) + "\"," +
                "\"Phone\":\"" + StringSanitizer.escapeJson(this.phone!=null?this.phone:"",false) + "\"," +
                "\"PhoneExt\":\"" + StringSanitizer.escapeJson(this.phoneExt!=null?this.phoneExt:"",false) + "\"," +
                "\"SupervisorName\":\"" + StringSanitizer.escapeJson(this.supervisorName!=null?this.supervisorName:"",false) + "\"," +
                "\"SupervisorTitle\":\"" + StringSanitizer.escapeJson(this.supervisorTitle!=null?this.supervisorTitle:"",false) + "\"," +
                "\"SupervisorPhone\":\"" + StringSanitizer.escapeJson(this.supervisorPhone!=null?this.supervisorPhone:"",false) + "\"," +

                "\"EmploymentTypeList\":" + serializeList(this.getEmploymentTypeList()) + "," +
                "\"FullPartTimeList\":" + serializeList(this.getFullPartTimeList()) + "," +

                "\"HoursPerWeek\":\"" + StringSanitizer.escapeJson(this.hoursPerWeek!=null?this.hoursPerWeek:"",false) + "\"," +
                "\"StartDate\":\"" + StringSanitizer.escapeJson(this.startDate!=null?this.startDate:"",false) + "\"," +
                "\"LeaveDate\":\"" + StringSanitizer.escapeJson(this.leaveDate!=null?this.leaveDate:"",false) + "\"," +
                "\"FinalSalary\":\"" + StringSanitizer.escapeJson(this.finalSalary!=null?this.finalSalary:"",false) + "\"," +
                "\"RoleList\":" + serializeList(this.getRoleList()) + "," +
                "\"NumEmployeesSupervised\":" + this.numEmployeesSupervised +","+
                "\"JobExperience\":\"" + StringSanitizer.escapeJson(this.jobExperience!=null?this.jobExperience:"",true) + "\"," +
                "\"ReasonForLeaving\":\"" + StringSanitizer.escapeJson(this.reasonForLeaving!=null?this.reasonForLeaving:"",true) + "\"" +
                "}";
        return jsonString;
    }
    public void setStateName(String strStateName) {this.stateName=strStateName;}
    public void setSupervisorTitle(String strSupervisorTitle) {this.supervisorTitle=strSupervisorTitle;}
    public void setModified(boolean modified) {this.modified=modified;}
    public void setJobTitle(String strEmployerTitle){this.jobTitle=strEmployerTitle;}
    public void setEmployerName (String strEmployer){this.employerName=strEmployer;}
    public String getEmployerName ( ) { return this.employerName;}
    public void setMailingAddress(String strMailingAddr){this.mailingAddress=strMailingAddr;}
    public void setCity(String strCity){this.city=strCity;}
    public void setState(String strState){this.state=strState;}
    public void setZip(String strZip){this.zip=strZip;}
    public String getZip() {return this.zip;}
    public void setPhone(String strPhone){this.phone=strPhone;}
    public void setPhoneExt(String strPhoneExt){this.phoneExt=strPhoneExt;}
    public void setSupervisorName(String strSupervisorName){this.supervisorName=strSupervisorName;}
    public void setSupervisorPhone(String strSupervisorPhone){this.supervisorPhone=strSupervisorPhone;}
    public void setEmploymentTypeList(ArrayList arrEmpType){this.employmentTypeList=arrEmpType;}
    public void setFullPartTimeList(ArrayList arrFullPart){this.fullPartTimeList=arrFullPart;}
    public void setHoursPerWeek(String strHoursPerWeek){this.hoursPerWeek=strHoursPerWeek;}
    public void setStartDate(String strStartDate){this.startDate=strStartDate;}
    public void setLeaveDate(String strLeaveDate){this.leaveDate=strLeaveDate;}
    public void setFinalSalary(String strFinalSalary){this.finalSalary=strFinalSalary;}
    public void setRoleList(ArrayList arrRoleList){this.roleList=arrRoleList;}
    public void setNumEmployeesSupervised(int nNumberOfEmployees){this.numEmployeesSupervised=nNumberOfEmployees;}
    public void setJobExperience(String strJobExperience){this.jobExperience=strJobExperience;}
    public void setReasonForLeaving(String strReasonForLeaving){this.reasonForLeaving=strReasonForLeaving;}
    public String getId()  { return id;}
    public String getJobTitle()  { return jobTitle; }
    public String getMailingAddress()  { return mailingAddress; }
    public String getCity() { return city; }
    public String getState()  {return state; }
    public String getPhone()  { return phone; }
    public String getPhoneExt() { return phoneExt; }
    public String getSupervisorName()  { return supervisorName; }
    public String getSupervisorTitle()  { return supervisorTitle; }
    public String getSupervisorPhone()  { return supervisorPhone; }
    public String getStateName()  {return stateName;};
    public String getHoursPerWeek() {return hoursPerWeek;}
    public String getStartDate() {return startDate;}
    public String getLeaveDate() {return leaveDate;}
    public String getFinalSalary() {return finalSalary;}
    public int getNumEmployeesSupervised(){return this.numEmployeesSupervised;};
    public String getJobExperience() {return jobExperience;}
    public String getReasonForLeaving () {return reasonForLeaving;}

    public String getStateAbbrev(){return this.stateAbbrev;}
    public void setStateProperName (String stateProperName) {
        this.stateProperName=stateProperName;
    }
    public void setStateAbbrev(String strStateAbbrev) { this.stateAbbrev=strStateAbbrev;}
    public void setNotes(String note) { this.notes=note;}
    /**
     * Returns the jobExperience field, the same value as getJobExperience.
     */
    public String getAdditionalInfo() { return jobExperience; }
    public void setId(String id) {this.id = id;}
    /**
     * Compares every text field, the three option lists and numEmployeesSupervised, treating two
     * nulls as equal and a null against a non-null as different. The modified flag is not
     * compared.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        if (!(other instanceof EmploymentRecord)) {
            return false;
        }
        EmploymentRecord toCompare = (EmploymentRecord) other;
        String id = this.id;
        if (id == null) {
            if (toCompare.getId() != null) {
                return false;
            }
        } else if (!id.equals(toCompare.getId())) {
            return false;
        }
        String jobTitle = this.jobTitle;
        if (jobTitle == null) {
            if (toCompare.jobTitle != null) {
                return false;
            }
        } else if (!jobTitle.equals(toCompare.jobTitle)) {
            return false;
        }
        String employerName = this.employerName;
        if (employerName == null) {
            if (toCompare.employerName != null) {
                return false;
            }
        } else if (!employerName.equals(toCompare.employerName)) {
            return false;
        }
        String state = this.state;
        if (state == null) {
            if (toCompare.state != null) {
                return false;
            }
        } else if (!state.equals(toCompare.state)) {
            return false;
        }
        String mailingAddress = this.mailingAddress;
        if (mailingAddress == null) {
            if (toCompare.mailingAddress != null) {
                return false;
            }
        } else if (!mailingAddress.equals(toCompare.mailingAddress)) {
            return false;
        }
        String city = this.city;
        if (city == null) {
            if (toCompare.city != null) {
                return false;
            }
        } else if (!city.equals(toCompare.city)) {
            return false;
        }
        String zip = this.zip;
        if (zip == null) {
            if (toCompare.zip != null) {
                return false;
            }
        } else if (!zip.equals(toCompare.zip)) {
            return false;
        }
        String phone = this.phone;
        if (phone == null) {
            if (toCompare.phone != null) {
                return false;
            }
        } else if (!phone.equals(toCompare.phone)) {
            return false;
        }
        String phoneExt = this.phoneExt;
        if (phoneExt == null) {
            if (toCompare.phoneExt != null) {
                return false;
            }
        } else if (!phoneExt.equals(toCompare.phoneExt)) {
            return false;
        }
        String supervisorName = this.supervisorName;
        if (supervisorName == null) {
            if (toCompare.supervisorName != null) {
                return false;
            }
        } else if (!supervisorName.equals(toCompare.supervisorName)) {
            return false;
        }
        String supervisorTitle = this.supervisorTitle;
        if (supervisorTitle == null) {
            if (toCompare.supervisorTitle != null) {
                return false;
            }
        } else if (!supervisorTitle.equals(toCompare.supervisorTitle)) {
            return false;
        }
        String supervisorPhone = this.supervisorPhone;
        if (supervisorPhone == null) {
            if (toCompare.supervisorPhone != null) {
                return false;
            }
        } else if (!supervisorPhone.equals(toCompare.supervisorPhone)) {
            return false;
        }
        String stateName = this.stateName;
        if (stateName == null) {
            if (toCompare.stateName != null) {
                return false;
            }
        } else if (!stateName.equals(toCompare.stateName)) {
            return false;
        }
        // ArrayList.equals matches the lists element by element through AnswerItem's own equals,
        // so the result for option lists depends on that method.
        ArrayList employmentTypeList = this.employmentTypeList;
        if (employmentTypeList == null) {
            if (toCompare.employmentTypeList != null) {
                return false;
            }
        } else if (!employmentTypeList.equals(toCompare.employmentTypeList)) {
            return false;
        }
        ArrayList fullPartTimeList = this.fullPartTimeList;
        if (fullPartTimeList == null) {
            if (toCompare.fullPartTimeList != null) {
                return false;
            }
        } else if (!fullPartTimeList.equals(toCompare.fullPartTimeList)) {
            return false;
        }
        String hoursPerWeek = this.hoursPerWeek;
        if (hoursPerWeek == null) {
            if (toCompare.hoursPerWeek != null) {
                return false;
            }
        } else if (!hoursPerWeek.equals(toCompare.hoursPerWeek)) {
            return false;
        }
        String startDate = this.startDate;
        if (startDate == null) {
            if (toCompare.startDate != null) {
                return false;
            }
        } else if (!startDate.equals(toCompare.startDate)) {
            return false;
        }
        String leaveDate = this.leaveDate;
        if (leaveDate == null) {
            if (toCompare.leaveDate != null) {
                return false;
            }
        } else if (!leaveDate.equals(toCompare.leaveDate)) {
            return false;
        }
        String finalSalary = this.finalSalary;
        if (finalSalary == null) {
            if (toCompare.finalSalary != null) {
                return false;
            }
        } else if (!finalSalary.equals(toCompare.finalSalary)) {
            return false;
        }
        ArrayList roleList = this.roleList;
        if (roleList == null) {
            if (toCompare.roleList != null) {
                return false;
            }
        } else if (!roleList.equals(toCompare.roleList)) {
            return false;
        }
        String jobExperience = this.jobExperience;
        if (jobExperience == null) {
            if (toCompare.jobExperience != null) {
                return false;
            }
        } else if (!jobExperience.equals(toCompare.jobExperience)) {
            return false;
        }
        String reasonForLeaving = this.reasonForLeaving;
        if (reasonForLeaving == null) {
            if (toCompare.reasonForLeaving != null) {
                return false;
            }
        } else if (!reasonForLeaving.equals(toCompare.reasonForLeaving)) {
            return false;
        }
        String stateProperName = this.stateProperName;
        if (stateProperName == null) {
            if (toCompare.stateProperName != null) {
                return false;
            }
        } else if (!stateProperName.equals(toCompare.stateProperName)) {
            return false;
        }
        String notes = this.notes;
        if (notes == null) {
            if (toCompare.notes != null) {
                return false;
            }
        } else if (!notes.equals(toCompare.notes)) {
            return false;
        }
        String stateAbbrev = this.stateAbbrev;
        if (stateAbbrev == null) {
            if (toCompare.stateAbbrev != null) {
                return false;
            }
        } else if (!stateAbbrev.equals(toCompare.stateAbbrev)) {
            return false;
        }
        if (this.numEmployeesSupervised != toCompare.numEmployeesSupervised) {
            return false;
        }
        return true;
    }
    /**
     * Text fields are shared, which is harmless since Java strings cannot change. Each non-empty
     * option list is rebuilt from AnswerItem.copy of its items, so selecting options on the copy
     * leaves the original's lists as they were.
     */
    public EmploymentRecord copy() {
        EmploymentRecord copy = new EmploymentRecord();
        copy.setId(this.id);
        copy.setJobTitle(this.jobTitle);
        copy.setEmployerName(this.employerName);
        copy.setMailingAddress(this.mailingAddress);
        copy.setModified(this.modified);
        copy.setStartDate(this.startDate);
        copy.setLeaveDate(this.leaveDate);
        copy.setZip(this.zip);
        copy.setCity(this.city);
        copy.setState(this.state);
        copy.setPhone(this.phone);
        copy.setPhoneExt(this.phoneExt);

        copy.setReasonForLeaving(this.reasonForLeaving);
        copy.setJobExperience(this.jobExperience);
        copy.setNumEmployeesSupervised(this.numEmployeesSupervised);

        if (this.roleList != null && this.roleList.size()>0) {
            ArrayList roleList =new ArrayList();
            Iterator<AnswerItem> iterator = this.roleList.iterator();
            while (iterator.hasNext()) {
                AnswerItem option = iterator.next();
                // Null items are dropped, so a copied list can be shorter than the original, and
                // equals between the two records may then report false.
                if ( option == null){
                    continue;
                }
                roleList.add(option.copy());
            }
            copy.setRoleList(roleList);
        }
        else {
            // A null or empty list is passed on as the same reference, so an empty list stays
            // shared between the original and the copy.
            copy.setRoleList(this.roleList);
        }
        copy.setFinalSalary(finalSalary);

        if (this.employmentTypeList != null && this.employmentTypeList.size()>0) {
            ArrayList empTypeList =new ArrayList();
            Iterator<AnswerItem> iterator = this.employmentTypeList.iterator();
            while (iterator.hasNext()) {
                AnswerItem option = iterator.next();
                if ( option == null){
                    continue;
                }
                empTypeList.add(option.copy());
            }
            copy.setEmploymentTypeList(empTypeList);
        }
        else {
            copy.setEmploymentTypeList(this.employmentTypeList);
        }
        copy.setHoursPerWeek(hoursPerWeek);
        if (this.fullPartTimeList != null && this.fullPartTimeList.size()>0) {
            ArrayList ftPtTimeList =new ArrayList();
            Iterator<AnswerItem> iterator = this.fullPartTimeList.iterator();
            while (iterator.hasNext()) {
                AnswerItem option = iterator.next();
                if ( option == null){
                    continue;
                }
                ftPtTimeList.add(option.copy());
            }
            copy.setFullPartTimeList(ftPtTimeList);
        }
        else {
            copy.setFullPartTimeList(this.fullPartTimeList);
        }
        copy.setSupervisorTitle(this.supervisorTitle);
        copy.setSupervisorPhone(this.supervisorPhone);
        copy.setStateName(this.stateName);
        copy.setSupervisorName(this.supervisorName);
        copy.setNotes(this.notes);
        copy.setStateProperName(this.stateProperName);
        copy.setStateAbbrev(this.stateAbbrev);

        return copy;
    }
    /**
     * Returns the first selected non-null item of the list for this input type, or a new blank
     * AnswerItem when none is selected, so the result is never null.
     */
    public AnswerItem getSelectedOption(int inputType) {
        AnswerItem aiSelected = new AnswerItem();
        ArrayList arrList = getOptionList (inputType);
        Iterator<AnswerItem> iterator = arrList.iterator();
        while (iterator.hasNext()) {
            AnswerItem option = iterator.next();
            if ( option == null) {
                continue;
            }
            if (option.isSelected()) {
                // The matched item itself is returned, not a copy, so changing it alters this
                // record's list.
                aiSelected = option;
                break;
            }
        }
        return aiSelected;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append("[");
        sb.append("strId=" + this.id);
        sb.append(", strModified=" + this.modified);
        sb.append(", strJobTitle=" + this.jobTitle);
        sb.append(", strEmployerName="  + this.employerName);
        sb.append(", strMailingAddress="  + this.mailingAddress);
        sb.append(", strCity="  + this.city);
        sb.append(", strState="  + this.state);
        sb.append(", strZip="  + this.zip);
        sb.append(", strPhone="  + this.phone);
        sb.append(", strPhoneExt="  + this.phoneExt);

        sb.append(", strSupervisorName="  + this.supervisorName);
        sb.append(", strSupervisorTitle="  + this.supervisorTitle);
        sb.append(", strSupervisorPhone="  + this.supervisorPhone);

        sb.append(", strHoursPerWeek="  + this.hoursPerWeek);
        sb.append(", strStartDate="  + this.startDate);
        sb.append(", strLeaveDate="  + this.leaveDate);
        sb.append(", strFinalSalary="  + this.finalSalary);
        sb.append(", numberOfEmployees="  + this.numEmployeesSupervised);
        sb.append(", strJobExperience="  + this.jobExperience);
        sb.append(", strReasonForLeaving="  + this.reasonForLeaving);

        sb.append(", strStateProperName="  + this.stateProperName);
        sb.append(", strStateAbbrev="  + this.stateAbbrev);

        sb.append(", empTypeOptions="  + this.employmentTypeList);
        sb.append(", ftPtTimeList="  + this.fullPartTimeList);
        sb.append(", roleList="  + this.roleList);

        sb.append("]");
        return (sb.toString());
    }
}
