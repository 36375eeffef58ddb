/*
 * Keeps one shared, in-memory application form and applies the user's edits to it. Callers first
 * hand in the loaded responses through the set...Holder methods. The form lives inside the
 * DetailResponse in detailHolder, and almost every other method reaches it through
 * detailHolder.getDetail(), returning quietly when either is null. Typed inputs go through
 * processInput into updateDetails, picked answers through updateAnswer and
 * updateAdditionalQuestions, and list records (certificates, education, employment, spoken and
 * written languages) through the add, edit and remove methods. Editing a language needs
 * setSelectedLanguage first, because the edit helpers find the record to replace from that
 * selection.
 */
package app.profile2;

import app.employment.ApplicationForm;
import app.employment.CertificateInfo;
import app.employment.EducationEntry;
import app.employment.EmploymentRecord;
import app.fields.InputItem;
import app.net.DetailResponse;
import app.net.ItemListResponse;
import app.net.TerminalListResponse;
import app.option.AnswerItem;
import app.option.LanguageItem;
import app.text.TextChecks;
import app.util2.DebugLogger;
import geo.ResourceRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Used through getInstance, so every caller shares the same holders and the same selected
 * language.
 */
public class ProfileManager {
    /**
     * Log tag used by most of the language helpers; other methods pass literal tags instead.
     */
    private static final String TAG = "SDM";
    /**
     * Created lazily on the first getInstance call; nothing in this class resets it.
     */
    private static ProfileManager instance     = null;
    /**
     * Monitor taken by the four holder setters and around the language add and edit helpers; the
     * other methods read and change the holders without taking it.
     */
    private final  Object         lock         = new Object();
    /**
     * Record the user picked for editing; editSpokenLanguage and editWrittenLanguage read it
     * through getSelectedLanguage to find the entry to replace.
     */
    private LanguageItem          selectedLanguage = null;
    /**
     * Wraps the application form that nearly every update, add, edit and remove method changes;
     * while it or its detail is null those methods do nothing.
     */
    private DetailResponse detailHolder    = null;
    /**
     * Source of getListHolderItems.
     */
    private ItemListResponse listHolder      = null;
    /**
     * Source of getResultList, which returns its getInput() list.
     */
    private ResourceRequest resultSet       = null;
    /**
     * Last response, checked by isResponseSuccessful and read by getResponseCode.
     */
    private TerminalListResponse responseHolder = null;

