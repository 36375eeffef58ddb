/*
 * Holds the shown and required flags, plus the option lists, for four demographic questions:
 * Haitian, Hispanic, race and secondary language. parse builds an instance from a named child
 * object of a JSONObject and hands each list to the matching option class to parse. toJson writes
 * the same keys back and uses listToJson to turn each list into a JSON array. copy passes the same
 * list references to a new instance, and both copy and clone advance this instance's version
 * counter. getSelectedRaceCodes and getSelectedLanguage read the current selections from the race
 * and language lists.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONObject;

import app.log.Logger;
import app.text.JsonFields;

public class DemographicInfo extends BaseItem implements Cloneable{

	private boolean haitianDisplayed = false;
	private boolean haitianRequired = false;
	/**
	 * Elements are cast to HaitianOption in listToJson, so any other type fails there with a
	 * ClassCastException; null entries are allowed and skipped.
	 */
	private ArrayList haitianList = null; // HaitianOption
	
	private boolean hispanicDisplayed = false;
	private boolean hispanicRequired = false;
	/**
	 * Elements are cast to HispanicOption when serialised.
	 */
	private ArrayList hispanicList = null; // HispanicOption
	
	private boolean raceDisplayed = false;
	private boolean raceRequired = false;
	/**
	 * Elements are cast to OtherOption both in listToJson and in getSelectedRaceCodes.
	 */
	private ArrayList raceList = null; // OtherOption
	
	private boolean langSecondaryDisplayed = false;
	private boolean langSecondaryRequired = false;
	/**
	 * Elements are cast to SecondaryLanguageEntry both in listToJson and in getSelectedLanguage.
	 */
	private ArrayList langSecondaryList = null; // SecondaryLanguageEntry
	
	/**
	 * Neither toJson writes this nor parse reads it; copy and clone give the new instance the
	 * current value and then raise this one by one.
	 */
	private int version = 0;
	
	public DemographicInfo() {
		super();
	}
	
	/**
	 * Called to convert haitian list, hispanic list, race list,
	 * or langSecondary list into their individual JSON object string.
	 * 
	 * @param type
	 * 		0: haitian
	 * 		1: hispanic
	 * 		2: race
	 * 		3: langSecondary
	 */
	private String listToJson(int type) {
		// Returned for a null or empty list and for a type outside 0 to 3, so each list key in
		// toJson gets at least an empty array.
		String strRet = "[]";
		ArrayList list = null;
		
		// Each case follows the same pattern: null entries are skipped, and the counter, not the
		// loop index, decides whether a comma goes first. So [A, null, B] yields "[" + A.toJson()
		// + "," + B.toJson() + "]", with no leading or doubled comma.
		switch(type) {
		case 0:
			list = this.haitianList;
			if((null == list) || (list.size() == 0))
				return strRet;
			
			StringBuilder sbHaitian = new StringBuilder();
			int countHaitian = 0;
			
			sbHaitian.append("[");
			for(int i = 0; i < list.size(); i++) {
				if(null == list.get(i))
					continue;
				
				if(countHaitian > 0) {
					sbHaitian.append(",");
					sbHaitian.append(((HaitianOption)list.get(i)).toJson());
				} else
					sbHaitian.append(((HaitianOption)list.get(i)).toJson());
				countHaitian++;
			}
			sbHaitian.append("]");
			
			strRet = sbHaitian.toString();
			break;
			
		case 1:
			list = this.hispanicList;
			if((null == list) || (list.size() == 0))
				return strRet;
			
			StringBuilder sbHispanic = new StringBuilder();
			int countHispanic = 0;
			
			sbHispanic.append("[");
			for(int i = 0; i < list.size(); i++) {
				if(null == list.get(i))
					continue;
				
				if(countHispanic > 0) {
					sbHispanic.append(",");
					sbHispanic.append(((HispanicOption)list.get(i)).toJson());
				} else
					sbHispanic.append(((HispanicOption)list.get(i)).toJson());
				countHispanic++;
			}
			sbHispanic.append("]");
			
			strRet = sbHispanic.toString();
			break;
			
		case 2:
			list = this.raceList;
			if((null == list) || (list.size() == 0))
				return strRet;
			
			StringBuilder sbRace = new StringBuilder();
			int countRace = 0;
			
			sbRace.append("[");
			for(int i = 0; i < list.size(); i++) {
				if(null == list.get(i))
					continue;
				
				if(countRace > 0) {
					sbRace.append(",");
					sbRace.append(((OtherOption)list.get(i)).toJson());
				} else
					sbRace.append(((OtherOption)list.get(i)).toJson());
				countRace++;
			}
			sbRace.append("]");
			
			// Only the race case logs the array it built before returning it.
			Logger.getInstance().log("EI", "convertToJson - race info - toJson:" + sbRace);
			strRet = sbRace.toString();
			break;
		
		case 3:
			list = this.langSecondaryList;
			if((null == list) || (list.size() == 0))
				return strRet;
			
			StringBuilder sbLangSecondary = new StringBuilder();
			int countLangSecondary = 0;
			
			sbLangSecondary.append("[");
			for(int i = 0; i < list.size(); i++) {
				if(null == list.get(i))
					continue;
				
				if(countLangSecondary > 0) {
					sbLangSecondary.append(",");
					sbLangSecondary.append(((SecondaryLanguageEntry)list.get(i)).toJson());
				} else
					sbLangSecondary.append(((SecondaryLanguageEntry)list.get(i)).toJson());
				countLangSecondary++;
			}
			sbLangSecondary.append("]");
			
			strRet = sbLangSecondary.toString();
			break;
		}
		
		
		return strRet;
	}
	
	/**
	 * Convert JSON output into appropriate beans
	 */
	public static DemographicInfo parse(JSONObject json, String nodeKey) {
		// A null JSON object or a null or blank key yields null rather than an exception.
		if((null == json) || (null == nodeKey) || ("".equals(nodeKey.trim())))
			return null;
		
		try{
			// has is tested first because JSONObject.get throws on a missing key; a JSON null
			// value fails the instanceof test, so it also yields null.
			if(!json.has(nodeKey) || (null == json.get(nodeKey)) || !(json.get(nodeKey) instanceof JSONObject))				
				return null;
			
			JSONObject node = (JSONObject)json.get(nodeKey);
			
			DemographicInfo demographicInfo = new DemographicInfo();
			
			demographicInfo.setHaitianDisplayed(JsonFields.getBoolean(node, "Haitian_IsDisplayed"));
			demographicInfo.setHaitianRequired(JsonFields.getBoolean(node, "Haitian_IsRequired"));
			// HaitianOption.parseList returns null for a missing or empty array, so this list
			// field can be null after parsing; listToJson writes that back as [].
			demographicInfo.setHaitianList(HaitianOption.parseList(node, "Haitian"));
			
			demographicInfo.setHispanicDisplayed(JsonFields.getBoolean(node, "Hispanic_IsDisplayed"));
			demographicInfo.setHispanicRequired(JsonFields.getBoolean(node, "Hispanic_IsRequired"));
			demographicInfo.setHispanicList(HispanicOption.parseList(node, "Hispanic"));
			
			demographicInfo.setRaceDisplayed(JsonFields.getBoolean(node, "Race_IsDisplayed"));
			demographicInfo.setRaceRequired(JsonFields.getBoolean(node, "Race_IsRequired"));
			// Race options are read from RaceList, the same key toJson writes, so this key
			// round-trips with the others.
			demographicInfo.setRaceList(OtherOption.parseList(node, "RaceList"));
			
			demographicInfo.setLangSecondaryDisplayed(JsonFields.getBoolean(node, "LangSecondary_IsDisplayed"));
			demographicInfo.setLangSecondaryRequired(JsonFields.getBoolean(node, "LangSecondary_IsRequired"));
			demographicInfo.setLangSecondaryList(SecondaryLanguageEntry.parseSecondaryLanguages(node, "LangSecondary"));
			
			return demographicInfo;
			
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}   
	}

	public void setHispanicDisplayed(boolean hispanicDisplayed) {
		this.hispanicDisplayed = hispanicDisplayed;
	}

	public void setHispanicRequired(boolean hispanicRequired) {
		this.hispanicRequired = hispanicRequired;
	}
	
	public void setLangSecondaryList(ArrayList langSecondaryList) {
		this.langSecondaryList = langSecondaryList;
	}

	public void setLangSecondaryDisplayed(boolean langSecondaryDisplayed) {
		this.langSecondaryDisplayed = langSecondaryDisplayed;
	}

	public void setLangSecondaryRequired(boolean langSecondaryRequired) {
		this.langSecondaryRequired = langSecondaryRequired;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
	public void setRaceList(ArrayList raceList) {
		this.raceList = raceList;
	}

	public void setRaceDisplayed(boolean raceDisplayed) {
		this.raceDisplayed = raceDisplayed;
	}

	public void setRaceRequired(boolean raceRequired) {
		this.raceRequired = raceRequired;
	}

	/**
	 * Writes the same keys that parse reads, in a fixed order; version is not included, and each
	 * list comes from listToJson.
	 */
	public String toJson() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{\"Haitian_IsDisplayed\":");
		sb.append(this.haitianDisplayed);
		sb.append(",\"Haitian_IsRequired\":");
		sb.append(this.haitianRequired);
		sb.append(",\"Haitian\":");
		sb.append(listToJson(0));
		
		sb.append(",\"Hispanic_IsDisplayed\":");
		sb.append(this.hispanicDisplayed);
		sb.append(",\"Hispanic_IsRequired\":");
		sb.append(this.hispanicRequired);
		sb.append(",\"Hispanic\":");
		sb.append(listToJson(1));
		
		sb.append(",\"Race_IsDisplayed\":");
		sb.append(this.raceDisplayed);
		sb.append(",\"Race_IsRequired\":");
		sb.append(this.raceRequired);
		sb.append(",\"RaceList\":");
		sb.append(listToJson(2));
		
		sb.append(",\"LangSecondary_IsDisplayed\":");
		sb.append(this.langSecondaryDisplayed);
		sb.append(",\"LangSecondary_IsRequired\":");
		sb.append(this.langSecondaryRequired);
		sb.append(",\"LangSecondary\":");
		sb.append(listToJson(3));
		
		sb.append("}");
		
		return sb.toString();
	}
	
	/**
	 * Copies the flags and the list references, not the list contents, so adding or changing
	 * options through either instance is seen by both.
	 */
	public DemographicInfo copy() {
		DemographicInfo dI = new DemographicInfo();
		
		dI.setHaitianDisplayed(this.haitianDisplayed);
		dI.setHaitianRequired(this.haitianRequired);
		dI.setHaitianList(this.haitianList);
		
		dI.setHispanicDisplayed(this.hispanicDisplayed);
		dI.setHispanicRequired(this.hispanicRequired);
		dI.setHispanicList(this.hispanicList);
		
		dI.setRaceDisplayed(this.raceDisplayed);
		dI.setRaceRequired(this.raceRequired);
		dI.setRaceList(this.raceList);
		
		dI.setLangSecondaryDisplayed(this.langSecondaryDisplayed);
		dI.setLangSecondaryRequired(this.langSecondaryRequired);
		dI.setLangSecondaryList(this.langSecondaryList);
		
		// Post-increment: with version 3 the copy receives 3 and this instance moves to 4.
		dI.setVersion(version++);
		
		return dI;
	}
	
	/**
	 * Prefers super.clone() and falls back to copy() if that throws or returns an object of
	 * another type. Either way the result takes the current version and this instance's version
	 * goes up by one.
	 */
	@Override
	public Object clone() {
		Object obj = null;
		
		try {
			obj = super.clone();
			
			if (obj instanceof DemographicInfo) {
				DemographicInfo dI = (DemographicInfo) obj;
				dI.setVersion(version++);
			} else {
				return copy();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return copy();
		}
		
		return obj;
	}
	//******* get bean properties
	public ArrayList getHaitianList() {
		return haitianList;
	}
	public boolean isHaitianDisplayed() {
		return haitianDisplayed;
	}
	public boolean isHaitianRequired() {
		return haitianRequired;
	}
	public ArrayList getHispanicList() {
		return hispanicList;
	}
	public boolean isHispanicDisplayed() {
		return hispanicDisplayed;
	}
	public boolean isHispanicRequired() {
		return hispanicRequired;
	}
	
	public ArrayList getLangSecondaryList() {
		return langSecondaryList;
	}

	public boolean isLangSecondaryDisplayed() {
		return langSecondaryDisplayed;
	}

	public boolean isLangSecondaryRequired() {
		return langSecondaryRequired;
	}

	public ArrayList getRaceList() {
		return raceList;
	}
	public boolean isRaceDisplayed() {
		return raceDisplayed;
	}
	public boolean isRaceRequired() {
		return raceRequired;
	}
	
	/**
	 * Compile a comma-delimited list of currently selected Race option
	 * ids.
	 * 
	 * @return
	 * 		Race option Id's or empty string.
	 */
	public String getSelectedRaceCodes() {
		StringBuilder sb = new StringBuilder();
		
		if((getRaceList() == null) || (getRaceList().size() <= 0))
			return sb.toString();
		
		boolean bAdded = false;
		
		// Entries that are null, have a null id or are not selected are skipped. bAdded puts a
		// comma only before the second and later ids, so selected ids 2 and 5 give "2,5".
		for(OtherOption obj : (ArrayList<OtherOption>)getRaceList()) {
			if((obj == null) || (obj.getId() == null) || !obj.isSelected())
				continue;
			
			if(bAdded)
				sb.append(",");
			sb.append(obj.getId());
			bAdded = true;
		}
		
		return sb.toString();
	}
	
	@Override
	public String toString() {
		// Lists are appended through their own toString, so a null list prints as null.
		StringBuilder sb = new StringBuilder();
		
		sb.append(getClass().getName());
		sb.append("[bHaitianIsDisplayed=");
		sb.append(this.haitianDisplayed);
		sb.append(",bHaitianIsRequired=");
		sb.append(this.haitianRequired);
		
		sb.append(",haitianIdentification=");
		sb.append(this.haitianList);
		
		sb.append(",bHispanicIsDisplayed=");
		sb.append(this.hispanicDisplayed);
		sb.append(",bHispanicIsRequired=");
		sb.append(this.hispanicRequired);
		
		sb.append(",hispanicIdentification=");
		sb.append(this.hispanicList);
		
		sb.append(",bRaceIsDisplayed=");
		sb.append(this.raceDisplayed);
		sb.append(",bRaceIsRequired=");
		sb.append(this.raceRequired);
		
		sb.append(",raceInfo=");
		sb.append(this.raceList);

		sb.append(",bLangSecondaryIsDisplayed=");
		sb.append(this.langSecondaryDisplayed);
		sb.append(",bLangSecondaryIsRequired=");
		sb.append(this.langSecondaryRequired);

		sb.append(",langSecChildren=");
		sb.append(this.langSecondaryList);
		
		sb.append("]");
		
		return sb.toString();
	}
	
	/**
	 * Returns prioritized secondary language selection.
	 * 
	 * @return
	 * 		If selected language exists, returns the SecondaryLanguageEntry
	 * 		instance of the selected language
	 * 		
	 * 		If selected language is not found, and language#0 exists,
	 * 		language#0 is returned;
	 * 
	 * 		null is returned otherwise.
	 */
	public SecondaryLanguageEntry getSelectedLanguage() {
		ArrayList languageList = getLangSecondaryList();
		if((languageList == null) || (getLangSecondaryList().size() <= 0))
			return null;
		
		SecondaryLanguageEntry languageNone = null;
		// The first entry marked selected is returned at once. Otherwise the loop keeps
		// overwriting languageNone with each entry whose trimmed id is "0", so the last such entry
		// wins, or null if there is none. For [id 0, id 4, id 7 selected] the id 7 entry is
		// returned; with nothing selected, the id 0 entry is returned.
		for(SecondaryLanguageEntry obj : (ArrayList<SecondaryLanguageEntry>)getLangSecondaryList()) {
			if(obj == null)
				continue;
			
			if(obj.getLangSecondarySelected())
				return obj;
			else if((obj.getLangSecondaryId() != null) && ("0".equals(obj.getLangSecondaryId().trim())))
				languageNone = obj;
		}
		
		return languageNone;
	}

	public void setHaitianList(ArrayList haitianList) {
		this.haitianList = haitianList;
	}

	public void setHaitianDisplayed(boolean haitianDisplayed) {
		this.haitianDisplayed = haitianDisplayed;
	}

	public void setHaitianRequired(boolean haitianRequired) {
		this.haitianRequired = haitianRequired;
	}

	public void setHispanicList(ArrayList hispanicList) {
		this.hispanicList = hispanicList;
	}
	
}
