package app.model2;

import org.json.JSONObject;

/**
 * A user's résumé document: its name, access level and template, the free-text sections the
 * résumé form edits by section id (1 abilities, 2 additional, 7 free form, 8 honors, 9 objective;
 * ResumeFormatter.isSectionEnabled), the work-preference and display options, and the editing
 * state the résumé screens keep while it is changed. The server stores it under ResumeId
 * (GET indresume/{id}, POST resume-insert / resume-update).
 */
public class DocumentPart extends StateFlags {

    private static final int[] TEXT_IDS = {1, 2, 7, 8, 9};
    private static final String[] TEXT_KEYS = {"AbilitiesText", "AdditionalText", "FreeFormText", "HonorsText", "ObjectiveText"};
    private static final String[] OPTION_KEYS = {"Contract", "Immediate", "International", "PartTime", "Relocate",
            "Temporary", "ShowName", "ShowAddress", "ShowCity", "ShowPhone", "ShowFullName", "ShowEmail", "Finalized",
            "Removable"};

    private int resumeId = 0;
    private int templateId = 0;
    private int revision = 0;
    private int referencesMode = 1;
    private String name = "";
    private String accessLevel = "0";
    private String disabilityStatus = "";
    private String federalData = "";
    private String selectionKey = "";
    private final String[] texts = new String[11];
    private final boolean[] textFlags = new boolean[11];
    /** contract, immediate, international, part time, relocate, temporary; show name, address, city,
     * phone, full name, email; finalized, removable. */
    private final boolean[] options = {false, false, false, false, false, false, true, true, true, true, true, true,
            true, true};
    private transient boolean changed, pending, pendingInsert, pendingUpdate, dirty, modified;

