/*
 * Holds one secondary-language record and converts it to and from JSON text. The record has an id,
 * a description and a selected flag, plus displayed and required flags and an answer for language
 * proficiency, language assistance, interpreter, TTY and English proficiency.
 * parseSecondaryLanguages turns a JSON array field into a list of entries, starting each from the
 * constructor defaults and filling it through the setters. toJson writes the record back under the
 * same key names. getOptionsList maps the list ids 119 to 122 onto the four option lists, which
 * getSelectedValue reads and updateSelectionFlags resets.
 */
package app.eligibility;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.Logger;
import app.text.JsonFields;
import app.text.StringSanitizer;
import app.ui6.OptionItem;

/**
 * 
 * This class represents a secondary JSON language object. It parses itself from a JSON text object using a call to a static method.
 */
public class SecondaryLanguageEntry extends BaseItem
{
    //Secondary language Id information
    private String strLangSecondaryId = "";
    /**
     * Empty strings by default, so toJson always has a value to quote even for an entry that was
     * never parsed.
     */
    private String strLangSecondaryDesc = "";
    private boolean bLangSecondarySelected = false;
    
    //Language proficiency information
    private boolean bLangProficiencyIsDisplayed = false;
    /**
     * The displayed and required flag pairs are only stored and echoed back by toJson; nothing in
     * this class checks them before reading or writing answers.
     */
    private boolean bLangProficiencyIsRequired = false;
    
    //Language assistance information
    private boolean bLangAssistanceIsDisplayed = false;
    private boolean bLangAssistanceIsRequired = false;
    /**
     * Parsing stores the LangAssistance answer here as plain text and leaves assistanceOptions as
     * the constructor built it.
     */
    private String strLangAssistance = "";
    
    //Interpreter services
    private boolean bRequiresInterpreterIsDisplayed = false;
    private boolean bRequiresInterpreterIsRequired = false;
    /**
     * Filled from the RequiresInterpreter key and written back unchanged by toJson; resetAnswers
     * clears it to an empty string.
     */
    private String  strRequiresInterpreter = "";
    
    //TTY services
    private boolean bRequiresTTYServicesIsDisplayed = false;
    private boolean bRequiresTTYServicesIsRequired = false;
    /**
     * Like the interpreter answer, filled from RequiresTTYServices and cleared by resetAnswers,
     * separate from ttyServicesOptions.
     */
    private String  strRequiresTTYServices = "";
    
    //English proficiency information.
    private boolean bEnglishProficiencyIsDisplayed = false;
    private boolean bEnglishProficiencyIsRequired = false;
    /**
     * Null until setEnglishProficiencyInfo runs; buildProficiencyJson writes "[]" for null and
     * updateSelectionFlags skips it.
     */
    private ArrayList engProfInfo = null;
    
    //Language proficiency array list items.
    private ArrayList proficiencyOpts = null;
    
    //Yes/no options.
    private final ArrayList ttyServicesOptions;
    /**
     * Built once in the constructor and never replaced by parsing, so the selection state lives
     * only in these OptionItem objects.
     */
    private ArrayList assistanceOptions = null;
    private ArrayList interpreterOptions = null;
    
    
    /**
     * Constructor.
     */
    public SecondaryLanguageEntry()
    {
        // Passes 2 to the BaseItem constructor; toString reports it back through the inherited
        // getType().
        super(2);
        // Each createYesNoOptions call builds new OptionItem objects, so selecting an item in one
        // yes/no list never changes another list.
        ttyServicesOptions = createYesNoOptions();
        
        // Default proficiency choices with ids "3", "2" and "1", plus an empty-id "None selected"
        // item that starts selected. parseSecondaryLanguages replaces the whole list only when the
        // JSON has a LangProficiency key, so otherwise these four items are what toJson writes
        // out.
        proficiencyOpts = new ArrayList();
        proficiencyOpts.add(new OptionItem(false, "3", "I require an interpreter", "I require an interpreter"));
        proficiencyOpts.add(new OptionItem(false, "2", "I speak and understand this language well enough to communicate", "I speak and understand this language well enough to communicate"));
        proficiencyOpts.add(new OptionItem(false, "1", "Fluently", "Fluently"));
        proficiencyOpts.add(new OptionItem(true, "", "None selected", "None selected"));
        
        // The assistance and interpreter lists get their own copies for the same reason as the TTY
        // list.
        assistanceOptions = createYesNoOptions();
        interpreterOptions = createYesNoOptions();
    }
   
