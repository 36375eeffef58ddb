/*
 * Builds selectable security questions as OptionItem subclasses and parses a JSON array of
 * question objects into a raw list of them.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class SecurityQuestion extends OptionItem
{

    /**
     * Passes a null id and description on to the three-argument constructor, so it ends unselected
     * with an empty other-description.
     */
    public SecurityQuestion()
    {
        this(null, null);
    }

    public SecurityQuestion(final String id, final String desc)
    {
        this(id, desc, "");
    }

    /**
     * Sets the fields inherited through OptionItem directly, and always starts the question
     * unselected.
     */
    public SecurityQuestion(final String id, final String desc, final String otherDesc)
    {
        this.id = id;
        this.description = desc;
        this.otherDescription = otherDesc;
        this.setSelected(false);
    }

    /**
     * Returns the JSONObject entries of the array under key as SecurityQuestion objects, in array
     * order, and skips entries that are not objects. It returns null, not an empty list, for a
     * null json, a blank key, a missing key, a value that is not a JSONArray, an empty array, or
     * any printed exception; an array that holds only non-object entries gives an empty list.
     */
    public static ArrayList parseQuestions(final JSONObject json, final String key)
    {
        try
        {
            if (json != null && (key != null && !"".equals(key.trim())))
            {
                if (json.has(key) && json.get(key) != null && (json.get(key) instanceof JSONArray))
                {
                    final JSONArray jsonQuestions = (JSONArray)json.get(key);
                    if (jsonQuestions.length() > 0)
                    {
                        final ArrayList questions = new ArrayList();
                        for (int i = 0; i < jsonQuestions.length(); ++i)
                        {
                            if (jsonQuestions.get(i) != null && (jsonQuestions.get(i) instanceof JSONObject))
                            {
                                final JSONObject jsonQuestion = (JSONObject)jsonQuestions.get(i);
                                final SecurityQuestion question = new SecurityQuestion();
                                question.setDescription(JsonFields.getString(jsonQuestion, "Desc"));
                                question.setId(JsonFields.getString(jsonQuestion, "Id"));
                                question.setSelected(JsonFields.getBoolean(jsonQuestion, "Selected"));
                                // No key is read for the other-description, so it is set to empty,
                                // as the constructors do.
                                question.setOtherDescription("");
                                questions.add(question);
                            }
                        }
                        return questions;
                    }
                }
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
