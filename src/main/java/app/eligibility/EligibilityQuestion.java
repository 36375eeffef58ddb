/*
 * Models one eligibility question together with its follow-up fields, each carrying a displayed
 * flag, a required flag and either a string answer or a list of option objects. parseQuestions
 * turns a JSON array under a caller-given key into a list of these objects through the setters,
 * and toJson writes the same key names back out, using optionsToJson to render each option list as
 * a JSON array. Integer ids from 90 to 103 pick a field in getOptionList, getSelectedDescription,
 * containsValue and markBlankSelection, while the private constants 0 to 7 are used only by
 * optionsToJson. resetAll, also reached through setCleared, returns selections to their blank or
 * unselected state and clears the string answers in place, so any caller holding the same lists
 * sees the change.
 */
package app.eligibility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;
import app.ui6.OptionItem;
import app.ui6.Selectable;

/**
 * Extends BaseItem, whose constructor receives 1. The option-list fields are raw ArrayLists whose
 * element type is fixed only by the casts in optionsToJson, getSelectedDescription, containsValue
 * and resetAll, so a list filled with another type throws ClassCastException at those casts.
 */
public class EligibilityQuestion extends BaseItem{
	/**
	 * questionId, questionDesc and selected describe the question itself; parseQuestions fills
	 * them from the CampaignBadgeEligibleQuestion keys, and createBlankOption copies them into an
	 * OptionItem.
	 */
	private String questionId = "";
	private String questionDesc = "";
	private boolean selected = false;
	private boolean answerShown = false;
	private boolean answerRequired = false;
	
	//Multiple Tours
	private boolean multipleToursDisplayed = false;
	private boolean multipleToursRequired = false;
	/**
	 * Option-list fields start as null rather than empty; every reader checks for null and for
	 * size before iterating, and optionsToJson writes [] for a null list.
	 */
	private ArrayList multipleTours = null;
	
	//Service Entry Date
	private boolean serviceEntryDateDisplayed = false;
	private boolean serviceEntryDateRequired = false;
	/**
	 * String answers start as ""; toJson also writes "" if a setter stored null, so the JSON never
	 * carries a null string.
	 */
	private String serviceEntryDate = "";
	
	//Service Discharge Date
	private boolean serviceDischargeDateDisplayed = false;
	private boolean serviceDischargeDateRequired = false;
	private String serviceDischargeDate = "";
	
	//Service Branch
	private boolean serviceBranchDisplayed = false;
	private boolean serviceBranchRequired = false;
	private ArrayList serviceBranch = null;
	
	//Discharge Type
	private boolean dischargeTypeDisplayed = false;
	private boolean dischargeTypeRequired = false;
	private ArrayList dischargeType = null;
	
	//Service Specialty
	private boolean serviceSpecialtyDisplayed = false;
	private boolean serviceSpecialtyRequired = false;
	private String serviceSpecialty = "";
	
	//Campaign Badge
	private boolean campaignBadgeDisplayed = false;
	private boolean campaignBadgeRequired = false;
	private String campaignBadge = "";
	
	//Military Reserves
	private boolean militaryReservesDisplayed = false;
	private boolean militaryReservesRequired = false;
	private ArrayList militaryReserves = null;
	
	//Disabled Veteran
	private boolean disabledVeteranDisplayed = false;
	private boolean disabledVeteranRequired = false;
	private ArrayList disabledVeteran = null;
	
	//Disability Percentage
	private boolean disabilityPercentageDisplayed = false;
	private boolean disabilityPercentageRequired = false;
	private ArrayList disabilityPercentage = null;
	//Homeless Veteran
	private boolean homelessVeteranDisplayed = false;
	private boolean homelessVeteranRequired = false;
	private String homelessVeteran = "";
	//Veteran Vocational Rehabilitation
	private boolean vetVocRehabDisplayed = false;
	private boolean vetVocRehabRequired = false;
	private String vetVocRehab = "";
	//Incarceration
	private boolean incarcerationDisplayed = false;
	private boolean incarcerationRequired = false;
	private ArrayList incarceration = null;
	//Weeks Unemployed
	private boolean weeksUnemployedDisplayed = false;
	private boolean weeksUnemployedRequired = false;
	private ArrayList weeksUnemployed = null;
	//Recently Separated
	private boolean recentlySeparatedDisplayed = false;
	private boolean recentlySeparatedRequired = false;
	private String recentlySeparated = "";
	//Workshop Completion
	private boolean tapWorkshopDisplayed = false;
	private boolean tapWorkshopRequired = false;
	private String tapWorkshop = "";
	//Options
	private final ArrayList vetVocRehabOptions = createDefaultOptions();
	private final ArrayList recentlySeparatedOptions = createDefaultOptions();
	private final ArrayList tapWorkshopOptions = createDefaultOptions();
	private final ArrayList serviceSpecialtyOptions = createDefaultOptions();
	private final ArrayList homelessVeteranOptions = createDefaultOptions();
	private final ArrayList campaignBadgeOptions = createDefaultOptions();
	
	/**
	 * Private selectors for optionsToJson only. They are a separate numbering from the public ids
	 * 90 to 103 taken by getOptionList and the other lookups, so passing a public id to
	 * optionsToJson gives [].
	 */
	private static final int MULTIPLE_TOURS_TYPE = 0;
	private static final int SERVICE_BRANCH_TYPE = 1;
	private static final int DISCHARGE_TYPE_TYPE = 2;
	private static final int MILITARY_RESERVES_TYPE = 3;
	private static final int DISABLED_VETERAN_TYPE = 4;
	private static final int DISABILITY_PERCENTAGE_TYPE = 5;
	private static final int INCARCERATION_TYPE = 6;
	private static final int WEEKS_UNEMPLOYED_TYPE = 7;
	
	/**
	 * Leaves every field at its initializer; parseQuestions then fills the object through its
	 * setters.
	 */
	public EligibilityQuestion() {
		super(1);
	}
	
	/**
	 * Builds the JSON array text for one option list by calling each element's own toJson and
	 * joining the results with commas. count serves only as a first-element flag, so no comma
	 * comes before the first item. Null elements are skipped without leaving a gap: [null, A, B]
	 * gives "[A,B]", where A and B stand for the items' JSON. A null or empty list, or a type
	 * outside 0 to 7, gives "[]".
	 */
	private String optionsToJson(int questionType) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		int count = 0;
		
