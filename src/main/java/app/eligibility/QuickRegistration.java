/*
 * Holds a quick-registration form made of sections: login, name, SSN, phone, email, primary
 * location, residential and mailing addresses, demographics, military service, citizenship,
 * disability and ethnicity, each with its own displayed flag. fromJsonString and fromJsonObject
 * build an instance by passing fixed key names to each section's parser, and return null for empty
 * or unparseable input. setAnswer writes a string answer into a section chosen by an integer
 * question key, and getSelectedItem reads answers back by key. clone and copy produce new
 * instances stamped with the current time as their marker.
 */
package app.eligibility;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import app.log.Logger;
import app.text.JsonFields;
import app.ui6.OptionItem;
import app.util.DateUtils;

/**
 * Implements Cloneable so that super.clone() in clone does not throw CloneNotSupportedException.
 * All section state and its getters and setters come from RegistrationForm; this class adds
 * parsing, copying and the key-based read and write paths.
 */
public class QuickRegistration extends RegistrationForm implements Cloneable {
    /**
     * Starts in the "created" instance state, which is the state fromJsonObject gives every parsed
     * form.
     */
    public QuickRegistration() {
        super("created");
    }

    /**
     * Lets callers pick the instance state; copy uses "copied", and clone sets "cloned" on the
     * cloned object afterwards.
     */
    public QuickRegistration(String instanceState) {
        super(instanceState);
    }

