/*
 * Holds one résumé template as arrays indexed by section id 1..10, with slot 0 unused, plus a
 * layout index array and an option flag array, and moves it to and from the server's JSON. parse
 * starts from the constructor's defaults and overrides only the keys present; toJson writes the
 * same keys back, so parsing its output gives the same keyed fields again. Position setters go
 * through place, which keeps the positions a permutation of 1..10 as long as they start as one.
 * Several differently named accessor groups read the same slots, so changing a slot affects all of
 * them.
 */
package app.model2;

import org.json.JSONObject;

import app.ui6.TrackedRecord;

/**
 * A résumé template: the ten sections' titles, display positions and on/off flags, and the layout
 * choices (alignment, font family, size and style indexes) ResumeFormatter renders with.
 * Sections by id: 1 abilities, 2 additional, 3 certifications, 4 contact, 5 education,
 * 6 employment, 7 free form, 8 honors, 9 objective, 10 references (ResumeFormatter). The "First"
 * to "Tenth" accessors and the section getters address the same ten slots (the value setters set
 * a section's position, the value getters give its title).
 * Templates are kept on the server by TemplateId with the ResumeId of their résumé.
 */
public class Resume extends TrackedRecord {

    /**
     * Position i here is the layout slot i that the getters below read, and the key at that
     * position is the JSON key for it; adding a key lengthens layout, but inserting one mid-list
     * shifts every later getter's slot.
     */
    private static final String[] LAYOUT_KEYS = {"BlockAlign", "BodyFamily", "BodySize", "CellAlign", "CellFamily",
            "CellSize", "CellStyle", "ColumnAlign", "DivAlign", "EmphasisStyle", "HeaderAlign", "HeaderFamily",
            "HeaderSize", "SectionFamily", "SectionSize", "SectionStyle", "SpanAlign", "DateFormat"};
    /**
     * Same order as the options array and the getters that read it: for example, SystemTemplate is
     * slot 7, which setSystemTemplate and isSummaryEditable use.
     */
    private static final String[] OPTION_KEYS = {"Underlined", "Federal", "ShowHeader", "ShowTitle", "ShowDate",
            "ShowDuties", "ShowCertification", "SystemTemplate"};

    /**
     * Zero or less means the template has no server id yet (isNew, isComplete, getId all test
     * this).
     */
    private int templateId = 0;
    private int resumeId = 0;
    private String name = "";
    private String officialStatus = "";
    /**
     * Sized 11 so section ids 1..10 index directly; slot 0 is never read or written by the JSON
     * code.
     */
    private final String[] titles = new String[11];
    /**
     * indexes[id] is the display position of section id; the constructor makes it the identity
     * 1..10.
     */
    private final int[] indexes = new int[11];
    private final boolean[] enabled = new boolean[11];
    /**
     * One int per LAYOUT_KEYS entry, all 0 until parsed, which the layout comment below calls the
     * default.
     */
    private final int[] layout = new int[LAYOUT_KEYS.length];
    /** underlined, federal, header, title, date, duties, certification shown, system template. */
    private final boolean[] options = {false, false, true, true, true, true, true, false};
    /**
     * Transient, and not written by toJson, so it is never sent to the server.
     */
    private transient boolean changed = false;

    /**
     * Without these defaults a new template would have null titles and every section at position 0
     * and switched off.
     */
    public Resume() {
        for (int i = 1; i <= 10; i++) {
            titles[i] = "";
            indexes[i] = i;
            enabled[i] = true;
        }
    }

