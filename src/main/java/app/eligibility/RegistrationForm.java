/*
 * Holds the state of a registration form and lets a screen list and toggle the choices for each
 * question by an integer indicator. Most parts pair a display flag with a section object.
 * getInputOptionItems maps an indicator to the option list its section holds and returns those
 * entries in a new list. updateOptionItems takes the same indicators and sets or clears the
 * selected state of those same entries in place, under a lock on the form. Military indicators
 * reach their lists through the military section's findNoItem and, for most, that item's
 * findNoChoice, while language indicators go through the ethnicity section's selected language
 * entry. initializeSections replaces each null section with a default object, and toJsonString and
 * toString write the whole form out.
 */
package app.eligibility;

import app.log.Logger;
import app.text.StringSanitizer;
import app.ui6.OptionItem;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Declared abstract, so only a subclass can be created, and that subclass must pass an
 * instance-state string to the single constructor. Fields have package access, so other classes in
 * app.eligibility can change them without going through the setters. getInputOptionItems and
 * handleUpdateOptionItem read sections through the public getters. toJsonString, toString and
 * initializeSections use the fields directly. A subclass that overrides a getter therefore changes
 * what the first two see but not what the last three see.
 */
public abstract class RegistrationForm {
    /**
     * Read only by toJsonString, where it becomes the first key, and by toString. No method here
     * consults it when listing or updating options, so setting it does not by itself stop
     * updateOptionItems from changing selections.
     */
    boolean viewOnly = false;

    /**
     * Every display flag starts false, so a new form reports every part hidden until a setter
     * turns it on. The flags only feed the _IsDisplayed JSON keys and toString.
     * getInputOptionItems and updateOptionItems work on a part's options whether or not its flag
     * is set.
     */
    boolean displayRegAgreement = false;
    /**
     * Agreement texts stay null until their setters run. In that case toString prints the word
     * null, and toJsonString passes the null to escapeJson and wraps whatever comes back in
     * quotes.
     */
    String regAgreementText = null;
    boolean displayPrivacyAgreement = false;
    String privacyAgreement = null;
    boolean displayLoggedIn = false;
    /**
     * Each section starts null. A caller either sets it, calls initializeSections, or relies on
     * the null checks in getInputOptionItems and handleUpdateOptionItem. Those checks skip a null
     * section, so its indicators give an empty list or change nothing instead of throwing.
     */
    CredentialSettings loginInfo = null;
    boolean displayName = false;
    NameInfo nameInfo = null;
    boolean displaySsn = false;
    SsnSection ssnInfo = null;
    boolean displayPhoneNumber = false;
    PhoneInfo phoneNumberInfo = null;
    boolean displayEmail = false;
    EmailFields emailInfo = null;
    boolean displayPrimaryLocation = false;
    CountryWorkAuth primaryLocationInfo = null;
    boolean displayResidentialAddress = false;
    AddressSection residentialAddressInfo = null;
    boolean displayMailAddress = false;
    MailingAddress mailingAddressInfo = null;
    boolean displayDemographic = false;
    PersonalDetails demographicInfo = null;
    boolean displayMilitaryService = false;
    MilitaryServiceSection militaryServiceInfo = null;
    /**
     * Has a setter but no getter in this class and is not written to JSON. Only toString reads it.
     */
    boolean displayVeteranQuestion = false;
    boolean displayCitizenship = false;
    CitizenField citizenshipInfo = null;
    boolean displayDisability = false;
    DisabilityField disabilityInfo = null;
    boolean displayEthnicity = false;
    DemographicInfo ethnicityInfo = null;

    /**
     * Fixed once, when the instance is built, to the decimal digits of the current time in
     * milliseconds: a clock reading of 1234567 gives the id "1234567". Two forms built in the same
     * millisecond get equal ids unless setRegId replaces one of them. toString prints the id, but
     * toJsonString leaves it out.
     */
    String regId = String.valueOf(System.currentTimeMillis());

    /**
     * Starts as the literal EVENT_ID_NATIVE_REG and changes only through setEventId. This class
     * returns it from getEventId and prints it in toString, but never writes it to JSON.
     */
    String eventId = "EVENT_ID_NATIVE_REG";
    /**
     * Zero until setMarker stores a value. Only toString reads it, so it has no effect on listing,
     * updating or JSON.
     */
    long marker = 0;
    /**
     * Set by the constructor and replaceable through setInstanceState. This class reads it only in
     * toString.
     */
    String instanceState = null;

    /**
     * The only constructor, so every subclass must call it with an instance-state string, which
     * may be null. Every other field keeps its declared starting value: flags false, sections and
     * texts null, marker zero and regId taken from the clock.
     */
    public RegistrationForm(String sInstanceState) {
        instanceState = sInstanceState;
    }

    public boolean isEmailDisplayed() {
        return displayEmail;
    }

    public boolean isEthnicityDisplayed() {
        return displayEthnicity;
    }

    public boolean isLoggedInDisplayed() {
        return displayLoggedIn;
    }

    public boolean isMilitaryServiceDisplayed() {
        return displayMilitaryService;
    }

    public boolean isNameDisplayed() {
        return displayName;
    }

    public boolean isPhoneNumberDisplayed() {
        return displayPhoneNumber;
    }

    public boolean isRegAgreementDisplayed() {
        return displayRegAgreement;
    }

    public boolean isResidentialAddressDisplayed() {
        return displayResidentialAddress;
    }

    public boolean isSsnDisplayed() {
        return displaySsn;
    }

    /**
     * Stores the caller's object itself, not a copy. Later updateOptionItems calls with indicator
     * 106 therefore change that caller's citizen answers directly, including clearing document
     * numbers and expiry dates.
     */
    public void setCitizenshipInfo(CitizenField citizenshipInfo) {
        this.citizenshipInfo = citizenshipInfo;
    }

    public void setDemographicInfo(PersonalDetails demographicInfo) {
        this.demographicInfo = demographicInfo;
    }

    public void setDisabilityInfo(DisabilityField disabilityInfo) {
        this.disabilityInfo = disabilityInfo;
    }

    /**
     * Changes only the Citizenship_IsDisplayed output. Listing and updating citizenship answers
     * work the same whether this is true or false.
     */
    public void setCitizenshipDisplayed(boolean displayCitizenship) {
        this.displayCitizenship = displayCitizenship;
    }

    public void setDemographicDisplayed(boolean displayDemographic) {
        this.displayDemographic = displayDemographic;
    }

    public void setDisabilityDisplayed(boolean displayDisability) {
        this.displayDisability = displayDisability;
    }

    public void setEmailDisplayed(boolean displayEmail) {
        this.displayEmail = displayEmail;
    }

    public void setEthnicityDisplayed(boolean displayEthnicity) {
        this.displayEthnicity = displayEthnicity;
    }

    public void setLoggedInDisplayed(boolean displayLoggedIn) {
        this.displayLoggedIn = displayLoggedIn;
    }

    public void setMailAddressDisplayed(boolean displayMailAddress) {
        this.displayMailAddress = displayMailAddress;
    }

    public void setMilitaryServiceDisplayed(boolean displayMilitaryService) {
        this.displayMilitaryService = displayMilitaryService;
    }

    public void setNameDisplayed(boolean displayName) {
        this.displayName = displayName;
    }

    public void setPhoneNumberDisplayed(boolean displayPhoneNumber) {
        this.displayPhoneNumber = displayPhoneNumber;
    }

    public void setPrimaryLocationDisplayed(boolean displayPrimaryLocation) {
        this.displayPrimaryLocation = displayPrimaryLocation;
    }

    public void setPrivacyAgreementDisplayed(boolean bDisplayPrivacyAgreement) {
        this.displayPrivacyAgreement = bDisplayPrivacyAgreement;
    }

    public void setRegAgreementDisplayed(boolean bDisplayRegAgreement) {
        this.displayRegAgreement = bDisplayRegAgreement;
    }

    public void setResidentialAddressDisplayed(boolean displayResidentialAddress) {
        this.displayResidentialAddress = displayResidentialAddress;
    }

    public CitizenField getCitizenshipInfo() {
        return citizenshipInfo;
    }

    public void setSsnDisplayed(boolean displaySsn) {
        this.displaySsn = displaySsn;
    }

    public PersonalDetails getDemographicInfo() {
        return demographicInfo;
    }

    public void setVeteranQuestionDisplayed(boolean displayVeteranQuestion) {
        this.displayVeteranQuestion = displayVeteranQuestion;
    }

    public DisabilityField getDisabilityInfo() {
        return disabilityInfo;
    }

    /**
     * No indicator in getInputOptionItems or handleUpdateOptionItem reads the email section. This
     * object only reaches output through toJsonString and toString.
     */
    public void setEmailInfo(EmailFields emailInfo) {
        this.emailInfo = emailInfo;
    }

    public boolean isPrimaryLocationDisplayed() {
        return displayPrimaryLocation;
    }

    /**
     * Replacing the ethnicity section changes where indicators 113 to 115 and 118 to 123 look.
     * Lists returned earlier by getInputOptionItems keep pointing at the entries of the old
     * section.
     */
    public void setEthnicityInfo(DemographicInfo ethnicityInfo) {
        this.ethnicityInfo = ethnicityInfo;
    }

    public EmailFields getEmailInfo() {
        return emailInfo;
    }

    /**
     * Accepts any string, including null; toString then prints the word null. The value is never
     * written to JSON by this class.
     */
    public void setEventId(String sEventId) {
        this.eventId = sEventId;
    }

    public DemographicInfo getEthnicityInfo() {
        return ethnicityInfo;
    }

