/*
 * Holds one application question (its id, response type, required flag, text, whether several
 * answers may be picked, and its multiple-choice options) and converts it from and to JSON.
 * getQuestions builds a list of these from a JSON array held under a key the caller gives, reading
 * each option into a MultipleChoiceAnswerDetails. toJson writes one question back with lowercase
 * keys and the options under "details". Parsing and rendering use different key names (for example
 * "ID" in, "id" out), so toJson output is not in the shape getQuestions reads. A failure while
 * parsing yields an empty list rather than an exception.
 */
package com.dranetro.gsimobilewslib.mobile_apply.model;

import app.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;

public class QuestionSet implements Serializable
{
	/**
	 * Fixed version id for Java serialization; changing it stops previously serialized instances
	 * from deserializing.
	 */
	private static final long serialVersionUID = 2413766242921758783L;

	private int id;
	private int responseType;
	private boolean questionRequired;
	private String question;
	private boolean multipleAnswers;
	/**
	 * Stays null unless a parsed question had at least one option entry; toJson and toString both
	 * treat null as having no options.
	 */
	private MultipleChoiceAnswerDetails[] multipleChoiceAnswers;

	public QuestionSet()
	{
		// Uses -1 to mark id and response type as unset; getQuestions stores 0, not -1, when the
		// JSON lacks these fields.
		this.id = -1;
		this.responseType = -1;
		this.questionRequired = false;
		this.question = null;
		this.multipleAnswers = false;
		this.multipleChoiceAnswers = null;
	}

	/**
	 * Collects each non-null option's toJson result in order. toJson appends this list through
	 * ArrayList.toString, so two entries come out as "[a, b]" and no options as "[]".
	 */
	private ArrayList toDetailsJsonList()
	{
		ArrayList RetVal = new ArrayList();

		if (multipleChoiceAnswers != null && multipleChoiceAnswers.length > 0)
		{
			for (MultipleChoiceAnswerDetails details : multipleChoiceAnswers) {
				if (details != null) {
					RetVal.add(details.toJson());
				}
			}
		}

		return RetVal;
	}