		switch (questionType) {
			case MULTIPLE_TOURS_TYPE:
				// The cast in each case fixes the element type; a list holding anything else
				// throws ClassCastException here, and toJson does not catch it.
				if(multipleTours != null && multipleTours.size() > 0){
					MultipleTour option = null;
					for(Iterator it = multipleTours.iterator(); it.hasNext();){
						option = (MultipleTour) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				break;
				
			case SERVICE_BRANCH_TYPE:
				if(serviceBranch != null && serviceBranch.size() > 0){
					RadioOption option = null;
					for(Iterator it = serviceBranch.iterator(); it.hasNext();){
						option = (RadioOption) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				break;
		
			case DISCHARGE_TYPE_TYPE:
				if(dischargeType != null && dischargeType.size() > 0){
					ListOption option = null;
					for(Iterator it = dischargeType.iterator(); it.hasNext();){
						option = (ListOption) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				break;
		
			case MILITARY_RESERVES_TYPE:
				if(militaryReserves != null && militaryReserves.size() > 0){
					SecurityQuestion option = null;
					for(Iterator it = militaryReserves.iterator(); it.hasNext();){
						option = (SecurityQuestion) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				break;
		
			case DISABLED_VETERAN_TYPE:
				if(disabledVeteran != null && disabledVeteran.size() > 0){
					DisabledVeteranOption option = null;
					for(Iterator it = disabledVeteran.iterator(); it.hasNext();){
						option = (DisabledVeteranOption) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				break;
		
			case DISABILITY_PERCENTAGE_TYPE:
				if(disabilityPercentage != null && disabilityPercentage.size() > 0){
					SelectOption option = null;
					for(Iterator it = disabilityPercentage.iterator(); it.hasNext();){
						option = (SelectOption) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				break;
		
			case INCARCERATION_TYPE:
				if(incarceration != null && incarceration.size() > 0){
					IncarcerationOption option = null;
					for(Iterator it = incarceration.iterator(); it.hasNext();){
						option = (IncarcerationOption) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				break;
		
			case WEEKS_UNEMPLOYED_TYPE:
				if(weeksUnemployed != null && weeksUnemployed.size() > 0){
					CheckOption option = null;
					for(Iterator it = weeksUnemployed.iterator(); it.hasNext();){
						option = (CheckOption) it.next();
						if(option == null) continue;
						if(count != 0){
							sb.append(",");
							sb.append(option.toJson());
						}else{
							sb.append(option.toJson());
							count = 1;
						}
					}
				}
				
				break;
		}
		
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Returns a new three-item list on each call, so no two fields or questions share item
	 * objects. Only the third item is built with true as its first argument and "" as its second;
	 * markBlankSelection and resetAll later select items whose trimmed getId() is empty and
	 * deselect the rest.
	 */
	private ArrayList createDefaultOptions(){
		ArrayList defaultOptions = new ArrayList();
		defaultOptions.add(new OptionItem(false, "1", "Yes", "Yes"));
		defaultOptions.add(new OptionItem(false, "0", "No", "No"));
		defaultOptions.add(new OptionItem(true, "", "None selected", "None selected"));
		return defaultOptions;
	}
	
	/**
	 * Returns null, not an empty list, when json is null, rootTag is null or blank, the key is
	 * missing or not a JSONArray, the array is empty, or anything in the body throws; an
	 * exception's stack trace is printed and nothing is rethrown. Entries that are not JSONObjects
	 * are skipped, so an array of only such entries yields an empty list. Example:
	 * {"Q":[{...},5,{...}]} with rootTag "Q" yields two questions.
	 */
	public static ArrayList parseQuestions(JSONObject json, String rootTag){
		if(json == null || rootTag == null || "".equals(rootTag.trim())) return null;
		
		try {
			// A key that is present but holds an object or a scalar falls through to the final
			// return null, as a missing key does.
			if(json.has(rootTag) && json.get(rootTag) != null && json.get(rootTag) instanceof JSONArray){
				JSONArray questionNodeArr = (JSONArray) json.get(rootTag);
				if(questionNodeArr.length() > 0){
					ArrayList questions = new ArrayList();
					for(int i = 0; i < questionNodeArr.length(); i++){
						// Skipping here rather than failing keeps one bad entry from discarding
						// the questions parsed before and after it.
						if(questionNodeArr.get(i) == null || !(questionNodeArr.get(i) instanceof JSONObject)) continue;
						
						JSONObject questionNodeObj = (JSONObject) questionNodeArr.get(i);
						
						// Each question is filled key by key: strings and booleans through
						// JsonFields, option lists through the parse method of the matching option
						// class under the same key name. No default is passed, so what JsonFields
						// returns for a missing key becomes the field's value.
						EligibilityQuestion eq = new EligibilityQuestion();
						eq.setQuestionId(JsonFields.getString(questionNodeObj, "CampaignBadgeEligibleQuestionId"));
						eq.setQuestionDesc(JsonFields.getString(questionNodeObj, "CampaignBadgeEligibleQuestionDesc"));
						eq.setSelected(JsonFields.getBoolean(questionNodeObj, "CampaignBadgeEligibleQuestionSelected"));
						
						// Every field follows the same pattern of an _IsDisplayed key, an
						// _IsRequired key and the value under the bare name; toJson writes these
						// keys in the same order.
						eq.setMultipleToursDisplayed(JsonFields.getBoolean(questionNodeObj, "MultipleTours_IsDisplayed"));
						eq.setMultipleToursRequired(JsonFields.getBoolean(questionNodeObj, "MultipleTours_IsRequired"));
						eq.setMultipleTours(MultipleTour.parseTours(questionNodeObj, "MultipleTours"));
						
						eq.setServiceEntryDateDisplayed(JsonFields.getBoolean(questionNodeObj, "ServiceEntryDate_IsDisplayed"));
						eq.setServiceEntryDateRequired(JsonFields.getBoolean(questionNodeObj, "ServiceEntryDate_IsRequired"));
						eq.setServiceEntryDate(JsonFields.getString(questionNodeObj, "ServiceEntryDate"));
						
						eq.setServiceDischargeDateDisplayed(JsonFields.getBoolean(questionNodeObj, "ServiceDischargeDate_IsDisplayed"));
						eq.setServiceDischargeDateRequired(JsonFields.getBoolean(questionNodeObj, "ServiceDischargeDate_IsRequired"));
						eq.setServiceDischargeDate(JsonFields.getString(questionNodeObj, "ServiceDischargeDate"));
						
						eq.setServiceBranchDisplayed(JsonFields.getBoolean(questionNodeObj, "ServiceBranch_IsDisplayed"));
						eq.setServiceBranchRequired(JsonFields.getBoolean(questionNodeObj, "ServiceBranch_IsRequired"));
						eq.setServiceBranch(RadioOption.parseList(questionNodeObj, "ServiceBranch"));
						
						eq.setDischargeTypeDisplayed(JsonFields.getBoolean(questionNodeObj, "DischargeType_IsDisplayed"));
						eq.setDischargeTypeRequired(JsonFields.getBoolean(questionNodeObj, "DischargeType_IsRequired"));
						eq.setDischargeType(ListOption.parseList(questionNodeObj, "DischargeType"));
						
						eq.setServiceSpecialtyDisplayed(JsonFields.getBoolean(questionNodeObj, "ServiceSpecialty_IsDisplayed"));
						eq.setServiceSpecialtyRequired(JsonFields.getBoolean(questionNodeObj, "ServiceSpecialty_IsRequired"));
						eq.setServiceSpecialty(JsonFields.getString(questionNodeObj, "ServiceSpecialty"));
						
						eq.setCampaignBadgeDisplayed(JsonFields.getBoolean(questionNodeObj, "CampaignBadge_IsDisplayed"));
						eq.setCampaignBadgeRequired(JsonFields.getBoolean(questionNodeObj, "CampaignBadge_IsRequired"));
						eq.setCampaignBadge(JsonFields.getString(questionNodeObj, "CampaignBadge"));
						
						eq.setMilitaryReservesDisplayed(JsonFields.getBoolean(questionNodeObj, "MilitaryReserves_IsDisplayed"));
						eq.setMilitaryReservesRequired(JsonFields.getBoolean(questionNodeObj, "MilitaryReserves_IsRequired"));
						// militaryReserves is filled with SecurityQuestion objects, and every
						// later cast on this list expects that type.
						eq.setMilitaryReserves(SecurityQuestion.parseQuestions(questionNodeObj, "MilitaryReserves"));
						
						eq.setDisabledVeteranDisplayed(JsonFields.getBoolean(questionNodeObj, "DisabledVeteran_IsDisplayed"));
						eq.setDisabledVeteranRequired(JsonFields.getBoolean(questionNodeObj, "DisabledVeteran_IsRequired"));
						eq.setDisabledVeteran(DisabledVeteranOption.parseList(questionNodeObj, "DisabledVeteran"));
						
						eq.setDisabilityPercentageDisplayed(JsonFields.getBoolean(questionNodeObj, "DisabilityPercentage_IsDisplayed"));
						eq.setDisabilityPercentageRequired(JsonFields.getBoolean(questionNodeObj, "DisabilityPercentage_IsRequired"));
						eq.setDisabilityPercentage(SelectOption.parseList(questionNodeObj, "DisabilityPercentage"));
						
						eq.setHomelessVeteranDisplayed(JsonFields.getBoolean(questionNodeObj, "HomelessVeteran_IsDisplayed"));
						eq.setHomelessVeteranRequired(JsonFields.getBoolean(questionNodeObj, "HomelessVeteran_IsRequired"));
						eq.setHomelessVeteran(JsonFields.getString(questionNodeObj, "HomelessVeteran"));
						
						eq.setVetVocRehabDisplayed(JsonFields.getBoolean(questionNodeObj, "VetVocRehab_IsDisplayed"));
						eq.setVetVocRehabRequired(JsonFields.getBoolean(questionNodeObj, "VetVocRehab_IsRequired"));
						eq.setVetVocRehab(JsonFields.getString(questionNodeObj, "VetVocRehab"));
						
						eq.setIncarcerationDisplayed(JsonFields.getBoolean(questionNodeObj, "Incarceration_IsDisplayed"));
						eq.setIncarcerationRequired(JsonFields.getBoolean(questionNodeObj, "Incarceration_IsRequired"));
						eq.setIncarceration(IncarcerationOption.parseList(questionNodeObj, "Incarceration"));
						
						eq.setWeeksUnemployedDisplayed(JsonFields.getBoolean(questionNodeObj, "WeeksUnemployed_IsDisplayed"));
						eq.setWeeksUnemployedRequired(JsonFields.getBoolean(questionNodeObj, "WeeksUnemployed_IsRequired"));
						eq.setWeeksUnemployed(CheckOption.parseList(questionNodeObj, "WeeksUnemployed"));
						
						eq.setRecentlySeparatedDisplayed(JsonFields.getBoolean(questionNodeObj, "RecentlySeparated_IsDisplayed"));
						eq.setRecentlySeparatedRequired(JsonFields.getBoolean(questionNodeObj, "RecentlySeparated_IsRequired"));
						eq.setRecentlySeparated(JsonFields.getString(questionNodeObj, "RecentlySeparated"));
						
						// The keys spell TAP in upper case while the field and its accessors use
						// tapWorkshop; toJson writes the same upper-case keys back.
						eq.setTapWorkshopDisplayed(JsonFields.getBoolean(questionNodeObj, "TAPWorkshop_IsDisplayed"));
						eq.setTapWorkshopRequired(JsonFields.getBoolean(questionNodeObj, "TAPWorkshop_IsRequired"));
						eq.setTapWorkshop(JsonFields.getString(questionNodeObj, "TAPWorkshop"));
						questions.add(eq);
					}
					// Returned even when every entry was skipped, so callers must handle both null
					// and an empty list.
					return questions;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Resets one Yes/No list chosen by a public id: items whose trimmed id is empty become
	 * selected and every other item is deselected. Null items and items with a null id keep their
	 * current state. An id that getOptionList does not know yields a fresh empty list, so the call
	 * then changes nothing.
	 */
	private void markBlankSelection(int questionType){
		ArrayList options = getOptionList(questionType);
		if(options != null && options.size() > 0){
			OptionItem option = null;
			for(Iterator it = options.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null || option.getId() == null) continue;
				option.setSelected("".equals(option.getId().trim())? true : false);
			}
		}
	}
	
	public String getHomelessVeteran() {
		return homelessVeteran;
	}
	public void setDisabilityPercentageDisplayed(
			boolean disabilityPercentageDisplayed) {
		this.disabilityPercentageDisplayed = disabilityPercentageDisplayed;
	}
	public boolean isHomelessVeteranDisplayed() {
		return homelessVeteranDisplayed;
	}
	public void setDisabilityPercentageRequired(boolean disabilityPercentageRequired) {
		this.disabilityPercentageRequired = disabilityPercentageRequired;
	}
	public boolean isHomelessVeteranRequired() {
		return homelessVeteranRequired;
	}
	/**
	 * Stores the caller's list reference, not a copy, so resetAll later changes the selection of
	 * the same item objects the caller holds.
	 */
	public void setDisabledVeteran(ArrayList disabledVeteran) {
		this.disabledVeteran = disabledVeteran;
	}
	public void setDisabledVeteranDisplayed(boolean disabledVeteranDisplayed) {
		this.disabledVeteranDisplayed = disabledVeteranDisplayed;
	}
	public boolean isIncarcerationDisplayed() {
		return incarcerationDisplayed;
	}
	public void setDisabledVeteranRequired(boolean disabledVeteranRequired) {
		this.disabledVeteranRequired = disabledVeteranRequired;
	}
	/**
	 * Returns the live list, which is null until a setter or parseQuestions stores one.
	 */
	public ArrayList getIncarceration() {
		return incarceration;
	}
	public boolean isIncarcerationRequired() {
		return incarcerationRequired;
	}
	public void setDischargeType(ArrayList dischargeType) {
		this.dischargeType = dischargeType;
	}
	public ArrayList getMilitaryReserves() {
		return militaryReserves;
	}
	public void setDischargeTypeDisplayed(boolean dischargeTypeDisplayed) {
		this.dischargeTypeDisplayed = dischargeTypeDisplayed;
	}
	public boolean isMilitaryReservesDisplayed() {
		return militaryReservesDisplayed;
	}
	public void setDischargeTypeRequired(boolean dischargeTypeRequired) {
		this.dischargeTypeRequired = dischargeTypeRequired;
	}
	public boolean isMilitaryReservesRequired() {
		return militaryReservesRequired;
	}
	/**
	 * Stores the string answer only; the selection in homelessVeteranOptions is kept separately
	 * and is not changed by this setter.
	 */
	public void setHomelessVeteran(String homelessVeteran) {
		this.homelessVeteran = homelessVeteran;
	}
	public ArrayList getMultipleTours() {
		return multipleTours;
	}
	public void setHomelessVeteranDisplayed(boolean homelessVeteranDisplayed) {
		this.homelessVeteranDisplayed = homelessVeteranDisplayed;
	}
	/**
	 * Returns the first non-null tour that is selected. Failing that, it returns the last tour
	 * whose description, trimmed and lower-cased, equals "no"; failing that, or for a null or
	 * empty list, it returns null. Example: tours [Yes unselected, No unselected] return the No
	 * tour, while a selected Yes is returned at once. Locale.US keeps the lower-casing independent
	 * of the device's default locale.
	 */
	public MultipleTour findSelectedTours(){
		MultipleTour noTours = null;
		if(multipleTours != null && multipleTours.size() > 0){
			for(Iterator it = multipleTours.iterator(); it.hasNext();){
				MultipleTour tour = (MultipleTour) it.next();
				if(tour == null) continue;
				if(tour.isSelected()){
					return tour;
				}else{
					if(tour.getDesc() != null && "no".equals(tour.getDesc().toLowerCase(Locale.US).trim())){
						noTours  = tour;
					} 
				}
			}
			return noTours;
		} 
		return noTours;
	}
	public void setHomelessVeteranRequired(boolean homelessVeteranRequired) {
		this.homelessVeteranRequired = homelessVeteranRequired;
	}
	public boolean isMultipleToursRequired() {
		return multipleToursRequired;
	}
	public void setIncarceration(ArrayList incarceration) {
		this.incarceration = incarceration;
	}
	public String getRecentlySeparated() {
		return recentlySeparated;
	}
	public void setIncarcerationDisplayed(boolean incarcerationDisplayed) {
		this.incarcerationDisplayed = incarcerationDisplayed;
	}
	public boolean isRecentlySeparatedDisplayed() {
		return recentlySeparatedDisplayed;
	}
	public void setIncarcerationRequired(boolean incarcerationRequired) {
		this.incarcerationRequired = incarcerationRequired;
	}
	public boolean isRecentlySeparatedRequired() {
		return recentlySeparatedRequired;
	}
	public void setMilitaryReserves(ArrayList militaryReserves) {
		this.militaryReserves = militaryReserves;
	}
	/**
	 * Returns the final list itself; a selection made through it is what
	 * getSelectedDescription(102) later reads.
	 */
	public ArrayList getTapWorkshopOptions() {
		return tapWorkshopOptions;
	}
	public void setMilitaryReservesDisplayed(boolean militaryReservesDisplayed) {
		this.militaryReservesDisplayed = militaryReservesDisplayed;
	}
	//Maps a question type id to its Yes/No option list
	public ArrayList getOptionList(int questionType){
		// Returns the live final list for a known id, so callers can change item selections
		// directly. Any other id gets a new empty ArrayList: it is never null, but nothing else
		// holds it, so changes made to it are lost.
		switch(questionType){
			case 98:
				return vetVocRehabOptions;
			case 99:
				return recentlySeparatedOptions;
			case 102:
				return tapWorkshopOptions;
			case 103:
				return serviceSpecialtyOptions;
			case 94:
				return homelessVeteranOptions;
			case 90:
				return campaignBadgeOptions;
		}
		return new ArrayList();
	}
	public void setMilitaryReservesRequired(boolean militaryReservesRequired) {
		this.militaryReservesRequired = militaryReservesRequired;
	}
	/**
	 * A null list is accepted; findSelectedTours then returns null, optionsToJson writes [], and
	 * resetAll leaves tours alone.
	 */
	public void setMultipleTours(ArrayList multipleTours) {
		this.multipleTours = multipleTours;
	}
	
	/**
	 * For a public id, scans the matching list and returns the description of the first non-null
	 * selected item. It returns "" when the list is null or empty, nothing is selected, that
	 * description is null, or the id has no case. Ids 91, 92, 95, 96, 97, 100 and 101 read the
	 * parsed lists; 90, 94, 98, 99, 102 and 103 read the final Yes/No lists. Example: if
	 * serviceBranch holds [A unselected, B selected], id 91 returns B's description.
	 */
	public String getSelectedDescription(int questionType){
		String desc = "";
		switch(questionType){
			case 91:
				if(serviceBranch != null && serviceBranch.size() > 0){
					RadioOption option = null;
					for(Iterator it = serviceBranch.iterator(); it.hasNext();){
						option = (RadioOption) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							// Only the first selected item counts; any later selected items in the
							// same list are ignored.
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 92:
				if(dischargeType != null && dischargeType.size() > 0){
					OptionItem option = null;
					for(Iterator it = dischargeType.iterator(); it.hasNext();){
						option = (OptionItem) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 96:
				if(disabledVeteran != null && disabledVeteran.size() > 0){
					DisabledVeteranOption option = null;
					for(Iterator it = disabledVeteran.iterator(); it.hasNext();){
						option = (DisabledVeteranOption) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 97:
				if(disabilityPercentage != null && disabilityPercentage.size() > 0){
					SelectOption option = null;
					for(Iterator it = disabilityPercentage.iterator(); it.hasNext();){
						option = (SelectOption) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 94:
				// The Yes/No lists are final and set at construction, so the null check always
				// passes for these cases; only the selection state decides the result.
				if(homelessVeteranOptions != null && homelessVeteranOptions.size() > 0){
					OptionItem option = null;
					for(Iterator it = homelessVeteranOptions.iterator(); it.hasNext();){
						option = (OptionItem) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 98:
				if(vetVocRehabOptions != null && vetVocRehabOptions.size() > 0){
					OptionItem option = null;
					for(Iterator it = vetVocRehabOptions.iterator(); it.hasNext();){
						option = (OptionItem) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 99:
				if(recentlySeparatedOptions != null && recentlySeparatedOptions.size() > 0){
					OptionItem option = null;
					for(Iterator it = recentlySeparatedOptions.iterator(); it.hasNext();){
						option = (OptionItem) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 102:
				if(tapWorkshopOptions != null && tapWorkshopOptions.size() > 0){
					OptionItem option = null;
					for(Iterator it = tapWorkshopOptions.iterator(); it.hasNext();){
						option = (OptionItem) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 100:
				if(incarceration != null && incarceration.size() > 0){
					IncarcerationOption option = null;
					for(Iterator it = incarceration.iterator(); it.hasNext();){
						option = (IncarcerationOption) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 95:
				if(militaryReserves != null && militaryReserves.size() > 0){
					SecurityQuestion option = null;
					for(Iterator it = militaryReserves.iterator(); it.hasNext();){
						option = (SecurityQuestion) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 101:
				if(weeksUnemployed != null && weeksUnemployed.size() > 0){
					CheckOption option = null;
					for(Iterator it = weeksUnemployed.iterator(); it.hasNext();){
						option = (CheckOption) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 103:
				if(serviceSpecialtyOptions != null && serviceSpecialtyOptions.size() > 0){
					OptionItem option = null;
					for(Iterator it = serviceSpecialtyOptions.iterator(); it.hasNext();){
						option = (OptionItem) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
			case 90:
				if(campaignBadgeOptions != null && campaignBadgeOptions.size() > 0){
					OptionItem option = null;
					for(Iterator it = campaignBadgeOptions.iterator(); it.hasNext();){
						option = (OptionItem) it.next();
						if(option == null) continue;
						if(option.isSelected()){
							desc = option.getDescription() != null? option.getDescription() : desc;
							return desc;
						}
					}
				}
				break;
		}
		return desc;
	}
	public void setRecentlySeparated(String recentlySeparated) {
		this.recentlySeparated = recentlySeparated;
	}
	public ArrayList getServiceBranch() {
		return serviceBranch;
	}
	public void setMultipleToursDisplayed(boolean multipleToursDisplayed) {
		this.multipleToursDisplayed = multipleToursDisplayed;
	}
	public boolean isServiceBranchDisplayed() {
		return serviceBranchDisplayed;
	}
	public void setMultipleToursRequired(boolean multipleToursRequired) {
		this.multipleToursRequired = multipleToursRequired;
	}
	public boolean isServiceBranchRequired() {
		return serviceBranchRequired;
	}
	public void setRecentlySeparatedDisplayed(boolean recentlySeparatedDisplayed) {
		this.recentlySeparatedDisplayed = recentlySeparatedDisplayed;
	}
	public String getServiceDischargeDate() {
		return serviceDischargeDate;
	}
	public void setRecentlySeparatedRequired(boolean recentlySeparatedRequired) {
		this.recentlySeparatedRequired = recentlySeparatedRequired;
	}
	public boolean isServiceDischargeDateDisplayed() {
		return serviceDischargeDateDisplayed;
	}
	public void setServiceBranch(ArrayList serviceBranch) {
		this.serviceBranch = serviceBranch;
	}
	public boolean isServiceDischargeDateRequired() {
		return serviceDischargeDateRequired;
	}
	public String getServiceEntryDate() {
		return serviceEntryDate;
	}
	public void setServiceBranchDisplayed(boolean serviceBranchDisplayed) {
		this.serviceBranchDisplayed = serviceBranchDisplayed;
	}
	public boolean isServiceEntryDateDisplayed() {
		return serviceEntryDateDisplayed;
	}
	public void setServiceBranchRequired(boolean serviceBranchRequired) {
		this.serviceBranchRequired = serviceBranchRequired;
	}
	public boolean isServiceEntryDateRequired() {
		return serviceEntryDateRequired;
	}
	public void setServiceDischargeDate(String serviceDischargeDate) {
		this.serviceDischargeDate = serviceDischargeDate;
	}
	public String getServiceSpecialty() {
		return serviceSpecialty;
	}
	public void setServiceDischargeDateDisplayed(boolean serviceDischargeDateDisplayed) {
		this.serviceDischargeDateDisplayed = serviceDischargeDateDisplayed;
	}
	public String getCampaignBadge() {
		return campaignBadge;
	}
	public boolean isServiceSpecialtyRequired() {
		return serviceSpecialtyRequired;
	}
	public void setServiceDischargeDateRequired(boolean serviceDischargeDateRequired) {
		this.serviceDischargeDateRequired = serviceDischargeDateRequired;
	}
	public String getQuestionDesc() {
		return questionDesc;
	}
	public String getTapWorkshop() {
		return tapWorkshop;
	}
	public void setServiceEntryDate(String serviceEntryDate) {
		this.serviceEntryDate = serviceEntryDate;
	}
	public String getQuestionId() {
		return questionId;
	}
	public boolean isTapWorkshopDisplayed() {
		return tapWorkshopDisplayed;
	}
	public void setServiceEntryDateDisplayed(boolean serviceEntryDateDisplayed) {
		this.serviceEntryDateDisplayed = serviceEntryDateDisplayed;
	}
	public boolean isSelected() {
		return selected;
	}
	public boolean isTapWorkshopRequired() {
		return tapWorkshopRequired;
	}
	public void setServiceEntryDateRequired(boolean serviceEntryDateRequired) {
		this.serviceEntryDateRequired = serviceEntryDateRequired;
	}
	public boolean isCampaignBadgeDisplayed() {
		return campaignBadgeDisplayed;
	}
	/**
	 * The same live list that getOptionList(103) returns and that markBlankSelection(103) resets.
	 */
	public ArrayList getServiceSpecialtyOptions(){
		return serviceSpecialtyOptions;
	}
	public void setServiceSpecialty(String serviceSpecialty) {
		this.serviceSpecialty = serviceSpecialty;
	}
	public String getVetVocRehab() {
		return vetVocRehab;
	}
	public void setServiceSpecialtyDisplayed(boolean serviceSpecialtyDisplayed) {
		this.serviceSpecialtyDisplayed = serviceSpecialtyDisplayed;
	}
	public boolean isCampaignBadgeRequired() {
		return campaignBadgeRequired;
	}
	public boolean isVetVocRehabDisplayed() {
		return vetVocRehabDisplayed;
	}
	public void setServiceSpecialtyRequired(boolean serviceSpecialtyRequired) {
		this.serviceSpecialtyRequired = serviceSpecialtyRequired;
	}
	public boolean isVetVocRehabRequired() {
		return vetVocRehabRequired;
	}
	public void setTapWorkshop(String tapWorkshop) {
		this.tapWorkshop = tapWorkshop;
	}
	/**
	 * The same live list that getOptionList(94) returns; getSelectedDescription(94) reads its
	 * selected item.
	 */
	public ArrayList getHomelessVeteranOptions() {
		return homelessVeteranOptions;
	}
	/**
	 * The same live list that getOptionList(99) returns; resetAll re-selects its blank item and
	 * empties recentlySeparated.
	 */
	public ArrayList getRecentlySeparatedOptions() {
		return recentlySeparatedOptions;
	}
	public void setTapWorkshopDisplayed(boolean tapWorkshopDisplayed) {
		this.tapWorkshopDisplayed = tapWorkshopDisplayed;
	}
	public boolean isAnswerRequired() {
		return answerRequired;
	}
	public ArrayList getWeeksUnemployed() {
		return weeksUnemployed;
	}
	public void setTapWorkshopRequired(boolean tapWorkshopRequired) {
		this.tapWorkshopRequired = tapWorkshopRequired;
	}
	public boolean isAnswerShown() {
		return answerShown;
	}
	public boolean isWeeksUnemployedDisplayed() {
		return weeksUnemployedDisplayed;
	}
	public void setVetVocRehab(String vetVocRehab) {
		this.vetVocRehab = vetVocRehab;
	}
	/**
	 * The same live list that getOptionList(90) returns; resetAll re-selects its blank item and
	 * empties campaignBadge.
	 */
	public ArrayList getCampaignBadgeOptions(){
		return campaignBadgeOptions;
	}
	public boolean isWeeksUnemployedRequired() {
		return weeksUnemployedRequired;
	}
	public void setVetVocRehabDisplayed(boolean vetVocRehabDisplayed) {
		this.vetVocRehabDisplayed = vetVocRehabDisplayed;
	}
	public void setVetVocRehabRequired(boolean vetVocRehabRequired) {
		this.vetVocRehabRequired = vetVocRehabRequired;
	}
	/**
	 * Returns true as soon as one non-null item in the chosen list is selected and its
	 * isDifferentFrom(valueText) returns true; otherwise it returns false. That includes a null or
	 * empty list and any id other than 91, 92, 95, 96, 97, 100 and 101, so the Yes/No ids always
	 * give false. The comparison is left to each option class, and valueText, null included, is
	 * passed on unchanged.
	 */
	public boolean containsValue(int questionType, String valueText) {
		boolean found=false;
		switch(questionType){
			case 92:
				if(dischargeType != null && dischargeType.size() !=0){
					ListOption lo = null;
					for(Iterator it = dischargeType.iterator(); it.hasNext();){
						lo = (ListOption) it.next();
						if(lo == null) continue;
						// break stops at the first match, so at most one item's isDifferentFrom
						// result decides the answer.
						if(lo.isSelected() && lo.isDifferentFrom(valueText)){
							found = true;
							break;
						}
					}
				}else{
					found = false;
				}
				break;
			case 91:
				if(serviceBranch != null && serviceBranch.size() != 0){
					RadioOption ro = null;
					for(Iterator it = serviceBranch.iterator(); it.hasNext();){
						ro = (RadioOption) it.next();
						if(ro == null) continue;
						if(ro.isSelected() && ro.isDifferentFrom(valueText)){
							found = true;
							break;
						}
					}
				}
				break;
			case 95:
				if(militaryReserves != null && militaryReserves.size() != 0){
					SecurityQuestion sq = null;
					for(Iterator it = militaryReserves.iterator(); it.hasNext();){
						sq = (SecurityQuestion) it.next();
						if(sq == null) continue;
						if(sq.isSelected() && sq.isDifferentFrom(valueText)){
							found = true;
							break;
						}
					}
				}else{
					found = false;
				}
			 break;
			case 96:
				if(disabledVeteran != null && disabledVeteran.size() !=0){
					DisabledVeteranOption lo2 = null;
					for(Iterator it = disabledVeteran.iterator(); it.hasNext();){
						lo2 = (DisabledVeteranOption) it.next();
						if(lo2 == null) continue;
						if(lo2.isSelected() && lo2.isDifferentFrom(valueText)){
							found = true;
							break;
						}
					}
				}else{
					found = false;
				}
				break;
			case 97:
				if(disabilityPercentage != null && disabilityPercentage.size() !=0){
					SelectOption so = null;
					for(Iterator it = disabilityPercentage.iterator(); it.hasNext();){
						so = (SelectOption) it.next();
						if(so == null) continue;
						if(so.isSelected() && so.isDifferentFrom(valueText)){
							found = true;
							break;
						}
					}
				}else{
					found = false;
				}
				break;
			case 100:
				if(incarceration != null && incarceration.size() !=0){
					IncarcerationOption lo2 = null;
					for(Iterator it = incarceration.iterator(); it.hasNext();){
						lo2 = (IncarcerationOption) it.next();
						if(lo2 == null) continue;
						if(lo2.isSelected() && lo2.isDifferentFrom(valueText)){
							found = true;
							break;
						}
					}
				}else{
					found = false;
				}
				break;
			case 101:
				if(weeksUnemployed != null && weeksUnemployed.size() !=0){
					CheckOption lo2 = null;
					for(Iterator it = weeksUnemployed.iterator(); it.hasNext();){
						lo2 = (CheckOption) it.next();
						if(lo2 == null) continue;
						if(lo2.isSelected() && lo2.isDifferentFrom(valueText)){
							found = true;
							break;
						}
					}
				}else{
					found = false;
				}
				break;
		}
		
		return found;
	}
	public void setWeeksUnemployed(ArrayList weeksUnemployed) {
		this.weeksUnemployed = weeksUnemployed;
	}
	public ArrayList getDisabilityPercentage() {
		return disabilityPercentage;
	}
	public void setWeeksUnemployedDisplayed(final boolean weeksUnemployedDisplayed) {
		this.weeksUnemployedDisplayed = weeksUnemployedDisplayed;
	}
	public boolean isDisabilityPercentageDisplayed() {
		return disabilityPercentageDisplayed;
	}
	public void setWeeksUnemployedRequired(final boolean weeksUnemployedRequired) {
		this.weeksUnemployedRequired = weeksUnemployedRequired;
	}
	public boolean isDisabilityPercentageRequired() {
		return disabilityPercentageRequired;
	}
	//Resets the states of all questions
	public void resetAll(boolean isFULFudge){
		// The six id and field pairs reset here are the ones getOptionList maps: each list goes
		// back to its blank-id item and its stored string answer is emptied.
		markBlankSelection(90);
		campaignBadge = "";
		
		markBlankSelection(94);
		homelessVeteran = "";
		
		markBlankSelection(98);
		vetVocRehab = "";
		
		markBlankSelection(99);
		recentlySeparated = "";
		
		markBlankSelection(102);
		tapWorkshop = "";
		
		markBlankSelection(103);
		serviceSpecialty = "";
		
		// Tours change only when the flag is true: the tour whose trimmed id is "0" is selected,
		// and every other tour is deselected and has reset() called on it. Tours that are null or
		// have a null id are skipped. With false, as setCleared passes, tours keep their state.
		if(isFULFudge){
			if(multipleTours != null && multipleTours.size() > 0){
				MultipleTour mt = null;
				for(Iterator it = multipleTours.iterator(); it.hasNext();){
					mt = (MultipleTour) it.next();
					if(mt == null || mt.getId() == null) continue;
					if("0".equals(mt.getId().trim())){
						mt.setSelected(true);
					}else{
						mt.setSelected(false);
						mt.reset();
					}
				}
			}
		}
		
		//Reset ListOptions to defaults	
		if(dischargeType != null && dischargeType.size() > 0){
			// dischargeType, serviceBranch, disabledVeteran and disabilityPercentage go back to
			// their blank-id item, while militaryReserves and incarceration end up fully
			// deselected. Every list is cast to OptionItem here, so its elements must be
			// OptionItem instances or subclasses, or this loop throws ClassCastException.
			OptionItem option = null;
			for(Iterator it = dischargeType.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null || option.getId() == null) continue;
				option.setSelected("".equals(option.getId().trim())? true : false);
			}
		}
		
		//RadioOption
		if(serviceBranch != null && serviceBranch.size() > 0){
			OptionItem option = null;
			for(Iterator it = serviceBranch.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null || option.getId() == null) continue;
				option.setSelected("".equals(option.getId().trim())? true : false);
			}
		}
		
		//SecurityQuestion
		if(militaryReserves != null && militaryReserves.size() > 0){
			// No item is re-selected in this list: every item with a non-null id ends up
			// unselected, whatever its id.
			OptionItem option = null;
			for(Iterator it = militaryReserves.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null || option.getId() == null) continue;
				option.setSelected(false);
			}
		}
		
		//DisabledVeteranOption
		if(disabledVeteran != null && disabledVeteran.size() > 0){
			OptionItem option = null;
			for(Iterator it = disabledVeteran.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null || option.getId() == null) continue;
				option.setSelected("".equals(option.getId().trim())? true : false);
			}
		}
		
		//SelectOption
		if(disabilityPercentage != null && disabilityPercentage.size() > 0){
			OptionItem option = null;
			for(Iterator it = disabilityPercentage.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null || option.getId() == null) continue;
				option.setSelected("".equals(option.getId().trim())? true : false);
			}
		}
		
		//IncarcerationOption
		if(incarceration != null && incarceration.size() > 0){
			OptionItem option = null;
			for(Iterator it = incarceration.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null || option.getId() == null) continue;
				option.setSelected(false);
			}
		}
		
		//CheckOption
		if(weeksUnemployed != null && weeksUnemployed.size() > 0){
			// This loop skips only null items, so items with a null id are still deselected.
			// Assigning the cast to a Selectable variable compiles only because OptionItem is a
			// Selectable.
			Selectable option = null;
			for(Iterator it = weeksUnemployed.iterator(); it.hasNext();){
				option = (OptionItem) it.next();
				if(option == null) continue;
				option.setSelected(false);
			}
		}
		
		// Dates are cleared last. The displayed and required flags, the question's own id,
		// description and selected flag, and the list references themselves are all left as they
		// were.
		serviceDischargeDate = "";
		serviceEntryDate = "";
	}
	/**
	 * Builds an OptionItem that describes the question itself from its id, description and
	 * top-level selected flag, with an empty other-description. It is package-private, so only
	 * code in app.eligibility can call it.
	 */
	OptionItem createBlankOption(){
		OptionItem blankOption = new OptionItem();
		blankOption.setOtherDescription("");
		blankOption.setId(questionId);
		blankOption.setDescription(questionDesc);
		blankOption.setSelected(selected);
		return blankOption;
	}
	public ArrayList getDisabledVeteran() {
		return disabledVeteran;
	}
	public void setCampaignBadge(String campaignBadge) {
		this.campaignBadge = campaignBadge;
	}

	/**
	 * Writes the object by hand, with the same keys and in the same order that parseQuestions
	 * reads. String values go through StringSanitizer.quoteJsonContent inside quotes, with null
	 * written as ""; booleans are written as bare true or false; option lists become arrays
	 * through optionsToJson. The six Yes/No option lists are not written, only their string
	 * answers. The output starts as
	 * {"CampaignBadgeEligibleQuestionId":"12","CampaignBadgeEligibleQuestionDesc":"...","CampaignBadgeEligibleQuestionSelected":false,...
	 */
	public String toJson() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
			
		sb.append("\"CampaignBadgeEligibleQuestionId\":\"");
		sb.append(StringSanitizer.quoteJsonContent(questionId != null ? questionId : "")).append("\",");
		
		sb.append("\"CampaignBadgeEligibleQuestionDesc\":\"");
		sb.append(StringSanitizer.quoteJsonContent(questionDesc != null ? questionDesc : "")).append("\",");
		
		sb.append("\"CampaignBadgeEligibleQuestionSelected\":").append(selected).append(",");
		
		//Multiple Tours
		sb.append("\"MultipleTours_IsDisplayed\":").append(multipleToursDisplayed).append(",");
		sb.append("\"MultipleTours_IsRequired\":").append(multipleToursRequired).append(",");
		// The private constant picks the list here; a public id such as 90 would fall outside the
		// switch in optionsToJson and yield [].
		sb.append("\"MultipleTours\":").append(optionsToJson(MULTIPLE_TOURS_TYPE)).append(",");
					
		//Service Entry Date
		sb.append("\"ServiceEntryDate_IsDisplayed\":").append(serviceEntryDateDisplayed).append(",");
		sb.append("\"ServiceEntryDate_IsRequired\":").append(serviceEntryDateRequired).append(",");
		sb.append("\"ServiceEntryDate\":\"");
		sb.append(StringSanitizer.quoteJsonContent(serviceEntryDate != null ? serviceEntryDate : "")).append("\",");
		
		//Service Discharge Date
		sb.append("\"ServiceDischargeDate_IsDisplayed\":").append(serviceDischargeDateDisplayed).append(",");
		sb.append("\"ServiceDischargeDate_IsRequired\":").append(serviceDischargeDateRequired).append(",");
		sb.append("\"ServiceDischargeDate\":\"");
		sb.append(StringSanitizer.quoteJsonContent(serviceDischargeDate != null ? serviceDischargeDate : "")).append("\",");
		
		//Service Branch
		sb.append("\"ServiceBranch_IsDisplayed\":").append(serviceBranchDisplayed).append(",");
		sb.append("\"ServiceBranch_IsRequired\":").append(serviceBranchRequired).append(",");
		sb.append("\"ServiceBranch\":").append(optionsToJson(SERVICE_BRANCH_TYPE)).append(",");
			
		//Discharge Type
		sb.append("\"DischargeType_IsDisplayed\":").append(dischargeTypeDisplayed).append(",");
		sb.append("\"DischargeType_IsRequired\":").append(dischargeTypeRequired).append(",");
		sb.append("\"DischargeType\":").append(optionsToJson(DISCHARGE_TYPE_TYPE)).append(",");
					
		//Service Specialty
		sb.append("\"ServiceSpecialty_IsDisplayed\":").append(serviceSpecialtyDisplayed).append(",");
		sb.append("\"ServiceSpecialty_IsRequired\":").append(serviceSpecialtyRequired).append(",");
		sb.append("\"ServiceSpecialty\":\"");
		sb.append(StringSanitizer.quoteJsonContent(serviceSpecialty != null ? serviceSpecialty : "")).append("\",");
		
		//Campaign Badge
		sb.append("\"CampaignBadge_IsDisplayed\":").append(campaignBadgeDisplayed).append(",");
		sb.append("\"CampaignBadge_IsRequired\":").append(campaignBadgeRequired).append(",");
		sb.append("\"CampaignBadge\":\"");
		sb.append(StringSanitizer.quoteJsonContent(campaignBadge != null ? campaignBadge : "")).append("\",");
		  
		//Military Reserves
		sb.append("\"MilitaryReserves_IsDisplayed\":").append(militaryReservesDisplayed).append(",");
		sb.append("\"MilitaryReserves_IsRequired\":").append(militaryReservesRequired).append(",");
		sb.append("\"MilitaryReserves\":").append(optionsToJson(MILITARY_RESERVES_TYPE)).append(",");
			
		//Disabled Veteran
		sb.append("\"DisabledVeteran_IsDisplayed\":").append(disabledVeteranDisplayed).append(",");
		sb.append("\"DisabledVeteran_IsRequired\":").append(disabledVeteranRequired).append(",");
		sb.append("\"DisabledVeteran\":").append(optionsToJson(DISABLED_VETERAN_TYPE)).append(",");
		
		//Disability Percentage
		sb.append("\"DisabilityPercentage_IsDisplayed\":").append(disabilityPercentageDisplayed).append(",");
		sb.append("\"DisabilityPercentage_IsRequired\":").append(disabilityPercentageRequired).append(",");
		sb.append("\"DisabilityPercentage\":").append(optionsToJson(DISABILITY_PERCENTAGE_TYPE)).append(",");
		
		//Homeless Veteran
		sb.append("\"HomelessVeteran_IsDisplayed\":").append(homelessVeteranDisplayed).append(",");
		sb.append("\"HomelessVeteran_IsRequired\":").append(homelessVeteranRequired).append(",");
		sb.append("\"HomelessVeteran\":\"");
		sb.append(StringSanitizer.quoteJsonContent(homelessVeteran != null ? homelessVeteran : "")).append("\",");
		
		//VetVocRehab
		sb.append("\"VetVocRehab_IsDisplayed\":").append(vetVocRehabDisplayed).append(",");
		sb.append("\"VetVocRehab_IsRequired\":").append(vetVocRehabRequired).append(",");
		sb.append("\"VetVocRehab\":\"");
		sb.append(StringSanitizer.quoteJsonContent(vetVocRehab != null ? vetVocRehab : "")).append("\",");
		
		//Incarceration
		sb.append("\"Incarceration_IsDisplayed\":").append(incarcerationDisplayed).append(",");
		sb.append("\"Incarceration_IsRequired\":").append(incarcerationRequired).append(",");
		sb.append("\"Incarceration\":").append(optionsToJson(INCARCERATION_TYPE)).append(",");
		
		//Weeks Unemployed
		sb.append("\"WeeksUnemployed_IsDisplayed\":").append(weeksUnemployedDisplayed).append(",");
		sb.append("\"WeeksUnemployed_IsRequired\":").append(weeksUnemployedRequired).append(",");
		sb.append("\"WeeksUnemployed\":").append(optionsToJson(WEEKS_UNEMPLOYED_TYPE)).append(",");
		
		//Recently Separated
		sb.append("\"RecentlySeparated_IsDisplayed\":").append(recentlySeparatedDisplayed).append(",");
		sb.append("\"RecentlySeparated_IsRequired\":").append(recentlySeparatedRequired).append(",");
		sb.append("\"RecentlySeparated\":\"");
		sb.append(StringSanitizer.quoteJsonContent(recentlySeparated != null ? recentlySeparated : "")).append("\",");
		
		//TAPWorkshop
		sb.append("\"TAPWorkshop_IsDisplayed\":").append(tapWorkshopDisplayed).append(",");
		sb.append("\"TAPWorkshop_IsRequired\":").append(tapWorkshopRequired).append(",");
		sb.append("\"TAPWorkshop\":\"");
		// The last field closes its string without a trailing comma so the object stays valid
		// JSON; a field added after it needs a comma appended here.
		sb.append(StringSanitizer.quoteJsonContent(tapWorkshop != null ? tapWorkshop : "")).append("\"");
		
		sb.append("}");
		
		return sb.toString();
	}
	public boolean isDisabledVeteranDisplayed() {
		return disabledVeteranDisplayed;
	}
	public void setQuestionDesc(String questionDesc) {
		this.questionDesc = questionDesc;
	}
	public boolean isDisabledVeteranRequired() {
		return disabledVeteranRequired;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public ArrayList getDischargeType() {
		return dischargeType;
	}
	/**
	 * The top-level flag is written to JSON under CampaignBadgeEligibleQuestionSelected and copied
	 * by createBlankOption; resetAll does not change it.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isDischargeTypeDisplayed() {
		return dischargeTypeDisplayed;
	}
	public void setCampaignBadgeDisplayed(boolean campaignBadgeDisplayed) {
		this.campaignBadgeDisplayed = campaignBadgeDisplayed;
	}
	public boolean isDischargeTypeRequired() {
		return dischargeTypeRequired;
	}
	public void setCampaignBadgeRequired(boolean campaignBadgeRequired) {
		this.campaignBadgeRequired = campaignBadgeRequired;
	}
	/**
	 * The same live list that getOptionList(98) returns; resetAll re-selects its blank item and
	 * empties vetVocRehab.
	 */
	public ArrayList getVetVocRehabOptions() {
		return vetVocRehabOptions;
	}
	public void setDisabilityPercentage(ArrayList disabilityPercentage) {
		this.disabilityPercentage = disabilityPercentage;
	}

    // Names QuickRegUtils, RegistrationSession and RegistrationForm use for the members above.
    public OptionItem getOptionItem() { return new OptionItem(isSelected(), getQuestionId(), getQuestionDesc()); }
    /** Row 103: the multiple tours question. */
    public boolean isTourDeclinedDisplayed() { return multipleToursDisplayed; }
    /**
     * true runs resetAll(false), so tours keep their selection while the other answers and
     * selections are reset; false does nothing at all.
     */
    public void setCleared(boolean cleared) { if (cleared) { resetAll(false); } }
}
