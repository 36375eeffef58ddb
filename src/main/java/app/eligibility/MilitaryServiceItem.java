/*
 * Models one military-service answer in an eligibility form. parseItems builds a list of these
 * from a JSON array, toJson writes the same keys back, and toChoice turns one item into an
 * OptionItem. Each item also holds a list of EligibilityQuestion objects for the campaign badge
 * follow-up, plus a spouse question string. Six option lists per item start as Yes, No and a
 * blank-id None selected entry, and getChoices reaches them by numeric type code. applyDefaults
 * resets those lists and the questions to their blank or "0" defaults, and isValidSelection checks
 * the spouse and campaign badge answers against a placeholder value.
 */
package app.eligibility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class MilitaryServiceItem extends BaseItem {
	private String militaryServiceId					= null;
	private String militaryServiceDesc					= "";
	private boolean militaryServiceSelected				= false;
	private boolean required							= false;
	private boolean valid								= false;
	private boolean locked								= false;
	private boolean editable							= false;
	private boolean visible								= false;
	private boolean readOnly							= false;
	private boolean enabled								= false;
	private boolean changed								= false;
	private boolean expanded							= false;
	private boolean pending								= false;
	private boolean campaignBadgeDisplayed				= false;
	private boolean campaignBadgeRequired				= false;
	/**
	 * Holds EligibilityQuestion objects. It stays null until setCampaignBadgeQuestions runs, and
	 * every reader in this class checks for null and empty before iterating.
	 */
	private ArrayList campaignBadgeQuestions			= null;
	private boolean spouseQuestionDisplayed				= false;
	private boolean spouseQuestionRequired				= false;
	private String spouseQuestion						= null;
	/**
	 * Each list field gets its own fresh three-option list from createDefaultChoices, so changing
	 * the selection in one choice list never touches another.
	 */
	private final ArrayList idChoices					= createDefaultChoices();
	private final ArrayList descChoices					= createDefaultChoices();
	private final ArrayList selectedChoices				= createDefaultChoices();
	private final ArrayList displayedChoices			= createDefaultChoices();
	private final ArrayList requiredChoices				= createDefaultChoices();
	private ArrayList spouseChoices						= createDefaultChoices();

	public MilitaryServiceItem() {
		super(0);
	}

	/**
	 * Builds a JSON array from the toJson of each non-null question. isFirst turns true after the
	 * first element is written, so only later elements get a leading comma. A null or empty list
	 * gives "[]". Example: [q1, null, q2] gives "[" + q1 + "," + q2 + "]".
	 */
	private final String serializeCampaignBadgeQuestions() {
		StringBuilder json = new StringBuilder();
		json.append("[");
		boolean isFirst = false;
		if(campaignBadgeQuestions != null && campaignBadgeQuestions.size() > 0) {
			for(int i=0; i<campaignBadgeQuestions.size(); i++) {
				if(campaignBadgeQuestions.get(i) != null) {
					if(!isFirst) {
						isFirst=true;
						json.append(((EligibilityQuestion)campaignBadgeQuestions.get(i)).toJson());
					} else {
						json.append(",");
						json.append(((EligibilityQuestion)campaignBadgeQuestions.get(i)).toJson());
					}
				}
			}
		}
		json.append("]");
		return json.toString();
	}

	/**
	 * The third option has an empty id, which is the marker loadChoices uses to pick the default
	 * entry.
	 */
	private final ArrayList createDefaultChoices() {
		ArrayList list = new ArrayList();
		list.add(new OptionItem(false, "1", "Yes", "Yes"));
		list.add(new OptionItem(false, "0", "No", "No"));
		list.add(new OptionItem(true, "", "None selected", "None selected"));
		return list;
	}

	/**
	 * Returns null when json or key is null or blank, when the key is absent or does not hold a
	 * JSON array, when the array is empty, or when parsing throws (the stack trace is printed).
	 * Entries that are not JSON objects are skipped, so an array holding only such entries yields
	 * an empty list rather than null.
	 */
	public static final ArrayList parseItems(JSONObject json, String key) {
		if(json != null && key != null && !"".equals(key.trim())) {
			try {
				if(json.has(key) && json.get(key) != null && json.get(key) instanceof JSONArray) {
					JSONArray children = (JSONArray)json.get(key);
					if(children.length()>0) {
						ArrayList list = new ArrayList();
						JSONObject selectedJSONObject = null;
						for(int i=0; i<children.length(); i++) {
							if(children.get(i) !=null && children.get(i) instanceof JSONObject) {
								selectedJSONObject = (JSONObject)children.get(i);
								MilitaryServiceItem item = new MilitaryServiceItem();
								item.setMilitaryServiceId(JsonFields.getString(selectedJSONObject, "MilitaryServiceId"));
								item.setMilitaryServiceDesc(JsonFields.getString(selectedJSONObject, "MilitaryServiceDesc"));
								item.setMilitaryServiceSelected(JsonFields.getBoolean(selectedJSONObject, "MilitaryServiceSelected"));
								item.setCampaignBadgeDisplayed(JsonFields.getBoolean(selectedJSONObject, "CampaignBadgeEligibleQuestion_IsDisplayed"));
								item.setCampaignBadgeRequired(JsonFields.getBoolean(selectedJSONObject, "CampaignBadgeEligibleQuestion_IsRequired"));
								item.setCampaignBadgeQuestions(EligibilityQuestion.parseQuestions(selectedJSONObject, "CampaignBadgeEligibleQuestion"));
								item.setSpouseQuestionDisplayed(JsonFields.getBoolean(selectedJSONObject, "SpouseQuestion_IsDisplayed"));
								item.setSpouseQuestionRequired(JsonFields.getBoolean(selectedJSONObject, "SpouseQuestion_IsRequired"));
								item.setSpouseQuestion(JsonFields.getString(selectedJSONObject, "SpouseQuestion"));
								list.add(item);
							}
						}
						// This second pass replaces the MilitaryServiceSelected value read above:
						// an item ends up selected only when its id trims to "0". Example: id " 0"
						// becomes selected, while id "1" read with MilitaryServiceSelected true
						// becomes unselected.
						if(list.size()>0) {
							MilitaryServiceItem item = null;
							for(int i=0; i<list.size(); i++) {
								item = (MilitaryServiceItem)list.get(i);
								if(item != null) {
									item.setMilitaryServiceSelected((item.getMilitaryServiceId()!=null)&&"0".equals(item.getMilitaryServiceId().trim()));
								}
							}
						}
						return list;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Selects exactly the options whose id trims to empty and deselects the rest. Options with a
	 * null id keep their state. An unknown type maps to a fresh empty list in getChoices, so
	 * nothing changes.
	 */
	private final void loadChoices(int type) {
		ArrayList choices = getChoices(type);
		if(choices != null && choices.size() > 0) {
			OptionItem OptionItem = null;
			for(int i=0; i<choices.size(); i++) {
				OptionItem = (OptionItem)choices.get(i);
				if(OptionItem != null && OptionItem.getId() != null)
					OptionItem.setSelected("".equals(OptionItem.getId().trim()));
			}
		}
	}

	/**
	 * These type codes are the ones getChoices maps to its six lists, so after this call
	 * getSelectedValue returns "None selected" for each of them.
	 */
	public final void applyDefaults() {
		loadChoices(68);
		loadChoices(69);
		loadChoices(70);
		loadChoices(71);
		loadChoices(72);
		loadChoices(74);
		// Among the campaign badge questions, the one whose id trims to "0" is selected. Every
		// other question with an id is deselected and passed resetAll(true). Questions with a null
		// id keep their state.
		if(this.campaignBadgeQuestions != null && this.campaignBadgeQuestions.size() > 0) {
			EligibilityQuestion question = null;
			for(int i=0; i<this.campaignBadgeQuestions.size(); i++) {
				question = (EligibilityQuestion)this.campaignBadgeQuestions.get(i);
				if(question != null && question.getQuestionId() != null) {
					if("0".equals(question.getQuestionId().trim())) {
						question.setSelected(true);
					} else {
						question.setSelected(false);
						question.resetAll(true);
					}
				}
			}
		}
	}

	public void setCampaignBadgeQuestions(ArrayList questions) {
		this.campaignBadgeQuestions = questions;
	}

	public void setCampaignBadgeDisplayed(boolean isDisplayed) {
		this.campaignBadgeDisplayed = isDisplayed;
	}

	public void setCampaignBadgeRequired(boolean required) {
		this.campaignBadgeRequired = required;
	}

	public void setMilitaryServiceDesc(String militaryServiceDesc) {
		this.militaryServiceDesc = militaryServiceDesc;
	}

	public void setMilitaryServiceId(String militaryServiceId) {
		this.militaryServiceId = militaryServiceId;
	}

	public void setMilitaryServiceSelected(boolean militaryServiceSelected) {
		this.militaryServiceSelected = militaryServiceSelected;
	}

	public void setSpouseQuestion(String spouseQuestion) {
		this.spouseQuestion = spouseQuestion;
	}

	public void setSpouseQuestionDisplayed(boolean isDisplayed) {
		this.spouseQuestionDisplayed = isDisplayed;
	}

	public void setSpouseQuestionRequired(boolean required) {
		this.spouseQuestionRequired = required;
	}

	/**
	 * Copies the id, description and selected flag into a new OptionItem with an empty
	 * other-description. For parsed items, the selected flag is the one parseItems derived from
	 * the id, not the JSON value.
	 */
	public OptionItem toChoice() {
		OptionItem item = new OptionItem();
		item.setOtherDescription("");
		item.setId(militaryServiceId);
		item.setDescription(militaryServiceDesc);
		item.setSelected(militaryServiceSelected);
		return item;
	}

	/**
	 * Writes the same keys parseItems reads, with null strings written as empty strings and
	 * booleans as bare literals. Parsing the result again does not keep MilitaryServiceSelected,
	 * because parseItems recomputes it from the id.
	 */
	public String toJson() {
		StringBuilder json = new StringBuilder();
		json.append("{");
		json.append("\"MilitaryServiceId\":\"").append(this.militaryServiceId==null?"":this.militaryServiceId).append("\"");
		json.append(",\"MilitaryServiceDesc\":\"").append(this.militaryServiceDesc==null?"":this.militaryServiceDesc).append("\"");
		json.append(",\"MilitaryServiceSelected\":").append(this.militaryServiceSelected);
		json.append(",\"CampaignBadgeEligibleQuestion_IsDisplayed\":").append(this.campaignBadgeDisplayed);
		json.append(",\"CampaignBadgeEligibleQuestion_IsRequired\":").append(this.campaignBadgeRequired);
		json.append(",\"CampaignBadgeEligibleQuestion\":").append(serializeCampaignBadgeQuestions());
		json.append(",\"SpouseQuestion_IsDisplayed\":").append(this.spouseQuestionDisplayed);
		json.append(",\"SpouseQuestion_IsRequired\":").append(this.spouseQuestionRequired);
		json.append(",\"SpouseQuestion\":\"").append(this.spouseQuestion != null ? this.spouseQuestion : "").append("\"");
		json.append("}");
		return json.toString();
	}

	public ArrayList getCampaignBadgeQuestions() {
		return campaignBadgeQuestions;
	}

	public boolean isCampaignBadgeDisplayed() {
		return campaignBadgeDisplayed;
	}

	public boolean isRequired() {
		return this.required;
	}

	public boolean isValid() {
		return this.valid;
	}

	public boolean isChanged() {
		return this.changed;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public boolean isPending() {
		return this.pending;
	}

	public String getMilitaryServiceDesc() {
		return militaryServiceDesc;
	}

	public String getMilitaryServiceId() {
		return militaryServiceId;
	}

	public boolean isMilitaryServiceSelected() {
		return militaryServiceSelected;
	}

	/**
	 * Returns the live field for each known code, so edits made through the returned list persist.
	 * Any other code gets a new empty list on each call, so edits to it are lost.
	 */
	public ArrayList getChoices(int type) {
		switch(type) {
		case 68:
			return idChoices;
		case 69:
			return descChoices;
		case 70:
			return selectedChoices;
		case 71:
			return displayedChoices;
		case 72:
			return requiredChoices;
		case 74:
			return spouseChoices;
		}
		return new ArrayList();
	}

	/**
	 * Returns the description of the first selected option and stops there. If that option has a
	 * null description, the result is "" even when a later option is also selected. No selection
	 * also gives "".
	 */
	public String getSelectedValue(int type) {
		String  value = "";
		ArrayList choices = getChoices(type);
		if(choices != null && choices.size() > 0) {
			OptionItem  item = null;
			Iterator choicesIterator = choices.iterator();
			while(choicesIterator.hasNext()) {
				item = (OptionItem)choicesIterator.next();
				if(item != null && item.isSelected()) {
					if(item.getDescription() != null) {
						value = item.getDescription();
					}
					break;
				}
			}
		}
		return value;
	}

	/**
	 * A selected question is returned at once. Otherwise the method keeps the last question whose
	 * description is "no" after lower-casing and trimming, and returns null when neither kind
	 * exists. Example: [No, Yes(selected)] returns Yes, while [No, Yes] with nothing selected
	 * returns No.
	 */
	public final EligibilityQuestion findNoChoice() {
		EligibilityQuestion noChoice = null;
		if(this.campaignBadgeQuestions != null && this.campaignBadgeQuestions.size() > 0) {
			Iterator noItems = this.campaignBadgeQuestions.iterator();
			EligibilityQuestion question = null;
			while(noItems.hasNext()) {
				question = (EligibilityQuestion)noItems.next();
				if(question != null) {
					if(question.isSelected()) {
						noChoice = question;
						break;
					} else if(question.getQuestionDesc()!=null && "no".equals(question.getQuestionDesc().toLowerCase(Locale.US).trim())) {
						noChoice = question;
					}
				}
			}
		}
		return noChoice;
	}

	public String getSpouseQuestion() {
		return spouseQuestion;
	}

	public boolean isSpouseQuestionDisplayed() {
		return spouseQuestionDisplayed;
	}

	public boolean isSpouseQuestionRequired() {
		return spouseQuestionRequired;
	}

	/**
	 * A null or blank defaultValue becomes "None Selected". That value then stands for an
	 * unanswered field, so a field equal to it counts the same as one that is null or blank.
	 */
	public final boolean isValidSelection(String defaultValue) {
		defaultValue = (defaultValue != null && !"".equals(defaultValue.trim()) ? defaultValue.trim() : "None Selected");
		// The spouse answer is checked whenever the spouse question is displayed, whether or not
		// it is marked required.
		if(this.spouseQuestionDisplayed && (this.spouseQuestion == null || "".equals(this.spouseQuestion.trim()) || defaultValue.equals(this.spouseQuestion.trim())))
			return false;
		if(this.campaignBadgeDisplayed) {
			if(this.campaignBadgeQuestions == null || this.campaignBadgeQuestions.size() == 0) {
				return false;
			} else {
				// The field checks below all run against the question findNoChoice picks: the
				// selected one, or else the last one described as no.
				EligibilityQuestion noChoice = findNoChoice();
				if(noChoice == null)
					return false;
				else if(noChoice.isAnswerRequired()) {
					// When the chosen question needs an answer, it must have tours, and each
					// selected tour must pass its own isValidSelection with the normalized
					// defaultValue. Unselected tours are not checked.
					if(noChoice.getMultipleTours() == null || noChoice.getMultipleTours().size() == 0) {
						return false;
					} else {
						MultipleTour tour = null;
						Iterator noChoices = noChoice.getMultipleTours().iterator();
						while(noChoices.hasNext()) {
							tour = (MultipleTour)noChoices.next();
							if(tour != null && tour.isSelected() && !tour.isValidSelection(defaultValue))
								return false;
						}
					}
				}
				// Each test fails only when its field is flagged required and the value is null,
				// blank or equal to defaultValue, or, for list-backed fields, when the list is
				// empty or containsValue rejects it. A required field that passes falls through to
				// the next test, so the checks run in this order until one fails.
				if(noChoice.isServiceEntryDateRequired() && (noChoice.getServiceEntryDate() == null || "".equals(noChoice.getServiceEntryDate().trim()) || defaultValue.equals(noChoice.getServiceEntryDate().trim())))
					return false;
				else if(noChoice.isServiceDischargeDateRequired() && (noChoice.getServiceDischargeDate() == null || "".equals(noChoice.getServiceDischargeDate().trim()) || defaultValue.equals(noChoice.getServiceDischargeDate().trim())))
					return false;
				else if(noChoice.isServiceBranchRequired() && !noChoice.containsValue(91, defaultValue))
					return false;
				else if(noChoice.isDischargeTypeRequired() && (noChoice.getDischargeType() == null || noChoice.getDischargeType().size() == 0 || !noChoice.containsValue(92, defaultValue)))
					return false;
				else if(noChoice.isServiceSpecialtyRequired() && (noChoice.getServiceSpecialty() == null || "".equals(noChoice.getServiceSpecialty().trim()) || defaultValue.equals(noChoice.getServiceSpecialty().trim())))
					return false;
				else if(noChoice.isCampaignBadgeRequired() && (noChoice.getCampaignBadge() == null || "".equals(noChoice.getCampaignBadge().trim()) || defaultValue.equals(noChoice.getCampaignBadge().trim())))
					return false;
				else if(noChoice.isMilitaryReservesRequired() && (noChoice.getMilitaryReserves() == null || noChoice.getMilitaryReserves().size() == 0 || !noChoice.containsValue(95, defaultValue)))
					return false;
				else if(noChoice.isDisabledVeteranRequired() && (noChoice.getDisabledVeteran() == null || noChoice.getDisabledVeteran().size() == 0 || !noChoice.containsValue(96, defaultValue)))
					return false;
				else if(noChoice.isDisabilityPercentageRequired() && (noChoice.getDisabilityPercentage() == null || noChoice.getDisabilityPercentage().size() == 0 || !noChoice.containsValue(97, defaultValue)))
					return false;
				else if(noChoice.isHomelessVeteranRequired() && (noChoice.getHomelessVeteran() == null || "".equals(noChoice.getHomelessVeteran().trim()) || defaultValue.equals(noChoice.getHomelessVeteran().trim())))
					return false;
				else if(noChoice.isVetVocRehabRequired() && (noChoice.getVetVocRehab() == null || "".equals(noChoice.getVetVocRehab().trim()) || defaultValue.equals(noChoice.getVetVocRehab().trim())))
					return false;
				else if(noChoice.isIncarcerationRequired() && (noChoice.getIncarceration() == null || noChoice.getIncarceration().size() == 0 || !noChoice.containsValue(100, defaultValue)))
					return false;
				else if(noChoice.isWeeksUnemployedRequired() && (noChoice.getWeeksUnemployed() == null || noChoice.getWeeksUnemployed().size() == 0 || !noChoice.containsValue(101, defaultValue)))
					return false;
				else if(noChoice.isRecentlySeparatedRequired() && (noChoice.getRecentlySeparated() == null || "".equals(noChoice.getRecentlySeparated().trim()) || defaultValue.equals(noChoice.getRecentlySeparated().trim())))
					return false;
				else if(noChoice.isTapWorkshopRequired() && (noChoice.getTapWorkshop() == null || "".equals(noChoice.getTapWorkshop().trim()) || defaultValue.equals(noChoice.getTapWorkshop().trim())))
					return false;
			}
		}
		return false;
	}

	/**
	 * getType() reads the type held by BaseItem. The question list prints through ArrayList's
	 * toString, so each element appears through EligibilityQuestion's own toString.
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getClass().getName())
					.append("[strMilitaryServiceId=").append(this.militaryServiceId)
					.append(",strMilitaryServiceDesc=").append(this.militaryServiceDesc)
					.append(",bMilitaryServiceSelected=").append(this.militaryServiceSelected)
					.append(",bCampaignBadgeEligibleQuestionIsDisplayed=").append(this.campaignBadgeDisplayed)
					.append(",bCampaignBadgeEligibleQuestionIsRequired=").append(this.campaignBadgeRequired)
					.append(",campaignBadgeEligibleQuestion=").append(this.campaignBadgeQuestions)
					.append(",bSpouseQuestionIsDisplayed=").append(this.spouseQuestionDisplayed)
					.append(",bSpouseQuestionIsRequired=").append(this.spouseQuestionRequired)
					.append(",strSpouseQuestion=").append(this.spouseQuestion)
					.append(",type=").append(getType()).append("]");
		return stringBuilder.toString();
	}
}
