/*
 * Holds one employment history entry as mostly string fields, on top of the display, edit and
 * creation flags and the name, code and label fields that DisplayItem supplies. toJson turns a
 * record into a compact JSON string, trimming most values, giving fixed defaults to a few, and
 * passing free-text ones through StringSanitizer.replaceDoubleQuotes. formatAddress builds a
 * one-line address from the address, city and state parts. equals, hashCode, copy and toString
 * each walk the same set of fields, inherited ones included, so a new field has to be added to all
 * four to stay consistent.
 */
package app.model2;

import app.text.StringSanitizer;
import app.text.TextChecks;
import org.json.JSONObject;

/**
 * An employment history record.
 */
public class EmploymentRecord extends DisplayItem {
    /**
     * Set to -1 by the no-argument constructor. It is compared by value in equals and added as is
     * into hashCode.
     */
    private int empHistoryId;
    private String dateFormat;
    private String employerName;
    private String address1;
    private String address2;
    private String country;
    private String jobTitle;
    private String startDate;
    private String endDate;
    private String salary;
    private String salaryUnit;
    private String hours;
    private String leaveReason;
    private String duties;
    private String employerType;
    private String occCode;
    private boolean inactive;
    private String duration;
    private String language;
    private String fullPartTime;
    private String otherLeaveReason;
    private transient boolean occDescriptionLoaded;                     // when set, equals also compares occCodeDescription
    private transient String occCodeDescription;

    /**
     * Delegates with -1, so a record built this way keeps id -1 until setEmpHistoryId is called.
     */
    public EmploymentRecord() {
        this(-1);
    }

    /**
     * Starts every string field as null and both booleans as false. toJson later turns most of
     * these nulls into empty strings or fixed defaults.
     */
    public EmploymentRecord(int empHistoryId) {
        this.empHistoryId = empHistoryId;
        dateFormat = null;
        employerName = null;
        address1 = null;
        address2 = null;
        country = null;
        jobTitle = null;
        startDate = null;
        endDate = null;
        salary = null;
        salaryUnit = null;
        hours = null;
        leaveReason = null;
        duties = null;
        employerType = null;
        occCode = null;
        inactive = false;
        duration = null;
        language = null;
        fullPartTime = null;
        otherLeaveReason = null;
        occDescriptionLoaded = false;
        occCodeDescription = null;
    }