    /**
     * Called to create yes/no options.
     */
    private ArrayList createYesNoOptions()
    {
        // Three items, Yes with id "1" and No with id "0", followed by the empty-id "None
        // selected" item, which starts as the only selected one.
        ArrayList list = new ArrayList();
        list.add(new OptionItem(false,"1", "Yes", "Yes"));
        list.add(new OptionItem(false,"0", "No", "No"));
        list.add(new OptionItem(true,"", "None selected", "None selected"));
        return list;
    }
    
    /**
     * Called to parse out all of the secondary language items from the specified JSON object and field ID.
     * Returns null when there is nothing to parse.
     */
    public static ArrayList parseSecondaryLanguages(JSONObject jObj, String strFld)
    {
        // Logged on every call, including calls whose input is rejected just below.
        Logger.getInstance().log("LSC", "parseJson --- START");
        // A null object, a null field name or a blank field name such as "  " returns null, not an
        // empty list.
        if (jObj != null && strFld != null && !"".equals(strFld.trim()))
        {
            try
            {
                // The has() check comes first because org.json's get throws for a missing key. A
                // missing key, or a value that is not an array, falls through to the null return.
                if (jObj.has(strFld) && jObj.get(strFld) != null && jObj.get(strFld) instanceof JSONArray)
                {
                    Logger.getInstance().log("LSC", "parseJson --- has JSON Array");
                    JSONArray jArr = (JSONArray)jObj.get(strFld);
                    
                    // An empty array also ends in the null return. A non-empty array always
                    // returns a list, even one that is empty when no element is an object.
                    if (jArr.length() > 0)
                    {
                        Logger.getInstance().log("LSC", "parseJson --- has valid JSON Array length dimension");
                        
                        ArrayList listLangs = new ArrayList();
                        for (int i=0; i<jArr.length(); i++)
                        {
                            // Elements that are not JSON objects are skipped without an entry. For
                            // example, [ {...}, 5, {...} ] yields a list of two entries.
                            if (jArr.get(i) != null && jArr.get(i) instanceof JSONObject)
                            {
                                Logger.getInstance().log("LSC", "parseJson --- has secondary language object");
                                JSONObject objLanguage = (JSONObject)jArr.get(i);
                                // A fresh entry per element, so any option list not set from the
                                // JSON keeps its constructor default.
                                SecondaryLanguageEntry objEntry = new SecondaryLanguageEntry();
                                
                                //Set the values for secondary language ID
                                objEntry.setLangSecondaryId(JsonFields.getString(objLanguage, "LangSecondaryId"));
                                objEntry.setLangSecondaryDesc(JsonFields.getString(objLanguage, "LangSecondaryDesc"));
                                objEntry.setLangSecondarySelected(JsonFields.getBoolean(objLanguage, "LangSecondarySelected"));
                                
                                //Set the language proficiency values
                                objEntry.setLangProficiencyIsDisplayed(JsonFields.getBoolean(objLanguage, "LangProficiency_IsDisplayed"));
                                objEntry.setLangProficiencyIsRequired(JsonFields.getBoolean(objLanguage, "LangProficiency_IsRequired"));
                                // Without this key the four default proficiency options stay. If
                                // the key holds something other than an array,
                                // parseProficiencyList returns an empty list, so the entry then
                                // writes "LangProficiency":[].
                                if (objLanguage.has("LangProficiency"))
                                {
                                    objEntry.setProficiencyOptions(parseProficiencyList(objLanguage,"LangProficiency"));
                                }
                                
                                //Set the language assistance values.
                                objEntry.setLangAssistanceIsDisplayed(JsonFields.getBoolean(objLanguage, "LangAssistance_IsDisplayed"));
                                objEntry.setLangAssistanceIsRequired(JsonFields.getBoolean(objLanguage, "LangAssistance_IsRequired"));
                                objEntry.setLangAssistance(JsonFields.getString(objLanguage, "LangAssistance"));
                                
                                //Set the interpreter services values.
                                objEntry.setRequiresInterpreterIsDisplayed(JsonFields.getBoolean(objLanguage, "RequiresInterpreter_IsDisplayed"));
                                objEntry.setRequiresInterpreterIsRequired(JsonFields.getBoolean(objLanguage, "RequiresInterpreter_IsRequired"));
                                objEntry.setRequiresInterpreter(JsonFields.getString(objLanguage, "RequiresInterpreter"));
                                
                                //Set the TTY services values.
                                objEntry.setRequiresTTYServicesIsDisplayed(JsonFields.getBoolean(objLanguage, "RequiresTTYServices_IsDisplayed"));
                                objEntry.setRequiresTTYServicesIsRequired(JsonFields.getBoolean(objLanguage, "RequiresTTYServices_IsRequired"));
                                objEntry.setRequiresTTYServices(JsonFields.getString(objLanguage, "RequiresTTYServices"));
                                
                                //Set the English proficiency values.
                                objEntry.setEnglishProficiencyIsDisplayed(JsonFields.getBoolean(objLanguage, "EnglishProficiency_IsDisplayed"));
                                objEntry.setEnglishProficiencyIsRequired(JsonFields.getBoolean(objLanguage, "EnglishProficiency_IsRequired"));
                                // Unlike LangProficiency, this is stored without checking that the
                                // key exists; whatever EnglishProficiencyOption.parseList returns is kept as
                                // is.
                                objEntry.setEnglishProficiencyInfo(EnglishProficiencyOption.parseList(objLanguage, "EnglishProficiency"));
                                
                                // Entries keep the order of the JSON array elements.
                                listLangs.add(objEntry);
                            }
                        }
                        
                        return listLangs;
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception abandons the whole parse. Entries already built are dropped and
                // the method returns null.
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
    /**
     * Parses the option items of the JSON array stored under the specified field.
     * Returns an empty list when there is nothing to parse.
     */
    public static ArrayList parseProficiencyList(JSONObject jObj, String strFld)
    {
        // Unlike parseSecondaryLanguages, every path here returns a non-null list, empty when
        // nothing usable is found.
        if (jObj != null && strFld != null && !"".equals(strFld.trim()))
        {
            try
            {
                // org.json's get throws for a missing key, and the cast throws for a non-array
                // value. Both are caught below and turned into an empty list.
                JSONArray jArr = (JSONArray)jObj.get(strFld);
                
                if (jArr != null && jArr.length() > 0)
                {
                    ArrayList listItems = new ArrayList();
                    
                    for (int i=0; i<jArr.length(); i++)
                    {
                        // Non-object elements are skipped, so the result can be shorter than the
                        // array.
                        if (jArr.get(i) != null && jArr.get(i) instanceof JSONObject)
                        {
                            JSONObject jItem = (JSONObject)jArr.get(i);
                            // Only description, id and selected are filled in. These are the three
                            // fields getSelectedValue and updateSelectionFlags read.
                            OptionItem optItem = new OptionItem();
                            optItem.setDescription(JsonFields.getString(jItem, "Desc"));
                            optItem.setId(JsonFields.getString(jItem, "Id"));
                            optItem.setSelected(JsonFields.getBoolean(jItem, "Selected"));
                            
                            listItems.add(optItem);
                        }
                    }
                    
                    // Logs the number of items kept after non-object elements were skipped.
                    Logger.getInstance().log("LSC", "parseLangProficiencyJson --- " + listItems.size());
                    return listItems;
                }
                else
                {
                    Logger.getInstance().log("LSC", "parseLangProficiencyJson --- No Array to iterate through for language proficiency.");
                    return new ArrayList();
                }
            }
            catch (Exception e) 
            {
                // Both the stack trace and a log line are emitted before the empty list is
                // returned.
                e.printStackTrace();
                Logger.getInstance().log("LSC", "parseLangProficiencyJson --- Exception hit!!!");
                return new ArrayList();
            }
        }
        
        return new ArrayList();
    }
    
    /**
     * Builds the JSON array text of the language proficiency selections (list type 0)
     * or of the English proficiency selections (any other list type).
     */
    private String buildProficiencyJson(final int list_type)
    {
        // Only 0 selects proficiencyOpts; toJson passes 1 for the English list, and any value
        // other than 0 behaves the same.
        final int SELECTION_TYPE_LANGUAGE_PROFICIENCY = 0;
        
        if (list_type == SELECTION_TYPE_LANGUAGE_PROFICIENCY)
        {
            //Process language proficiency selections.
            if (proficiencyOpts == null || proficiencyOpts.size() == 0)
            {
                // A null or empty list is written as an empty JSON array, so toJson always emits
                // valid array syntax for this key.
                return "[]";
            }
            else
            {
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                // count tracks the items actually written, so commas go only between emitted
                // items. For example, [A, null, B] becomes "[" + A + "," + B + "]" with no empty
                // slot.
                int count = 0;

                for (int i=0; i<proficiencyOpts.size(); i++)
                {
                    if (proficiencyOpts.get(i) != null)
                    {
                        if (count > 0)
                        {
                            builder.append(",");
                            // Each element is cast to OptionItem. A ClassCastException here is not
                            // caught and propagates out of toJson.
                            builder.append(((OptionItem)proficiencyOpts.get(i)).toJson());
                        }
                        else
                        {
                            builder.append(((OptionItem)proficiencyOpts.get(i)).toJson());
                        }

                        count++;
                    }
                }

                builder.append("]");
                return builder.toString();
            }
        }
        else 
        {
            //Process English proficiency selections.
            if (engProfInfo == null || engProfInfo.size() == 0)
            {
                // Same empty-array handling as the language proficiency branch.
                return "[]";
            }
            else
            {
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                int count = 0;

                for (int i=0; i<engProfInfo.size(); i++)
                {
                    if (engProfInfo.get(i) != null)
                    {
                        if (count > 0)
                        {
                            builder.append(",");
                            // Entries here are cast to EnglishProficiencyOption, the type
                            // EnglishProficiencyOption.parseList produces; any other element type throws
                            // ClassCastException.
                            builder.append(((EnglishProficiencyOption)engProfInfo.get(i)).toJson());
                        }
                        else
                        {
                            builder.append(((EnglishProficiencyOption)engProfInfo.get(i)).toJson());
                        }

                        count++;
                    }
                }

                builder.append("]");
                return builder.toString();
            }
        }
    }
    
    public void setEnglishProficiencyIsDisplayed(boolean value)
    {
        bEnglishProficiencyIsDisplayed = value;
    }
    
    public void setEnglishProficiencyIsRequired(boolean value)
    {
        bEnglishProficiencyIsRequired = value;
    }

    public void setLangAssistance(String value)
    {
        strLangAssistance = value;
    }

    public void setLangAssistanceIsDisplayed(boolean value)
    {
        bLangAssistanceIsDisplayed = value;
    }

    public void setLangAssistanceIsRequired(boolean value)
    {
        bLangAssistanceIsRequired = value;
    }

    /**
     * Stores the caller's list by reference, replacing the constructor defaults. Later changes to
     * that list show up in toJson, getOptionsList(119) and updateSelectionFlags.
     */
    public void setProficiencyOptions(ArrayList list)
    {
        proficiencyOpts = list;
    }
    
    public void setLangProficiencyIsDisplayed(boolean value)
    {
        bLangProficiencyIsDisplayed = value;
    }

    public void setLangSecondaryDesc(String value)
    {
        strLangSecondaryDesc = value;
    }

    public void setLangSecondaryId(String value)
    {
        strLangSecondaryId = value;
    }

    public void setLangSecondarySelected(boolean value)
    {
        bLangSecondarySelected = value;
    }

    public void setRequiresInterpreter(String value)
    {
        strRequiresInterpreter = value;
    }

    public void setRequiresInterpreterIsDisplayed(boolean value)
    {
        bRequiresInterpreterIsDisplayed = value;
    }

    public void setRequiresInterpreterIsRequired(boolean value)
    {
        bRequiresInterpreterIsRequired = value;
    }

    public void setLangProficiencyIsRequired(boolean value)
    {
        bLangProficiencyIsRequired = value;
    }

    public void setRequiresTTYServices(String value)
    {
        strRequiresTTYServices = value;
    }

    public void setRequiresTTYServicesIsDisplayed(boolean value)
    {
        bRequiresTTYServicesIsDisplayed = value;
    }

    public void setRequiresTTYServicesIsRequired(boolean value)
    {
        bRequiresTTYServicesIsRequired = value;
    }
        
    /**
     * Creates an option item describing this secondary language.
     */
    OptionItem toOptionItem()
    {
        // Builds a new item on each call, so changing the returned item does not alter this entry.
        // The other description is always set to an empty string.
        OptionItem optItem = new OptionItem();
        optItem.setSelected(bLangSecondarySelected);
        optItem.setDescription(strLangSecondaryDesc);
        optItem.setId(strLangSecondaryId);
        optItem.setOtherDescription("");
        return optItem;
    }
    
    /**
     * Called to construct a JSON text string depiction of this object instance.
     */
    public String toJson()
    {
        StringBuilder builder = new StringBuilder();
        
        // Written in a fixed order using the same key names parseSecondaryLanguages reads. Each
        // field after the first is preceded by a comma.
        builder.append("{");
        builder.append("\"LangSecondaryId\":\"");
        // String values go through StringSanitizer.quoteJsonContent and sit inside literal quotes,
        // while the booleans below are appended bare as true or false.
        builder.append(StringSanitizer.quoteJsonContent(strLangSecondaryId));
        builder.append("\"");
        
        builder.append(",");
        builder.append("\"LangSecondaryDesc\":\"");
        builder.append(StringSanitizer.quoteJsonContent(strLangSecondaryDesc));
        builder.append("\"");
        
        builder.append(",");
        builder.append("\"LangSecondarySelected\":");
        builder.append(bLangSecondarySelected);
        
        builder.append(",");
        builder.append("\"LangProficiency_IsDisplayed\":");
        builder.append(bLangProficiencyIsDisplayed);
        
        builder.append(",");
        builder.append("\"LangProficiency_IsRequired\":");
        builder.append(bLangProficiencyIsRequired);
        
        builder.append(",");
        builder.append("\"LangProficiency\":");
        // The array text comes from buildProficiencyJson, so a null or empty proficiency list
        // yields [] here.
        builder.append(buildProficiencyJson(0));
        
        builder.append(",");
        builder.append("\"LangAssistance_IsDisplayed\":");
        builder.append(bLangAssistanceIsDisplayed);
        
        builder.append(",");
        builder.append("\"LangAssistance_IsRequired\":");
        builder.append(bLangAssistanceIsRequired);
        
        builder.append(",");
        builder.append("\"LangAssistance\":\"");
        builder.append(StringSanitizer.quoteJsonContent(strLangAssistance));
        builder.append("\"");
        
        builder.append(",");
        builder.append("\"RequiresInterpreter_IsDisplayed\":");
        builder.append(bRequiresInterpreterIsDisplayed);
        
        builder.append(",");
        builder.append("\"RequiresInterpreter_IsRequired\":");
        builder.append(bRequiresInterpreterIsRequired);
        
        builder.append(",");
        builder.append("\"RequiresInterpreter\":\"");
        builder.append(StringSanitizer.quoteJsonContent(strRequiresInterpreter));
        builder.append("\"");
        
        builder.append(",");
        builder.append("\"RequiresTTYServices_IsDisplayed\":");
        builder.append(bRequiresTTYServicesIsDisplayed);
        
        builder.append(",");
        builder.append("\"RequiresTTYServices_IsRequired\":");
        builder.append(bRequiresTTYServicesIsRequired);
        
        builder.append(",");
        builder.append("\"RequiresTTYServices\":\"");
        builder.append(StringSanitizer.quoteJsonContent(strRequiresTTYServices));
        builder.append("\"");
        
        builder.append(",");
        builder.append("\"EnglishProficiency_IsDisplayed\":");
        builder.append(bEnglishProficiencyIsDisplayed);
        
        builder.append(",");
        builder.append("\"EnglishProficiency_IsRequired\":");
        builder.append(bEnglishProficiencyIsRequired);
        
        builder.append(",");
        builder.append("\"EnglishProficiency\":");
        // The English proficiency list is serialized by the non-zero branch of
        // buildProficiencyJson.
        builder.append(buildProficiencyJson(1));
        
        builder.append("}");
        
        // The full text is logged on each call. The return builds the string again from the same
        // builder, which gives equal text.
        String output = builder.toString();
        Logger.getInstance().log("LSC", "toJson:" + output);
        return builder.toString();
    }
  
    /**
     * Returns the stored list itself, possibly null, not a copy.
     */
    public ArrayList getEnglishProficiencyInfo()
    {
        return engProfInfo;
    }
    
    public boolean getEnglishProficiencyIsDisplayed()
    {
        return bEnglishProficiencyIsDisplayed;
    }

    public boolean getEnglishProficiencyIsRequired()
    {
        return bEnglishProficiencyIsRequired;
    }
 
    public boolean getLangAssistanceIsRequired()
    {
        return bLangAssistanceIsRequired;
    }

    public boolean getLangProficiencyIsDisplayed()
    {
        return bLangProficiencyIsDisplayed;
    }
            
    public String getLangSecondaryDesc()
    {
        return strLangSecondaryDesc;
    }
    
    public String getLangSecondaryId()
    {
        return strLangSecondaryId;
    }

    public boolean getLangSecondarySelected()
    {
        return bLangSecondarySelected;
    }

    public boolean getRequiresInterpreterIsDisplayed()
    {
        return bRequiresInterpreterIsDisplayed;
    }

    public boolean getRequiresInterpreterIsRequired()
    {
        return bRequiresInterpreterIsRequired;
    }
    
    public boolean getLangProficiencyIsRequired()
    {
        return bLangProficiencyIsRequired;
    }

    public boolean getRequiresTTYServicesIsDisplayed()
    {
        return bRequiresTTYServicesIsDisplayed;
    }

    public boolean getRequiresTTYServicesIsRequired()
    {
        return bRequiresTTYServicesIsRequired; 
    }
    
    /**
     * Returns the option list for the given list id (119 to 122), or a new empty list for any other id.
     */
    public ArrayList getOptionsList(int list_id)
    {
        // Ids 119, 120, 121 and 122 return this entry's live lists by reference, so callers that
        // change selections change this entry. Any other id gets a new empty list and never null,
        // which getSelectedValue relies on when it calls size().
        ArrayList list = null;
        
        switch(list_id)
        {
            case 119:
            list = proficiencyOpts;
            break;
            case 120:
            list = assistanceOptions;
            break;
            case 121:
            list = interpreterOptions;
            break;
            case 122:
            list = ttyServicesOptions;
            break;
            default:
            list = new ArrayList();
            break;
        }
        
        return list;
    }
    
    @Override
    public String toString()
    {
        // Lists the identity, assistance, interpreter, TTY and English fields. The language
        // proficiency flags and proficiencyOpts are not included. engProfInfo is printed through
        // ArrayList's own toString.
        StringBuilder sb = new StringBuilder(getClass().getName() + "[");
        sb.append("strLangSecondaryId="); sb.append(strLangSecondaryId);
        sb.append(",strLangSecondaryDesc="); sb.append(strLangSecondaryDesc);
        sb.append(",bLangSecondarySelected="); sb.append(bLangSecondarySelected);
        sb.append(",bLangAssistanceIsDisplayed="); sb.append(bLangAssistanceIsDisplayed);
        sb.append(",bLangAssistanceIsRequired="); sb.append(bLangAssistanceIsRequired);
        sb.append(",strLangAssistance="); sb.append(strLangAssistance);    
        sb.append(",bRequiresInterpreterIsDisplayed="); sb.append(bRequiresInterpreterIsDisplayed);
        sb.append(",bRequiresInterpreterIsRequired="); sb.append(bRequiresInterpreterIsRequired);
        sb.append(",strRequiresInterpreter="); sb.append(strRequiresInterpreter);
        sb.append(",bRequiresTTYServicesIsDisplayed="); sb.append(bRequiresTTYServicesIsDisplayed);
        sb.append(",bRequiresTTYServicesIsRequired="); sb.append(bRequiresTTYServicesIsRequired);
        sb.append(",strRequiresTTYServices="); sb.append(strRequiresTTYServices);
        sb.append(",bEnglishProficiencyIsDisplayed="); sb.append(bEnglishProficiencyIsDisplayed);
        sb.append(",bEnglishProficiencyIsRequired="); sb.append(bEnglishProficiencyIsRequired);
        sb.append(",engProfInfo="); sb.append(engProfInfo);    
        sb.append(",type="); sb.append(getType());
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * 
     * @param optionList Which selection list is being referenced.
     * @return Returns the description of the selected item.
     */
    public String getSelectedValue(int optionList)
    {
        // Unknown ids give an empty list here, so the result is then "".
        ArrayList list = getOptionsList(optionList);
        String selected = "";
        
        // Returns the description of the first selected item. With the constructor defaults, each
        // yes/no list and the proficiency list return "None selected".
        if (list.size() > 0)
        {
            Iterator it = list.iterator();
            
            while(it.hasNext())
            {
                // Every element is cast to OptionItem, and null elements are passed over.
                OptionItem item = (OptionItem)it.next();
                
                if (item != null && item.isSelected())
                {
                    if (item.getDescription() != null)
                    {
                        selected = item.getDescription();
                    }
                    
                    // Stops at the first selected item even when its description is null, so a
                    // later selected item is never used and the result stays "".
                    break;
                }
            }
        }
        
        return selected;
    }
    
    /**
     * Resets every option list so that only the items with an empty id are flagged as selected.
     */
    public void updateSelectionFlags()
    {
        // In every list, an item ends up selected only when its id trims to the empty string. For
        // the defaults this selects "None selected" again. Parsed ids "1", "2", " " would leave
        // only the " " item selected.
        if (proficiencyOpts != null && proficiencyOpts.size() > 0)
        {
            Iterator it = proficiencyOpts.iterator();
            
            while(it.hasNext())
            {
                OptionItem item = (OptionItem)it.next();
                
                // Items with a null id are left untouched in this list and the three below.
                if (item != null && item.getId() != null)
                {
                    // Several empty-id items would all become selected, and getSelectedValue would
                    // then report the first of them.
                    item.setSelected("".equals(item.getId().trim()));
                }
            }
        }
        
        if (assistanceOptions != null && assistanceOptions.size() > 0)
        {
            Iterator it = assistanceOptions.iterator();
            
            while(it.hasNext())
            {
                OptionItem item = (OptionItem)it.next();
                
                if (item != null && item.getId() != null)
                {
                    item.setSelected("".equals(item.getId().trim()));
                }
            }
        }
        
        if (ttyServicesOptions != null && ttyServicesOptions.size() > 0)
        {
            Iterator it = ttyServicesOptions.iterator();
            
            while(it.hasNext())
            {
                OptionItem item = (OptionItem)it.next();
                
                if (item != null && item.getId() != null)
                {
                    item.setSelected("".equals(item.getId().trim()));
                }
            }
        }
        
        if (interpreterOptions != null && interpreterOptions.size() > 0)
        {
            Iterator it = interpreterOptions.iterator();
            
            while(it.hasNext())
            {
                OptionItem item = (OptionItem)it.next();
                
                if (item != null && item.getId() != null)
                {
                    item.setSelected("".equals(item.getId().trim()));
                }
            }
        }
        
        // The English list is reset in the same way, but here only null items are skipped and
        // getId() is trimmed directly.
        if (engProfInfo != null && engProfInfo.size() > 0)
        {
            Iterator it = engProfInfo.iterator();
            
            while(it.hasNext())
            {
                OptionItem item = (OptionItem)it.next();
                
                if (item == null)
                {
                    continue;
                }
                
                item.setSelected("".equals(item.getId().trim()));
            }
        }
    }    

    /**
     * Stores the list by reference, null included. parseSecondaryLanguages passes whatever
     * EnglishProficiencyOption.parseList returned.
     */
    public void setEnglishProficiencyInfo(ArrayList listEngInfo)
    {
        engProfInfo = listEngInfo;
    }

    // Names QuickRegUtils, RegistrationSession and RegistrationForm use for the members above.
    public OptionItem getOptionItem() { return new OptionItem(getLangSecondarySelected(), getLangSecondaryId(), getLangSecondaryDesc()); }
    /** Clears the assistance, interpreter and TTY answers of this language. */
    public void resetAnswers() { setLangAssistance(""); setRequiresInterpreter(""); setRequiresTTYServices(""); }
}