	/**
	 * Turns each non-empty JSON object in the array under questionSetKey into a QuestionSet, in
	 * array order. Missing ID or ResponseType become 0, and the other fields come from the
	 * JsonFields helpers. Example: key "Qs" on
	 * {"Qs":[{"ID":4,"MultipleChoiceAnswers":[{"ID":1},"x"]}]} gives one question with id 4 and
	 * responseType 0, holding two options: one with id 1 and one default placeholder. Returns a
	 * new empty list when the key is absent, not an array or empty, and also when anything throws,
	 * which drops questions already parsed.
	 */
	public static ArrayList<QuestionSet> getQuestions(JSONObject jsonObjectWithQuestions, String questionSetKey)
	{
		ArrayList<QuestionSet> retVal;
		Logger.getInstance().log("QS", "getQuestions --- START");

		try
		{
			// has is checked first because org.json's get throws for a missing key; the instanceof
			// test rules out a scalar or object under the key.
			if (jsonObjectWithQuestions.has(questionSetKey) && jsonObjectWithQuestions.get(questionSetKey) != null
					&& jsonObjectWithQuestions.get(questionSetKey) instanceof JSONArray) {
				Logger.getInstance().log("QS", "getQuestions --- has Question Set Key");

				JSONArray jsonQuestions = jsonObjectWithQuestions.getJSONArray(questionSetKey);
				// An empty array falls through to the shared empty-list return at the end.
				if (jsonQuestions.length() > 0) {
					Logger.getInstance().log("QS", "getQuestions --- greater than 0");
					retVal = new ArrayList<>();

					for (int i = 0; i < jsonQuestions.length(); i++) {
						// Question entries that are not objects are skipped outright, so the
						// result can be shorter than the array.
						if (jsonQuestions.get(i) != null && jsonQuestions.get(i) instanceof JSONObject) {
							Logger.getInstance().log("QS", "getQuestions --- has object");
							JSONObject jsonQuestion = (JSONObject) jsonQuestions.get(i);

							// names() is null for an object with no keys, so {} entries are
							// skipped too.
							if (jsonQuestion.names() != null) {
								QuestionSet question = new QuestionSet();
								// When hasTypedField fails, 0 is stored and getInt is never
								// called.
								question.setId(JsonFields.hasTypedField(jsonQuestion, "ID", Integer.class) ? jsonQuestion.getInt("ID") : 0);
								question.setResponseType(JsonFields.hasTypedField(jsonQuestion, "ResponseType", Integer.class) ? jsonQuestion.getInt("ResponseType") : 0);
								question.setQuestionRequired(JsonFields.getBoolean(jsonQuestion, "QuestionRequired"));
								question.setMultipleAnswers(JsonFields.getBoolean(jsonQuestion, "MultipleAnswers"));
								question.setQuestion(JsonFields.getString(jsonQuestion, "Question"));

								// Options are read only when MultipleChoiceAnswers holds an array;
								// otherwise multipleChoiceAnswers stays null.
								if (jsonQuestion.has("MultipleChoiceAnswers") && jsonQuestion.get("MultipleChoiceAnswers") != null
										&& jsonQuestion.get("MultipleChoiceAnswers") instanceof JSONArray) {
									Logger.getInstance().log("QS", "getQuestions --- multiple choice answers");

									JSONArray jsonMultipleChoiceAnswers = (JSONArray) jsonQuestion.get("MultipleChoiceAnswers");
									// An empty options array also leaves the field null rather
									// than setting a zero-length array.
									if (jsonMultipleChoiceAnswers.length() > 0) {
										// Sized to the JSON array, and both branches below fill
										// index j, so the array has no null slots.
										MultipleChoiceAnswerDetails[] answers = new MultipleChoiceAnswerDetails[jsonMultipleChoiceAnswers.length()];
										Logger.getInstance().log("QS", "getQuestions --- answers size is greater than 0");

										for (int j = 0; j < jsonMultipleChoiceAnswers.length(); j++) {
											if (jsonMultipleChoiceAnswers.get(j) != null && jsonMultipleChoiceAnswers.get(j) instanceof JSONObject) {
												Logger.getInstance().log("QS", "getQuestions --- answers size is greater than 0");

												JSONObject jsonAnswer = (JSONObject) jsonMultipleChoiceAnswers.get(j);
												MultipleChoiceAnswerDetails answer = new MultipleChoiceAnswerDetails();

												// An empty answer object {} keeps the
												// default-constructed MultipleChoiceAnswerDetails
												// with nothing set.
												if (jsonAnswer.names() != null) {
													Logger.getInstance().log("QS", "getQuestions --- has names");
													// Set the answer details object fields from
													// the json
													answer.setId(JsonFields.hasTypedField(jsonAnswer, "ID", Integer.class) ? jsonAnswer.getInt("ID") : 0);
													answer.setItem(JsonFields.getString(jsonAnswer, "Item"));
												}

												answers[j] = answer;
											}
											else {
												// A non-object option entry still gets a default
												// placeholder, so option positions match the JSON
												// array; the question loop above drops such entries
												// instead.
												Logger.getInstance().log("QS", "getQuestions --- no names, add stub");
												answers[j] = new MultipleChoiceAnswerDetails();
											}
										}

										question.setMultipleChoiceAnswers(answers);
									}
								}

								// Added even when it has no options.
								retVal.add(question);
							}
						}
					}

					return retVal;
				}
			}
		}
		catch (Exception e)
		{
			Logger.getInstance().log("QS", "getQuestions --- exception");
			e.printStackTrace();
		}

		// Reached for a missing, non-array or empty key and after any exception.
		retVal = new ArrayList<>();
		return retVal;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 * @return the multipleAnswers
	 */
	public boolean getMultipleAnswers()
	{
		return this.multipleAnswers;
	}

	/**
	 * @return the multipleChoiceAnswers
	 */
	public MultipleChoiceAnswerDetails[] getMultipleChoiceAnswers()
	{
		return this.multipleChoiceAnswers;
	}

	/**
	 * @return the question
	 */
	public String getQuestion()
	{
		return this.question;
	}

	/**
	 * @return the questionRequired
	 */
	public boolean getQuestionRequired()
	{
		return this.questionRequired;
	}

	/**
	 * @return the responseType
	 */
	public int getResponseType()
	{
		return this.responseType;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @param multipleAnswers
	 *            the multipleAnswers to set
	 */
	public void setMultipleAnswers(boolean multipleAnswers)
	{
		this.multipleAnswers = multipleAnswers;
	}

	/**
	 * @param multipleChoiceAnswers
	 *            the multipleChoiceAnswers to set
	 */
	public void setMultipleChoiceAnswers(MultipleChoiceAnswerDetails[] multipleChoiceAnswers)
	{
		this.multipleChoiceAnswers = multipleChoiceAnswers;
	}

	/**
	 * @param question
	 *            the question to set
	 */
	public void setQuestion(String question)
	{
		this.question = question;
	}

	/**
	 * @param questionRequired
	 *            the questionRequired to set
	 */
	public void setQuestionRequired(boolean questionRequired)
	{
		this.questionRequired = questionRequired;
	}

	/**
	 * @param responseType
	 *            the responseType to set
	 */
	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}


	/**
	 * Render the object as JSON.
	 * @return				Object rendered as JSON.
	 */
	public String toJson()
	{
		StringBuilder sbRetVal;

		sbRetVal = new StringBuilder();
		// Writes the fields in fixed order. Ints and booleans go in as literals, the question is
		// escaped by JSONObject.quote with null becoming "", and options go under "details".
		// Example: id 4, responseType 2, required, null question, single answer, no options gives
		// {"id":4,"responseType":2,"questionRequired":true,"question":"","multipleAnswers":false,"details":[]}.
		sbRetVal.append("{");
			sbRetVal.append("\"id\":");
			sbRetVal.append(id);
		sbRetVal.append(",");
			sbRetVal.append("\"responseType\":");
			sbRetVal.append(responseType);
		sbRetVal.append(",");
			sbRetVal.append("\"questionRequired\":");
			sbRetVal.append(questionRequired);
		sbRetVal.append(",");
			sbRetVal.append("\"question\":");
			sbRetVal.append(JSONObject.quote(question != null ? question : ""));
		sbRetVal.append(",");
			sbRetVal.append("\"multipleAnswers\":");
			sbRetVal.append(multipleAnswers);
		sbRetVal.append(",");
			sbRetVal.append("\"details\":");
			sbRetVal.append(toDetailsJsonList());
		sbRetVal.append("}");

		return sbRetVal.toString();
	}

	/**
	 * Unlike toJson, a null question prints as null here, and options print through
	 * Arrays.toString of each element, or as an empty string when the array is null.
	 */
	@Override
	public String toString()
	{
		StringBuilder sbRetVal;

		sbRetVal = new StringBuilder();

		sbRetVal.append(getClass().getName());
		sbRetVal.append("[");
		sbRetVal.append("id=");
		sbRetVal.append(id);
		sbRetVal.append(",");
		sbRetVal.append("responseType=");
		sbRetVal.append(responseType);
		sbRetVal.append(",");
		sbRetVal.append("questionRequired=");
		sbRetVal.append(questionRequired);
		sbRetVal.append(",");
		sbRetVal.append("question=");
		sbRetVal.append(question);
		sbRetVal.append(",");
		sbRetVal.append("multipleAnswers=");
		sbRetVal.append(multipleAnswers);
		sbRetVal.append(",");
		sbRetVal.append("details=");
		sbRetVal.append(multipleChoiceAnswers == null ? "" : Arrays.toString(multipleChoiceAnswers));
		sbRetVal.append("]");

		return sbRetVal.toString();
	}
}