    /** A template from the server's JSON (GET resume-template); missing keys keep the defaults. */
    public static Resume parse(JSONObject json) {
        // A null object gives null, not an empty template; callers must check.
        if (json == null) {
            return null;
        }
        Resume resume = new Resume();
        resume.templateId = json.optInt("TemplateId", 0);
        resume.resumeId = json.optInt("ResumeId", 0);
        resume.name = json.optString("Name", "");
        resume.officialStatus = json.optString("OfficialStatus", "");
        // Missing keys fall back to the constructor's own defaults: an empty title, the section's
        // own id as position, and enabled.
        for (int i = 1; i <= 10; i++) {
            resume.titles[i] = json.optString("Title" + i, "");
            // The JSON value is taken as is, without a range check, so server data can break the
            // permutation that place relies on.
            resume.indexes[i] = json.optInt("Index" + i, i);
            resume.enabled[i] = json.optBoolean("Enabled" + i, true);
        }
        for (int i = 0; i < LAYOUT_KEYS.length; i++) {
            resume.layout[i] = json.optInt(LAYOUT_KEYS[i], 0);
        }
        for (int i = 0; i < OPTION_KEYS.length; i++) {
            // The current array value is the fallback, so a missing key keeps the initializer's
            // default; for example, a missing ShowHeader stays true.
            resume.options[i] = json.optBoolean(OPTION_KEYS[i], resume.options[i]);
        }
        return resume;
    }