    public void setInstanceState(String sInstanceState) {
        this.instanceState = sInstanceState;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Stores the reference as given. updateOptionItems with indicator 7 then toggles the security
     * question entries inside this same object, which must be ChoiceOption for that branch to
     * succeed.
     */
    public void setLoginInfo(CredentialSettings loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * The mailing address is not read by any indicator in the listing or update methods. This
     * section therefore only reaches output through toJsonString and toString.
     */
    public void setMailingAddressInfo(MailingAddress mailingAddressInfo) {
        this.mailingAddressInfo = mailingAddressInfo;
    }

    /**
     * Returns the choices for one question, chosen by the indicator. Simple sections copy their
     * whole list with addAll. Others walk the list and drop null entries. A few add a derived
     * object per entry: citizenship, enlisted or spouse, discharged, tour quantity and secondary
     * language. Each branch checks every link from the form down to the list and stops at the
     * first null or empty one, so a missing part gives an empty list. Wherever entries are added
     * directly, they are the sections' own objects, so changing their selection changes the form.
     */
    public ArrayList getInputOptionItems(int iIndicator) {

        // Logged on every call, before the indicator is examined, under the same QRR tag that the
        // branches below use for their progress messages.
        Logger.getInstance().log("QRR", "getInputOptionItems --- ENTER");
        
        // A new list is made on every call and returned even when no branch adds anything, so
        // callers never receive null. Adding to or removing from this list does not change any
        // section's own list.
        ArrayList oList = new ArrayList();

        // Indicators not listed fall to default and return the empty list. Indicators 68 to 72 and
        // 74 share one branch, 119 to 122 share another, and 73 has a branch of its own.
        switch (iIndicator) {
            case 7: // SEC_QUESTION
                // The getter is called up to four times in this check. The size test only skips an
                // addAll that would add nothing anyway. Null entries in the security question list
                // are copied as they are, unlike in the branches that walk their lists.
                if (getLoginInfo() != null && getLoginInfo().getSecurityQuestions() != null && getLoginInfo().getSecurityQuestions().size() > 0) {
                    oList.addAll(getLoginInfo().getSecurityQuestions());
                }

                break;

            case 23: // PHONE_PRIMARY_TYPE
                // Primary and alternate phone types come from the same phone section but from two
                // separate lists. Indicators 23 and 26 never mix their entries.
                if (getPhoneNumberInfo() != null && getPhoneNumberInfo().getPrimaryPhoneTypes() != null && getPhoneNumberInfo().getPrimaryPhoneTypes().size() > 0) {
                    oList.addAll(getPhoneNumberInfo().getPrimaryPhoneTypes());
                }

                break;

            case 26: // PHONE_ALT_TYPE
                if (getPhoneNumberInfo() != null && getPhoneNumberInfo().getAltPhoneTypes() != null && getPhoneNumberInfo().getAltPhoneTypes().size() > 0) {
                    oList.addAll(getPhoneNumberInfo().getAltPhoneTypes());
                }

                break;

            case 38: // PRIMARY_LOC_WORK_AUTHORIZATION
                // Copied whole, nulls included. The matching update branch also writes the chosen
                // entry's value into the section through setAuthorizedToWork.
                if (getPrimaryLocationInfo() != null && getPrimaryLocationInfo().getOptions() != null && getPrimaryLocationInfo().getOptions().size() > 0) {
                    oList.addAll(getPrimaryLocationInfo().getOptions());
                }

                break;

            case 40: // RESIDENTIAL_ADDR_HOMELESS
                // Unlike the other addAll-style branches, this one filters: an entry is kept only
                // if it is non-null and its value still has text after trimming.
                if (getResidentialAddressInfo() != null && getResidentialAddressInfo().getChoices() != null && getResidentialAddressInfo().getChoices().size() > 0) {
                    Iterator itrOptions = getResidentialAddressInfo().getChoices().iterator();

                    while (itrOptions.hasNext()) {
                        OptionItem tmpOI = (OptionItem) itrOptions.next();

                        // For entries with values "Y", "   " and null, only the "Y" entry is
                        // added. The blank one fails the trimmed-empty test and the null one fails
                        // the null test.
                        if (tmpOI != null && tmpOI.getValue() != null && !"".equals(tmpOI.getValue().trim())) {
                            oList.add(tmpOI);
                        }
                    }
                }

                break;

            case 106: // CITIZENSHIP_RESPONSE
                // Citizenship answers are CitizenInfo objects, not option items, so each non-null
                // answer is turned into a new OptionItem. The returned list holds these new
                // objects, not the answers. Selection must go back through updateOptionItems with
                // indicator 106, which finds the answer again by matching its description.
                if (getCitizenshipInfo() != null && getCitizenshipInfo().getCitizenAnswers() != null && getCitizenshipInfo().getCitizenAnswers().size() > 0) {
                    Iterator itrChildren = getCitizenshipInfo().getCitizenAnswers().iterator();

                    while (itrChildren.hasNext()) {
                        CitizenInfo citInfo = (CitizenInfo) itrChildren.next();

                        if (citInfo == null) {
                            continue;
                        }

                        // Built from the answer's id, its description passed as both the second
                        // and third argument, and its tag.
                        OptionItem citOption = new OptionItem(citInfo.getCitizenId(), citInfo.getCitizenDesc(), citInfo.getCitizenDesc(), citInfo.getTag());

                        oList.add(citOption);
                    }
                }

                break;

            case 110:
                // Indicator 110 copies the disability section's option list whole, including any
                // null entries.
                if (getDisabilityInfo() != null && getDisabilityInfo().getDisabilityOptions() != null && getDisabilityInfo().getDisabilityOptions().size() > 0) {
                    oList.addAll(getDisabilityInfo().getDisabilityOptions());
                }

                break;

            case 63: // DEMOGRAPHICS_GENDER
                // Gender and draft status both come from the demographic section but from separate
                // lists. Indicators 63 and 64 stay independent.
                if (getDemographicInfo() != null && getDemographicInfo().getGenderList() != null && getDemographicInfo().getGenderList().size() > 0) {
                    oList.addAll(getDemographicInfo().getGenderList());
                }

                break;

            case 64: // DEMOGRAPHICS_DRAFT_STATUS
                if (getDemographicInfo() != null && getDemographicInfo().getDraftStatusList() != null && getDemographicInfo().getDraftStatusList().size() > 0) {
                    oList.addAll(getDemographicInfo().getDraftStatusList());
                }

                break;

            case 67: // MILITARY_ENLISTED_OR_SPOUSE
                // Enlisted-or-spouse is the only military indicator that lists every item of the
                // military section. The others go through the single item returned by findNoItem.
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                if (getMilitaryServiceInfo() != null) {
                    ArrayList itrMilChildren = getMilitaryServiceInfo().getItems();

                    if (itrMilChildren != null && itrMilChildren.size() > 0) {
                        Iterator itrChildren = itrMilChildren.iterator();

                        while (itrChildren.hasNext()) {
                            MilitaryServiceItem mServItem = (MilitaryServiceItem) itrChildren.next();

                            if (mServItem == null) {
                                continue;
                            }

                            // Each non-null item contributes the object its toChoice returns, so
                            // the list holds one entry per non-null item, in the section's order.
                            oList.add(mServItem.toChoice());
                        }
                    }
                }

                break;

            // Six indicators share this branch. Each passes itself to getChoices below, so the
            // military item decides which answer set belongs to which indicator.
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 74:
                Logger.getInstance().log("QRR", "getInputOptionItems --- military options 67 through 74 - START");

                // getItems is fetched again and its size checked before findNoItem runs. An empty
                // item list therefore ends the branch with nothing added.
                if (getMilitaryServiceInfo() != null && getMilitaryServiceInfo().getItems() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- military service info available");

                    if (getMilitaryServiceInfo().getItems() != null && getMilitaryServiceInfo().getItems().size() != 0) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- military service has military children");

                        // The answer sets live on the item that findNoItem returns, not on the
                        // section itself. A null result ends the branch through the break below.
                        MilitaryServiceItem mServItemAnswers = getMilitaryServiceInfo().findNoItem();

                        // This break leaves the whole switch, not just the if, so the method goes
                        // straight to returning the list, which is still empty here.
                        if (mServItemAnswers == null) {
                            break;
                        }

                        Logger.getInstance().log("QRR", "getInputOptionItems --- military child instance available");

                        // For indicator 70, say, only the list that getChoices(70) returns is
                        // read. The other five answer sets on the item are left alone.
                        ArrayList oMilAnswerSet = mServItemAnswers.getChoices(iIndicator);

                        if (oMilAnswerSet != null && oMilAnswerSet.size() > 0) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- has valid answer set");

                            Iterator itrAnswers = oMilAnswerSet.iterator();

                            while (itrAnswers.hasNext()) {
                                OptionItem answerOpt = (OptionItem) itrAnswers.next();

                                if (answerOpt == null) {
                                    continue;
                                }

                                oList.add(answerOpt);
                            }
                        }
                    }
                }

                break;

            case 98: // MILITARY_HOMELESS
                // This and the other single-question military branches follow one chain: the
                // section, then the item from findNoItem, then the question from that item's
                // findNoChoice, then one named list on the question. Any missing link ends the
                // branch with the list empty. For 98 the list is the homeless veteran options.
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has mil info");

                MilitaryServiceItem mServiceItem4 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem4 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has child instance");

                // The question returned here carries the veteran option lists. The branches for 83
                // and 90 to 103 each read one list from this same kind of question.
                EligibilityQuestion eChild4 = mServiceItem4.findNoChoice();

                if (eChild4 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has vet info");

                    // A null list and an empty list are treated alike: neither adds anything, and
                    // only the log messages show how far the chain got.
                    if ((eChild4.getHomelessVeteranOptions() != null) && (eChild4.getHomelessVeteranOptions().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has vet options");

                        Iterator itrClazzes = eChild4.getHomelessVeteranOptions().iterator();

                        while (itrClazzes.hasNext()) {
                            OptionItem opt = (OptionItem) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Discharge types are cast to ListOption here, so every non-null entry must be of that
            // type. Null entries are skipped, not added.
            case 92: // MILITARY_TOUR_DISCHARGE_TYPE
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has mil info");

                MilitaryServiceItem mServiceItem5 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem5 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has service children");

                EligibilityQuestion eChild5 = mServiceItem5.findNoChoice();

                if (eChild5 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has vet info");

                    if ((eChild5.getDischargeType() != null) && (eChild5.getDischargeType().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has options");

                        Iterator itrClazzes = eChild5.getDischargeType().iterator();

                        while (itrClazzes.hasNext()) {
                            ListOption opt = (ListOption) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Disabled-veteran entries come from getDisabledVeteran on the same question. Each
            // non-null one is added as the same object the question holds.
            case 96: // MILITARY_VET_DISABLED
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has info");

                MilitaryServiceItem mServiceItem6 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem6 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has child instance");

                EligibilityQuestion eChild6 = mServiceItem6.findNoChoice();

                if (eChild6 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has vet info");

                    if ((eChild6.getDisabledVeteran() != null) && (eChild6.getDisabledVeteran().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has options");

                        Iterator itrClazzes = eChild6.getDisabledVeteran().iterator();

                        while (itrClazzes.hasNext()) {
                            // Elements of this list must be DisabledVeteranOption, or the cast throws
                            // ClassCastException.
                            DisabledVeteranOption opt = (DisabledVeteranOption) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Disability percentage entries are cast to SelectOption and added unchanged, so
            // selecting one in the returned list changes the question's own entry.
            case 97: // MILITARY_DISABLED_PERCENT
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has mil info");

                MilitaryServiceItem mServiceItem7 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem7 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has child instance");

                EligibilityQuestion eChild7 = mServiceItem7.findNoChoice();

                if (eChild7 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has vet info");

                    if ((eChild7.getDisabilityPercentage() != null) && (eChild7.getDisabilityPercentage().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has options");

                        Iterator itrClazzes = eChild7.getDisabilityPercentage().iterator();

                        while (itrClazzes.hasNext()) {
                            SelectOption opt = (SelectOption) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Incarceration options are read from the question in the same way as the branches
            // above. Each non-null entry is added as the object the question holds.
            case 100: // MILITARY_INCARCERATION
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has mil info");

                MilitaryServiceItem mServiceItem8 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem8 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has child instance");

                EligibilityQuestion eChild8 = mServiceItem8.findNoChoice();

                if (eChild8 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has vet info");

                    if ((eChild8.getIncarceration() != null) && (eChild8.getIncarceration().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has options");

                        Iterator itrClazzes = eChild8.getIncarceration().iterator();

                        while (itrClazzes.hasNext()) {
                            OptionItem opt = (OptionItem) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Reads getVetVocRehabOptions through the same section, item and question chain. Only
            // the getter differs from the incarceration branch.
            case 99: // MILITARY_VR
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has mil info");

                MilitaryServiceItem mServiceItem9 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem9 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has child instance");

                EligibilityQuestion eChild9 = mServiceItem9.findNoChoice();

                if (eChild9 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has vet info");

                    if ((eChild9.getVetVocRehabOptions() != null) && (eChild9.getVetVocRehabOptions().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has options");

                        Iterator itrClazzes = eChild9.getVetVocRehabOptions().iterator();

                        while (itrClazzes.hasNext()) {
                            OptionItem opt = (OptionItem) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Reads getWeeksUnemployed through the same chain. A missing section, item or question
            // ends the branch with the list empty.
            case 101: // MILITARY_WEEKS_UN
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has mil info");

                MilitaryServiceItem mServiceItem10 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem10 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has child instance");

                EligibilityQuestion eChild10 = mServiceItem10.findNoChoice();

                if (eChild10 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has vet info");

                    if ((eChild10.getWeeksUnemployed() != null) && (eChild10.getWeeksUnemployed().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has options");

                        Iterator itrClazzes = eChild10.getWeeksUnemployed().iterator();

                        while (itrClazzes.hasNext()) {
                            OptionItem opt = (OptionItem) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Reads getRecentlySeparatedOptions through the same chain and skips null entries.
            case 102: // MILITARY_RECENTLY_SEPARATED
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has mil info");

                MilitaryServiceItem mServiceItem11 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem11 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has child instance");

                EligibilityQuestion eChild11 = mServiceItem11.findNoChoice();

                if (eChild11 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has vet info");

                    if ((eChild11.getRecentlySeparatedOptions() != null) && (eChild11.getRecentlySeparatedOptions().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has options");

                        Iterator itrClazzes = eChild11.getRecentlySeparatedOptions().iterator();

                        while (itrClazzes.hasNext()) {
                            OptionItem opt = (OptionItem) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Campaign options come from getCampaignBadgeOptions on the question. Here a missing
            // item or question falls through nested ifs instead of breaking early, which gives the
            // same empty result.
            case 90: // campaign
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- campaign - has military service info");

                MilitaryServiceItem mServItemCamp = getMilitaryServiceInfo().findNoItem();

                if (mServItemCamp != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- campaign - has military service children");

                    EligibilityQuestion eQuestCamp = mServItemCamp.findNoChoice();

                    if (eQuestCamp != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- campaign - has vet info");

                        if ((eQuestCamp.getCampaignBadgeOptions() != null) && (eQuestCamp.getCampaignBadgeOptions().size() > 0)) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- campaign -  has options");

                            Iterator itrClazzes = eQuestCamp.getCampaignBadgeOptions().iterator();

                            while (itrClazzes.hasNext()) {
                                OptionItem opt = (OptionItem) itrClazzes.next();

                                if (opt == null) {
                                    continue;
                                }

                                oList.add(opt);
                            }
                        }
                    }
                }

                break;

            // Built with the same nested checks as the campaign branch: each link is tested in
            // turn and the list stays empty at the first null.
            case 94: // badge
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has mil info");

                MilitaryServiceItem mServItem = getMilitaryServiceInfo().findNoItem();

                if (mServItem != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has service children");

                    EligibilityQuestion eQuest = mServItem.findNoChoice();

                    if (eQuest != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has vet info");

                        if ((eQuest.getCampaignBadgeOptions() != null) && (eQuest.getCampaignBadgeOptions().size() > 0)) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has options");

                            Iterator itrClazzes = eQuest.getCampaignBadgeOptions().iterator();

                            while (itrClazzes.hasNext()) {
                                OptionItem opt = (OptionItem) itrClazzes.next();

                                if (opt == null) {
                                    continue;
                                }

                                oList.add(opt);
                            }
                        }
                    }
                }

                break;

            // Discharged lists the campaign badge questions held on the item, not on a question.
            // Each entry is an EligibilityQuestion and contributes the object its getOptionItem
            // returns.
            case 73: // MILITARY_DISCHARGED
                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISCHARGED - START");

                // get the main military service item
                if (getMilitaryServiceInfo() != null && getMilitaryServiceInfo().getItems() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- military service info available");

                    // get the military service section children
                    ArrayList itrMilChildren = getMilitaryServiceInfo().getItems();

                    // The section's item list must be non-empty before findNoItem is tried.
                    // Otherwise the branch adds nothing.
                    if (itrMilChildren != null && itrMilChildren.size() > 0) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- military service has military children");

                        MilitaryServiceItem mServItemDischarged = getMilitaryServiceInfo().findNoItem();

                        if (mServItemDischarged != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- military child instance available");

                            // get the military answer set
                            ArrayList oAnswerSet = mServItemDischarged.getCampaignBadgeQuestions();

                            if (oAnswerSet != null && oAnswerSet.size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- has valid answer set");

                                // add each option item we find for this answer set
                                Iterator itrEl = oAnswerSet.iterator();

                                while (itrEl.hasNext()) {
                                    EligibilityQuestion tmpAnswer = (EligibilityQuestion) itrEl.next();

                                    if (tmpAnswer == null) {
                                        continue;
                                    }

                                    // Whatever getOptionItem returns is added as it is. Only a
                                    // null question is skipped.
                                    oList.add(tmpAnswer.getOptionItem());
                                }
                            }
                        }
                    }
                }

                break;

            // Tour quantity reads getMultipleTours on the question. The list receives each tour's
            // option item rather than the tour object.
            case 83: // MILITARY_TOUR_QUANTITY

                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has mil info");

                MilitaryServiceItem mservItem = getMilitaryServiceInfo().findNoItem();

                if (mservItem == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has service children");

                EligibilityQuestion eQuestion = mservItem.findNoChoice();

                if (eQuestion != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has vet info");

                    if ((eQuestion.getMultipleTours() != null) && (eQuestion.getMultipleTours().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has options");

                        Iterator itrClazzes = eQuestion.getMultipleTours().iterator();

                        while (itrClazzes.hasNext()) {
                            // Elements must be MultipleTour. The option item each one holds
                            // is added, not the tour option.
                            MultipleTour opt = (MultipleTour) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt.getOptionItem());
                        }
                    }
                }

                break;

            // Reads getTapWorkshopOptions through the usual section, item and question chain and
            // skips null entries.
            case 103: // MILITARY_TAPWORKSHOP
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP - has mil info");

                MilitaryServiceItem mServiceItem12 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem12 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP has child instance");

                EligibilityQuestion eChild12 = mServiceItem12.findNoChoice();

                if (eChild12 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP - has vet info");

                    if ((eChild12.getTapWorkshopOptions() != null) && (eChild12.getTapWorkshopOptions().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP - has options");

                        Iterator itrClazzes = eChild12.getTapWorkshopOptions().iterator();

                        while (itrClazzes.hasNext()) {
                            OptionItem opt = (OptionItem) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // English proficiency is read from the ethnicity section's selected language entry, so
            // the result depends on which entry getSelectedLanguage returns at the time of the
            // call. With no such entry the list is empty.
            case 123: // english proficiency

                if (getEthnicityInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- english prof - has ethnic info");

                SecondaryLanguageEntry mLang = getEthnicityInfo().getSelectedLanguage();

                if (mLang != null && mLang.getEnglishProficiencyInfo() != null && mLang.getEnglishProficiencyInfo().size() > 0) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- english prof - has options and a child instance");

                    Iterator itrOptions = mLang.getEnglishProficiencyInfo().iterator();

                    while (itrOptions.hasNext()) {
                        OptionItem tmpOption = (OptionItem) itrOptions.next();

                        if (tmpOption != null) {
                            oList.add(tmpOption);
                        }
                    }
                }

                break;

            // Four language indicators share this branch. Each passes itself to getOptionsList, so
            // the language entry decides which list belongs to which indicator.
            case 119:
            case 120:
            case 121:
            case 122:
                if (getEthnicityInfo() == null) {
                    break;
                }

                // The indicator is appended to the message so that the four shared cases can be
                // told apart in the log.
                Logger.getInstance().log("QRR", "getInputOptionItems --- 119 through 122 - has ethnic info, key:" + iIndicator);

                SecondaryLanguageEntry mSecLang = getEthnicityInfo().getSelectedLanguage();

                // A missing entry or a missing answer set is logged as an empty string.
                // getOptionsList is called again only to build this message.
                Logger
                    .getInstance()
                    .log(
                        "QRR",
                        "getInputOptionItems --- 119 through 122 - child:" +
                        ((mSecLang != null)? mSecLang.toString(): "") +
                        ", answer set:" +
                        ((mSecLang != null && mSecLang.getOptionsList(iIndicator) != null)? Integer.valueOf(mSecLang.getOptionsList(iIndicator).size()): ""));

                // getOptionsList is called again for the check and again for the loop. The loop
                // walks the list returned by the last of these calls.
                if (mSecLang != null && mSecLang.getOptionsList(iIndicator) != null && mSecLang.getOptionsList(iIndicator).size() > 0) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- 119 through 122 - has options");

                    Iterator itrOptions = mSecLang.getOptionsList(iIndicator).iterator();

                    while (itrOptions.hasNext()) {
                        OptionItem tmpOption = (OptionItem) itrOptions.next();

                        if (tmpOption != null) {
                            oList.add(tmpOption);
                        }
                    }
                }

                break;

            // Secondary languages are listed as one option item per language entry, each taken
            // from the entry's getOptionItem. Null entries are skipped.
            case 118: // LANGUAGE_SEC_LANG
                if (getEthnicityInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- LANGUAGE_SEC_LANG - has ET info");
                
                // The list is fetched and size-checked here and again below. If either check
                // fails, nothing is added.
                if(getEthnicityInfo().getLangSecondaryList() != null && getEthnicityInfo().getLangSecondaryList().size() != 0)
                {
	                Logger.getInstance().log("QRR", "getInputOptionItems --- LANGUAGE_SEC_LANG - not null or an empty list");
	
	                ArrayList oChildrenList = getEthnicityInfo().getLangSecondaryList();
	
	                if (oChildrenList != null && oChildrenList.size() > 0) {
	                    Logger.getInstance().log("QRR", "getInputOptionItems --- LANGUAGE_SEC_LANG - getLangSecChildren size valid");
	
	                    Iterator itrEl = oChildrenList.iterator();
	
	                    while (itrEl.hasNext()) {
	                        SecondaryLanguageEntry mChild = (SecondaryLanguageEntry) itrEl.next();
	
	                        if (mChild == null) {
	                            continue;
	                        }
	
	                        oList.add(mChild.getOptionItem());
	                    }
	                }
                }

                break;

            // Service branch options are cast to RadioOption and added unchanged. The update
            // branch for 91 casts the same entries the same way.
            case 91: // branch

                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has military service info");

                MilitaryServiceItem mServBranch = getMilitaryServiceInfo().findNoItem();

                if (mServBranch != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has children");

                    EligibilityQuestion eQuestBranch = mServBranch.findNoChoice();

                    if (eQuestBranch != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has vet info");

                        if ((eQuestBranch.getServiceBranch() != null) && (eQuestBranch.getServiceBranch().size() > 0)) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has options");

                            Iterator itrClazzes = eQuestBranch.getServiceBranch().iterator();

                            while (itrClazzes.hasNext()) {
                                RadioOption opt = (RadioOption) itrClazzes.next();

                                if (opt == null) {
                                    continue;
                                }

                                oList.add(opt);
                            }
                        }
                    }
                }

                break;

            // Entries must be SecurityQuestion for this cast to succeed, and OptionItem for the
            // cast in the update branch for 95. Null entries are skipped.
            case 95: // MILITARY_RESERVES

                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has mil info");

                MilitaryServiceItem mServiceItem13 = getMilitaryServiceInfo().findNoItem();

                if (mServiceItem13 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has child instance");

                EligibilityQuestion eChild13 = mServiceItem13.findNoChoice();

                if (eChild13 != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has vet info");

                    if ((eChild13.getMilitaryReserves() != null) && (eChild13.getMilitaryReserves().size() > 0)) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has options");

                        Iterator itrClazzes = eChild13.getMilitaryReserves().iterator();

                        while (itrClazzes.hasNext()) {
                            SecurityQuestion opt = (SecurityQuestion) itrClazzes.next();

                            if (opt == null) {
                                continue;
                            }

                            oList.add(opt);
                        }
                    }
                }

                break;

            // Indicators 113, 115 and 114 copy the ethnicity section's race, Hispanic and Haitian
            // lists whole, nulls included.
            case 113:
                if (getEthnicityInfo() != null && getEthnicityInfo().getRaceList() != null && getEthnicityInfo().getRaceList().size() > 0) {
                    oList.addAll(getEthnicityInfo().getRaceList());
                }

                break;

            case 115:
                if (getEthnicityInfo() != null && getEthnicityInfo().getHispanicList() != null && getEthnicityInfo().getHispanicList().size() > 0) {
                    oList.addAll(getEthnicityInfo().getHispanicList());
                }

                break;

            case 114:
                if (getEthnicityInfo() != null && getEthnicityInfo().getHaitianList() != null && getEthnicityInfo().getHaitianList().size() > 0) {
                    oList.addAll(getEthnicityInfo().getHaitianList());
                }

                break;

            // Unknown indicators add nothing, so the caller gets the empty list made at the top.
            default:
                break;
        }

        return oList;
    }

    public void setMarker(long marker) {
        this.marker = marker;
    }

    /**
     * Replacing the section changes which item findNoItem can return. Option lists fetched earlier
     * with getInputOptionItems still point at entries of the old section.
     */
    public void setMilitaryServiceInfo(MilitaryServiceSection militaryServiceInfo) {
        this.militaryServiceInfo = militaryServiceInfo;
    }

    public CredentialSettings getLoginInfo() {
        return loginInfo;
    }

    /**
     * The name section is only written out, through its toJsonString in toJsonString and through
     * toString. No indicator lists or updates it.
     */
    public void setNameInfo(NameInfo nameInfo) {
        this.nameInfo = nameInfo;
    }

    public MailingAddress getMailingAddressInfo() {
        return mailingAddressInfo;
    }

    public void setPhoneNumberInfo(PhoneInfo phoneNumberInfo) {
        this.phoneNumberInfo = phoneNumberInfo;
    }

    public MilitaryServiceSection getMilitaryServiceInfo() {
        return militaryServiceInfo;
    }

    public void setPrimaryLocationInfo(CountryWorkAuth primaryLocationInfo) {
        this.primaryLocationInfo = primaryLocationInfo;
    }

    public NameInfo getNameInfo() {
        return nameInfo;
    }

    public void setPrivacyAgreement(String strPrivacyAgreement) {
        this.privacyAgreement = strPrivacyAgreement;
    }

    public void setRegAgreementText(String regAgreementText) {
        this.regAgreementText = regAgreementText;
    }

    /**
     * Overrides the clock-based default. Null is accepted, and toString then prints the word null.
     */
    public void setRegId(String regId) {
        this.regId = regId;
    }

    public PhoneInfo getPhoneNumberInfo() {
        return phoneNumberInfo;
    }

    public void setResidentialAddressInfo(AddressSection residentialAddressInfo) {
        this.residentialAddressInfo = residentialAddressInfo;
    }

    public CountryWorkAuth getPrimaryLocationInfo() {
        return primaryLocationInfo;
    }

    /**
     * Like the name and email sections, the SSN section is only written out. No indicator lists or
     * updates it.
     */
    public void setSsnInfo(SsnSection ssnInfo) {
        this.ssnInfo = ssnInfo;
    }

    public String getRegId() {
        return regId;
    }

    /**
     * Only changes the ViewOnly key and toString output.
     */
    public void setViewOnly(boolean bViewOnly) {
        this.viewOnly = bViewOnly;
    }

    public AddressSection getResidentialAddressInfo() {
        return residentialAddressInfo;
    }

    /**
     * Builds the form as one JSON object by string concatenation. Booleans are written unquoted. A
     * null section is written as a new default section of the same type, so every _QuickReg key
     * always holds an object and never null. Both agreement texts go through
     * escapeJson. regId, eventId, marker, instanceState and the veteran question flag are not
     * written.
     */
    public String toJsonString() {
        // Each section's serializer runs inside this try. If any of them, or escapeJson, throws,
        // the stack trace is printed and the method returns an empty string instead of a partial
        // object.
        try {

            // Keys come in a fixed order, each _IsDisplayed flag just before its section. Defaults
            // made for null sections are not stored, so a form with null sections writes new
            // defaults on every call and still holds null afterwards. initializeSections is the
            // step that keeps them. The name section is the one written through toJsonString
            // rather than toJson.
            return "{" + "\"ViewOnly\":" + viewOnly + "," + "\"RegistrationAgreement_IsDisplayed\":" + displayRegAgreement + "," +
                   "\"RegistrationAgreementText\":" + "\"" + StringSanitizer.escapeJson(regAgreementText, true) + "\"" + "," +
                   "\"PrivacyAgreement_IsDisplayed\":" + displayPrivacyAgreement + "," + "\"PrivacyAgreementText\":" + "\"" +
                   StringSanitizer.escapeJson(privacyAgreement, true) + "\"" + "," + "\"Login_IsDisplayed\":" + displayLoggedIn + "," +
                   "\"Login_QuickReg\":" + ((loginInfo != null)? loginInfo: new CredentialSettings()).toJson() + "," + "\"Name_IsDisplayed\":" +
                   displayName + "," + "\"Name_QuickReg\":" + ((nameInfo != null)? nameInfo: new NameInfo()).toJsonString() + "," + "\"SSN_IsDisplayed\":" +
                   displaySsn + "," + "\"SSN_QuickReg\":" + ((ssnInfo != null)? ssnInfo: new SsnSection()).toJson() + "," +
                   "\"PhoneNumber_IsDisplayed\":" + displayPhoneNumber + "," + "\"PhoneNumber_QuickReg\":" +
                   ((phoneNumberInfo != null)? phoneNumberInfo: new PhoneInfo()).toJson() + "," + "\"Email_IsDisplayed\":" + displayEmail + "," +
                   "\"Email_QuickReg\":" + ((emailInfo != null)? emailInfo: new EmailFields()).toJson() + "," + "\"PrimaryLocation_IsDisplayed\":" +
                   displayPrimaryLocation + "," + "\"PrimaryLocation_QuickReg\":" +
                   ((primaryLocationInfo != null)? primaryLocationInfo: new CountryWorkAuth()).toJson() + "," +
                   "\"ResidentialAddress_IsDisplayed\":" + displayResidentialAddress + "," + "\"ResidentialAddress_QuickReg\":" +
                   ((residentialAddressInfo != null)? residentialAddressInfo: new AddressSection()).toJson() + "," +
                   "\"MailingAddress_IsDisplayed\":" + displayMailAddress + "," + "\"MailingAddress_QuickReg\":" +
                   ((mailingAddressInfo != null)? mailingAddressInfo: new MailingAddress()).toJson() + "," + "\"Demographic_IsDisplayed\":" +
                   displayDemographic + "," + "\"Demographic_QuickReg\":" + ((demographicInfo != null)? demographicInfo: new PersonalDetails()).toJson() +
                   "," + "\"MilitaryService_IsDisplayed\":" + displayMilitaryService + "," + "\"MilitaryService_QuickReg\":" +
                   ((militaryServiceInfo != null)? militaryServiceInfo: new MilitaryServiceSection()).toJson() + "," +
                   "\"Citizenship_IsDisplayed\":" + displayCitizenship + "," + "\"Citizenship_QuickReg\":" +
                   ((citizenshipInfo != null)? citizenshipInfo: new CitizenField()).toJson() + "," + "\"Disability_IsDisplayed\":" + displayDisability +
                   "," + "\"Disability_QuickReg\":" + ((disabilityInfo != null)? disabilityInfo: new DisabilityField()).toJson() + "," +
                   "\"Ethnicity_IsDisplayed\":" + displayEthnicity + "," + "\"Ethnicity_QuickReg\":" +
                   ((ethnicityInfo != null)? ethnicityInfo: new DemographicInfo()).toJson() + "}";
        } catch (Exception e) {
            // Only the stack trace is printed. The QRR logger used elsewhere is not called here.
            e.printStackTrace();
        }

        // Reached only after an exception. Callers must check for the empty string, which is not
        // valid JSON.
        return "";
    }

    /**
     * Prints every field as a name=value list. This includes regId, eventId, marker, instance
     * state and the veteran question flag, which the JSON leaves out. Agreement texts appear
     * unescaped, sections through their own toString, and null fields as the word null.
     */
    public String toString() {

        return this.getClass().getName() + "[" + "bViewOnly=" + viewOnly + "," + "strRegId=" + regId + "," + "eventId=" + eventId + "," +
               "marker=" + marker + "," + "strInstanceState+" + instanceState + "," + "bDisplayRegAgreement=" + displayRegAgreement + "," +
               "strRegAgreeText=" + regAgreementText + "," + "bDisplayPrivacyAgreement=" + displayPrivacyAgreement + "," + "strPrivacyAgreement=" +
               privacyAgreement + "," + "bDisplayIsLoggedIn=" + displayLoggedIn + "," + "mLoginInfo=" + loginInfo + "," + "bDisplayName=" +
               displayName + "," + "mNameInfo=" + nameInfo + "," + "bDisplaySSN=" + displaySsn + "," + "mSSNInfo=" + ssnInfo + "," +
               "bDisplayPhoneNumber=" + displayPhoneNumber + "," + "mPhoneNumberInfo=" + phoneNumberInfo + "," + "bDisplayEmail=" +
               displayEmail + "," + "mEmailInfo=" + emailInfo + "," + "bDisplayPrimaryLocation=" + displayPrimaryLocation + "," +
               "mPrimaryLocationInfo=" + primaryLocationInfo + "," + "bDisplayResidentialAddress=" + displayResidentialAddress + "," +
               "mResidentialAddressInfo=" + residentialAddressInfo + "," + "bDisplayMailAddress=" + displayMailAddress + "," +
               "mMailingAddressInfo=" + mailingAddressInfo + "," + "bDisplayDemo=" + displayDemographic + "," + "mDemographicInfo=" +
               demographicInfo + "," + "bDisplayMilService=" + displayMilitaryService + "," + "mMilitaryServiceInfo=" + militaryServiceInfo + "," +
               "bDisplayVeteranQuestion=" + displayVeteranQuestion + "," + "bDisplayCitizenship=" + displayCitizenship + "," + "mCitizenshipInfo=" +
               citizenshipInfo + "," + "bDisplayDisability=" + displayDisability + "," + "mDisabilityInfo=" + disabilityInfo + "," +
               "bDisplayEthnicity=" + displayEthnicity + "," + "mEthnicityInfo=" + ethnicityInfo + "]";
    }

    public SsnSection getSsnInfo() {
        return ssnInfo;
    }

    /**
     * Public entry for changing selections. With bChecked true it marks each entry of the
     * indicator's list whose key matches opt's value. With bChecked false it clears every entry of
     * that list, whatever opt holds. In both cases opt must be non-null with a non-null value, or
     * nothing happens.
     */
    public void updateOptionItems(int iInd, boolean bChecked, OptionItem opt) {
        // The lock is the form itself, so two updates on the same form run one after the other.
        // The other methods in this class take no lock.
        synchronized (this)
        {
            handleUpdateOptionItem(iInd, bChecked, opt);
        } //end the synchronized block
    }

    /**
     * Replaces each null section with a new default object and keeps any section already set, so
     * calling it twice does no harm. Flags, texts and ids are left as they are. Afterwards the
     * getters return a section object for every part until a setter stores null again.
     * toJsonString then writes these stored objects instead of making throwaway defaults.
     */
    public void initializeSections() {

        if (loginInfo == null) {
            loginInfo = new CredentialSettings();
        }

        if (nameInfo == null) {
            nameInfo = new NameInfo();
        }

        if (ssnInfo == null) {
            ssnInfo = new SsnSection();
        }

        if (phoneNumberInfo == null) {
            phoneNumberInfo = new PhoneInfo();
        }

        if (emailInfo == null) {
            emailInfo = new EmailFields();
        }

        if (primaryLocationInfo == null) {
            primaryLocationInfo = new CountryWorkAuth();
        }

        if (residentialAddressInfo == null) {
            residentialAddressInfo = new AddressSection();
        }

        if (mailingAddressInfo == null) {
            mailingAddressInfo = new MailingAddress();
        }

        if (demographicInfo == null) {
            demographicInfo = new PersonalDetails();
        }

        if (militaryServiceInfo == null) {
            militaryServiceInfo = new MilitaryServiceSection();
        }

        if (citizenshipInfo == null) {
            citizenshipInfo = new CitizenField();
        }

        if (disabilityInfo == null) {
            disabilityInfo = new DisabilityField();
        }

        if (ethnicityInfo == null) {
            ethnicityInfo = new DemographicInfo();
        }
    }
    
    /**
     * Does the work for updateOptionItems under its lock. Each branch walks one list in place.
     * With bChecked false it deselects every non-null entry, sometimes also resetting it. With
     * bChecked true it selects each entry whose key, lowercased with Locale.US, equals opt's value
     * lowercased and trimmed. Matches never clear other entries, so repeated calls with bChecked
     * true build up a multi-selection, and entries with duplicate keys are all selected.
     */
    private void handleUpdateOptionItem(int iInd, boolean bChecked, OptionItem opt)
    {
    	// Checked before the indicator, so even a clearing call needs a non-null opt with a
    	// non-null value. updateOptionItems(23, false, null) changes nothing.
    	if(opt == null || opt.getValue() == null)
    	{
    		return;
    	}
    	
    	// Indicators mostly mirror getInputOptionItems, so a value taken from a listed option can
    	// be passed back with the same indicator. Indicators 90, 94, 98, 99, 102 and 103 share one
    	// branch here, though each has its own branch when listing.
    	switch (iInd) {
            case 7: // SEC_QUESTION

                if (getLoginInfo() != null && getLoginInfo().getSecurityQuestions() != null && getLoginInfo().getSecurityQuestions().size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- SEC_QUESTION - START");

                    Iterator itrSecQuestions = getLoginInfo().getSecurityQuestions().iterator();

                    while (itrSecQuestions.hasNext()) {
                        // Every element must be a ChoiceOption. Any other type throws
                        // ClassCastException partway through the loop. Entries handled before the
                        // bad element keep their new state, because nothing is rolled back.
                        ChoiceOption tmpOpt2 = (ChoiceOption) itrSecQuestions.next();

                        if (tmpOpt2 == null) {
                            continue;
                        }

                        // Clearing ignores opt's value entirely: every non-null entry is
                        // deselected, so one call resets the whole list.
                        if (!bChecked) {
                            tmpOpt2.setSelected(false);

                            continue;
                        }

                        // Entries with null or blank keys are skipped here, so such an entry can
                        // be cleared but never selected.
                        if (tmpOpt2.getValue() != null && !"".equals(tmpOpt2.getValue().trim())) {
                            // Only opt's value is trimmed. With opt value " Yes " the target is
                            // "yes": an entry valued "YES" matches, but one valued "Yes " does
                            // not, because its trailing space survives lowercasing. Locale.US
                            // keeps the lowercasing the same whatever the device locale is.
                            if (tmpOpt2.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                tmpOpt2.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 23: // PHONE_PRIMARY_TYPE
                // Phone types must be SelectItem. Primary and alternate lists are updated
                // separately, so selecting a primary type leaves the alternate list as it was.
                if (getPhoneNumberInfo() != null && getPhoneNumberInfo().getPrimaryPhoneTypes() != null && getPhoneNumberInfo().getPrimaryPhoneTypes().size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- PHONE_PRIMARY_TYPE - START");

                    Iterator itrPhoneTypes = getPhoneNumberInfo().getPrimaryPhoneTypes().iterator();

                    while (itrPhoneTypes.hasNext()) {
                        SelectItem tmpItem2 = (SelectItem) itrPhoneTypes.next();

                        if (tmpItem2 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            tmpItem2.setSelected(false);

                            continue;
                        }

                        if (tmpItem2.getValue() != null && !"".equals(tmpItem2.getValue().trim())) {
                            if (tmpItem2.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                tmpItem2.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 26: // PHONE_ALT_TYPE
                // Walks the alternate list by index and calls the getters afresh for the bound,
                // the null test and the element on every pass. The matching rule is the same as
                // for the primary list.
                if (getPhoneNumberInfo() != null && getPhoneNumberInfo().getAltPhoneTypes() != null && getPhoneNumberInfo().getAltPhoneTypes().size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- PHONE_ALT_TYPE - START");

                    for (int i = 0; i < getPhoneNumberInfo().getAltPhoneTypes().size(); i++) {
                        if (getPhoneNumberInfo().getAltPhoneTypes().get(i) == null) {
                            continue;
                        }

                        SelectItem tmpItem2 = (SelectItem) getPhoneNumberInfo().getAltPhoneTypes().get(i);

                        if (!bChecked) {
                            tmpItem2.setSelected(false);

                            continue;
                        }

                        if (tmpItem2.getValue() != null && !"".equals(tmpItem2.getValue().trim())) {
                            if (tmpItem2.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                tmpItem2.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 38: // PRIMARY_LOC_WORK_AUTHORIZATION
                // Entries are cast to OptionItem. Besides the usual selection, a match also
                // updates the section's work authorization value.
                if (getPrimaryLocationInfo() != null && getPrimaryLocationInfo().getOptions() != null && getPrimaryLocationInfo().getOptions().size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- PRIMARY_LOC_WORK_AUTHORIZATION - START");

                    Iterator itrAuthTypes = getPrimaryLocationInfo().getOptions().iterator();

                    while (itrAuthTypes.hasNext()) {
                        OptionItem tmpOpt2 = (OptionItem) itrAuthTypes.next();

                        if (tmpOpt2 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            tmpOpt2.setSelected(false);

                            continue;
                        }

                        if (tmpOpt2.getValue() != null && !"".equals(tmpOpt2.getValue().trim())) {
                            if (tmpOpt2.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                tmpOpt2.setSelected(true);

                                // Stores the matched entry's own value, not opt's trimmed value.
                                // If two entries match, each call overwrites the previous one, so
                                // the later entry's value is kept.
                                getPrimaryLocationInfo().setAuthorizedToWork(tmpOpt2.getValue());
                            }
                        }
                    }
                }

                break;

            case 40: // RESIDENTIAL_ADDR_HOMELESS
                // Unlike the listing branch, entries with blank values are still walked here, so a
                // clearing call deselects them too.
                if (getResidentialAddressInfo() != null && getResidentialAddressInfo().getChoices() != null && getResidentialAddressInfo().getChoices().size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- RESIDENTIAL_ADDR_HOMELESS - START");

                    Iterator itrOptions = getResidentialAddressInfo().getChoices().iterator();

                    while (itrOptions.hasNext()) {
                        OptionItem tmpOI = (OptionItem) itrOptions.next();

                        if (tmpOI == null) {
                            continue;
                        }

                        if (!bChecked) {
                            tmpOI.setSelected(false);

                            continue;
                        }

                        if (tmpOI.getValue() != null && !"".equals(tmpOI.getValue().trim())) {
                            if (tmpOI.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                tmpOI.setSelected(true);
                            }
                        }
                    }
                }

                break;

            // This log line runs even when the citizenship section is missing. The section checks
            // come after it.
            case 106: // CITIZENSHIP_RESPONSE
                Logger.getInstance().log("QRR", "updateInputOptionItems --- CITIZENSHIP_RESPONSE - START");

                if (getCitizenshipInfo() != null && getCitizenshipInfo().getCitizenAnswers() != null && getCitizenshipInfo().getCitizenAnswers().size() != 0) {
                    Iterator itrChildren = getCitizenshipInfo().getCitizenAnswers().iterator();

                    boolean bFound = false;

                    while (itrChildren.hasNext()) {
                        CitizenInfo citInfo = (CitizenInfo) itrChildren.next();

                        if (citInfo == null) {
                            continue;
                        }

                        // Clearing an answer also blanks its document number and expiry date to
                        // empty strings, not null.
                        if (!bChecked) {
                            citInfo.setCitizenSelected(false);
                            citInfo.setDocumentNumber("");
                            citInfo.setDocumentExpDate("");

                            continue;
                        }

                        if (citInfo.getCitizenDesc() != null && !"".equals(citInfo.getCitizenDesc().trim())) {
                            // Matched on the trimmed, lowercased description, with no value
                            // involved. A description " Citizen " matches opt value "CITIZEN".
                            if (citInfo.getCitizenDesc().trim().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                citInfo.setCitizenSelected(true);
                                bFound = true;
                            }
                        }
                    }

                    // bFound is only logged. A value matching no answer changes nothing and
                    // reports false.
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- CITIZENSHIP_RESPONSE - bFound:" + bFound);
                }

                break;

            case 110:
                // Indicator 110 runs without logging, and its entries must be DisabilityOption.
                if (getDisabilityInfo() != null && getDisabilityInfo().getDisabilityOptions() != null && getDisabilityInfo().getDisabilityOptions().size() != 0) {
                    Iterator itrDisChecks = getDisabilityInfo().getDisabilityOptions().iterator();

                    while (itrDisChecks.hasNext()) {
                        DisabilityOption tmpDis = (DisabilityOption) itrDisChecks.next();

                        if (tmpDis == null) {
                            continue;
                        }

                        if (!bChecked) {
                            tmpDis.setSelected(false);

                            continue;
                        }

                        if (tmpDis.getValue() != null && !"".equals(tmpDis.getValue().trim())) {
                            if (tmpDis.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                tmpDis.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 63: // DEMOGRAPHICS_GENDER
                if (getDemographicInfo() != null && getDemographicInfo().getGenderList() != null && getDemographicInfo().getGenderList().size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- DEMOGRAPHICS_GENDER - START");

                    Iterator itrGender = getDemographicInfo().getGenderList().iterator();

                    while (itrGender.hasNext()) {
                        // Elements must be GenderOption. Another type throws partway through, and
                        // entries already handled keep their changes.
                        GenderOption selOpt = (GenderOption) itrGender.next();

                        if (selOpt == null) {
                            continue;
                        }

                        if (!bChecked) {
                            selOpt.setSelected(false);

                            continue;
                        }

                        if (selOpt.getValue() != null && !"".equals(selOpt.getValue().trim())) {
                            if (selOpt.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                selOpt.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 64: // DEMOGRAPHICS_DRAFT_STATUS
                // Draft status entries must be DraftStatusOption. Matching follows the shared
                // rule.
                if (getDemographicInfo() != null && getDemographicInfo().getDraftStatusList() != null && getDemographicInfo().getDraftStatusList().size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- DEMOGRAPHICS_DRAFT_STATUS - START");

                    Iterator itrStatuses = getDemographicInfo().getDraftStatusList().iterator();

                    while (itrStatuses.hasNext()) {
                        DraftStatusOption statuso = (DraftStatusOption) itrStatuses.next();

                        if (statuso == null) {
                            continue;
                        }

                        if (!bChecked) {
                            statuso.setSelected(false);

                            continue;
                        }

                        if (statuso.getValue() != null && !"".equals(statuso.getValue().trim())) {
                            if (statuso.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                statuso.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 91: // MILITARY_BRANCH

                // get the main military service item
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                // Military branches first require the item from findNoItem. A missing item ends
                // the branch with nothing changed.
                Logger.getInstance().log("QRR", "updateInputOptionItems --- MILITARY_BRANCH - START");

                MilitaryServiceItem mServItem1 = getMilitaryServiceInfo().findNoItem();

                if (mServItem1 == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "updateInputOptionItems --- MILITARY_BRANCH - has a military service child to update");

                EligibilityQuestion eQuest1 = mServItem1.findNoChoice();

                // The list comes from the question returned by findNoChoice and must hold
                // RadioOption entries. A null or empty list changes nothing.
                if ((eQuest1 != null) && (eQuest1.getServiceBranch() != null) && (eQuest1.getServiceBranch().size() != 0)) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- MILITARY_BRANCH - has a mVetInfo child to update");

                    Iterator itrClazzes = eQuest1.getServiceBranch().iterator();

                    while (itrClazzes.hasNext()) {
                        RadioOption opt2 = (RadioOption) itrClazzes.next();

                        if (opt2 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt2.setSelected(false);

                            continue;
                        }

                        if (opt2.getValue() != null && !"".equals(opt2.getValue().trim())) {
                            if (opt2.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt2.setSelected(true);
                            }
                        }
                    }
                }

                break;

            // Enlisted-or-spouse updates every item of the military section, not just the one
            // findNoItem returns, and matches on each item's service description.
            case 67: // MILITARY_ENLISTED_OR_SPOUSE
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                ArrayList itrChildren1 = getMilitaryServiceInfo().getItems();

                if (itrChildren1 != null && itrChildren1.size() != 0) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- MILITARY_ENLISTED_OR_SPOUSE - START");

                    Iterator itr = itrChildren1.iterator();

                    while (itr.hasNext()) {
                        MilitaryServiceItem child = (MilitaryServiceItem) itr.next();

                        if (child == null) {
                            continue;
                        }

                        // Clearing deselects each item and calls its applyDefaults. Selecting a
                        // matching item calls nothing else on it.
                        if (!bChecked) {
                            child.setMilitaryServiceSelected(false);
                            child.applyDefaults();

                            continue;
                        }

                        // Descriptions are compared untrimmed, so an item described as "Spouse "
                        // would not match opt value "spouse".
                        if (child.getMilitaryServiceDesc() != null && !"".equals(child.getMilitaryServiceDesc().trim())) {
                            if (child.getMilitaryServiceDesc().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                child.setMilitaryServiceSelected(true);
                            }
                        }
                    } //end for each military service child item
                }

                break;

            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 74:
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR", "updateInputOptionItems --- 68-74 - START");

                MilitaryServiceItem mServItem2 = getMilitaryServiceInfo().findNoItem();

                // Each indicator passes itself to getChoices, so an update touches only that
                // indicator's answer set on the item from findNoItem. getChoices is called three
                // times, and the loop walks the list from the last call.
                if ((mServItem2 != null) && (mServItem2.getChoices(iInd) != null) && (mServItem2.getChoices(iInd).size() != 0)) {
                    Logger.getInstance().log("QRR",
                                             "updateInputOptionItems --- 68-74 - updated answer set in military section");

                    Iterator itrClazzes = mServItem2.getChoices(iInd).iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt2 = (OptionItem) itrClazzes.next();

                        if (opt2 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt2.setSelected(false);

                            continue;
                        }

                        if (opt2.getValue() != null && !"".equals(opt2.getValue().trim())) {
                            if (opt2.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt2.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 92: // MILITARY_TOUR_DISCHARGE_TYPE
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_TOUR_DISCHARGE_TYPE - START");

                MilitaryServiceItem mServItem6 = getMilitaryServiceInfo().findNoItem();

                if (mServItem6 == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_TOUR_DISCHARGE_TYPE - has a military service child to update");

                EligibilityQuestion eQuest6 = mServItem6.findNoChoice();

                // Discharge types are cast to OptionItem here and to ListOption when listing, so
                // the entries must satisfy both casts.
                if ((eQuest6 != null) && (eQuest6.getDischargeType() != null) && (eQuest6.getDischargeType().size() != 0)) {
                    Logger.getInstance().log("QRR",
                                             "updateInputOptionItems --- MILITARY_TOUR_DISCHARGE_TYPE - has a mVetInfo child to update");

                    Iterator itrClazzes = eQuest6.getDischargeType().iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt6 = (OptionItem) itrClazzes.next();

                        if (opt6 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt6.setSelected(false);

                            continue;
                        }

                        if (opt6.getValue() != null && !"".equals(opt6.getValue().trim())) {
                            if (opt6.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt6.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 96: // MILITARY_VET_DISABLED
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_VET_DISABLED - START");

                MilitaryServiceItem mServItem7 = getMilitaryServiceInfo().findNoItem();

                if (mServItem7 == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_VET_DISABLED - has a military service child to update");

                EligibilityQuestion eQuest7 = mServItem7.findNoChoice();

                // Disabled-veteran entries are updated through the question from findNoChoice,
                // using the shared matching rule.
                if ((eQuest7 != null) && (eQuest7.getDisabledVeteran() != null) && (eQuest7.getDisabledVeteran().size() != 0)) {
                    Logger.getInstance().log("QRR",
                                             "updateInputOptionItems --- MILITARY_VET_DISABLED - has a mVetInfo child to update");

                    Iterator itrClazzes = eQuest7.getDisabledVeteran().iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt7 = (OptionItem) itrClazzes.next();

                        if (opt7 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt7.setSelected(false);

                            continue;
                        }

                        if (opt7.getValue() != null && !"".equals(opt7.getValue().trim())) {
                            if (opt7.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt7.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 97: // MILITARY_DISABLED_PERCENT
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_DISABLED_PERCENT - START");

                MilitaryServiceItem mServItem8 = getMilitaryServiceInfo().findNoItem();

                if (mServItem8 == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_DISABLED_PERCENT - has a military service child to update");

                EligibilityQuestion eQuest8 = mServItem8.findNoChoice();

                // Disability percentage entries follow the same section, item and question chain
                // and the same matching rule.
                if ((eQuest8 != null) && (eQuest8.getDisabilityPercentage() != null) && (eQuest8.getDisabilityPercentage().size() != 0)) {
                    Logger.getInstance().log("QRR",
                                             "updateInputOptionItems --- MILITARY_DISABLED_PERCENT - has a mVetInfo child to update");

                    Iterator itrClazzes = eQuest8.getDisabilityPercentage().iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt8 = (OptionItem) itrClazzes.next();

                        if (opt8 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt8.setSelected(false);

                            continue;
                        }

                        if (opt8.getValue() != null && !"".equals(opt8.getValue().trim())) {
                            if (opt8.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt8.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 100: // MILITARY_INCARCERATION
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_INCARCERATION - START");

                MilitaryServiceItem mServItem9 = getMilitaryServiceInfo().findNoItem();

                if (mServItem9 == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_INCARCERATION - has a military service child to update");

                EligibilityQuestion eQuest9 = mServItem9.findNoChoice();

                // Incarceration entries follow the same chain. Clearing deselects every one of
                // them.
                if ((eQuest9 != null) && (eQuest9.getIncarceration() != null) && (eQuest9.getIncarceration().size() != 0)) {
                    Logger.getInstance().log("QRR",
                                             "updateInputOptionItems --- MILITARY_INCARCERATION - has a mVetInfo child to update");

                    Iterator itrClazzes = eQuest9.getIncarceration().iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt9 = (OptionItem) itrClazzes.next();

                        if (opt9 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt9.setSelected(false);

                            continue;
                        }

                        if (opt9.getValue() != null && !"".equals(opt9.getValue().trim())) {
                            if (opt9.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt9.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 101: // MILITARY_WEEKS_UN
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_WEEKS_UN - START");

                MilitaryServiceItem mServItem11 = getMilitaryServiceInfo().findNoItem();

                if (mServItem11 == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_WEEKS_UN - has a military service child to update");

                EligibilityQuestion eQuest11 = mServItem11.findNoChoice();

                // Weeks-unemployed entries follow the same chain and matching rule.
                if ((eQuest11 != null) && (eQuest11.getWeeksUnemployed() != null) && (eQuest11.getWeeksUnemployed().size() != 0)) {
                    Logger.getInstance().log("QRR",
                                             "updateInputOptionItems --- MILITARY_WEEKS_UN - has a mVetInfo child to update");

                    Iterator itrClazzes = eQuest11.getWeeksUnemployed().iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt11 = (OptionItem) itrClazzes.next();

                        if (opt11 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt11.setSelected(false);

                            continue;
                        }

                        if (opt11.getValue() != null && !"".equals(opt11.getValue().trim())) {
                            if (opt11.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt11.setSelected(true);
                            }
                        }
                    }
                }

                break;

            // Discharged updates the campaign badge questions on the item, matching on each
            // question's description instead of an option value.
            case 73: // MILITARY_DISCHARGED
                Logger.getInstance().log("QRR", "updateInputOptionItems --- MILITARY_DISCHARGED - START");

                // get the main military service item
                if (getMilitaryServiceInfo() != null && getMilitaryServiceInfo().getItems() != null) {
                    Logger.getInstance().log("QRR", "updateInputOptionItems --- military service info available");

                    // get the military service section children
                    ArrayList itrMilChildren13 = getMilitaryServiceInfo().getItems();

                    if (itrMilChildren13 != null && itrMilChildren13.size() != 0) {
                        Logger.getInstance().log("QRR", "updateInputOptionItems --- military service has military children");

                        MilitaryServiceItem mServItem14 = getMilitaryServiceInfo().findNoItem();

                        // This break leaves the whole switch, so when no item is found the update
                        // ends with nothing changed.
                        if (mServItem14 == null) {
                            break;
                        }

                        Logger.getInstance().log("QRR", "updateInputOptionItems --- military child instance available");

                        // get the military answer set
                        ArrayList oAnswerSet = mServItem14.getCampaignBadgeQuestions();

                        if (oAnswerSet != null && oAnswerSet.size() > 0) {
                            Logger.getInstance().log("QRR", "updateInputOptionItems --- has valid answer set");

                            Iterator itrEl = oAnswerSet.iterator();

                            while (itrEl.hasNext()) {
                                EligibilityQuestion tmpAnswer = (EligibilityQuestion) itrEl.next();

                                if (tmpAnswer == null) {
                                    continue;
                                }

                                // Clearing deselects each question and marks it cleared. A later
                                // match sets selected but leaves the cleared flag as it was.
                                if (!bChecked) {
                                    tmpAnswer.setSelected(false);
                                    tmpAnswer.setCleared(true);

                                    continue;
                                }

                                if (tmpAnswer.getQuestionDesc() != null && !"".equals(tmpAnswer.getQuestionDesc().trim())) {
                                    if (tmpAnswer.getQuestionDesc().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                        tmpAnswer.setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }

                break;

            case 83: // MILITARY_TOUR_QUANTITY
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has mil info");

                MilitaryServiceItem mServItem21 = getMilitaryServiceInfo().findNoItem();

                if (mServItem21 == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has service children");

                // Tour quantity matches on each tour's trimmed description, not on its option
                // item's value.
                EligibilityQuestion eQuest21 = mServItem21.findNoChoice();

                if (eQuest21 != null) {
                    Logger.getInstance().log("QRR",
                                             "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has vet info");

                    if ((eQuest21.getMultipleTours() != null) && (eQuest21.getMultipleTours().size() > 0)) {
                        Logger.getInstance().log("QRR",
                                                 "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has options");

                        Iterator itrClazzes = eQuest21.getMultipleTours().iterator();

                        while (itrClazzes.hasNext()) {
                            MultipleTour opt21 = (MultipleTour) itrClazzes.next();

                            if (opt21 == null) {
                                continue;
                            }

                            // Clearing deselects every tour and also calls its reset.
                            if (!bChecked) {
                                opt21.setSelected(false);
                                opt21.reset();

                                continue;
                            }

                            if (opt21.getDesc() != null && !"".equals(opt21.getDesc().trim())) {
                                // Both sides are trimmed here, so a tour described as " Two "
                                // matches opt value "TWO".
                                if (opt21.getDesc().trim().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                    opt21.setSelected(true);
                                }
                            }
                        }
                    }
                }

                break;

            // the remaining vet info questions look up their answer set by indicator
            case 90:
            case 94:
            case 98:
            case 99:
            case 102:
            case 103:
                // For these six indicators, the question's getOptionList picks the list from the
                // indicator, rather than a named getter per branch as when listing. The candidate
                // key is also trimmed, so an entry valued "Yes " matches opt value "yes" here,
                // though it would not in the phone branches.
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                MilitaryServiceItem mServItemVet = getMilitaryServiceInfo().findNoItem();

                if (mServItemVet == null) {
                    break;
                }

                EligibilityQuestion eQuestVet = mServItemVet.findNoChoice();

                if ((eQuestVet != null) && (eQuestVet.getOptionList(iInd) != null) && (eQuestVet.getOptionList(iInd).size() != 0)) {
                    Iterator itrClazzes = eQuestVet.getOptionList(iInd).iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt2 = (OptionItem) itrClazzes.next();

                        if (opt2 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt2.setSelected(false);

                            continue;
                        }

                        if (opt2.getValue() != null && !"".equals(opt2.getValue().trim())) {
                            if (opt2.getValue().trim().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt2.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 123: // english proficiency
                if (getEthnicityInfo() == null) {
                    break;
                }

                // English proficiency entries are updated on the entry getSelectedLanguage
                // returns. With no such entry, nothing changes.
                SecondaryLanguageEntry mLang = getEthnicityInfo().getSelectedLanguage();

                if (mLang != null && mLang.getEnglishProficiencyInfo() != null && mLang.getEnglishProficiencyInfo().size() != 0) {
                    Iterator itrClazzes = mLang.getEnglishProficiencyInfo().iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt13 = (OptionItem) itrClazzes.next();

                        if (opt13 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt13.setSelected(false);

                            continue;
                        }

                        if (opt13.getValue() != null && !"".equals(opt13.getValue().trim())) {
                            if (opt13.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt13.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 118: // LANGUAGE_SEC_LANG
                // Secondary languages are matched on each entry's description, untrimmed, and any
                // number of entries can end up selected.
                if (getEthnicityInfo() != null && getEthnicityInfo().getLangSecondaryList() != null && getEthnicityInfo().getLangSecondaryList().size() > 0) {
                    Iterator itrLangs = getEthnicityInfo().getLangSecondaryList().iterator();

                    while (itrLangs.hasNext()) {
                        SecondaryLanguageEntry langEntry = (SecondaryLanguageEntry) itrLangs.next();

                        if (langEntry == null) {
                            continue;
                        }

                        // Clearing deselects each language entry and calls its resetAnswers.
                        if (!bChecked) {
                            langEntry.setLangSecondarySelected(false);
                            langEntry.resetAnswers();

                            continue;
                        }

                        if (langEntry.getLangSecondaryDesc() != null && !"".equals(langEntry.getLangSecondaryDesc().trim())) {
                            if (langEntry.getLangSecondaryDesc().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                langEntry.setLangSecondarySelected(true);
                            }
                        }
                    }
                }

                break;

            case 119:
            case 120:
            case 121:
            case 122:
                if (getEthnicityInfo() == null) {
                    break;
                }

                // Each indicator passes itself to getOptionsList on the selected language entry,
                // as the listing branch does. getOptionsList is called up to three times, and the
                // loop walks the last result.
                SecondaryLanguageEntry mLangSec = getEthnicityInfo().getSelectedLanguage();

                if (mLangSec != null && mLangSec.getOptionsList(iInd) != null && mLangSec.getOptionsList(iInd).size() != 0) {
                    Iterator itrClazzes = mLangSec.getOptionsList(iInd).iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt13 = (OptionItem) itrClazzes.next();

                        if (opt13 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt13.setSelected(false);

                            continue;
                        }

                        if (opt13.getValue() != null && !"".equals(opt13.getValue().trim())) {
                            if (opt13.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt13.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 95: // MILITARY_RESERVES
                if (getMilitaryServiceInfo() == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_RESERVES - START");

                MilitaryServiceItem mServItem15 = getMilitaryServiceInfo().findNoItem();

                if (mServItem15 == null) {
                    break;
                }

                Logger.getInstance().log("QRR",
                                         "updateInputOptionItems --- MILITARY_RESERVES - has a military service child to update");

                EligibilityQuestion eQuest15 = mServItem15.findNoChoice();

                // Reserve entries are cast to OptionItem here. Matching follows the shared rule.
                if ((eQuest15 != null) && (eQuest15.getMilitaryReserves() != null) && (eQuest15.getMilitaryReserves().size() != 0)) {
                    Logger.getInstance().log("QRR",
                                             "updateInputOptionItems --- MILITARY_RESERVES - has a mVetInfo child to update");

                    Iterator itrClazzes = eQuest15.getMilitaryReserves().iterator();

                    while (itrClazzes.hasNext()) {
                        OptionItem opt15 = (OptionItem) itrClazzes.next();

                        if (opt15 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt15.setSelected(false);

                            continue;
                        }

                        if (opt15.getValue() != null && !"".equals(opt15.getValue().trim())) {
                            if (opt15.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt15.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 113:
                // Race entries must be OtherOption. The Hispanic and Haitian branches below cast
                // to their own types but match in the same way.
                if (getEthnicityInfo() != null && getEthnicityInfo().getRaceList() != null && getEthnicityInfo().getRaceList().size() != 0) {
                    Iterator itrClazzes = getEthnicityInfo().getRaceList().iterator();

                    while (itrClazzes.hasNext()) {
                        OtherOption opt15 = (OtherOption) itrClazzes.next();

                        if (opt15 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt15.setSelected(false);

                            continue;
                        }

                        if (opt15.getValue() != null && !"".equals(opt15.getValue().trim())) {
                            if (opt15.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt15.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 115:
                if (getEthnicityInfo() != null && getEthnicityInfo().getHispanicList() != null && getEthnicityInfo().getHispanicList().size() != 0) {
                    Iterator itrClazzes = getEthnicityInfo().getHispanicList().iterator();

                    while (itrClazzes.hasNext()) {
                        // Elements must be HispanicOption. Another type throws partway through,
                        // and entries already handled keep their changes.
                        HispanicOption opt15 = (HispanicOption) itrClazzes.next();

                        if (opt15 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt15.setSelected(false);

                            continue;
                        }

                        if (opt15.getValue() != null && !"".equals(opt15.getValue().trim())) {
                            if (opt15.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt15.setSelected(true);
                            }
                        }
                    }
                }

                break;

            case 114:
                if (getEthnicityInfo() != null && getEthnicityInfo().getHaitianList() != null && getEthnicityInfo().getHaitianList().size() != 0) {
                    Iterator itrClazzes = getEthnicityInfo().getHaitianList().iterator();

                    while (itrClazzes.hasNext()) {
                        HaitianOption opt16 = (HaitianOption) itrClazzes.next();

                        if (opt16 == null) {
                            continue;
                        }

                        if (!bChecked) {
                            opt16.setSelected(false);

                            continue;
                        }

                        if (opt16.getValue() != null && !"".equals(opt16.getValue().trim())) {
                            if (opt16.getValue().toLowerCase(Locale.US).equals(opt.getValue().toLowerCase(Locale.US).trim())) {
                                opt16.setSelected(true);
                            }
                        }
                    }
                }

                break;

            // Unknown indicators change nothing.
            default:
                break;
        }
    }

    public boolean isMailAddressDisplayed() {
        return displayMailAddress;
    }

    public boolean isCitizenshipDisplayed() {
        return displayCitizenship;
    }

    public boolean isDemographicDisplayed() {
        return displayDemographic;
    }

    public boolean isDisabilityDisplayed() {
        return displayDisability;
    }
}