    /** A résumé from the server's JSON; missing keys keep the defaults. */
    public static DocumentPart parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        DocumentPart part = new DocumentPart();
        part.resumeId = json.optInt("ResumeId", 0);
        part.templateId = json.optInt("TemplateId", 0);
        part.revision = json.optInt("Revision", 0);
        part.referencesMode = json.optInt("ReferencesMode", 1);
        part.name = json.optString("Name", "");
        part.accessLevel = json.optString("Access", "0");
        part.disabilityStatus = json.optString("DisabilityStatus", "");
        part.federalData = json.optString("FederalData", "");
        part.selectionKey = json.optString("SelectionKey", "");
        for (int i = 0; i < TEXT_IDS.length; i++) {
            part.texts[TEXT_IDS[i]] = json.optString(TEXT_KEYS[i], "");
            part.textFlags[TEXT_IDS[i]] = json.optBoolean(TEXT_KEYS[i] + "Flag", false);
        }
        for (int i = 0; i < OPTION_KEYS.length; i++) {
            part.options[i] = json.optBoolean(OPTION_KEYS[i], part.options[i]);
        }
        return part;
    }

    /** The JSON the server stores; "" for null. */
    public static String toJson(DocumentPart part) {
        if (part == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ResumeId", part.resumeId);
            json.put("TemplateId", part.templateId);
            json.put("Revision", part.revision);
            json.put("ReferencesMode", part.referencesMode);
            json.put("Name", part.name);
            json.put("Access", part.accessLevel);
            json.put("DisabilityStatus", part.disabilityStatus);
            json.put("FederalData", part.federalData);
            json.put("SelectionKey", part.selectionKey);
            for (int i = 0; i < TEXT_IDS.length; i++) {
                json.put(TEXT_KEYS[i], part.texts[TEXT_IDS[i]] != null ? part.texts[TEXT_IDS[i]] : "");
                json.put(TEXT_KEYS[i] + "Flag", part.textFlags[TEXT_IDS[i]]);
            }
            for (int i = 0; i < OPTION_KEYS.length; i++) {
                json.put(OPTION_KEYS[i], part.options[i]);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ids, name and saved data

    public int getResumeId() { return resumeId; }
    public int getId() { return resumeId; }
    public int getTemplateId() { return templateId; }
    /** The template chosen for this résumé (the preview carries over the selected template's id). */
    public void setResumeId(int templateId) { this.templateId = templateId; }
    public String getName() { return name; }
    public String getDisplayTitle() { return name; }
    public void setName(String name) { this.name = name; }
    public void setAccessLevel(String accessLevel) { this.accessLevel = accessLevel; }
    public int getRevision() { return revision; }
    public String getDisabilityStatus() { return disabilityStatus; }
    public void setFederalData(String federalData) { this.federalData = federalData; }
    public int getReferencesMode() { return referencesMode; }
    public void setReferencesMode(int mode) { referencesMode = mode; }
    /** How the references section shows: 0 hidden, 1 the list, 2 "on request". */
    public int getSectionStyle() { return referencesMode; }
    public String getSelectionKey() { return selectionKey; }
    public void setSelectionKey(String key) { selectionKey = key; }
    /** 1 once a template has been chosen for this résumé. */
    public int getSelectionCount() { return selectionKey != null && !"".equals(selectionKey.trim()) ? 1 : 0; }

    // section texts by section id

    public String getSectionText(int id) { return id > 0 && id < texts.length && texts[id] != null ? texts[id] : ""; }
    public String getSectionOne() { return texts[1]; }
    public String getSectionTwo() { return texts[2]; }
    public String getSectionSeven() { return texts[7]; }
    public String getSectionEight() { return texts[8]; }
    public String getSectionNine() { return texts[9]; }
    public void setSectionOne(String s) { texts[1] = s; }
    public void setSectionTwo(String s) { texts[2] = s; }
    public void setSectionSeven(String s) { texts[7] = s; }
    public void setSectionEight(String s) { texts[8] = s; }
    public void setSectionNine(String s) { texts[9] = s; }
    public void setSectionOneFlag(boolean b) { textFlags[1] = b; }
    public void setSectionTwoFlag(boolean b) { textFlags[2] = b; }
    public void setSectionEightFlag(boolean b) { textFlags[8] = b; }
    public void setSectionNineFlag(boolean b) { textFlags[9] = b; }
    /** ResumeFormatter.buildSectionFor's names for sections 1, 2, 7, 8 and 9. */
    public String getSummaryText() { return texts[1]; }
    public String getAbilitiesText() { return texts[2]; }
    public String getFreeFormText() { return texts[7]; }
    public String getHonorsText() { return texts[8]; }
    public String getAdditionalText() { return texts[9]; }
    /** The preview's names for sections 1, 2, 8 and 9. */
    public String getHighlightText() { return texts[1]; }
    public String getOptionsText() { return texts[2]; }
    public String getObjectiveText() { return texts[8]; }
    public String getDescriptionText() { return texts[9]; }

    // work preferences and display options

    public boolean isContract() { return options[0]; }
    public boolean isImmediate() { return options[1]; }
    public boolean isInternational() { return options[2]; }
    public boolean isPartTime() { return options[3]; }
    public boolean isRelocate() { return options[4]; }
    public boolean isTemporary() { return options[5]; }
    public void setContract(boolean b) { options[0] = b; }
    public void setImmediate(boolean b) { options[1] = b; }
    public void setInternational(boolean b) { options[2] = b; }
    public void setPartTime(boolean b) { options[3] = b; }
    public void setRelocate(boolean b) { options[4] = b; }
    public void setTemporary(boolean b) { options[5] = b; }
    public boolean isShowName() { return options[6]; }
    public boolean isShowAddress() { return options[7]; }
    public boolean isShowCity() { return options[8]; }
    public boolean isShowPhone() { return options[9]; }
    public boolean isShowFullName() { return options[10]; }
    public boolean isShowEmail() { return options[11]; }
    public boolean isFinalized() { return options[12]; }
    public boolean isRemovable() { return options[13]; }

    // editing state

    public void setChanged(boolean b) { changed = b; }
    public void setPending(boolean b) { pending = b; }
    public void setPendingInsert(boolean b) { pendingInsert = b; }
    public void setPendingUpdate(boolean b) { pendingUpdate = b; }
    public void setDirty(boolean b) { dirty = b; }
    public boolean isModified() { return modified; }
    public void setModified(boolean b) { modified = b; }

    /** The number of unsaved kinds of change. */
    public int getCount() {
        int count = 0;
        for (boolean b : new boolean[]{changed, pending, pendingInsert, pendingUpdate, dirty, modified}) {
            if (b) count++;
        }
        return count;
    }

    /** 1 when the résumé is stored on the server, so a change updates it; 0 for a new one. */
    public int getItemCount() { return resumeId > 0 ? 1 : 0; }
    public boolean isValid() { return name != null && !"".equals(name.trim()); }
    public boolean isComplete() { return resumeId > 0 && isValid(); }

    /** The work preferences under their StateFlags names: the contact form's check boxes
     * (ResumeInfoFragment.populateContactInformation) and ScanSession.createRequestInfo read them so. */
    @Override public boolean isExpanded() { return isRelocate(); }
    @Override public boolean isVisible() { return isInternational(); }
    @Override public boolean isSelected() { return isPartTime(); }
    @Override public boolean isChecked() { return isContract(); }
    @Override public boolean isEnabled() { return isTemporary(); }
    @Override public boolean isEditable() { return isImmediate(); }
    public boolean getExpanded() { return isExpanded(); }
    public boolean getVisible() { return isVisible(); }
    public boolean getSelected() { return isSelected(); }
    public boolean getChecked() { return isChecked(); }
    public boolean getEnabled() { return isEnabled(); }
    public boolean getEditable() { return isEditable(); }

    @Override
    public String toString() {
        return getClass().getName() + toJson(this);
    }
}