    /** The JSON the server stores (POST .../restemplate); "" for null. */
    public static String toJson(Resume resume) {
        // Mirrors parse: null in, "" out, so callers posting the result should treat "" as nothing
        // to send.
        if (resume == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("TemplateId", resume.templateId);
            json.put("ResumeId", resume.resumeId);
            json.put("Name", resume.name);
            json.put("OfficialStatus", resume.officialStatus);
            // Writes exactly the keys parse reads (Title1..Title10, Index1..Index10,
            // Enabled1..Enabled10).
            for (int i = 1; i <= 10; i++) {
                json.put("Title" + i, resume.titles[i]);
                json.put("Index" + i, resume.indexes[i]);
                json.put("Enabled" + i, resume.enabled[i]);
            }
            for (int i = 0; i < LAYOUT_KEYS.length; i++) {
                json.put(LAYOUT_KEYS[i], resume.layout[i]);
            }
            for (int i = 0; i < OPTION_KEYS.length; i++) {
                json.put(OPTION_KEYS[i], resume.options[i]);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the JSON is printed and turns into "", the same result as
            // a null template.
            return "";
        }
    }

    // ids and state

    public int getTemplateId() { return templateId; }
    /** The template's own id, by which the preview finds and pages through the templates. */
    public int getResumeId() { return templateId; }
    /** The user's own template's id; blank for a system template, which is named anew before it is changed. */
    public String getId() { return templateId > 0 && isSummaryEditable() ? String.valueOf(templateId) : ""; }
    /**
     * Sets the same field getTemplateId and getResumeId return; the ResumeId field is only filled
     * by parse.
     */
    public void setId(int id) { templateId = id; }
    /**
     * True for 0 and negatives, so an unsaved template and a parsed one without a TemplateId look
     * alike.
     */
    public boolean isNew() { return templateId <= 0; }
    public String getResumeTitle() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOfficialStatus() { return officialStatus; }
    public void setSystemTemplate(boolean b) { options[7] = b; }
    /**
     * Inverse of the SystemTemplate flag; getId uses it to hide the id of a system template. For
     * example, id 12 gives "12" when this is true and "" when it is false.
     */
    public boolean isSummaryEditable() { return !options[7]; }
    public void setChanged(boolean b) { changed = b; }
    /** Unsaved changes: 1 when edited or changed. */
    public int getCount() { return (changed || edited) ? 1 : 0; }
    /**
     * Requires a name that is not blank after trimming; templateId plays no part here, unlike
     * isComplete.
     */
    public boolean isValid() { return name != null && !"".equals(name.trim()); }
    public boolean isComplete() { return templateId > 0; }

    /**
     * Counts switched-on sections among ids 1..10; a fresh template gives 10.
     */
    public int getSelectionCount() {
        int count = 0;
        for (int i = 1; i <= 10; i++) {
            if (enabled[i]) count++;
        }
        return count;
    }

    // section titles (slots 1..10, ResumeFormatter.getTemplateString)

    public String getSummary() { return titles[1]; }
    /**
     * Each getter reads the slot written in its line, whatever its name says; getObjective is slot
     * 2, for example.
     */
    public String getObjective() { return titles[2]; }
    public String getDescription() { return titles[3]; }
    public String getNotes() { return titles[4]; }
    public String getEducationText() { return titles[5]; }
    public String getCertificationText() { return titles[6]; }
    public String getEmploymentText() { return titles[7]; }
    public String getReferenceText() { return titles[8]; }
    public String getFreeText() { return titles[9]; }
    public String getAdditionalText() { return titles[10]; }
    /** The titles again, as the form's hints. */
    public String getFirstValue() { return titles[1]; }
    public String getSecondValue() { return titles[2]; }
    public String getThirdValue() { return titles[3]; }
    public String getFourthValue() { return titles[4]; }
    public String getFifthValue() { return titles[5]; }
    public String getSixthValue() { return titles[6]; }
    public String getSeventhValue() { return titles[7]; }
    public String getEighthValue() { return titles[8]; }
    public String getNinthValue() { return titles[9]; }
    public String getTenthValue() { return titles[10]; }
    /**
     * The title setters and the value getters share slots, so setThirdTitle changes what
     * getThirdValue and getDescription return.
     */
    public void setFirstTitle(String s) { titles[1] = s; }
    public void setSecondTitle(String s) { titles[2] = s; }
    public void setThirdTitle(String s) { titles[3] = s; }
    public void setFourthTitle(String s) { titles[4] = s; }
    public void setFifthTitle(String s) { titles[5] = s; }
    public void setSixthTitle(String s) { titles[6] = s; }
    public void setSeventhTitle(String s) { titles[7] = s; }
    public void setEighthTitle(String s) { titles[8] = s; }
    public void setNinthTitle(String s) { titles[9] = s; }
    public void setTenthTitle(String s) { titles[10] = s; }

    // display positions of the sections by id (ScanSession.applyValue sets them)

    /** Section id takes position v (1..10); the sections between its old place and v shift by one, keeping their order. */
    private void place(int id, int v) {
        // An out-of-range position is ignored, leaving every position as it was.
        if (v < 1 || v > 10) return;
        for (int i = 1; i <= 10; i++) {
            // Only sections whose position lies between the old and the new place, inclusive,
            // move; for a permutation that is exactly the sections the moved one passes over.
            if (i != id && indexes[i] >= Math.min(v, indexes[id]) && indexes[i] <= Math.max(v, indexes[id])) {
                // Moving up (to a smaller number) pushes the passed sections down by one, and
                // moving down pulls them up. For example, from 1..10, place(3, 7) turns positions
                // 4..7 into 3..6 and gives section 3 position 7; place(8, 2) turns 2..7 into 3..8
                // and gives section 8 position 2.
                indexes[i] += (v < indexes[id]) ? 1 : -1;
            }
        }
        // Written last because the loop above still needs the old position; if v equals the old
        // position the loop matches nothing and this leaves it unchanged.
        indexes[id] = v;
    }

    /**
     * These read positions by section id, while setFirstValue..setTenthValue below write them
     * through place.
     */
    public int getAbilitiesIndex() { return indexes[1]; }
    public int getAdditionalIndex() { return indexes[2]; }
    public int getCertificationIndex() { return indexes[3]; }
    public int getContactIndex() { return indexes[4]; }
    public int getEducationIndex() { return indexes[5]; }
    public int getEmploymentIndex() { return indexes[6]; }
    public int getFreeIndex() { return indexes[7]; }
    public int getHonorIndex() { return indexes[8]; }
    public int getObjectiveIndex() { return indexes[9]; }
    public int getReferencesIndex() { return indexes[10]; }
    /**
     * Each value setter moves one section and may shift others, so calling them in turn, for
     * example when loading a saved order, gives positions that depend on the order of the calls.
     */
    public void setFirstValue(int v) { place(1, v); }
    public void setSecondValue(int v) { place(2, v); }
    public void setThirdValue(int v) { place(3, v); }
    public void setFourthValue(int v) { place(4, v); }
    public void setFifthValue(int v) { place(5, v); }
    public void setSixthValue(int v) { place(6, v); }
    public void setSeventhValue(int v) { place(7, v); }
    public void setEighthValue(int v) { place(8, v); }
    public void setNinthValue(int v) { place(9, v); }
    public void setTenthValue(int v) { place(10, v); }

    // sections on or off by id

    public boolean isAbilitiesEnabled() { return enabled[1]; }
    public boolean isAdditionalEnabled() { return enabled[2]; }
    public boolean isCertificationEnabled() { return enabled[3]; }
    public boolean isContactEnabled() { return enabled[4]; }
    public boolean isEducationEnabled() { return enabled[5]; }
    public boolean isEmploymentEnabled() { return enabled[6]; }
    public boolean isFreeEnabled() { return enabled[7]; }
    public boolean isHonorEnabled() { return enabled[8]; }
    public boolean isObjectiveEnabled() { return enabled[9]; }
    public boolean isReferencesEnabled() { return enabled[10]; }
    public void setAbilitiesEnabled(boolean b) { enabled[1] = b; }
    public void setAdditionalEnabled(boolean b) { enabled[2] = b; }
    public void setCertificationEnabled(boolean b) { enabled[3] = b; }
    public void setContactEnabled(boolean b) { enabled[4] = b; }
    public void setEducationEnabled(boolean b) { enabled[5] = b; }
    public void setEmploymentEnabled(boolean b) { enabled[6] = b; }
    public void setFreeEnabled(boolean b) { enabled[7] = b; }
    public void setHonorEnabled(boolean b) { enabled[8] = b; }
    public void setObjectiveEnabled(boolean b) { enabled[9] = b; }
    public void setReferencesEnabled(boolean b) { enabled[10] = b; }
    /** The preview's names for the same ids. */
    public boolean hasHighlightsSection() { return enabled[1]; }
    /**
     * Each reads the enabled slot given in its line, the same flag the isXEnabled getters read.
     */
    public boolean hasOptionsSection() { return enabled[2]; }
    public boolean hasCertificationsSection() { return enabled[3]; }
    public boolean hasContactSection() { return enabled[4]; }
    public boolean hasEducationSection() { return enabled[5]; }
    public boolean hasEmploymentSection() { return enabled[6]; }
    public boolean hasSummarySection() { return enabled[7]; }
    public boolean hasObjectiveSection() { return enabled[8]; }
    public boolean hasDescriptionSection() { return enabled[9]; }
    public boolean hasReferencesSection() { return enabled[10]; }

    // layout (indexes into ResumeFormatter's alignment, font and tag tables; 0 = default)

    public int getBlockAlign() { return layout[0]; }
    /**
     * The alias getters further down return these same slots: getFontFamily is BodyFamily,
     * getFontSize is BodySize and getFontStyle is EmphasisStyle.
     */
    public int getBodyFamily() { return layout[1]; }
    public int getBodySize() { return layout[2]; }
    public int getCellAlign() { return layout[3]; }
    public int getCellFamily() { return layout[4]; }
    public int getCellSize() { return layout[5]; }
    public int getCellStyle() { return layout[6]; }
    public int getColumnAlign() { return layout[7]; }
    public int getDivAlign() { return layout[8]; }
    public int getEmphasisStyle() { return layout[9]; }
    public int getHeaderAlign() { return layout[10]; }
    public int getHeaderFamily() { return layout[11]; }
    public int getHeaderSize() { return layout[12]; }
    public int getSectionFamily() { return layout[13]; }
    public int getSectionSize() { return layout[14]; }
    public int getSectionStyle() { return layout[15]; }
    public int getSpanAlign() { return layout[16]; }
    public int getDateFormatIndex() { return layout[17]; }
    /**
     * Both date-format getters return slot 17, the DateFormat key.
     */
    public int getDateFormatChoice() { return layout[17]; }
    public int getFontFamily() { return layout[1]; }
    public int getFontSize() { return layout[2]; }
    public int getFontStyle() { return layout[9]; }
    public boolean isUnderlined() { return options[0]; }
    public boolean isFederal() { return options[1]; }
    public boolean isHeaderShown() { return options[2]; }
    public boolean isTitleShown() { return options[3]; }
    public boolean isDateShown() { return options[4]; }
    /**
     * Always the opposite of isDateShown, since both read the ShowDate flag.
     */
    public boolean isDatesHidden() { return !options[4]; }
    public boolean isDutiesShown() { return options[5]; }
    public boolean isCertificationShown() { return options[6]; }

    @Override
    public String toString() {
        // The class name followed by the JSON, or by "" when toJson fails.
        return getClass().getName() + toJson(this);
    }
}
