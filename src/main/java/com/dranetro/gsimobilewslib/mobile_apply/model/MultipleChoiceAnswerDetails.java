/*
 * One answer, filled through setters, with id -1 until setId is called. toJson gives
 * {"id":2,"item":"Yes"} for id 2 and item Yes.
 */
package com.dranetro.gsimobilewslib.mobile_apply.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One answer of a multiple-choice question (QuestionSet "MultipleChoiceAnswers": ID, Item).
 */
public class MultipleChoiceAnswerDetails implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int id = -1;
	private String item = null;

	public int getId()
	{
		return this.id;
	}

	public String getItem()
	{
		return this.item;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setItem(String item)
	{
		this.item = item;
	}

	public String toJson()
	{
		return "{\"id\":" + id + ",\"item\":" + JSONObject.quote(item != null ? item : "") + "}";
	}

	@Override
	public String toString()
	{
		// Unlike toJson, this prints the item unquoted and prints a null item as null.
		return getClass().getName() + "[id=" + id + ",item=" + item + "]";
	}
}