    /**
     * Writes one typed input into the form field chosen by its input type, trimming the text and
     * storing "" for null text; unknown types fall to default and change nothing. Some types fill
     * two or three fields: 72 and 73 also store the trimmed input description as employer name or
     * employer phone, and 74 stores the description as both licence issue state and employer
     * address while the text goes to supervisor name. processInput already checks the holder, but
     * the check is repeated here so the method stands alone.
     */
    private void updateDetails(InputItem input) {
        if (detailHolder == null || detailHolder.getDetail() == null || input == null) {return;}
        DebugLogger.getInstance().log("SDM", "updateDetails --- input:" + input.toString());
        // The input type selects the target field; the input description is read only by types 72,
        // 73 and 74.
        int inputType = input.getInputType();
        String inputText = input.getInput();

        switch (inputType) {
            case 70:
                DebugLogger.getInstance().log("SDM", "updateDetails --- zip");
                detailHolder.getDetail().setZipCode(inputText == null ? "" : inputText.trim());
                break;
            case 71:
                DebugLogger.getInstance().log("SDM", "updateDetails --- city");
                detailHolder.getDetail().setCity(inputText == null ? "" : inputText.trim());
                break;
            case 72:
                DebugLogger.getInstance().log("SDM", "updateDetails --- state, input:" + input.toString());
                detailHolder.getDetail().setEmployerName(input.getInputDescription() ==
                        null ? "" : input.getInputDescription().trim());
                detailHolder.getDetail().setState(inputText == null ? "" : inputText.trim());
                break;
            case 73:
                DebugLogger.getInstance().log("SDM", "updateDetails --- country, input:" + input.toString());
                detailHolder.getDetail().setCountry(inputText == null ? "" : inputText.trim());
                detailHolder.getDetail().setEmployerPhone(input.getInputDescription() ==
                        null ? "" : input.getInputDescription().trim());
                break;
            case 74:
                detailHolder.getDetail().setDrvLicIssueState(input.getInputDescription() ==
                        null ? "" : input.getInputDescription().trim());
                detailHolder.getDetail().setEmployerAddress(input.getInputDescription() ==
                        null ? "" : input.getInputDescription().trim());
                detailHolder.getDetail().setSupervisorName(inputText == null ? "" : inputText.trim());
                break;
            case 100:
                detailHolder.getDetail().setAddress1(inputText == null ? "" : inputText.trim());
                break;
            case 101:
                detailHolder.getDetail().setAddress2(inputText == null ? "" : inputText.trim());
                break;
            case 102:
                detailHolder.getDetail().setPhone(inputText == null ? "" : inputText.trim());
                break;
            case 103:
                detailHolder.getDetail().setWork(inputText == null ? "" : inputText.trim());
                break;
            case 112:
                detailHolder.getDetail().setDrvLicenseNumber(inputText == null ? "" : inputText.trim());
                break;
            case 105:
                detailHolder.getDetail().setOther(inputText == null ? "" : inputText.trim());
                break;
            case 117:
                detailHolder.getDetail().setEmployedStateAgency(inputText == null ? "" : inputText.trim());
                break;
            case 109:
                detailHolder.getDetail().setGeo(inputText == null ? "" : inputText.trim());
                break;
            case 113:
                detailHolder.getDetail().setFirstName(inputText == null ? "" : inputText.trim());
                break;
            case 110:
                detailHolder.getDetail().setDaysUnableToWork(inputText == null ? "" : inputText.trim());
                break;
            case 111:
                // Null text, or text that fails TextChecks.isNumeric, stores 0 instead of keeping
                // the previous percentage.
                if (inputText == null || !TextChecks.isNumeric(inputText.trim())) {
                    detailHolder.getDetail().setTravelPercent(0);
                } else {
                    try {

                        // Only the first three characters are parsed, then the value is clamped to
                        // 0–100: "42" stores 42, "150" stores 100, and "1234" is cut to "123" and
                        // also stores 100.
                        int travelPercent = (inputText.trim().length() > 3) ?
                                Integer.valueOf(inputText.trim().substring(0, 3)) : Integer.valueOf(inputText.trim());

                        if (travelPercent > 100) {
                            detailHolder.getDetail().setTravelPercent(100);
                        } else if (travelPercent < 0) {
                            detailHolder.getDetail().setTravelPercent(0);
                        } else {
                            detailHolder.getDetail().setTravelPercent(travelPercent);
                        }

                    } catch (Exception e) {
                        // A parse failure still writes 0, so this case always leaves a value in
                        // the field.
                        e.printStackTrace();
                        detailHolder.getDetail().setTravelPercent(0);
                    }
                }
                break;
            case 115:
                detailHolder.getDetail().setLastName(inputText == null ? "" : inputText.trim());
                break;
            case 106:
                detailHolder.getDetail().setFelonyDescription(inputText == null ? "" : inputText.trim());
                break;
            case 114:
                // only the middle initial is kept
                if (inputText != null && inputText.trim().length() > 1) {
                    detailHolder.getDetail().setMiddleName(inputText.trim().substring(0, 1));
                } else if (inputText != null) {
                    detailHolder.getDetail().setMiddleName(inputText.trim());
                } else {
                    detailHolder.getDetail().setMiddleName("");
                }
                break;
            case 107:
                detailHolder.getDetail().setHighSchoolNameLoc(inputText == null ? "" : inputText.trim());
                break;
            case 116:
                detailHolder.getDetail().setApplicationTitle(inputText == null ? "" : inputText.trim());
                break;
            case 104:
                detailHolder.getDetail().setEmail(inputText == null ? "" : inputText.trim());
                break;
            case 118:
                detailHolder.getDetail().setSupervisorPhone(inputText == null ? "" : inputText.trim());
                break;
            case 125:
                detailHolder.getDetail().setPhoneExt(inputText == null ? "" : inputText.trim());
                break;
            case 126:
                detailHolder.getDetail().setWorkExt(inputText == null ? "" : inputText.trim());
                break;
            case 128: {
                // Remarks keep the text only while the selected answer for option type 2 contains
                // "other" in any case; otherwise they are set to "", so remarks typed under
                // another answer are dropped when this input arrives.
                String answerDescription = detailHolder.getDetail().getSelectedValueSynchronized(2);
                boolean isOtherSelected = (answerDescription != null && answerDescription.toLowerCase(Locale.US).contains("other"));
                // Unlike most cases in this switch, the text is stored untrimmed.
                detailHolder.getDetail().setRemarks(isOtherSelected ?
                        (inputText == null ? "" : inputText) : "");
                ArrayList<AnswerItem> answerItemArrayList = detailHolder.getDetail().getOptionsByType(2);
                if (answerItemArrayList != null && answerItemArrayList.size() > 0) {
                    int indexToUpdate = -1;
                    // There is no break, so the last option whose description contains "other"
                    // gets the text: with descriptions "Other", "None", "other reason" that is
                    // index 2.
                    for (int j = 0; j < answerItemArrayList.size(); ++j) {
                        if (answerItemArrayList.get(j) == null || answerItemArrayList.get(j).getDescription() == null ||
                                !answerItemArrayList.get(j).getDescription().toLowerCase(Locale.US).contains("other")) {continue;}
                        indexToUpdate = j;
                    }

                    if (indexToUpdate != -1) {
                        answerItemArrayList.get(indexToUpdate).setOtherText(inputText == null ? "" : inputText);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Adds or updates a spoken-language record. A missing or empty list is replaced by a new list
     * holding just this item. Otherwise the first record with a non-blank record id whose language
     * id matches decides the outcome: an equal record leaves the list as it is, a different one is
     * replaced in place, and no match appends the item. Expects detailHolder, its detail and the
     * item's language id to be non-null; addLanguage checks the first two and calls this under the
     * lock.
     */
    private void addSpokenLanguage(LanguageItem sosaResponse) {
        if (detailHolder.getDetail().getSpokenLanguageList() == null || detailHolder.getDetail().getSpokenLanguageList().size() < 1) {
            ArrayList<LanguageItem> languageItemArrayList = new ArrayList<>();
            languageItemArrayList.add(sosaResponse);
            detailHolder.getDetail().setSpokenLanguageList(languageItemArrayList);
            return;
        }

        DebugLogger.getInstance().log("SDM", "addSpokenLanguageInternal --- has a valid spoken collection");

        boolean bAdd = true;
        int indexToUpdate = -1;

        for (int i = 0; i < detailHolder.getDetail().getSpokenLanguageList().size(); ++i) {

            // Records without a record id take no part in matching, so a new item with the same
            // language as such a record is appended beside it.
            if (detailHolder.getDetail().getSpokenLanguageList().get(i) == null ||
                    detailHolder.getDetail().getSpokenLanguageList().get(i).getRecordId() == null ||
                    "".equals(detailHolder.getDetail().getSpokenLanguageList().get(i).getRecordId().trim())) {
                continue;
            }
            // Matching is on language id only, ignoring case and surrounding spaces; fluency is
            // not compared when adding.
            if (detailHolder.getDetail().getSpokenLanguageList().get(i).getLanguageId().toLowerCase(Locale.US).trim().equals(sosaResponse.getLanguageId().toLowerCase(Locale.US).trim())) {
                DebugLogger.getInstance().log(TAG, "addSpokenLanguageInternal --- id match");
                bAdd = false;
                // LanguageItem.equals decides whether the matched record needs rewriting; an equal
                // record ends the call with no change.
                if (!detailHolder.getDetail().getSpokenLanguageList().get(i).equals(sosaResponse)) {
                    DebugLogger.getInstance().log(TAG, "addSpokenLanguageInternal --- not equal");
                    indexToUpdate = i;
                }
                break;
            }
            DebugLogger.getInstance().log(TAG, "addSpokenLanguageInternal --- item:" + detailHolder.getDetail().getSpokenLanguageList().get(i).getLanguageId());
        }

        if (indexToUpdate != -1) {
            DebugLogger.getInstance().log(TAG, "addSpokenLanguageInternal --- has an index to update");
            // With one record the index to update can only be 0, so clear() then add() gives the
            // same list as set(0, item).
            if (detailHolder.getDetail().getSpokenLanguageList().size() == 1) {
                detailHolder.getDetail().getSpokenLanguageList().clear();
                detailHolder.getDetail().getSpokenLanguageList().add(sosaResponse);
            } else {
                // Writing null first only fetches the old record for the log line; the next set
                // stores the new item at the same index.
                LanguageItem oldItem = detailHolder.getDetail().getSpokenLanguageList().set(indexToUpdate, null);
                DebugLogger.getInstance().log(TAG, "addSpokenLanguageInternal --- old data:" + (oldItem == null ? "" : oldItem.toString()));
                detailHolder.getDetail().getSpokenLanguageList().set(indexToUpdate, sosaResponse);
            }
        } else if (bAdd) {
            DebugLogger.getInstance().log(TAG, "addSpokenLanguageInternal --- has data to add, item:" + sosaResponse.toString());
            detailHolder.getDetail().getSpokenLanguageList().add(sosaResponse);
        }
    }

    /**
     * Written-language counterpart of addSpokenLanguage with the same rules: a new list when
     * missing or empty, records without a record id skipped, the first language-id match replaced
     * when it differs and left alone when equal, and an unmatched item appended. Same
     * preconditions; addLanguage calls it under the lock.
     */
    private void addWrittenLanguage(LanguageItem sosaResponse) {
        DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- written");

        if (detailHolder.getDetail().getWrittenSecondLangList() == null || detailHolder.getDetail().getWrittenSecondLangList().size() < 1) {
            DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- written --- new collection");
            ArrayList<LanguageItem> languageItemArrayList = new ArrayList<>();
            languageItemArrayList.add(sosaResponse);
            detailHolder.getDetail().setWrittenSecondLangList(languageItemArrayList);
            DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- getDetail():" + detailHolder.getDetail().toString());
            return;
        }

        boolean bAdd = true;

        int indexToUpdate = -1;

        for (int i = 0; i < detailHolder.getDetail().getWrittenSecondLangList().size(); ++i) {
            if (detailHolder.getDetail().getWrittenSecondLangList().get(i) == null || detailHolder.getDetail().getWrittenSecondLangList().get(i).getRecordId() == null ||
                    "".equals(detailHolder.getDetail().getWrittenSecondLangList().get(i).getRecordId().trim()))
                continue;
            else {
                // Language ids are compared ignoring case and surrounding spaces; fluency plays no
                // part.
                if (detailHolder.getDetail().getWrittenSecondLangList().get(i).getLanguageId().toLowerCase(Locale.US).trim().equals(sosaResponse.getLanguageId().toLowerCase(Locale.US).trim())) {
                    bAdd = false;
                    DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- written");
                    if (!detailHolder.getDetail().getWrittenSecondLangList().get(i).equals(sosaResponse)) {
                        DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- not equal");
                        indexToUpdate = i;
                    }
                    break;
                }
                DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- written, item:" + detailHolder.getDetail().getWrittenSecondLangList().get(i).toString());
            }
        }

        if (indexToUpdate != -1) {
            DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- set to replace, indexToUpdate:" + indexToUpdate);
            // As in the spoken path, the one-record case yields the same list as set(0, item).
            if (detailHolder.getDetail().getWrittenSecondLangList().size() == 1) {
                detailHolder.getDetail().getWrittenSecondLangList().clear();
                detailHolder.getDetail().getWrittenSecondLangList().add(sosaResponse);
                DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- getDetail():" + detailHolder.toString());
            } else {
                LanguageItem oldItem = detailHolder.getDetail().getWrittenSecondLangList().set(indexToUpdate, null);
                DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- old data to be replaced:" + (oldItem == null ? "" : oldItem.toString()));
                detailHolder.getDetail().getWrittenSecondLangList().set(indexToUpdate, sosaResponse);
            }
        } else if (bAdd) {
            DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- add new, item:" + (sosaResponse == null ? "" : sosaResponse.toString()));
            detailHolder.getDetail().getWrittenSecondLangList().add(sosaResponse);
            DebugLogger.getInstance().log(TAG, "addWrittenLanguageInternal --- getDetail():" + detailHolder.getDetail().toString());
        }

    }

    /**
     * Replaces the spoken record that matches the selected language on both language id and
     * fluency id, compared ignoring case and surrounding spaces; records with a blank record id
     * are skipped. The loop has no break, so each matching record it passes is replaced, and it
     * returns as soon as it reaches a record already equal to the new item on both ids. For
     * example, with [English/Fluent, English/Basic], selecting English/Basic and choosing
     * English/Fluent returns at index 0 with nothing changed. Without a prior setSelectedLanguage
     * call the comparison runs against a new LanguageItem.
     */
    private void editSpokenLanguage(LanguageItem sosaResponse) {
        DebugLogger.getInstance().log(TAG, "editSpokenLanguageInternal --- START");
        LanguageItem itemToEdit = getInstance().getSelectedLanguage();
        DebugLogger.getInstance().log(TAG, "editSpokenLanguageInternal --- itemToEdit:" + itemToEdit.toString());
        ArrayList<LanguageItem> sosaResponseSecondSpokenLangList = detailHolder.getDetail().getSpokenLanguageList();
        for (int i = 0; i < sosaResponseSecondSpokenLangList.size(); ++i) {
            if (sosaResponseSecondSpokenLangList.get(i) == null || sosaResponseSecondSpokenLangList.get(i).getRecordId() == null ||
                    "".equals(sosaResponseSecondSpokenLangList.get(i).getRecordId().trim())) {
                continue;
            }
            DebugLogger.getInstance().log(TAG, "editSpokenLanguageInternal --- spoken language record:" + sosaResponseSecondSpokenLangList.toString());
            DebugLogger.getInstance().log(TAG, "editSpokenLanguageInternal --- i=:" + i + ", sosaResponse.getLanguageId:" +
                    sosaResponseSecondSpokenLangList.get(i).getLanguageId().toLowerCase(Locale.US).trim() +
                    ", LangFluencyItem.getLanguageId:" + sosaResponse.getLanguageId().toLowerCase(Locale.US).trim() + ", sosaResponse.getFluencyId:" +
                    sosaResponseSecondSpokenLangList.get(i).getFluencyId().toLowerCase(Locale.US).trim() +
                    ", LangFluencyItem.getFluencyId:" + sosaResponse.getFluencyId().toLowerCase(Locale.US).trim());

            // Duplicate check: a record already matching the new item on both ids ends the method.
            if (sosaResponseSecondSpokenLangList.get(i).getLanguageId().toLowerCase(Locale.US).trim().equals(
                    sosaResponse.getLanguageId().toLowerCase(Locale.US).trim()) &&
                    sosaResponseSecondSpokenLangList.get(i).getFluencyId().toLowerCase(Locale.US).trim().equals(
                            sosaResponse.getFluencyId().toLowerCase(Locale.US).trim())) {
                DebugLogger.getInstance().log(TAG, "editSpokenLanguageInternal --- item already exists!  do not update!  item:" +
                        sosaResponseSecondSpokenLangList.get(i).toString());
                return;
            }

            // The record to replace is found by its content, not by its record id.
            if (sosaResponseSecondSpokenLangList.get(i).getLanguageId().toLowerCase(Locale.US).trim().equals(
                    itemToEdit.getLanguageId().toLowerCase(Locale.US).trim()) &&
                    sosaResponseSecondSpokenLangList.get(i).getFluencyId().toLowerCase(Locale.US).trim().equals(
                            itemToEdit.getFluencyId().toLowerCase(Locale.US).trim())) {
                DebugLogger.getInstance().log(TAG, "editSpokenLanguageInternal --- matched itemToEdit, update sosaResponseSecondSpokenLangList.get(i):" +
                        sosaResponseSecondSpokenLangList.get(i).toString());
                detailHolder.getDetail().getSpokenLanguageList().set(i, sosaResponse);
            } else {
                DebugLogger.getInstance().log(TAG, "editSpokenLanguageInternal --- no match, item:" + sosaResponseSecondSpokenLangList.get(i).toString());
            }

        }
    }

    /**
     * Written-language counterpart of editSpokenLanguage, but records are compared on language id
     * only. The loop returns when it reaches a record whose language id equals the new item's, and
     * replaces each record it passes whose language id equals the selected item's. For example,
     * with French selected and the list [French, German], choosing Spanish replaces French, while
     * choosing French again returns at index 0 with nothing changed.
     */
    private void editWrittenLanguage(LanguageItem item) {
        DebugLogger.getInstance().log(TAG, "editWrittenLanguageInternal --- START");
        LanguageItem itemToEdit = getInstance().getSelectedLanguage();
        DebugLogger.getInstance().log(TAG, "editWrittenLanguageInternal --- itemToEdit:" + itemToEdit.toString());
        ArrayList<LanguageItem> resultList = detailHolder.getDetail().getWrittenSecondLangList();
        for (int i = 0; i < resultList.size(); ++i) {
            if (resultList.get(i) == null || resultList.get(i).getRecordId() == null ||
                    "".equals(resultList.get(i).getRecordId().trim())) {
                continue;
            }
            DebugLogger.getInstance().log(TAG, "editWrittenLanguageInternal --- written language record:" + resultList.toString());
            DebugLogger.getInstance().log(TAG, "editWrittenLanguageInternal --- i=:" + i + ", sosaResponse.getLanguageId:" +
                    resultList.get(i).getLanguageId().toLowerCase(Locale.US).trim() +
                    ", LangFluencyItem.getLanguageId:" + item.getLanguageId().toLowerCase(Locale.US).trim());

            // Duplicate check on language id alone; fluency is not read in the written path.
            if (resultList.get(i).getLanguageId().toLowerCase(Locale.US).trim().equals(
                    item.getLanguageId().toLowerCase(Locale.US).trim())) {
                DebugLogger.getInstance().log(TAG, "editWrittenLanguageInternal --- item already exists!  do not update!  item:" +
                        resultList.get(i).toString());
                return;
            }

            // The selected record is located by language id, so any record with that language that
            // the loop reaches is replaced.
            if (resultList.get(i).getLanguageId().toLowerCase(Locale.US).trim().equals(
                    itemToEdit.getLanguageId().toLowerCase(Locale.US).trim())) {
                DebugLogger.getInstance().log(TAG, "editWrittenLanguageInternal --- matched itemToEdit, update sosaResponseSecondWrittenLangList.get(i):" +
                        resultList.get(i).toString());
                detailHolder.getDetail().getWrittenSecondLangList().set(i, item);
            } else {
                DebugLogger.getInstance().log(TAG, "editWrittenLanguageInternal --- no match, item:" + resultList.get(i).toString());
            }

        }
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static ProfileManager getInstance() {
        if (instance == null) {instance = new ProfileManager();}
        return instance;
    }

    /**
     * Removes the first education entry whose id equals item, ignoring case and surrounding
     * spaces, so " ED1 " removes an entry with id "ed1". Entries with a null id are skipped, a
     * missing or empty list does nothing, and item must be non-null because it is lowercased
     * directly.
     */
    public void removeEducationEntry(String item) {
        if (detailHolder == null || detailHolder.getDetail() == null ||
                detailHolder.getDetail().getEducationEntries() == null || detailHolder.getDetail().getEducationEntries().size() < 1) {
            return;
        }

        EducationEntry educationEntry = null;

        for (int i = 0; i < detailHolder.getDetail().getEducationEntries().size(); ++i) {
            if (detailHolder.getDetail().getEducationEntries().get(i) == null ||
                    detailHolder.getDetail().getEducationEntries().get(i).getId() == null) {continue;}
            if (detailHolder.getDetail().getEducationEntries().get(i).getId().toLowerCase(Locale.US).trim()
                    .equals(item.toLowerCase(Locale.US).trim())) {
                educationEntry = detailHolder.getDetail().getEducationEntries().get(i);
                break;
            }
        }

        // remove(Object) deletes the first element that equals the found entry according to its
        // equals method.
        if (educationEntry != null) {
            detailHolder.getDetail().getEducationEntries().remove(educationEntry);
        }
    }

    /**
     * Same matching and removal as removeEducationEntry, applied to the employment history.
     */
    public void removeEmploymentEntry(String item) {
        if (detailHolder == null || detailHolder.getDetail() == null ||
                detailHolder.getDetail().getEmpHistory() == null || detailHolder.getDetail().getEmpHistory().size() < 1) {
            return;
        }

        EmploymentRecord employmentRecord = null;

        for (int i = 0; i < detailHolder.getDetail().getEmpHistory().size(); ++i) {
            if (detailHolder.getDetail().getEmpHistory().get(i) == null ||
                    detailHolder.getDetail().getEmpHistory().get(i).getId() == null) {continue;}
            if (detailHolder.getDetail().getEmpHistory().get(i).getId().toLowerCase(Locale.US).trim()
                    .equals(item.toLowerCase(Locale.US).trim())) {
                employmentRecord = detailHolder.getDetail().getEmpHistory().get(i);
                break;
            }
        }

        if (employmentRecord != null) {
            detailHolder.getDetail().getEmpHistory().remove(employmentRecord);
        }
    }

    /**
     * Removes one language record matched by exact record id: case and spaces count here, unlike
     * the id matching in the entry removers. A null item, a null record id or no loaded form does
     * nothing, as does any inputOption other than the two handled. Only the first match is
     * removed.
     */
    public void removeLanguage(int inputOption, LanguageItem item) {
        DebugLogger.getInstance().log(TAG, "removeLanguageRecord --- inputOption:" + inputOption
                + ", LangFluencyItem item:" + (item == null ? "" : item.toString()));
        if (item == null || item.getRecordId() == null ||
                detailHolder == null || detailHolder.getDetail() == null) {return;}

        int indexToRemove = -1;

        // 18: spoken languages, 19: written languages
        if (inputOption == 18) {
            if (detailHolder.getDetail().getSpokenLanguageList() == null ||
                    detailHolder.getDetail().getSpokenLanguageList().size() < 1) {return;}
            for (int i = 0; i < detailHolder.getDetail().getSpokenLanguageList().size(); ++i) {
                // Record ids are compared with equals, without lowercasing or trimming.
                if (detailHolder.getDetail().getSpokenLanguageList().get(i) != null &&
                        detailHolder.getDetail().getSpokenLanguageList().get(i).getRecordId() != null &&
                        item.getRecordId().equals(detailHolder.getDetail().getSpokenLanguageList().get(i).getRecordId())) {
                    DebugLogger.getInstance().log("SD", "deleteRecord --- item match --- language:" +
                            detailHolder.getDetail().getSpokenLanguageList().get(i).toString());
                    indexToRemove = i;
                    break;
                } else {
                    DebugLogger.getInstance().log("SD", "deleteRecord --- item that does not match, language fluency:" +
                            (detailHolder.getDetail().getSpokenLanguageList().get(i) == null ? "" :
                                    detailHolder.getDetail().getSpokenLanguageList().get(i).toString()));
                }
            }
            if (indexToRemove != -1) {
                DebugLogger.getInstance().log("SD", "deleteRecord --- found item to edit or remove --- LangFluencyItem item:" +
                        item.toString() + ", indexToRemove:" + indexToRemove + ", lang size:" + detailHolder.getDetail().getSpokenLanguageList().size());
                // With one record the found index is 0, so clear() leaves the same empty list that
                // remove(0) would.
                if (detailHolder.getDetail().getSpokenLanguageList().size() == 1) {
                    detailHolder.getDetail().getSpokenLanguageList().clear();
                } else {
                    LanguageItem oldItem = detailHolder.getDetail().getSpokenLanguageList().remove(indexToRemove);
                    DebugLogger.getInstance().log("SD", "deleteRecord --- found item to edit or remove --- oldItem:" +
                            (oldItem == null ? "" : oldItem));
                }
            }

        } else if (inputOption == 19) {
            if (detailHolder.getDetail().getWrittenSecondLangList() == null ||
                    detailHolder.getDetail().getWrittenSecondLangList().size() < 1) {return;}
            for (int i = 0; i < detailHolder.getDetail().getWrittenSecondLangList().size(); ++i) {
                if (detailHolder.getDetail().getWrittenSecondLangList().get(i) != null &&
                        detailHolder.getDetail().getWrittenSecondLangList().get(i).getRecordId() != null &&
                        item.getRecordId().equals(detailHolder.getDetail().getWrittenSecondLangList().get(i).getRecordId())) {
                    DebugLogger.getInstance().log("SD", "deleteRecord --- item match --- language:" +
                            detailHolder.getDetail().getWrittenSecondLangList().get(i).toString());
                    indexToRemove = i;
                    break;
                } else {
                    DebugLogger.getInstance().log("SD", "deleteRecord --- item that does not match, language fluency:" +
                            (detailHolder.getDetail().getWrittenSecondLangList().get(i) == null ? "" :
                                    detailHolder.getDetail().getWrittenSecondLangList().get(i).toString()));
                }
            }
            if (indexToRemove != -1) {
                DebugLogger.getInstance().log("SD", "deleteRecord --- found item to edit or remove --- LangFluencyItem item:" +
                        item.toString() + ", indexToRemove:" + indexToRemove + ", lang size:" + detailHolder.getDetail().getWrittenSecondLangList().size());

                if (detailHolder.getDetail().getWrittenSecondLangList().size() == 1) {
                    detailHolder.getDetail().getWrittenSecondLangList().clear();
                } else {
                    LanguageItem oldItem = detailHolder.getDetail().getWrittenSecondLangList().remove(indexToRemove);
                    DebugLogger.getInstance().log("SD", "deleteRecord --- found item to edit or remove --- oldItem:" +
                            (oldItem == null ? "" : oldItem));
                }
            }

        }


    }

    /**
     * Stored under the lock; isResponseSuccessful and getResponseCode read it later.
     */
    public void setResponseHolder(TerminalListResponse response) {
        synchronized (lock) {responseHolder = response;}
    }

    /**
     * Sets the form's numeric id; ignored while no form is loaded.
     */
    public void setInputCode(int code) {
        if (detailHolder == null || detailHolder.getDetail() == null) {return;}
        detailHolder.getDetail().setId(code);
    }

    /**
     * Must be called before editLanguage so the edit helpers know which record to replace; this
     * setter does not take the lock.
     */
    public void setSelectedLanguage(LanguageItem item) {selectedLanguage = item;}

    public void setResultSet(ResourceRequest resultSet) {
        synchronized (lock) {this.resultSet = resultSet;}
    }

    public void setListHolder(ItemListResponse listHolder) {
        synchronized (lock) {this.listHolder = listHolder;}
    }

    /**
     * Replacing the holder swaps the form every other method edits; changes made before stay with
     * the old holder object.
     */
    public void setDetailHolder(DetailResponse detailHolder) {
        synchronized (lock) {this.detailHolder = detailHolder;}
    }

    /**
     * Applies an input from the additional-questions view: view id 9 stores the supervisor phone,
     * view id 11 stores special skills and may fill remarks, and other view ids change nothing.
     * Text is stored untrimmed, with null stored as "".
     */
    public void updateAdditionalQuestions(InputItem item) {
        DebugLogger.getInstance().log("SDM", "updateAdditionalQuestions --- input:" + (item == null ? "" : item.toString()));
        if (detailHolder == null || detailHolder.getDetail() == null || item == null) {return;}
        if (item.getViewId() == 9) {
            DebugLogger.getInstance().log("SDM", "updateAdditionalQuestions --- VIEW ID:9");
            detailHolder.getDetail().setSupervisorPhone(item.getInput() == null ? "" : item.getInput());
        } else if (item.getViewId() == 11) {
            DebugLogger.getInstance().log("SDM", "updateAdditionalQuestions --- VIEW ID:11");
            detailHolder.getDetail().setSpecialSkills(item.getInput() == null ? "" : item.getInput());

            // Remarks keep the text only while the selected answer for option type 32 contains
            // "other (specify)", ignoring case; otherwise they are set to "".
            String answerDescription = detailHolder.getDetail().getSelectedValueSynchronized(32);
            boolean isOtherSelected = (answerDescription != null && answerDescription.toLowerCase(Locale.US).contains("other (specify)"));
            detailHolder.getDetail().setRemarks(isOtherSelected ? (item.getInput() == null ? "" : item.getInput()) : "");

            ArrayList<AnswerItem> answerItemArrayList = detailHolder.getDetail().getOptionsByType(32);
            // This early return comes after skills and remarks are written, so an empty option
            // list still keeps those.
            if (answerItemArrayList == null || answerItemArrayList.size() < 1) {return;}
            int indexToUpdate = -1;
            // There is no break, so the last option mentioning "other (specify)" gets the text.
            for (int j = 0; j < answerItemArrayList.size(); ++j) {
                if (answerItemArrayList.get(j) == null || answerItemArrayList.get(j).getDescription() == null
                        || !answerItemArrayList.get(j).getDescription().toLowerCase(Locale.US).contains("other (specify)")) {continue;}
                indexToUpdate = j;
            }
            if (indexToUpdate != -1) {
                DebugLogger.getInstance().log("SDM", "updateAdditionalQuestions --- indexToUpdate:" + indexToUpdate);
                answerItemArrayList.get(indexToUpdate).setOtherText(item.getInput() == null ? "" : item.getInput());
            }

        }
    }

    /**
     * Applies a picked answer by input type. Types 50 and 70–74 write form fields; every other
     * type is treated as an option type whose answers are toggled. A 73 pick clears zip, city,
     * state and employer name, undoing earlier 70–72 picks, and a 72 pick clears zip and city,
     * undoing earlier 70 and 71 picks.
     */
    public void updateAnswer(AnswerItem item, int inputType) {
        if (detailHolder == null || detailHolder.getDetail() == null) {return;}
        // 50: travel percent
        if (inputType == 50) {
            // Only a numeric description is stored, passed through Integer.valueOf without the
            // 0–100 clamp applied in updateDetails; anything else leaves the old percentage.
            if (item.getDescription() != null && TextChecks.isNumeric(item.getDescription().trim())) {
                detailHolder.getDetail().setTravelPercent(Integer.valueOf(item.getDescription().trim()));
            }
            return;
        }

        if (inputType == 70) {
            detailHolder.getDetail().setZipCode((item == null || item.getDescription() == null) ? "" : item.getDescription());
        } else if (inputType == 71) {
            detailHolder.getDetail().setCity((item == null || item.getDescription() == null) ? "" : item.getDescription());
        } else if (inputType == 72) {
            detailHolder.getDetail().setZipCode("");
            detailHolder.getDetail().setCity("");
            detailHolder.getDetail().setState((item == null || item.getDescription() == null) ? "" : item.getDescription());
            // The item's code, not its description, goes into the employer name field.
            detailHolder.getDetail().setEmployerName((item == null || item.getCode() == null) ? "" : item.getCode());
        } else if (inputType == 73) {
            detailHolder.getDetail().setCountry((item == null || item.getDescription() == null) ? "" : item.getDescription());
            detailHolder.getDetail().setEmployerPhone((item == null || item.getCode() == null) ? "" : item.getCode());
            detailHolder.getDetail().setZipCode("");
            detailHolder.getDetail().setCity("");
            detailHolder.getDetail().setState("");
            detailHolder.getDetail().setEmployerName("");
        } else if (inputType == 74) {
            detailHolder.getDetail().setDrvLicIssueState((item == null || item.getDescription() == null) ? "" : item.getDescription());
            detailHolder.getDetail().setEmployerAddress((item == null || item.getDescription() == null) ? "" : item.getDescription());
            detailHolder.getDetail().setSupervisorName((item == null || item.getCode() == null) ? "" : item.getCode());
        } else { // toggle the matching option, clear all others
            // With options A, B, C and B selected: picking B deselects all three, and picking C
            // selects C and deselects A and B.
            ArrayList<AnswerItem> answers = detailHolder.getDetail().getOptionsByType(inputType);

            // An empty list returns before item.getId() is read.
            if (answers.size() < 1) {return;}
            for (AnswerItem answer : answers) {
                if (answer == null) {continue;}

                // Ids are compared ignoring case and surrounding spaces; answers with a null id
                // are always deselected.
                if ((answer.getId() == null ? false : answer.getId().toLowerCase(Locale.US).trim().equals(
                        item.getId().toLowerCase(Locale.US).trim()))) {
                    if (answer.isSelected()) {
                        answer.setSelected(false);
                    } else {
                        answer.setSelected(true);
                    }
                } else {
                    answer.setSelected(false);
                }
            }
        }
    }

    /**
     * Copies inputs by view id: 2 to requested position, 3 to date of birth, 4 to preferred name.
     * Other view ids and null items are skipped, and null text is stored as "". When two inputs
     * share a view id the later one wins.
     */
    public void updateBasicDetails(InputItem[] inputs) {
        if (detailHolder == null || detailHolder.getDetail() == null || inputs == null || inputs.length == 0) {return;}

        for (InputItem input : inputs) {
            if (input == null) {continue;}
            switch (input.getViewId()) {
                case 2:
                    detailHolder.getDetail().setRequestedPosition(input.getInput() == null ? "" : input.getInput());
                    break;
                case 3:
                    detailHolder.getDetail().setDateOfBirth(input.getInput() == null ? "" : input.getInput());
                    break;
                case 4:
                    detailHolder.getDetail().setPreferredName(input.getInput() == null ? "" : input.getInput());
                    break;
            }
        }

    }

    /**
     * Writes one input's text into the form's job data value; does nothing without a loaded form,
     * without job data, or with a null input.
     */
    public void updateFieldFromInput(InputItem input) {
        if (detailHolder == null || detailHolder.getDetail() == null || detailHolder.getDetail().getJobData() == null) {return;}
        if (input == null) {
            return;
        }
        detailHolder.getDetail().getJobData().setValue(input.getInput() == null ? "" : input.getInput());
    }

    /**
     * Appends a certificate, education or employment record to its list and marks it modified; any
     * other type is ignored. A missing or empty list is replaced by a new list holding just the
     * item. An item whose id equals an existing entry's id exactly (case and spaces count) is not
     * added, so adding the same record twice keeps one. An item with a null id never matches and
     * is appended.
     */
    public void addEntry(Object item) {
        DebugLogger.getInstance().log("SotaDM", "addEntry --- START");
        if (item == null) {return;}
        if (item instanceof CertificateInfo) {
            CertificateInfo certificateItem = (CertificateInfo) item;
            DebugLogger.getInstance().log("SotaDM", "addEntry --- cert data:" + certificateItem.toString());
            // The form check sits inside each branch, after the log line, so an unknown type
            // returns without touching the form.
            if (detailHolder == null || detailHolder.getDetail() == null) {return;}
            if (detailHolder.getDetail().getCertLicenses() == null
                    || detailHolder.getDetail().getCertLicenses().size() < 1) {
                ArrayList<CertificateInfo> list = new ArrayList<>();
                certificateItem.setModified(true);
                list.add(certificateItem);
                detailHolder.getDetail().setCertLicenses(list);
            } else {
                for (CertificateInfo existing : detailHolder.getDetail().getCertLicenses()) {
                    // The first duplicate id returns from addEntry, so the item is neither marked
                    // nor added.
                    if (existing == null || existing.getId() == null || !existing.getId().equals(certificateItem.getId())) {continue;} else {return;}
                }
                certificateItem.setModified(true);
                detailHolder.getDetail().getCertLicenses().add(certificateItem);
            }
        } else if (item instanceof EducationEntry) {
            EducationEntry educationItem = (EducationEntry) item;
            DebugLogger.getInstance().log("SotaDM", "addEntry --- edu data:" + educationItem.toString());
            if (detailHolder == null || detailHolder.getDetail() == null) {return;}
            if (detailHolder.getDetail().getEducationEntries() == null
                    || detailHolder.getDetail().getEducationEntries().size() < 1) {
                ArrayList<EducationEntry> list = new ArrayList<>();
                educationItem.setModified(true);
                list.add(educationItem);
                detailHolder.getDetail().setEducationEntries(list);
            } else {
                for (EducationEntry existing : detailHolder.getDetail().getEducationEntries()) {
                    if (existing == null || existing.getId() == null || !existing.getId().equals(educationItem.getId())) {continue;} else {return;}
                }
                educationItem.setModified(true);
                detailHolder.getDetail().getEducationEntries().add(educationItem);
            }
        } else if (item instanceof EmploymentRecord) {
            EmploymentRecord employmentRecordItem = (EmploymentRecord) item;
            DebugLogger.getInstance().log("SotaDM", "addEntry --- emp data:" + employmentRecordItem.toString());
            if (detailHolder == null || detailHolder.getDetail() == null) {return;}
            if (detailHolder.getDetail().getEmpHistory() == null
                    || detailHolder.getDetail().getEmpHistory().size() < 1) {
                ArrayList<EmploymentRecord> list = new ArrayList<>();
                employmentRecordItem.setModified(true);
                list.add(employmentRecordItem);
                detailHolder.getDetail().setEmpHistory(list);
            } else {
                for (EmploymentRecord existing : detailHolder.getDetail().getEmpHistory()) {
                    if (existing == null || existing.getId() == null || !existing.getId().equals(employmentRecordItem.getId())) {continue;} else {return;}
                }
                employmentRecordItem.setModified(true);
                detailHolder.getDetail().getEmpHistory().add(employmentRecordItem);
            }
        }
    }

    /**
     * Checks the item and the form, then routes to the written or spoken helper under the lock;
     * those helpers rely on these checks.
     */
    public void addLanguage(boolean bWritten, LanguageItem item) {
        DebugLogger.getInstance().log("SDM", "addLanguage --- START, bWritten:" + bWritten + ", item:"
                + (item == null ? "" : item.toString()));
        if (item == null) {
            return;
        }
        if (detailHolder == null || detailHolder.getDetail() == null) {
            return;
        }

        DebugLogger.getInstance().log("SDM", "addLanguage --- has detail");
        if (bWritten) {
            DebugLogger.getInstance().log("SDM", "addLanguage --- written");
            synchronized (lock) {addWrittenLanguage(item);}
        } else {
            DebugLogger.getInstance().log("SDM", "addLanguage --- spoken");
            synchronized (lock) {addSpokenLanguage(item);}
        }
    }

    /**
     * Type 0 sets the certification acknowledgement and any other type the contact-info
     * acknowledgement. Returns the shared instance so calls can be chained, even when no form is
     * loaded.
     */
    public ProfileManager setFlag(int type, boolean isChecked) {
        if (detailHolder == null || detailHolder.getDetail() == null) {return instance;}
        if (type == 0) {
            detailHolder.getDetail().setAcknowledgeCert(isChecked);
        } else {
            detailHolder.getDetail().setAcknowledgeContactInfo(isChecked);
        }
        return instance;
    }

    /**
     * Passes the type and value straight to the form's setDateByType; nothing is parsed here.
     */
    public void setDetailValue(int inputType, String inputValue) {
        if (detailHolder == null || detailHolder.getDetail() == null) {return;}
        detailHolder.getDetail().setDateByType(inputType, inputValue);
    }

    /**
     * Replaces an existing certificate, education or employment record with the given one and
     * marks it modified. With a missing or empty list it stores the item as the only record, as
     * addEntry would. Otherwise it takes the first record whose id matches ignoring case and that
     * is not equal to the item; if each id-matching record is equal, or none matches, nothing
     * changes and the item is not marked. Ids are trimmed for certificates and education but not
     * for employment, where " e1" and "e1" differ.
     */
    public void editEntry(Object item) {
        DebugLogger.getInstance().log("SotaDM", "editEntry --- START");
        if (item == null) {return;}
        if (item instanceof CertificateInfo) {
            CertificateInfo certificateItem = (CertificateInfo) item;
            DebugLogger.getInstance().log("SotaDM", "editEntry --- cert data:" + certificateItem.toString());
            if (detailHolder == null || detailHolder.getDetail() == null) {return;}
            if (detailHolder.getDetail().getCertLicenses() == null
                    || detailHolder.getDetail().getCertLicenses().size() < 1) {
                ArrayList<CertificateInfo> list = new ArrayList<>();
                certificateItem.setModified(true);
                list.add(certificateItem);
                detailHolder.getDetail().setCertLicenses(list);
            } else {
                int indexToUpdate = -1;
                // The loop skips id matches that are equal to the item and keeps looking, so a
                // later record with the same id can still be replaced.
                for (int j = 0; j < detailHolder.getDetail().getCertLicenses().size(); ++j) {
                    if (detailHolder.getDetail().getCertLicenses().get(j) == null ||
                            detailHolder.getDetail().getCertLicenses().get(j).getId() == null) {continue;}
                    if (detailHolder.getDetail().getCertLicenses().get(j).getId().toLowerCase(Locale.US).trim().equals(
                            certificateItem.getId().toLowerCase(Locale.US).trim())
                            && !detailHolder.getDetail().getCertLicenses().get(j).equals(certificateItem)) {
                        indexToUpdate = j;
                        break;
                    }
                }

                // setModified is called only on the item that is actually stored.
                if (indexToUpdate != -1) {
                    certificateItem.setModified(true);
                    CertificateInfo oldData = detailHolder.getDetail().getCertLicenses().set(indexToUpdate, certificateItem);
                    DebugLogger.getInstance().log("SotaDM", "editEntry --- cert old data:" + oldData.toString());
                }
            }
        } else if (item instanceof EducationEntry) {
            EducationEntry educationItem = (EducationEntry) item;
            DebugLogger.getInstance().log("SotaDM", "editEntry --- edu data:" + educationItem.toString());
            if (detailHolder == null || detailHolder.getDetail() == null) {return;}
            if (detailHolder.getDetail().getEducationEntries() == null
                    || detailHolder.getDetail().getEducationEntries().size() < 1) {
                ArrayList<EducationEntry> list = new ArrayList<>();
                educationItem.setModified(true);
                list.add(educationItem);
                detailHolder.getDetail().setEducationEntries(list);
            } else {
                int indexToUpdate = -1;
                for (int j = 0; j < detailHolder.getDetail().getEducationEntries().size(); ++j) {
                    if (detailHolder.getDetail().getEducationEntries().get(j) == null
                            || detailHolder.getDetail().getEducationEntries().get(j).getId() == null) {continue;}
                    if (detailHolder.getDetail().getEducationEntries().get(j).getId().toLowerCase(Locale.US).trim().equals(
                            educationItem.getId().toLowerCase(Locale.US).trim())
                            && !detailHolder.getDetail().getEducationEntries().get(j).equals(educationItem)) {
                        indexToUpdate = j;
                        break;
                    }
                }

                if (indexToUpdate != -1) {
                    educationItem.setModified(true);
                    EducationEntry oldData = detailHolder.getDetail().getEducationEntries().set(indexToUpdate, educationItem);
                    DebugLogger.getInstance().log("SotaDM", "editEntry --- edu old data:" + oldData.toString());
                }
            }
        } else if (item instanceof EmploymentRecord) {
            EmploymentRecord employmentRecordItem = (EmploymentRecord) item;
            DebugLogger.getInstance().log("SotaDM", "editEntry --- emp data:" + employmentRecordItem.toString());
            if (detailHolder == null || detailHolder.getDetail() == null) {return;}
            if (detailHolder.getDetail().getEmpHistory() == null
                    || detailHolder.getDetail().getEmpHistory().size() < 1) {
                ArrayList<EmploymentRecord> list = new ArrayList<>();
                employmentRecordItem.setModified(true);
                list.add(employmentRecordItem);
                detailHolder.getDetail().setEmpHistory(list);
            } else {
                int indexToUpdate = -1;
                for (int j = 0; j < detailHolder.getDetail().getEmpHistory().size(); ++j) {
                    if (detailHolder.getDetail().getEmpHistory().get(j) == null ||
                            detailHolder.getDetail().getEmpHistory().get(j).getId() == null) {continue;}
                    // Employment ids are lowercased but not trimmed before comparing.
                    if (detailHolder.getDetail().getEmpHistory().get(j).getId().toLowerCase(Locale.US).equals(
                            employmentRecordItem.getId().toLowerCase(Locale.US))
                            && !detailHolder.getDetail().getEmpHistory().get(j).equals(employmentRecordItem)) {
                        indexToUpdate = j;
                        break;
                    }
                }

                if (indexToUpdate != -1) {
                    employmentRecordItem.setModified(true);
                    EmploymentRecord oldData = detailHolder.getDetail().getEmpHistory().set(indexToUpdate, employmentRecordItem);
                    DebugLogger.getInstance().log("SotaDM", "editEntry --- emp old data:" + oldData.toString());
                }
            }
        }
    }

    /**
     * Checks the item and the form, then routes to the written or spoken edit helper under the
     * lock; the helpers read the selection set by setSelectedLanguage.
     */
    public void editLanguage(boolean bWritten, LanguageItem item) {
        DebugLogger.getInstance().log("SDM", "editLanguage --- bWritten:" + bWritten + ", START, item:"
                + (item == null ? "" : item));
        if (item == null) {return;}
        if (detailHolder == null || detailHolder.getDetail() == null) {return;}
        DebugLogger.getInstance().log("SDM", "editLanguage --- has detail data to update");
        if (bWritten) {
            DebugLogger.getInstance().log("SDM", "editLanguage --- isWritten entry");
            synchronized (lock) {editWrittenLanguage(item);}
        } else {
            DebugLogger.getInstance().log("SDM", "editLanguage --- isSpoken entry");
            synchronized (lock) {editSpokenLanguage(item);}
        }
    }

    /**
     * Returns what copy() gives for the first certificate whose id is exactly "", skipping null
     * ids and any non-empty id. With no such entry, or a null copy, a new CertificateInfo is
     * returned, so the result is never null.
     */
    public CertificateInfo getCertEntry() {
        CertificateInfo ret = null;
        if (detailHolder != null && detailHolder.getDetail() != null &&
                detailHolder.getDetail().getCertLicenses() != null &&
                detailHolder.getDetail().getCertLicenses().size() > 0) {
            for (CertificateInfo entry : detailHolder.getDetail().getCertLicenses()) {
                if (entry == null || entry.getId() == null || !"".equals(entry.getId())) {continue;} else {
                    ret = entry.copy();
                    break;
                }
            }
        }

        if (ret == null) {return new CertificateInfo();} else {return ret;}
    }

    /**
     * Same rule as getCertEntry, for education entries.
     */
    public EducationEntry getEducationEntry() {
        EducationEntry ret = null;
        if (detailHolder != null && detailHolder.getDetail() != null &&
                detailHolder.getDetail().getEducationEntries() != null &&
                detailHolder.getDetail().getEducationEntries().size() > 0) {
            for (EducationEntry entry : detailHolder.getDetail().getEducationEntries()) {
                if (entry == null || entry.getId() == null || !"".equals(entry.getId())) {continue;} else {
                    ret = entry.copy();
                    break;
                }
            }
        }

        if (ret == null) {return new EducationEntry();} else {return ret;}
    }

    /**
     * Same rule as getCertEntry, for employment records.
     */
    public EmploymentRecord getEmploymentEntry() {
        EmploymentRecord ret = null;
        if (detailHolder != null && detailHolder.getDetail() != null &&
                detailHolder.getDetail().getEmpHistory() != null &&
                detailHolder.getDetail().getEmpHistory().size() > 0) {
            for (EmploymentRecord entry : detailHolder.getDetail().getEmpHistory()) {
                if (entry == null || entry.getId() == null || !"".equals(entry.getId())) {continue;} else {
                    ret = entry.copy();
                    break;
                }
            }
        }

        if (ret == null) {return new EmploymentRecord();} else {return ret;}
    }

    /**
     * Read without the lock; null until setResponseHolder is called.
     */
    public TerminalListResponse getResponseHolder() {
        return responseHolder;
    }

    /**
     * Never returns null: without a selection a new LanguageItem is returned and not stored, so
     * each such call gives a different object.
     */
    public LanguageItem getSelectedLanguage() {return selectedLanguage == null ? new LanguageItem() : selectedLanguage;}

    /**
     * Never null: returns the request's input list, or a new empty list when the request or its
     * list is missing.
     */
    public ArrayList getResultList() {
        return resultSet == null ? new ArrayList() : resultSet.getInput() == null ? new ArrayList() : resultSet.getInput();
    }

    /**
     * Returns the held response's code, or "" when no response or no code is held.
     */
    public String getResponseCode() {
        return responseHolder == null ? "" : responseHolder.getCode() == null ? "" : responseHolder.getCode();
    }

    /**
     * Never null: returns the list holder's items, or a new empty list when the holder or its
     * items are missing.
     */
    public ArrayList getListHolderItems() {
        return listHolder == null ? new ArrayList() : listHolder.getItems() == null ? new ArrayList() : listHolder.getItems();
    }

    /**
     * Never null; when no form is loaded a new ApplicationForm is returned without being stored,
     * so changes made to it are not kept.
     */
    public ApplicationForm getDetail2() {return detailHolder == null ? new
            ApplicationForm() : detailHolder.getDetail() == null ?
            new ApplicationForm() : detailHolder.getDetail();}

    /**
     * Unlike getDetail2 there is no fallback, so this can return null.
     */
    public DetailResponse getDetailHolder() {return detailHolder;}

    /**
     * Returns the form's options of the given type, or a new empty list when no form is loaded.
     */
    public ArrayList getAnswers(int which) {
        if (detailHolder == null || detailHolder.getDetail() == null) {return new ArrayList();}
        return detailHolder.getDetail().getOptionsByType(which);
    }

    /**
     * Returns the form's state field, or "" when no form is loaded.
     */
    public String getDetailText() {
        return detailHolder == null ? "" : detailHolder.getDetail() == null ? "" : detailHolder.getDetail().getState();
    }

    /**
     * True only for an HTTP 200 response that carries no items: a 200 with two items, a missing
     * connection or any other status code gives false.
     */
    public boolean isResponseSuccessful() {
        return responseHolder != null && responseHolder.getHttpResponse() != null
                && responseHolder.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_OK
                && (responseHolder.getItems() == null || responseHolder.getItems().size() == 0);
    }

    /**
     * Feeds each non-null input to updateDetails in array order, so when two inputs share an input
     * type the later one wins.
     */
    public void processInput(InputItem[] input) {
        DebugLogger.getInstance().log("SDM", "processInput --- START");
        if (input == null || input.length == 0) {return;}
        if (detailHolder == null || detailHolder.getDetail() == null) {return;}

        for (InputItem inputItem : input) {
            if (inputItem == null) {continue;}
            updateDetails(inputItem);
        }
    }

    /**
     * Same matching and removal as removeEducationEntry, applied to the certificate and licence
     * list.
     */
    public void removeCertEntry(String item) {
        if (detailHolder == null || detailHolder.getDetail() == null ||
                detailHolder.getDetail().getCertLicenses() == null || detailHolder.getDetail().getCertLicenses().size() < 1) {
            return;
        }

        CertificateInfo certificateInfo = null;

        for (int i = 0; i < detailHolder.getDetail().getCertLicenses().size(); ++i) {
            if (detailHolder.getDetail().getCertLicenses().get(i) == null ||
                    detailHolder.getDetail().getCertLicenses().get(i).getId() == null) {continue;}
            if (detailHolder.getDetail().getCertLicenses().get(i).getId().toLowerCase(Locale.US).trim()
                    .equals(item.toLowerCase(Locale.US).trim())) {
                certificateInfo = detailHolder.getDetail().getCertLicenses().get(i);
                break;
            }
        }

        if (certificateInfo != null) {
            detailHolder.getDetail().getCertLicenses().remove(certificateInfo);
        }
    }

}