    /**
     * Writes a flat object under fixed key names and reads every value through a getter, including
     * the inherited getCity, getState and getZip. Any exception, including the
     * NullPointerException thrown when the record itself is null, is printed and turned into an
     * empty string, so failures never reach the caller.
     */
    public static String toJson(EmploymentRecord e) {
        try {
            JSONObject j = new JSONObject();
            j.put("Display", e.isDisplay());
            j.put("EmpHistId", e.getEmpHistoryId());
            j.put("EmployerName", StringSanitizer.replaceDoubleQuotes(e.getEmployerName()));
            j.put("Address1", StringSanitizer.replaceDoubleQuotes(e.getAddress1()));
            // Address2 and Duties are trimmed, and null becomes "", before sanitizing. The other
            // sanitized fields reach replaceDoubleQuotes exactly as stored, null included.
            j.put("Address2", StringSanitizer.replaceDoubleQuotes(e.getAddress2() != null ? e.getAddress2().trim() : ""));
            j.put("City", StringSanitizer.replaceDoubleQuotes(e.getCity()));
            // Plain trimmed fields map null to "" and strip outer spaces. For example, stored
            // hours of " 40 " are sent as "40".
            j.put("State", (e.getState()!=null? e.getState().trim() : ""));
            j.put("Country", (e.getCountry()!=null? e.getCountry().trim() : ""));
            // Zip is the only field passed to TextChecks.normalize instead of being trimmed here.
            j.put("Zip", TextChecks.normalize(e.getZip()));
            j.put("JobTitle", StringSanitizer.replaceDoubleQuotes(e.getJobTitle()));
            j.put("StartDate", (e.getStartDate()!=null? e.getStartDate().trim() : ""));
            j.put("EndDate", (e.getEndDate()!=null? e.getEndDate().trim() : ""));
            j.put("Salary", (e.getSalary()!=null? e.getSalary().trim() : ""));
            j.put("SalaryUnit", StringSanitizer.replaceDoubleQuotes(e.getSalaryUnit()));
            j.put("Hours", (e.getHours()!=null? e.getHours().trim() : ""));
            j.put("LeaveReason", StringSanitizer.replaceDoubleQuotes(e.getLeaveReason()));
            j.put("Duties", StringSanitizer.replaceDoubleQuotes(e.getDuties() != null ? e.getDuties().trim() : ""));
            j.put("EmployerType", StringSanitizer.replaceDoubleQuotes(e.getEmployerType()));
            j.put("OccCode", (e.getOccCode() != null ? e.getOccCode().trim() : ""));
            // DateFormat falls back to "0" only when it is null. An empty or blank value is
            // trimmed to "" and sent that way, not defaulted.
            j.put("DateFormat", (e.getDateFormat() != null ? e.getDateFormat().trim() : "0"));
            j.put("Inactive", e.isInactive());
            j.put("Duration", (e.getDuration() != null ? e.getDuration().trim() : ""));
            // Language and FullPartTime fall back when the value is null or blank after trimming.
            // Null or "  " gives "E" and "9", while " F " is sent as "F".
            j.put("Language", (e.getLanguage() != null && !"".equals(e.getLanguage().trim()) ? e.getLanguage().trim() : "E"));
            j.put("FullPartTime", (e.getFullPartTime() != null && !"".equals(e.getFullPartTime().trim()) ? e.getFullPartTime().trim() : "9"));
            j.put("OtherLeaveReason", StringSanitizer.replaceDoubleQuotes(e.getOtherLeaveReason()));

            return j.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Reached only after the catch block, so callers receive "" for any failure during
        // serialization.
        return "";
    }

    public String getHours() {
        return hours;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLanguage() {
        return language;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getOccCode() {
        return occCode;
    }

    public String getOccCodeDescription() {
        return occCodeDescription;
    }

    public String getOtherLeaveReason() {
        return otherLeaveReason;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryUnit() {
        return salaryUnit;
    }

    public boolean isInactive() {
        return inactive;
    }

    /**
     * A part counts only when it is non-null and not blank, and it is trimmed before use. address1
     * and address2 are joined by a space. ", " separates the street part from city and state only
     * when both sides are present, and city and state are joined by a bare comma. With address1
     * "A", a blank address2, city "C" and state "S", the result is "A, C,S". With only address2
     * "B" and state "S", it is "B, S". With nothing set, it is "". Country and zip are not used.
     */
    public String formatAddress() {
        boolean bCity = ((getCity() != null) && !"".equals(getCity().trim()));
        boolean bState = ((getState() != null) && !"".equals(getState().trim()));
        boolean bAddress1 = ((address1 != null) && !"".equals(address1.trim()));
        boolean bAddress2 = ((address2 != null) && !"".equals(address2.trim()));

        return (bAddress1 ? address1.trim() : "") + (bAddress1 && bAddress2 ? " " : "") +
                (bAddress2 ? address2.trim() : "") + ((bAddress1 || bAddress2) && (bState || bCity) ? ", " : "") + (bCity ? getCity().trim() : "") + (bCity && bState ? "," : "") + (bState ? getState().trim() : "");
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public void setEmployerType(String employerType) {
        this.employerType = employerType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEmpHistoryId(int empHistoryId) {
        this.empHistoryId = empHistoryId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setFullPartTime(String fullPartTime) {
        this.fullPartTime = fullPartTime;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public void setOccCode(String occCode) {
        this.occCode = occCode;
    }

    public void setOccCodeDescription(String occCodeDescription) {
        this.occCodeDescription = occCodeDescription;
    }

    public void setOtherLeaveReason(String otherLeaveReason) {
        this.otherLeaveReason = otherLeaveReason;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryUnit(String salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    /**
     * Requires exactly the same runtime class, so an instance of a subclass never equals a plain
     * EmploymentRecord. Strings are compared with String.equals, so case and outer spaces matter
     * here even though toJson trims them: "x" and " x" are unequal yet serialize the same. Two
     * nulls count as equal, while null against any value does not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        EmploymentRecord empRecord = (EmploymentRecord) obj;

        // These two checks together amount to bDisplay != empRecord.bDisplay.
        if (bDisplay == true && empRecord.bDisplay == false) {
            return false;
        }
        if (bDisplay == false && empRecord.bDisplay == true) {
            return false;
        }

        // Each block below applies the same null-aware rule to one field. The order of the blocks
        // only decides which mismatch is found first.
        if (dateFormat != null) {
            if (empRecord.dateFormat == null) {
                return false;
            }
            if (!empRecord.dateFormat.equals(dateFormat)) {
                return false;
            }
        } else {
            if (empRecord.dateFormat != null) {
                return false;
            }
        }

        if (empHistoryId != empRecord.empHistoryId) {
            return false;
        }

        if (employerName != null) {
            if (empRecord.employerName == null) {
                return false;
            }
            if (!empRecord.employerName.equals(employerName)) {
                return false;
            }
        } else {
            if (empRecord.employerName != null) {
                return false;
            }
        }

        if (address1 != null) {
            if (empRecord.address1 == null) {
                return false;
            }
            if (!empRecord.address1.equals(address1)) {
                return false;
            }
        } else {
            if (empRecord.address1 != null) {
                return false;
            }
        }

        if (address2 != null) {
            if (empRecord.address2 == null) {
                return false;
            }
            if (!empRecord.address2.equals(address2)) {
                return false;
            }
        } else {
            if (empRecord.address2 != null) {
                return false;
            }
        }

        // name, code and label are inherited fields. copy passes them to setCity, setState and
        // setZip, and they count here like the record's own fields.
        if (name != null) {
            if (empRecord.name == null) {
                return false;
            }
            if (!empRecord.name.equals(name)) {
                return false;
            }
        } else {
            if (empRecord.name != null) {
                return false;
            }
        }

        if (code != null) {
            if (empRecord.code == null) {
                return false;
            }
            if (!empRecord.code.equals(code)) {
                return false;
            }
        } else {
            if (empRecord.code != null) {
                return false;
            }
        }

        if (label != null) {
            if (empRecord.label == null) {
                return false;
            }
            if (!empRecord.label.equals(label)) {
                return false;
            }
        } else {
            if (empRecord.label != null) {
                return false;
            }
        }

        if (country != null) {
            if (empRecord.country == null) {
                return false;
            }
            if (!empRecord.country.equals(country)) {
                return false;
            }
        } else {
            if (empRecord.country != null) {
                return false;
            }
        }

        if (jobTitle != null) {
            if (empRecord.jobTitle == null) {
                return false;
            }
            if (!empRecord.jobTitle.equals(jobTitle)) {
                return false;
            }
        } else {
            if (empRecord.jobTitle != null) {
                return false;
            }
        }

        if (startDate != null) {
            if (empRecord.startDate == null) {
                return false;
            }
            if (!empRecord.startDate.equals(startDate)) {
                return false;
            }
        } else {
            if (empRecord.startDate != null) {
                return false;
            }
        }

        if (endDate != null) {
            if (empRecord.endDate == null) {
                return false;
            }
            if (!empRecord.endDate.equals(endDate)) {
                return false;
            }
        } else {
            if (empRecord.endDate != null) {
                return false;
            }
        }

        if (salary != null) {
            if (empRecord.salary == null) {
                return false;
            }
            if (!empRecord.salary.equals(salary)) {
                return false;
            }
        } else {
            if (empRecord.salary != null) {
                return false;
            }
        }

        if (salaryUnit != null) {
            if (empRecord.salaryUnit == null) {
                return false;
            }
            if (!empRecord.salaryUnit.equals(salaryUnit)) {
                return false;
            }
        } else {
            if (empRecord.salaryUnit != null) {
                return false;
            }
        }

        if (hours != null) {
            if (empRecord.hours == null) {
                return false;
            }
            if (!empRecord.hours.equals(hours)) {
                return false;
            }
        } else {
            if (empRecord.hours != null) {
                return false;
            }
        }

        if (leaveReason != null) {
            if (empRecord.leaveReason == null) {
                return false;
            }
            if (!empRecord.leaveReason.equals(leaveReason)) {
                return false;
            }
        } else {
            if (empRecord.leaveReason != null) {
                return false;
            }
        }

        if (duties != null) {
            if (empRecord.duties == null) {
                return false;
            }
            if (!empRecord.duties.equals(duties)) {
                return false;
            }
        } else {
            if (empRecord.duties != null) {
                return false;
            }
        }

        if (employerType != null) {
            if (empRecord.employerType == null) {
                return false;
            }
            if (!empRecord.employerType.equals(employerType)) {
                return false;
            }
        } else {
            if (empRecord.employerType != null) {
                return false;
            }
        }

        if (occCode != null) {
            if (empRecord.occCode == null) {
                return false;
            }
            if (!empRecord.occCode.equals(occCode)) {
                return false;
            }
        } else {
            if (empRecord.occCode != null) {
                return false;
            }
        }

        // Same paired check as for bDisplay: the records are unequal whenever the inactive flags
        // differ.
        if (inactive && !empRecord.inactive) {
            return false;
        }
        if (!inactive && empRecord.inactive) {
            return false;
        }

        if (duration != null) {
            if (empRecord.duration == null) {
                return false;
            }
            if (!empRecord.duration.equals(duration)) {
                return false;
            }
        } else {
            if (empRecord.duration != null) {
                return false;
            }
        }

        if (language != null) {
            if (empRecord.language == null) {
                return false;
            }
            if (!empRecord.language.equals(language)) {
                return false;
            }
        } else {
            if (empRecord.language != null) {
                return false;
            }
        }

        if (fullPartTime != null) {
            if (empRecord.fullPartTime == null) {
                return false;
            }
            if (!empRecord.fullPartTime.equals(fullPartTime)) {
                return false;
            }
        } else {
            if (empRecord.fullPartTime != null) {
                return false;
            }
        }

        if (otherLeaveReason != null) {
            if (empRecord.otherLeaveReason == null) {
                return false;
            }
            if (!empRecord.otherLeaveReason.equals(otherLeaveReason)) {
                return false;
            }
        } else {
            if (empRecord.otherLeaveReason != null) {
                return false;
            }
        }

        // The whole block is skipped when this record's occDescriptionLoaded is false, so
        // descriptions then have no effect on the result.
        if (occDescriptionLoaded) {
            if (occCodeDescription != null) {
                if (empRecord.occCodeDescription == null) {
                    return false;
                }
                if (!empRecord.occCodeDescription.equals(occCodeDescription)) {
                    return false;
                }
            } else {
                if (empRecord.occCodeDescription != null) {
                    return false;
                }
            }
        }

        // edited and created are inherited flags. Two records with the same data but different
        // edit or creation state are unequal.
        if (edited) {
            if (!empRecord.edited) {
                return false;
            }
        } else {
            if (empRecord.edited) {
                return false;
            }
        }

        if (created) {
            if (!empRecord.created) {
                return false;
            }
        } else {
            if (empRecord.created) {
                return false;
            }
        }

        return true;
    }

    /**
     * Covers the fields equals uses apart from occCodeDescription, so records that equal each
     * other also hash alike. Each step computes hash + 19*hash + v, which is 20*hash + v, and int
     * overflow wraps silently. Worked example: bDisplay true gives 1; a null dateFormat then gives
     * 20*1+0 = 20; an empHistoryId of -1 then gives 20*20-1 = 399.
     */
    @Override
  public int hashCode() {
      final int PRIME = 19;
      int hash = bDisplay ? 1 : 0;
      hash += PRIME * hash + ((dateFormat != null)? dateFormat.hashCode() : 0);
      hash += PRIME * hash + empHistoryId;
      hash += PRIME * hash + ((employerName != null)? employerName.hashCode() : 0);
      hash += PRIME * hash + ((address1 != null)? address1.hashCode() : 0);
      hash += PRIME * hash + ((address2 != null)? address2.hashCode() : 0);
      hash += PRIME * hash + ((name != null)? name.hashCode() : 0);
      hash += PRIME * hash + ((code != null)? code.hashCode() : 0);
      hash += PRIME * hash + ((label != null)? label.hashCode() : 0);
      hash += PRIME * hash + ((country != null)? country.hashCode() : 0);
      hash += PRIME * hash + ((jobTitle != null)? jobTitle.hashCode() : 0);
      hash += PRIME * hash + ((startDate != null)? startDate.hashCode() : 0);
      hash += PRIME * hash + ((endDate != null)? endDate.hashCode() : 0);
      hash += PRIME * hash + ((salary != null)? salary.hashCode() : 0);
      hash += PRIME * hash + ((salaryUnit != null)? salaryUnit.hashCode() : 0);
      hash += PRIME * hash + ((hours != null)? hours.hashCode() : 0);
      hash += PRIME * hash + ((leaveReason != null)? leaveReason.hashCode() : 0);
      hash += PRIME * hash + ((duties != null)? duties.hashCode() : 0);
      hash += PRIME * hash + ((employerType != null)? employerType.hashCode() : 0);
      hash += PRIME * hash + ((occCode != null)? occCode.hashCode() : 0);
      hash += PRIME * hash + (inactive? 1 : 0);
      hash += PRIME * hash + ((duration != null)? duration.hashCode() : 0);
      hash += PRIME * hash + ((language != null)? language.hashCode() : 0);
      hash += PRIME * hash + ((fullPartTime != null)? fullPartTime.hashCode() : 0);
      hash += PRIME * hash + ((otherLeaveReason != null)? otherLeaveReason.hashCode() : 0);
      // occCodeDescription adds nothing, since equals compares it only when occDescriptionLoaded is set.
      hash += PRIME * hash;
      hash += PRIME * hash + (edited? 1 : 0);
      hash += PRIME * hash + (created? 1 : 0);
      return hash;
  }

    /**
     * Builds a new record through the setters, reusing the same String references; since Strings
     * are immutable, the copy and the source cannot affect each other through them. bDisplay,
     * edited and created go through setDisplay, setEdited and setCreated. name, code and label go
     * through setCity, setState and setZip. The result therefore depends on how those inherited
     * setters store their values. occCodeDescription is carried over as well.
     */
    public EmploymentRecord copy() {
        EmploymentRecord rec = new EmploymentRecord();
        
        rec.setDisplay(bDisplay);
        rec.setDateFormat(dateFormat);
        rec.setEmpHistoryId(empHistoryId);
        rec.setEmployerName(employerName);
        rec.setAddress1(address1);
        rec.setAddress2(address2);
        rec.setCity(name);
        rec.setState(code);
        rec.setZip(label);
        rec.setCountry(country);
        rec.setJobTitle(jobTitle);
        rec.setStartDate(startDate);
        rec.setEndDate(endDate);
        rec.setSalary(salary);
        rec.setSalaryUnit(salaryUnit);
        rec.setHours(hours);
        rec.setLeaveReason(leaveReason);
        rec.setDuties(duties);
        rec.setEmployerType(employerType);
        rec.setOccCode(occCode);
        rec.setInactive(inactive);
        rec.setDuration(duration);
        rec.setLanguage(language);
        rec.setFullPartTime(fullPartTime);
        rec.setOtherLeaveReason(otherLeaveReason);
        rec.setOccCodeDescription(occCodeDescription);
        rec.setEdited(edited);
        rec.setCreated(created);
        
        return rec;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCountry() {
        return country;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getDuration() {
        return duration;
    }

    public String getDuties() {
        return duties;
    }

    public String getEmployerName() {
        return employerName;
    }

    public String getEmployerType() {
        return employerType;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getEmpHistoryId() {
        return empHistoryId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFullPartTime() {
        return fullPartTime;
    }

    /**
     * Labels use str and b prefixed names. The inherited name, code and label appear as strCity,
     * strState and strZip. occCodeDescription is printed here even though hashCode leaves it out.
     */
    @Override
    public String toString() {
        return getClass().getName() + "[bDisplay=" + bDisplay + ",strDateFormat=" + dateFormat + ",empHistoryId=" + empHistoryId + ",strEmployerName=" + employerName + ",strAddress1=" + address1 + ",strAddress2=" + address2 + ",strCity=" + name + ",strState=" + code + ",strZip=" + label + ",strCountry=" + country + ",strJobTitle=" + jobTitle + ",strStartDate=" + startDate + ",strEndDate=" + endDate + ",strSalary=" + salary + ",strSalaryUnit=" + salaryUnit + ",strHours=" + hours + ",strLeaveReason=" + leaveReason + ",strDuties=" + duties + ",strEmployerType=" + employerType + ",strOccCode=" + occCode + ",bInactive=" + inactive + ",strDuration=" + duration + ",strLanguage=" + language + ",strFullPartTime=" + fullPartTime + ",strOtherLeaveReason=" + otherLeaveReason + ",strOccCodeDescription=" + occCodeDescription + ",bEdited=" + edited + ",bCreated=" + created + "]";
    }

    /**
     * Returns leaveReason under a second name, so this getter and getLeaveReason always agree, and
     * setLeaveReason changes both.
     */
    public String getStopDateCode() {
        return leaveReason;
    }
}
