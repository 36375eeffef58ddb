/*
 * Holds one education history entry: its id, degree and school fields, flags and location data
 * from DisplayItem, all kept as plain strings set and read through setters and getters. toJson
 * turns an entry into a JSON string, replacing double quotes in most values through
 * StringSanitizer. formatField and its helpers hasValue and cityState build short display
 * fragments, one chosen field at a time, with an optional leading divider. equals, hashCode, copy,
 * describeDifference and toString all walk the same field list: the own fields plus the inherited
 * display, name, code, label, edited and created members. A field added to the class has to be
 * added to each of them, or comparison, hashing and copying will ignore it.
 */
package app.model2;

import app.text.StringSanitizer;
import org.json.JSONObject;

/**
 * EducationHistory
 * 
 *         Education history items
 * 
 */

public class EducationHistory extends DisplayItem {
    /**
     * Record id. The no-arg constructor sets it to -1, and copy and equals carry it like any other
     * field.
     */
    private int eduHistId;
    private String degree;
    private String degreeDescription;
    private String eduprog;
    private String gpa;
    private String major;
    /**
     * School name, written and read only through setName2 and getName7 and emitted under the JSON
     * key "Name". It is separate from the inherited name field, which the rest of the class
     * handles as the city.
     */
    private String name2;
    private String country;
    /**
     * Completion date text, exposed as CompletionDate. toJson trims it but does not pass it
     * through StringSanitizer, and no code here reformats it with dateFormat.
     */
    private String compdate;
    private String comments;
    /**
     * Kept as a String, not a boolean, so whatever text the caller stores is compared and
     * serialized as is.
     */
    private String currentlyInSchool;
    /**
     * Stored, compared and serialized only. Nothing in this class applies it to compdate.
     */
    private String dateFormat;
    private String otherDegreeTitle;

    /**
     * Starts an entry with id -1 and no field values, for callers such as copy that set the id
     * afterwards.
     */
    public EducationHistory() {
        this( -1 );
    }

    /**
     * Every own string field starts null, so getters return null until set, and toJson, hasValue
     * and formatField all check for null or blank before use.
     */
    public EducationHistory( int eduHistId ) {
        this.eduHistId = eduHistId;
        degree = null;
        degreeDescription = null;
        eduprog = null;
        gpa = null;
        major = null;
        name2 = null;
        country = null;
        compdate = null;
        comments = null;
        currentlyInSchool = null;
        dateFormat = null;
        otherDegreeTitle = null;
    }