    /**
     * Reads one displayed flag and one section per area, always from the same top-level key pair,
     * such as "Name_IsDisplayed" and "Name_QuickReg". Returns null if the object has no keys, and
     * also if any read throws, so callers get either a fully parsed form or null. A null argument
     * also gives null, because the NullPointerException from names() is caught.
     */
    public static QuickRegistration fromJsonObject(JSONObject jsonObject) {
        try {
            // An object with no keys, such as "{}", makes names() return null, so both checks are
            // needed before any section is parsed.
            if (jsonObject.names() != null && jsonObject.names().length() > 0) {
                QuickRegistration response = new QuickRegistration();
                // Each flag goes through JsonFields.getBoolean, so how a missing key is treated is
                // decided there, not here.
                response.setViewOnly(JsonFields.getBoolean(jsonObject, "ViewOnly"));
                response.setRegAgreementDisplayed(JsonFields.getBoolean(jsonObject, "RegistrationAgreement_IsDisplayed"));
                response.setRegAgreementText(JsonFields.getString(jsonObject, "RegistrationAgreementText"));
                response.setPrivacyAgreementDisplayed(JsonFields.getBoolean(jsonObject, "PrivacyAgreement_IsDisplayed"));
                response.setPrivacyAgreement(JsonFields.getString(jsonObject, "PrivacyAgreementText"));
                response.setLoggedInDisplayed(JsonFields.getBoolean(jsonObject, "Login_IsDisplayed"));
                // Each section parser gets the whole object and its own key, and finds its
                // sub-object itself, so key lookup is not repeated here.
                response.setLoginInfo(CredentialSettings.fromJson(jsonObject, "Login_QuickReg"));
                response.setNameDisplayed(JsonFields.getBoolean(jsonObject, "Name_IsDisplayed"));
                response.setNameInfo(NameInfo.fromJson(jsonObject, "Name_QuickReg"));
                response.setSsnDisplayed(JsonFields.getBoolean(jsonObject, "SSN_IsDisplayed"));
                response.setSsnInfo(SsnSection.fromJson(jsonObject, "SSN_QuickReg"));
                response.setPhoneNumberDisplayed(JsonFields.getBoolean(jsonObject, "PhoneNumber_IsDisplayed"));
                response.setPhoneNumberInfo(PhoneInfo.fromJson(jsonObject, "PhoneNumber_QuickReg"));
                response.setEmailDisplayed(JsonFields.getBoolean(jsonObject, "Email_IsDisplayed"));
                response.setEmailInfo(EmailFields.fromJson(jsonObject, "Email_QuickReg"));
                response.setPrimaryLocationDisplayed(JsonFields.getBoolean(jsonObject, "PrimaryLocation_IsDisplayed"));
                response.setPrimaryLocationInfo(CountryWorkAuth.fromJson(jsonObject, "PrimaryLocation_QuickReg"));
                response.setResidentialAddressDisplayed(JsonFields.getBoolean(jsonObject, "ResidentialAddress_IsDisplayed"));
                response.setResidentialAddressInfo(AddressSection.fromJson(jsonObject, "ResidentialAddress_QuickReg"));
                response.setMailAddressDisplayed(JsonFields.getBoolean(jsonObject, "MailingAddress_IsDisplayed"));
                response.setMailingAddressInfo(MailingAddress.fromJson(jsonObject, "MailingAddress_QuickReg"));
                response.setDemographicDisplayed(JsonFields.getBoolean(jsonObject, "Demographic_IsDisplayed"));
                response.setDemographicInfo(PersonalDetails.fromJson(jsonObject, "Demographic_QuickReg"));
                response.setMilitaryServiceDisplayed(JsonFields.getBoolean(jsonObject, "MilitaryService_IsDisplayed"));
                // Military service is parsed with parseSection rather than fromJson. It is the
                // root of every findNoItem/findNoChoice path used by applyAnswer and
                // getSelectedItem.
                response.setMilitaryServiceInfo(MilitaryServiceSection.parseSection(jsonObject, "MilitaryService_QuickReg"));
                response.setCitizenshipDisplayed(JsonFields.getBoolean(jsonObject, "Citizenship_IsDisplayed"));
                response.setCitizenshipInfo(CitizenField.fromJson(jsonObject, "Citizenship_QuickReg"));
                response.setDisabilityDisplayed(JsonFields.getBoolean(jsonObject, "Disability_IsDisplayed"));
                response.setDisabilityInfo(DisabilityField.fromJson(jsonObject, "Disability_QuickReg"));
                response.setEthnicityDisplayed(JsonFields.getBoolean(jsonObject, "Ethnicity_IsDisplayed"));
                // Ethnicity comes from DemographicInfo.parse, while demographics use
                // PersonalDetails; getSelectedItem reads language and race answers from this
                // object.
                response.setEthnicityInfo(DemographicInfo.parse(jsonObject, "Ethnicity_QuickReg"));
                // Event id, reg id and the veteran-question flag are not read from any key here,
                // although copy does carry them over.
                return response;
            }
            // Reached only when the object has no keys.
            return null;
        } catch (Exception e) {
            // The failure is only printed; the caller sees null, the same result as empty input,
            // and cannot tell the two apart.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the text into a JSONObject and hands it to fromJsonObject, so callers with raw text
     * need no org.json code.
     */
    public static QuickRegistration fromJsonString(String json) {
        try {
            // Malformed text throws JSONException here, which the catch below turns into null.
            JSONObject jsonObject = new JSONObject(json);
            // Checking for keys here returns null for "{}" before delegating; fromJsonObject would
            // reach the same result.
            if (jsonObject.names() != null && jsonObject.names().length() > 0) {
                return QuickRegistration.fromJsonObject(jsonObject);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public entry for writing one answer. The key chooses the target field, and keys that
     * applyAnswer does not handle are ignored.
     */
    public void setAnswer(int questionKey, String questionAnswer) {
        final Object answerLock = new Object();
        synchronized (answerLock) {
            // All the work is in applyAnswer; this method only wraps the call.
            applyAnswer(questionKey, questionAnswer);
        }
    }

    /**
     * Each handled key walks down to its target object and does nothing if any step on the way is
     * null. Only keys 60, 84 to 89 and 108 have an effect; any other key falls to the default case
     * and changes nothing.
     */
    private void applyAnswer(int questionKey, String answer) {
        switch (questionKey) {
            // Key 60 stores the birth date and also derives the age from it, so the two always
            // stay in step when set through here.
            case 60:
                if (getDemographicInfo() != null) {
                    getDemographicInfo().setDob(answer);
                    // computeAge uses calendar years only, so a birth date later than the
                    // reference year gives a negative value, such as -1.
                    int age = computeAge(answer);
                    // Negative ages are stored as 0. For example, -1 becomes 0, and 34 is kept as
                    // 34.
                    getDemographicInfo().setAge(age >= 0 ? age : 0);
                }
                break;
            // Key 108 writes the document expiry date. getSelectedItem(108) reads it back from the
            // first selected answer.
            case 108:
                if (getCitizenshipInfo() != null && getCitizenshipInfo().getCitizenAnswers() != null && getCitizenshipInfo().getCitizenAnswers().size() > 0) {
                    Logger.getInstance().log("QRR", "update date --- CITIZENSHIP_DOC_EXP - START - collection valid");
                    // Unlike getSelectedItem, this loop does not stop at the first match: every
                    // selected answer with a description gets the same expiry date.
                    for (CitizenInfo choice : (ArrayList<CitizenInfo>) getCitizenshipInfo().getCitizenAnswers()) {
                        if (choice != null && choice.getCitizenDesc() != null && choice.isCitizenSelected()) {
                            choice.setDocumentExpDate(answer);
                        }
                    }
                }
                break;
            // Key 84 stores the first service entry date on the question that findNoChoice returns
            // from the item that findNoItem returns; getSelectedItem(84) reads it back.
            case 84:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            veteranInfo.setServiceEntryDate(answer);
                        }
                    }
                }
                break;
            // Key 85 stores the discharge date and also re-derives the selection in the TAP
            // workshop option list from it.
            case 85:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            veteranInfo.setServiceDischargeDate(answer);
                            // computeAge is reused here as years elapsed since discharge: the
                            // reference year minus the discharge year. An unparseable or blank
                            // date gives 0.
                            int age = computeAge(answer);
                            // Strictly more than 3 calendar years counts as separated. A discharge
                            // 4 years before the reference year gives 4, which is true; 3 years
                            // gives false.
                            boolean separatedFromActiveDuty = age > 3;
                            // If the question has no TAP list, only the date is stored.
                            if (veteranInfo.getTapWorkshopOptions() != null) {
                                for (OptionItem optionItem : (ArrayList<OptionItem>) veteranInfo.getTapWorkshopOptions()) {
                                    // Options with a null or blank id are left as they are; all
                                    // others are set on or off below.
                                    if (optionItem != null && optionItem.getId() != null && !"".equals(optionItem.getId().trim())) {
                                        // The option with id "1" is chosen when more than 3 years
                                        // have passed and the option with id "0" otherwise. Every
                                        // other id is cleared, so at most one of "1" and "0" stays
                                        // selected. getSelectedItem(102) then returns the chosen
                                        // option's description.
                                        if (separatedFromActiveDuty && "1".equals(optionItem.getId().trim())) {
                                            optionItem.setSelected(true);
                                        } else if (!separatedFromActiveDuty && "0".equals(optionItem.getId().trim())) {
                                            optionItem.setSelected(true);
                                        } else {
                                            optionItem.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Keys 86 to 89 write dates of the second and third tours onto the tour that
            // findSelectedTours returns. If no tour is selected, the answer is dropped.
            case 86:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            MultipleTour selectedTour = veteranInfo.findSelectedTours();
                            if (selectedTour != null) {
                                selectedTour.setSecondEntryDate(answer);
                            }
                        }
                    }
                }
                break;
            // Key 87 is the second-tour discharge date, read back by getSelectedItem(87).
            case 87:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            MultipleTour selectedTour = veteranInfo.findSelectedTours();
                            if (selectedTour != null) {
                                selectedTour.setSecondDischargeDate(answer);
                            }
                        }
                    }
                }
                break;
            // Key 88 is the third-tour entry date on the same selected tour.
            case 88:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            MultipleTour selectedTour = veteranInfo.findSelectedTours();
                            if (selectedTour != null) {
                                selectedTour.setThirdEntryDate(answer);
                            }
                        }
                    }
                }
                break;
            // Key 89 is the third-tour discharge date. None of the tour dates affect the TAP
            // options the way key 85 does.
            case 89:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            MultipleTour selectedTour = veteranInfo.findSelectedTours();
                            if (selectedTour != null) {
                                selectedTour.setThirdDischargeDate(answer);
                            }
                        }
                    }
                }
                break;
            // Unhandled keys change nothing.
            default:
                break;
        }
    }

    /**
     * Returns the reference calendar's year minus the year parsed from the string, ignoring month
     * and day. Returns 0 for a null or blank input, or if either calendar cannot be produced. For
     * example, a date in December of the year before the reference year gives 1.
     */
    private int computeAge(String dob) {
        int age = 0;
        // A do/while(false) block that runs once, so that break can jump straight to the single
        // return.
        do {
            // Blank or null input returns 0 without any parsing; callers such as key 85 then treat
            // the date as not separated.
            if (dob == null || "".equals(dob.trim())) {
                break;
            }
            // A new DateUtils is made on every call; no parser state carries over between calls.
            DateUtils utils = new DateUtils();
            // This calendar supplies the reference year, the value logged as yearCurrent, that all
            // ages are measured against.
            Calendar cal = utils.parseCalendarWithFormat("");
            Calendar cdBirthdate = utils.parseCalendar(dob);
            // If either parse fails, the result is 0 rather than an error, so bad input looks the
            // same as an age of 0.
            if (cal != null && cdBirthdate != null) {
                int yearCurrent = cal.get(Calendar.YEAR);
                int yearOfBirth = cdBirthdate.get(Calendar.YEAR);
                // Plain year subtraction with no check on sign. A date after the reference year
                // gives a negative number, which key 60 clamps and key 85 treats as not separated.
                age = yearCurrent - yearOfBirth;
                Logger.getInstance().log("QRR", "updateDateEntry --- yearCurrent:" + yearCurrent + ", yearOfBirth:" + yearOfBirth + ", age:" + age);
                break;
            } else {
                age = 0;
                break;
            }
        } while (false);
        return age;
    }

    /**
     * Prefers super.clone() and stamps the result, falling back to copy() when the result is not a
     * QuickRegistration or the clone throws. Both paths return a new instance with a fresh marker.
     */
    @Override
    public Object clone() {
        try {
            // The result is whatever RegistrationForm's clone, or Object's, returns; no sections
            // are rebuilt on this path.
            Object answer = super.clone();
            if (answer instanceof QuickRegistration) {
                QuickRegistration c = (QuickRegistration) answer;
                // The marker is reset to the current time in milliseconds, so a clone does not
                // keep the source's marker.
                c.setMarker(System.currentTimeMillis());
                // Marks this path's result as "cloned", which lets it be told apart from the
                // "copied" result of copy.
                c.setInstanceState("cloned");
                return c;
            } else {
                // Reached only if super.clone() returned some other type; copy() guarantees a
                // QuickRegistration.
                return copy();
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown; the caller still receives the result of
            // copy().
            e.printStackTrace();
            return copy();
        }
    }

    /**
     * Builds a new "copied" instance field by field. Each section is taken from its own copy()
     * method, so the source and result do not share section objects through this path. A null
     * section is replaced by a new empty one, except for email and primary location.
     */
    public QuickRegistration copy() {
        QuickRegistration c = new QuickRegistration("copied");
        // Reads the superclass fields directly rather than through getters. The event id is
        // carried over here, though fromJsonObject never sets it.
        c.setEventId(this.eventId);
        c.setViewOnly(viewOnly);
        c.setRegAgreementDisplayed(displayRegAgreement);
        c.setRegAgreementText(regAgreementText);
        c.setPrivacyAgreementDisplayed(displayPrivacyAgreement);
        c.setPrivacyAgreement(privacyAgreement);
        c.setLoggedInDisplayed(displayLoggedIn);
        // A missing login section becomes a new CredentialSettings, so the copy always has a
        // non-null login section even if the source had none.
        c.setLoginInfo(loginInfo != null ? loginInfo.copy() : new CredentialSettings());
        c.setNameDisplayed(displayName);
        c.setNameInfo(nameInfo != null ? nameInfo.copy() : new NameInfo());
        c.setSsnDisplayed(displaySsn);
        c.setSsnInfo(ssnInfo != null ? ssnInfo.copy() : new SsnSection());
        c.setPhoneNumberDisplayed(displayPhoneNumber);
        c.setPhoneNumberInfo(phoneNumberInfo != null ? phoneNumberInfo.copy() : new PhoneInfo());
        c.setEmailDisplayed(displayEmail);
        // Email stays null when the source has none, unlike the sections around it; callers of the
        // copy must still null-check it.
        c.setEmailInfo(emailInfo != null ? emailInfo.copy() : null);
        c.setPrimaryLocationDisplayed(displayPrimaryLocation);
        // Primary location also stays null when the source has none. getSelectedItem(38) already
        // checks for that.
        c.setPrimaryLocationInfo(primaryLocationInfo != null ? primaryLocationInfo.copy() : null);
        c.setResidentialAddressDisplayed(displayResidentialAddress);
        c.setResidentialAddressInfo(residentialAddressInfo != null ? residentialAddressInfo.copy() : new AddressSection());
        c.setMailAddressDisplayed(displayMailAddress);
        c.setMailingAddressInfo(mailingAddressInfo != null ? mailingAddressInfo.copy() : new MailingAddress());
        c.setDemographicDisplayed(displayDemographic);
        c.setDemographicInfo(demographicInfo != null ? demographicInfo.copy() : new PersonalDetails());
        c.setMilitaryServiceDisplayed(displayMilitaryService);
        c.setMilitaryServiceInfo(militaryServiceInfo != null ? militaryServiceInfo.copy() : new MilitaryServiceSection());
        // The veteran-question flag is copied, although it has no key in fromJsonObject.
        c.setVeteranQuestionDisplayed(displayVeteranQuestion);
        c.setCitizenshipDisplayed(displayCitizenship);
        c.setCitizenshipInfo(citizenshipInfo != null ? citizenshipInfo.copy() : new CitizenField());
        c.setDisabilityDisplayed(displayDisability);
        c.setDisabilityInfo(disabilityInfo != null ? disabilityInfo.copy() : new DisabilityField());
        c.setEthnicityDisplayed(displayEthnicity);
        c.setEthnicityInfo(ethnicityInfo != null ? ethnicityInfo.copy() : new DemographicInfo());
        // The reg id is copied as is; nothing in the parsing path sets it.
        c.setRegId(regId);
        // The marker is the copy's creation time, not the source's.
        c.setMarker(System.currentTimeMillis());
        return c;
    }

    /**
     * Returns the current answer for a question key as a string. For stored values (birth date,
     * military and tour dates, citizenship fields), it is the stored string; for option lists, it
     * is the description of the first selected option. An unknown key, a missing section or no
     * selection gives "". Paired with applyAnswer for keys 60, 84 to 89 and 108.
     */
    public String getSelectedItem(int sifKey) {
        Logger.getInstance().log("QRR", "getSelectedRegItem --- ENTER");
        // "" is the default for every path that finds nothing, so callers get an empty string
        // rather than null on most keys.
        String selected = "";
        // There is no default case; keys not listed leave the empty default.
        switch (sifKey) {
            // Key 7 returns the selected security question from the login section.
            case 7:
                if (getLoginInfo() != null && getLoginInfo().getSecurityQuestions() != null && getLoginInfo().getSecurityQuestions().size() > 0) {
                    for (ChoiceOption choice : (ArrayList<ChoiceOption>) getLoginInfo().getSecurityQuestions()) {
                        // A selected entry with a null description is skipped and the scan goes
                        // on, so a later selected entry can still be returned.
                        if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                            selected = choice.getDescription();
                            break;
                        }
                    }
                }
                break;
            // Key 23 returns the selected primary phone type; key 26 does the same for the
            // alternate phone type list.
            case 23:
                if (getPhoneNumberInfo() != null && getPhoneNumberInfo().getPrimaryPhoneTypes() != null && getPhoneNumberInfo().getPrimaryPhoneTypes().size() > 0) {
                    for (SelectItem choice : (ArrayList<SelectItem>) getPhoneNumberInfo().getPrimaryPhoneTypes()) {
                        if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                            selected = choice.getDescription();
                            break;
                        }
                    }
                }
                break;

            case 26:
                if (getPhoneNumberInfo() != null && getPhoneNumberInfo().getAltPhoneTypes() != null && getPhoneNumberInfo().getAltPhoneTypes().size() > 0) {
                    for (SelectItem choice : (ArrayList<SelectItem>) getPhoneNumberInfo().getAltPhoneTypes()) {
                        if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                            selected = choice.getDescription();
                            break;
                        }
                    }
                }
                break;

            // Key 40 reads the residential address choices.
            case 40:
                if (getResidentialAddressInfo() != null && getResidentialAddressInfo().getChoices() != null && getResidentialAddressInfo().getChoices().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- RESIDENTIAL_ADDR_HOMELESS - START - data exists");
                    for (OptionItem choice : (ArrayList<OptionItem>) getResidentialAddressInfo().getChoices()) {
                        if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                            selected = choice.getDescription();
                            break;
                        }
                    }
                }
                break;

            // Key 60 returns the birth date that applyAnswer(60) stored, unchanged; the derived
            // age is not returned here.
            case 60:
                if (getDemographicInfo() != null && getDemographicInfo().getDob() != null) {
                    selected = getDemographicInfo().getDob();
                }
                break;

            // Key 110 returns the selected disability option.
            case 110:
                if (getDisabilityInfo() != null && getDisabilityInfo().getDisabilityOptions() != null && getDisabilityInfo().getDisabilityOptions().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- DISABILITY_QUERY - START - collection valid");
                    for (DisabilityOption choice : (ArrayList<DisabilityOption>) getDisabilityInfo().getDisabilityOptions()) {
                        if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                            selected = choice.getDescription();
                            break;
                        }
                    }
                }
                break;

            // Keys 63 and 64 read the gender list and the draft status list of the demographics
            // section.
            case 63:
                if (getDemographicInfo() != null && getDemographicInfo().getGenderList() != null && getDemographicInfo().getGenderList().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- DEMOGRAPHICS_GENDER - START - data exists");
                    for (GenderOption choice : (ArrayList<GenderOption>) getDemographicInfo().getGenderList()) {
                        if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                            selected = choice.getDescription();
                            break;
                        }
                    }
                }
                break;

            case 64:
                if (getDemographicInfo() != null && getDemographicInfo().getDraftStatusList() != null && getDemographicInfo().getDraftStatusList().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- DEMOGRAPHICS_DRAFT_STATUS - START - data exists");
                    for (OptionItem choice : (ArrayList<OptionItem>) getDemographicInfo().getDraftStatusList()) {
                        if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                            selected = choice.getDescription();
                            break;
                        }
                    }
                }
                break;

            // Keys 113 and 114 read the Hispanic and Haitian lists of the ethnicity section,
            // stopping at the first selected entry with a description.
            case 113:
                if (getEthnicityInfo() != null && getEthnicityInfo().getHispanicList() != null && getEthnicityInfo().getHispanicList().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- ETHNIC_ORIGIN_LATINO - START - collection valid");
                    for (HispanicOption hispanicOption : (ArrayList<HispanicOption>) getEthnicityInfo().getHispanicList()) {
                        if (hispanicOption != null && hispanicOption.getDescription() != null && hispanicOption.isSelected()) {
                            selected = hispanicOption.getDescription();
                            break;
                        }
                    }
                }
                break;

            case 114:
                if (getEthnicityInfo() != null && getEthnicityInfo().getHaitianList() != null && getEthnicityInfo().getHaitianList().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- ETHNIC_ORIGIN_HAITIAN - START - collection valid");
                    for (HaitianOption haitianOption : (ArrayList<HaitianOption>) getEthnicityInfo().getHaitianList()) {
                        if (haitianOption != null && haitianOption.getDescription() != null && haitianOption.isSelected()) {
                            selected = haitianOption.getDescription();
                            break;
                        }
                    }
                }
                break;

            // Key 118 returns the description of the language that getSelectedLanguage returns, or
            // "" if none is set.
            case 118:
                if (getEthnicityInfo() != null) {
                    SecondaryLanguageEntry selectedLang = getEthnicityInfo().getSelectedLanguage();
                    if (selectedLang != null && selectedLang.getLangSecondaryDesc() != null) {
                        selected = selectedLang.getLangSecondaryDesc();
                    }
                }
                break;

            // Keys 119 to 122 share one path: the key itself is passed to getOptionsList, so the
            // selected language decides which list each key maps to.
            case 119:
            case 120:
            case 121:
            case 122:
                if (getEthnicityInfo() != null) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- 119-122 - START");
                    SecondaryLanguageEntry selectedLang = getEthnicityInfo().getSelectedLanguage();
                    if (selectedLang != null && selectedLang.getOptionsList(sifKey) != null && selectedLang.getOptionsList(sifKey).size() > 0) {
                        Logger.getInstance().log("QRR", "getSelectedRegItem --- 119-122 - HAS answer set");
                        for (OptionItem optionItem : (ArrayList<OptionItem>) selectedLang.getOptionsList(sifKey)) {
                            // The scan stops at the first selected option even when its
                            // description is null, which leaves "". This differs from key 7, which
                            // skips such entries.
                            if (optionItem != null && optionItem.isSelected()) {
                                if (optionItem.getDescription() != null) {
                                    selected = optionItem.getDescription();
                                }
                                break;
                            }
                        }
                    }
                }
                break;

            // Key 115 returns getSelectedRaceCodes() as is, with no null check, unlike the other
            // keys.
            case 115:
                if (getEthnicityInfo() != null) {
                    selected = getEthnicityInfo().getSelectedRaceCodes();
                }
                break;

            // Key 123 reads the English proficiency options of the selected language, with the
            // same stop-at-first-selected rule as keys 119 to 122.
            case 123:
                if (getEthnicityInfo() != null) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- english prof - has ethnic info");
                    SecondaryLanguageEntry selectedLang = getEthnicityInfo().getSelectedLanguage();
                    if (selectedLang != null && selectedLang.getEnglishProficiencyInfo() != null && selectedLang.getEnglishProficiencyInfo().size() > 0) {
                        Logger.getInstance().log("QRR", "getSelectedRegItem --- english prof - has options and a child instance");
                        for (OptionItem optionItem : (ArrayList<OptionItem>) selectedLang.getEnglishProficiencyInfo()) {
                            if (optionItem != null && optionItem.isSelected()) {
                                if (optionItem.getDescription() != null) {
                                    selected = optionItem.getDescription();
                                }
                                break;
                            }
                        }
                    }
                }
                break;

            // Key 38 reads the primary location options. It is the only getter path into that
            // section, which copy may leave null.
            case 38:
                if (getPrimaryLocationInfo() != null && getPrimaryLocationInfo().getOptions() != null && getPrimaryLocationInfo().getOptions().size() > 0) {
                    for (OptionItem item : (ArrayList<OptionItem>) getPrimaryLocationInfo().getOptions()) {
                        if (item != null && item.getDescription() != null && item.isSelected()) {
                            selected = item.getDescription();
                            break;
                        }
                    }
                }
                break;

            // Keys 68 to 72 and 74 pass the key to getChoices on the item that findNoItem returns,
            // so that item decides which list each key means. Key 73 is handled separately.
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 74:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- 68-74 - START - data exists");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getSelectedRegItem --- 68-74 - START - child instance exists");
                        ArrayList<OptionItem> choices = item.getChoices(sifKey);
                        if (choices != null && choices.size() > 0) {
                            Logger.getInstance().log("QRR", "getSelectedRegItem --- 68-74 - START - collection valid");
                            for (OptionItem choice : choices) {
                                if (choice != null && choice.getDescription() != null && choice.isSelected()) {
                                    selected = choice.getDescription();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            // Key 67 scans every military service item, not just findNoItem, and returns the first
            // selected item's description.
            case 67:
                if (getMilitaryServiceInfo() != null && getMilitaryServiceInfo().getItems() != null && getMilitaryServiceInfo().getItems().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- MILITARY_ENLISTED_OR_SPOUSE - START - data exists");
                    for (MilitaryServiceItem item : (ArrayList<MilitaryServiceItem>) getMilitaryServiceInfo().getItems()) {
                        if (item != null && item.getMilitaryServiceDesc() != null && item.isMilitaryServiceSelected()) {
                            selected = item.getMilitaryServiceDesc();
                            break;
                        }
                    }
                }
                break;
            // Key 73 returns the question description of the entry that findNoChoice returns, not
            // an option description.
            case 73:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- MILITARY_DISCHARGED - START - data exists");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getSelectedRegItem --- MILITARY_DISCHARGED - has military service child");
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            if (veteranInfo.getQuestionDesc() != null) {
                                selected = veteranInfo.getQuestionDesc();
                            }
                        }
                    }
                }
                break;

            // Keys 106 to 108 share one scan of the citizenship answers and stop at the first
            // selected answer with a description. The key then picks which field of that answer to
            // return.
            case 106:
            case 107:
            case 108:
                if (getCitizenshipInfo() != null && getCitizenshipInfo().getCitizenAnswers() != null && getCitizenshipInfo().getCitizenAnswers().size() > 0) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- 106-108 - START - collection valid");
                    for (CitizenInfo choice : (ArrayList<CitizenInfo>) getCitizenshipInfo().getCitizenAnswers()) {
                        if (choice != null && choice.getCitizenDesc() != null && choice.isCitizenSelected()) {
                            // For example, with one selected answer, key 106 gives its
                            // description, key 108 gives the expiry date set by applyAnswer(108),
                            // and key 107 falls through to the document number. A null field gives
                            // "".
                            if (sifKey == 106) {
                                selected = choice.getCitizenDesc() != null ? choice.getCitizenDesc() : "";
                                break;
                            } else if (sifKey == 108) {
                                selected = choice.getDocumentExpDate() != null ? choice.getDocumentExpDate() : "";
                                break;
                            }
                            selected = choice.getDocumentNumber() != null ? choice.getDocumentNumber() : "";
                            break;
                        }
                    }
                }
                break;
            // From key 91 onward, each military key follows findNoItem then findNoChoice, and
            // returns the first selected option of one list on that question. Key 91 reads the
            // service branch list.
            case 91:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has military service info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has children");
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has vet info");
                            if (veteranInfo.getServiceBranch() != null && veteranInfo.getServiceBranch().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- branch - has options");
                                for (RadioOption option : (ArrayList<RadioOption>) veteranInfo.getServiceBranch()) {
                                    // As with keys 119 to 122, a selected option with a null
                                    // description ends the scan and leaves "".
                                    if (option != null && option.isSelected()) {
                                        if (option.getDescription() != null) {
                                            selected = option.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 90 reads the campaign badge options.
            case 90:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getSelectedRegItem --- campaign - has military service info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getSelectedRegItem --- campaign - has military service children");
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            Logger.getInstance().log("QRR", "getSelectedRegItem --- campaign - has vet info");
                            if (veteranInfo.getCampaignBadgeOptions() != null && veteranInfo.getCampaignBadgeOptions().size() > 0) {
                                Logger.getInstance().log("QRR", "getSelectedRegItem --- campaign -  has options");
                                for (OptionItem option : (ArrayList<OptionItem>) veteranInfo.getCampaignBadgeOptions()) {
                                    if (option != null && option.isSelected()) {
                                        if (option.getDescription() != null) {
                                            selected = option.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }

                break;
            // Key 83 returns the description of the selected tour-count option from the multiple
            // tours list, the same list findSelectedTours draws on for keys 86 to 89.
            case 83:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has service children");
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has vet info");
                            if (veteranInfo.getMultipleTours() != null && veteranInfo.getMultipleTours().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TOUR_QUANTITY - has options");
                                for (MultipleTour option : (ArrayList<MultipleTour>) veteranInfo.getMultipleTours()) {
                                    if (option != null && option.isSelected()) {
                                        if (option.getDesc() != null) {
                                            selected = option.getDesc();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 92 reads the discharge type list.
            case 92:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has service children");
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has vet info");
                            if (veteranInfo.getDischargeType() != null && veteranInfo.getDischargeType().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- discharge - has options");
                                for (ListOption option : (ArrayList<ListOption>) veteranInfo.getDischargeType()) {
                                    if (option != null && option.isSelected()) {
                                        if (option.getDescription() != null) {
                                            selected = option.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;

            // Key 94 reads the homeless veteran options.
            case 94:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has service children");
                        EligibilityQuestion veteranInfo = item.findNoChoice();
                        if (veteranInfo != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has vet info");
                            if (veteranInfo.getHomelessVeteranOptions() != null && veteranInfo.getHomelessVeteranOptions().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- badge - has options");
                                for (OptionItem option : (ArrayList<OptionItem>) veteranInfo.getHomelessVeteranOptions()) {
                                    if (option != null && option.isSelected()) {
                                        if (option.getDescription() != null) {
                                            selected = option.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 97 reads the disability percentage list; key 96 reads the disabled veteran list.
            case 97:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has vet info");
                            if (veteranChild.getDisabilityPercentage() != null && veteranChild.getDisabilityPercentage().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_DISABLED_PERCENT - has options");
                                for (SelectOption answer : (ArrayList<SelectOption>) veteranChild.getDisabilityPercentage()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            case 96:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has vet info");
                            if (veteranChild.getDisabledVeteran() != null && veteranChild.getDisabledVeteran().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VET_DISABLED - has options");
                                for (DisabledVeteranOption answer : (ArrayList<DisabledVeteranOption>) veteranChild.getDisabledVeteran()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 95 reads the military reserves list.
            case 95:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has vet info");
                            if (veteranChild.getMilitaryReserves() != null && veteranChild.getMilitaryReserves().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RESERVES - has options");
                                for (SecurityQuestion answer : (ArrayList<SecurityQuestion>) veteranChild.getMilitaryReserves()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 99 reads the recently separated options; key 100 reads the incarceration
            // options.
            case 99:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has vet info");
                            if (veteranChild.getRecentlySeparatedOptions() != null && veteranChild.getRecentlySeparatedOptions().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_VR - has options");
                                for (OptionItem answer : (ArrayList<OptionItem>) veteranChild.getRecentlySeparatedOptions()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            case 100:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has vet info");
                            if (veteranChild.getIncarceration() != null && veteranChild.getIncarceration().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_INCARCERATION - has options");
                                for (OptionItem answer : (ArrayList<OptionItem>) veteranChild.getIncarceration()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 101 reads the weeks unemployed list.
            case 101:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has vet info");
                            if (veteranChild.getWeeksUnemployed() != null && veteranChild.getWeeksUnemployed().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_WEEKS_UN - has options");
                                for (OptionItem answer : (ArrayList<OptionItem>) veteranChild.getWeeksUnemployed()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 98 reads the vocational rehabilitation options; key 103 reads the service
            // specialty options.
            case 98:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has vet info");
                            if (veteranChild.getVetVocRehabOptions() != null && veteranChild.getVetVocRehabOptions().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_HOMELESS - has vet options");
                                for (OptionItem answer : (ArrayList<OptionItem>) veteranChild.getVetVocRehabOptions()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            case 103:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP - has vet info");
                            if (veteranChild.getServiceSpecialtyOptions() != null && veteranChild.getServiceSpecialtyOptions().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_TAPWORKSHOP - has options");
                                for (OptionItem answer : (ArrayList<OptionItem>) veteranChild.getServiceSpecialtyOptions()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Key 102 reads the TAP workshop list, so its answer reflects the selection that
            // applyAnswer(85) derives from the discharge date.
            case 102:
                if (getMilitaryServiceInfo() != null) {
                    Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has mil info");
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item != null) {
                        Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has child instance");
                        EligibilityQuestion veteranChild = item.findNoChoice();
                        if (veteranChild != null) {
                            Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has vet info");
                            if (veteranChild.getTapWorkshopOptions() != null && veteranChild.getTapWorkshopOptions().size() > 0) {
                                Logger.getInstance().log("QRR", "getInputOptionItems --- MILITARY_RECENTLY_SEPARATED - has options");
                                for (OptionItem answer : (ArrayList<OptionItem>) veteranChild.getTapWorkshopOptions()) {
                                    if (answer != null && answer.isSelected()) {
                                        if (answer.getDescription() != null) {
                                            selected = answer.getDescription();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            // Keys 84 to 89 read back the dates that applyAnswer writes under the same keys.
            case 84:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item == null) {
                        // Returning early gives the same "" as falling through, since nothing has
                        // been assigned yet.
                        return "";
                    }
                    EligibilityQuestion period = item.findNoChoice();
                    if (period != null) {
                        if (period.getServiceEntryDate() != null) {
                            selected = period.getServiceEntryDate();
                        }
                    }
                }
                break;
            // Key 85 returns the raw discharge date string, not the elapsed years derived from it.
            case 85:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item == null) {
                        return "";
                    }
                    EligibilityQuestion period = item.findNoChoice();
                    if (period != null) {
                        if (period.getServiceDischargeDate() != null) {
                            selected = period.getServiceDischargeDate();
                        }
                    }
                }
                break;
            // Keys 86 to 89 also need a selected tour. With none selected, the result is "" even
            // if dates were stored on another tour.
            case 86:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item == null) {
                        return "";
                    }
                    EligibilityQuestion period = item.findNoChoice();
                    // A missing question ends the lookup early with "".
                    if (period == null) {
                        return "";
                    }
                    MultipleTour tour = period.findSelectedTours();
                    if (tour != null) {
                        if (tour.getSecondEntryDate() != null) {
                            selected = tour.getSecondEntryDate();
                        }
                    }
                }
                break;
            // Key 87 returns the second-tour discharge date.
            case 87:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item == null) {
                        return "";
                    }
                    EligibilityQuestion period = item.findNoChoice();
                    if (period == null) {
                        return "";
                    }
                    MultipleTour tour = period.findSelectedTours();
                    if (tour != null) {
                        if (tour.getSecondDischargeDate() != null) {
                            selected = tour.getSecondDischargeDate();
                        }
                    }
                }
                break;
            // Key 88 returns the third-tour entry date.
            case 88:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item == null) {
                        return "";
                    }
                    EligibilityQuestion period = item.findNoChoice();
                    if (period == null) {
                        return "";

                    }
                    MultipleTour tour = period.findSelectedTours();
                    if (tour != null) {
                        if (tour.getThirdEntryDate() != null) {
                            selected = tour.getThirdEntryDate();
                        }
                    }
                }
                break;
            // Key 89 returns the third-tour discharge date from the same selected tour.
            case 89:
                if (getMilitaryServiceInfo() != null) {
                    MilitaryServiceItem item = getMilitaryServiceInfo().findNoItem();
                    if (item == null) {
                        return "";
                    }
                    EligibilityQuestion period = item.findNoChoice();
                    if (period == null) {
                        return "";
                    }
                    MultipleTour tour = period.findSelectedTours();
                    if (tour != null) {
                        if (tour.getThirdDischargeDate() != null) {
                            selected = tour.getThirdDischargeDate();
                        }
                    }
                }
                break;
        }
        // Every path that does not return early ends here.
        return selected;
    }
}