    /**
     * Convert to JSON
     * 
     * @param educationHistory
     * @return
     */
    public static String toJson(EducationHistory educationHistory) {
        // Builds the object key by key and returns its string form. The keys mix naming styles,
        // such as "EduHistId", "DegreeDesc" and the all-lowercase "currentlyinschool", so
        // consumers must match them exactly.
        try {
            JSONObject job = new JSONObject();
            job.put( "Display", educationHistory.isDisplay() );
            job.put( "EduHistId", educationHistory.getEduHistId() );
            job.put( "Degree", StringSanitizer.replaceDoubleQuotes( educationHistory.getDegree() ) );
            job.put( "DegreeDesc", StringSanitizer.replaceDoubleQuotes( educationHistory.getDegreeDescription() ) );
            job.put( "Eduprog", StringSanitizer.replaceDoubleQuotes( educationHistory.getEduprog() ) );
            job.put( "Gpa", StringSanitizer.replaceDoubleQuotes( educationHistory.getGpa() ) );
            job.put( "Major", StringSanitizer.replaceDoubleQuotes( educationHistory.getMajor() ) );
            // The school name comes from name2 through getName7. The inherited label field (the
            // zip in copy and toString) is never written to the JSON.
            job.put( "Name", StringSanitizer.replaceDoubleQuotes( educationHistory.getName7() ) );
            job.put( "City", StringSanitizer.replaceDoubleQuotes( educationHistory.getCity() ) );
            // State and completion date are only trimmed, with null turned into "", unlike the
            // other strings, which go through replaceDoubleQuotes.
            job.put( "State", educationHistory.getState() != null ? educationHistory.getState().trim() : "" );
            job.put( "Country", StringSanitizer.replaceDoubleQuotes( educationHistory.getCountry() ) );
            job.put( "Compdate", educationHistory.getCompletionDate() != null ? educationHistory.getCompletionDate()
                    .trim() : "" );
            job.put( "Comments", StringSanitizer.replaceDoubleQuotes( educationHistory.getComments() ) );
            job.put( "currentlyinschool", StringSanitizer.replaceDoubleQuotes( educationHistory
                    .getCurrentlyInSchool() ) );
            job.put( "DateFormat", StringSanitizer.replaceDoubleQuotes( educationHistory.getDateFormat() ) );
            job.put( "OtherDegreeTitle", StringSanitizer
                    .replaceDoubleQuotes( educationHistory.getOtherDegreeTitle() ) );
            return job.toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Tells formatField whether the chosen field has any non-blank text. Codes are 0 completion
     * date, 1 school name, 2 city or state, 3 degree description and 4 major, and an unknown code
     * counts as empty.
     */
    private boolean hasValue(int field) {
        switch (field) {
        case 0:
            return ((getCompletionDate() != null) && !"".equals( getCompletionDate().trim() ));
        case 1:
            return ((getName7() != null) && !"".equals( getName7().trim() ));
        case 2:
            // Location counts as present when either part is non-blank, so a state with no city
            // still produces output.
            return ((((getCity() != null) && !"".equals( getCity().trim() )))
                    || (((getState() != null) && (!"".equals( getState().trim() )))));
        case 3:
            return ((getDegreeDescription() != null) && !"".equals( getDegreeDescription().trim() ));
        case 4:
            return ((getMajor() != null) && !"".equals( getMajor().trim() ));
        default:
            return false;
        }
    }

    /**
     * Builds the location text for field 2. Blankness is tested on trimmed values, but the
     * untrimmed values are returned.
     */
    private String cityState() {
        if ((getCity() != null) && !"".equals( getCity().trim() ) && (getState() != null) && !"".equals( getState().trim() )) {
            // Joins with a comma and no space: city "Austin" and state "TX" give "Austin,TX".
            return (getCity() + "," + getState());
        }
        // With only one part set, that part is returned alone, and state is checked before city.
        if ((getState() != null) && !"".equals( getState().trim() )) {
            return getState();
        }
        if ((getCity() != null) && !"".equals( getCity().trim() )) {
            return getCity();
        }
        // Reached only when both parts are blank. formatField never gets here, because hasValue
        // rejects that case first.
        return "";
    }

    /**
     * getter for gpa
     * 
     * @return gpa
     */
    public String getGpa() {
        return gpa;
    }

    /**
     * getter for major
     * 
     * @return major
     */
    public String getMajor() {
        return major;
    }

    /**
     * getter for name
     * 
     * @return name
     */
    public String getName7() {
        // Returns name2, the school name, not the inherited name field.
        return name2;
    }

    /**
     * getter for otherDegreeTitle
     * 
     * @return otherDegreeTitle
     */
    public String getOtherDegreeTitle() {
        return otherDegreeTitle;
    }

    /**
     * setter for comments
     * 
     * @param comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * setter for compdate
     * 
     * @param completionDate
     */
    public void setCompletionDate(String completionDate) {
        this.compdate = completionDate;
    }

    /**
     * setter for country
     * 
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * setter for currentlyInSchool
     * 
     * @param currentlyInSchool
     */
    public void setCurrentlyInSchool(String currentlyInSchool) {
        this.currentlyInSchool = currentlyInSchool;
    }

    /**
     * setter for dateFormat
     * 
     * @param dateFormat
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * setter for degree
     * 
     * @param degree
     */
    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * setter for degreeDescription
     * 
     * @param degreeDescription
     */
    public void setDegreeDescription(String degreeDescription) {
        this.degreeDescription = degreeDescription;
    }

    /**
     * setter for eduHistId
     * 
     * @param eduHistId
     */
    public void setEduHistId(int eduHistId) {
        this.eduHistId = eduHistId;
    }

    /**
     * setter for eduprog
     * 
     * @param eduprog
     */
    public void setEduprog(String eduprog) {
        this.eduprog = eduprog;
    }

    /**
     * setter for gpa
     * 
     * @param gpa
     */
    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    /**
     * setter for major
     * 
     * @param major
     */
    public void setMajor(String major) {
        this.major = major;
    }

    /**
     * setter for name
     * 
     * @param name
     */
    public void setName2(String name) {
        // Sets the school name read back by getName7.
        this.name2 = name;
    }

    /**
     * setter for otherDegreeTitle
     * 
     * @param otherDegreeTitle
     */
    public void setOtherDegreeTitle(String otherDegreeTitle) {
        this.otherDegreeTitle = otherDegreeTitle;
    }

    /**
     * Compares field by field in the same order as describeDifference and returns false at the
     * first mismatch. Strings match when both are null or equal by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (this.getClass() != obj.getClass()) return false;
        EducationHistory other = (EducationHistory) obj;
        // These two checks together require both display flags to be the same.
        if (this.bDisplay && !other.bDisplay) return false;
        if (!this.bDisplay && other.bDisplay) return false;
        if (this.eduHistId != other.eduHistId) return false;
        if (this.degree != null) {
            if (other.degree == null) return false;
            if (!other.degree.equals( this.degree )) return false;
        }
        else if (other.degree != null) return false;
        if (this.degreeDescription != null) {
            if (other.degreeDescription == null) return false;
            if (!other.degreeDescription.equals( this.degreeDescription )) return false;
        }
        else if (other.degreeDescription != null) return false;
        if (this.eduprog != null) {
            if (other.eduprog == null) return false;
            if (!other.eduprog.equals( this.eduprog )) return false;
        }
        else if (other.eduprog != null) return false;
        if (this.gpa != null) {
            if (other.gpa == null) return false;
            if (!other.gpa.equals( this.gpa )) return false;
        }
        else if (other.gpa != null) return false;
        if (this.major != null) {
            if (other.major == null) return false;
            if (!other.major.equals( this.major )) return false;
        }
        else if (other.major != null) return false;
        if (this.name2 != null) {
            if (other.name2 == null) return false;
            if (!other.name2.equals( this.name2 )) return false;
        }
        else if (other.name2 != null) return false;
        // Inherited name, code and label are compared too. copy passes them to setCity, setState
        // and setZip, and toString labels them city, state and zip.
        if (this.name != null) {
            if (other.name == null) return false;
            if (!other.name.equals( this.name )) return false;
        }
        else if (other.name != null) return false;
        if (this.code != null) {
            if (other.code == null) return false;
            if (!other.code.equals( this.code )) return false;
        }
        else if (other.code != null) return false;
        if (this.label != null) {
            if (other.label == null) return false;
            if (!other.label.equals( this.label )) return false;
        }
        else if (other.label != null) return false;
        if (this.country != null) {
            if (other.country == null) return false;
            if (!other.country.equals( this.country )) return false;
        }
        else if (other.country != null) return false;
        if (this.compdate != null) {
            if (other.compdate == null) return false;
            if (!other.compdate.equals( this.compdate )) return false;
        }
        else if (other.compdate != null) return false;
        if (this.comments != null) {
            if (other.comments == null) return false;
            if (!other.comments.equals( this.comments )) return false;
        }
        else if (other.comments != null) return false;
        if (this.currentlyInSchool != null) {
            if (other.currentlyInSchool == null) return false;
            if (!other.currentlyInSchool.equals( this.currentlyInSchool )) return false;
        }
        else if (other.currentlyInSchool != null) return false;
        if (this.dateFormat != null) {
            if (other.dateFormat == null) return false;
            if (!other.dateFormat.equals( this.dateFormat )) return false;
        }
        else if (other.dateFormat != null) return false;
        if (this.otherDegreeTitle != null) {
            if (other.otherDegreeTitle == null) return false;
            if (!other.otherDegreeTitle.equals( this.otherDegreeTitle )) return false;
        }
        else if (other.otherDegreeTitle != null) return false;
        // The edited and created flags take part as well, so two entries with identical data are
        // unequal if one was marked edited or created.
        if (this.edited) {
            if (!other.edited) return false;
        }
        else if (other.edited) return false;
        if (this.created) {
            if (!other.created) return false;
        }
        else if (other.created) return false;
        else return true;
        return true;
    }

    /**
     * Hashes the same fields, in the same order, that equals compares, so equal entries get equal
     * codes.
     */
    @Override
    public int hashCode() {
        final int radix = 19;
        int result = this.bDisplay ? 1 : 0;
        // Each step works out to result * 20 + value, because result + 19 * result is 20 * result.
        // With display true (1) and id -1, the first two steps give 1 and then 20 - 1 = 19. Large
        // values wrap around in int arithmetic without error.
        result = result + (radix * result + this.eduHistId);
        result = result + (radix * result + (this.degree != null ? this.degree.hashCode() : 0));
        result = result + (radix * result + (this.degreeDescription != null ? this.degreeDescription.hashCode() : 0));
        result = result + (radix * result + (this.eduprog != null ? this.eduprog.hashCode() : 0));
        result = result + (radix * result + (this.gpa != null ? this.gpa.hashCode() : 0));
        result = result + (radix * result + (this.major != null ? this.major.hashCode() : 0));
        result = result + (radix * result + (this.name2 != null ? this.name2.hashCode() : 0));
        result = result + (radix * result + (this.name != null ? this.name.hashCode() : 0));
        result = result + (radix * result + (this.code != null ? this.code.hashCode() : 0));
        result = result + (radix * result + (this.label != null ? this.label.hashCode() : 0));
        result = result + (radix * result + (this.country != null ? this.country.hashCode() : 0));
        result = result + (radix * result + (this.compdate != null ? this.compdate.hashCode() : 0));
        result = result + (radix * result + (this.comments != null ? this.comments.hashCode() : 0));
        result = result + (radix * result + (this.currentlyInSchool != null ? this.currentlyInSchool.hashCode() : 0));
        result = result + (radix * result + (this.dateFormat != null ? this.dateFormat.hashCode() : 0));
        result = result + (radix * result + (this.otherDegreeTitle != null ? this.otherDegreeTitle.hashCode() : 0));
        result = result + (radix * result + (this.edited ? 1 : 0));
        result = result + (radix * result + (this.created ? 1 : 0));
        return result;
    }

    /**
     * Builds a new entry through the no-arg constructor, then overwrites every field, including
     * the id, so the -1 default never survives. The own fields receive the same String references,
     * which is harmless because Strings are immutable.
     */
    public EducationHistory copy() {
        EducationHistory obj = new EducationHistory();
        obj.setDisplay( this.bDisplay );
        obj.setEduHistId( this.eduHistId );
        obj.setDegree( this.degree );
        obj.setDegreeDescription( this.degreeDescription );
        obj.setEduprog( this.eduprog );
        obj.setGpa( this.gpa );
        obj.setMajor( this.major );
        obj.setName2( this.name2 );
        // The inherited name, code and label values go through setCity, setState and setZip,
        // matching how toString labels them.
        obj.setCity( this.name );
        obj.setState( this.code );
        obj.setZip( this.label );
        obj.setCountry( this.country );
        obj.setCompletionDate( this.compdate );
        obj.setComments( this.comments );
        obj.setCurrentlyInSchool( this.currentlyInSchool );
        obj.setDateFormat( this.dateFormat );
        obj.setOtherDegreeTitle( this.otherDegreeTitle );
        obj.setEdited( this.edited );
        obj.setCreated( this.created );
        return obj;
    }

    /**
     * Diagnostic twin of equals. It walks the same fields in the same order and returns a short
     * label for the first one that differs, so only the earliest difference is reported.
     */
    public String describeDifference(Object obj) {
        // "same" means the very same object. Two distinct but equal entries fall through to the
        // final "nothing detected" text.
        if (this == obj) return "same";
        if (obj == null) return "parameter is null";
        if (this.getClass() != obj.getClass()) return "different class";
        EducationHistory other = (EducationHistory) obj;
        if (this.bDisplay && !other.bDisplay) return "display";
        if (!this.bDisplay && other.bDisplay) return "display";
        if (this.eduHistId != other.eduHistId) return "id";
        if (this.degree != null) {
            if (other.degree == null) {
                return "degree";
            }
            if (!other.degree.equals( this.degree )) return "degree";
        }
        else if (other.degree != null) {
            return "degree";
        }
        if (this.degreeDescription != null) {
            if (other.degreeDescription == null) return "degreeDescription";
            if (!other.degreeDescription.equals( this.degreeDescription )) return "degreeDescription";
        }
        else if (other.degreeDescription != null) return "degreeDescription";
        if (this.eduprog != null) {
            if (other.eduprog == null) return "educationProgress";
            if (!other.eduprog.equals( this.eduprog )) return "educationProgress";
        }
        else if (other.eduprog != null) return "educationProgress";
        if (this.gpa != null) {
            if (other.gpa == null) return "GPA";
            if (!other.gpa.equals( this.gpa )) return "GPA";
        }
        else if (other.gpa != null) return "GPA";
        if (this.major != null) {
            if (other.major == null) return "MAJOR";
            if (!other.major.equals( this.major )) return "MAJOR";
        }
        else if (other.major != null) return "MAJOR";
        if (this.name2 != null) {
            if (other.name2 == null) return "NAME";
            if (!other.name2.equals( this.name2 )) return "NAME";
        }
        else if (other.name2 != null) return "NAME";
        if (this.name != null) {
            if (other.name == null) return "city";
            if (!other.name.equals( this.name )) return "city";
        }
        else if (other.name != null) return "city";
        if (this.code != null) {
            if (other.code == null) return "state";
            if (!other.code.equals( this.code )) return "state";
        }
        else if (other.code != null) return "state";
        if (this.label != null) {
            if (other.label == null) return "zip";
            if (!other.label.equals( this.label )) return "zip";
        }
        else if (other.label != null) return "zip";
        if (this.country != null) {
            if (other.country == null) return "country";
            if (!other.country.equals( this.country )) return "country";
        }
        else if (other.country != null) return "country";
        if (this.compdate != null) {
            if (other.compdate == null) return "completion date";
            if (!other.compdate.equals( this.compdate )) return "completion date";
        }
        else if (other.compdate != null) return "completion date";
        if (this.comments != null) {
            if (other.comments == null) return "comments";
            if (!other.comments.equals( this.comments )) return "comments";
        }
        else if (other.comments != null) return "comments";
        // This field alone says which side is null: "right" is the argument and "left" is this
        // object.
        if (this.currentlyInSchool != null) {
            if (other.currentlyInSchool == null) return "currently in school, right is null";
            if (!other.currentlyInSchool.equals( this.currentlyInSchool ))
                return "currently in school different";
        }
        else if (other.currentlyInSchool != null) return "currently in school, left is null";
        if (this.dateFormat != null) {
            if (other.dateFormat == null) return "date format";
            if (!other.dateFormat.equals( this.dateFormat )) return "date format";
        }
        else if (other.dateFormat != null) return "date format";
        if (this.otherDegreeTitle != null) {
            if (other.otherDegreeTitle == null) return "other title";
            if (!other.otherDegreeTitle.equals( this.otherDegreeTitle )) return "other title";
        }
        else if (other.otherDegreeTitle != null) return "other title";
        if (this.edited) {
            if (!other.edited) return "bEdited";
        }
        else if (other.edited) return "bEdited";
        if (this.created) {
            if (!other.created) return "bCreated";
        }
        else if (other.created) return "bCreated";
        else return "nothing detected, dig deeper if this does not correspond to findings";
        // Reached whenever every checked field matched, which is exactly when equals returns true
        // for a distinct object.
        return "nothing detected, dig deeper if this does not correspond to findings";

    }

    /**
     * getter for comments
     * 
     * @return comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * getter for completionDate
     * 
     * @return compdate
     */
    public String getCompletionDate() {
        return compdate;
    }

    /**
     * getter for country
     * 
     * @return country
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * getter for currentlyInSchool
     * 
     * @return currentlyInSchool
     */
    public String getCurrentlyInSchool() {
        return currentlyInSchool;
    }

    /**
     * Lists every field compared by equals, using older "str" and "b" prefixes as labels. The
     * inherited name, code and label print as city, state and zip.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append( getClass().getName() );
        builder.append( "[" );
        builder.append( "bDisplay=" + bDisplay + "," );
        builder.append( "eduHistId=" + eduHistId + "," );
        builder.append( "strDegree=" + degree + "," );
        builder.append( "strDegreeDesc=" + degreeDescription + "," );
        builder.append( "strEduprog=" + eduprog + "," );
        builder.append( "strGpa=" + gpa + "," );
        builder.append( "strMajor=" + major + "," );
        builder.append( "strName=" + name2 + "," );
        // The city, state and zip values printed here are the inherited name, code and label
        // fields.
        builder.append( "strCity=" + name + "," );
        builder.append( "strState=" + code + "," );
        builder.append( "strZip=" + label + "," );
        builder.append( "strCountry=" + country + "," );
        builder.append( "strCompdate=" + compdate + "," );
        builder.append( "strComments=" + comments + "," );
        builder.append( "strCurrentlyInSchool=" + currentlyInSchool + "," );
        builder.append( "strDateFormat=" + dateFormat + "," );
        builder.append( "strOtherDegreeTitle=" + otherDegreeTitle + "," );
        builder.append( "bEdited=" + edited + "," );
        builder.append( "bCreated=" + created + "]" );
        return builder.toString();
    }

    /**
     * getter for dateFormat
     * 
     * @return dateFormat
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * getter for degree
     * 
     * @return degree
     */
    public String getDegree() {
        return degree;
    }

    /**
     * getter for degreeDescription
     * 
     * @return degreeDescription
     */
    public String getDegreeDescription() {
        return degreeDescription;
    }

    /**
     * getter for eduHistId
     * 
     * @return eduHistId
     */
    public int getEduHistId() {
        return eduHistId;
    }

    /**
     * getter for a given field
     * 
     * @param divider
     * @param field
     * @return extracted data
     */
    public String formatField(String divider, int field) {
        // Returns "" for a blank field or an unknown code, so no divider is ever printed before
        // empty text.
        if (!hasValue( field )) {
            return "";
        }
        // A non-blank divider is trimmed and followed by one space. For example, divider " - "
        // with major "Math" (code 4) gives "- Math", while a null or blank divider gives just
        // "Math".
        String div = divider != null && !"".equals( divider.trim() ) ? (divider.trim() + " ") : "";
        switch (field) {
        case 0:
            return div + (getCompletionDate() != null ? getCompletionDate() : "");
        case 1:
            return div + (getName7() != null ? getName7() : "");
        case 2:
            // The location comes from cityState, so it reads "City,State", or just one part when
            // only one is set.
            return div + cityState();
        case 3:
            return div + (getDegreeDescription() != null ? getDegreeDescription() : "");
        case 4:
            return div + (getMajor() != null ? getMajor() : "");
        // Only reachable for codes that hasValue already rejects, so this branch mirrors that
        // check.
        default:
            return "";
        }
    }

    /**
     * getter for eduprog
     * 
     * @return eduprog
     */
    public String getEduprog() {
        return eduprog;
    }

}
