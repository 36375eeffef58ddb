/*
 * Carries an id and a list of integers on top of the connection fields inherited from
 * VosUserConnectionRequest. Both start unset, as 0 and null, and are reached only through plain
 * accessors.
 */
package com.dranetro.gsimobilewslib.employer.model;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

public class EmpDataDetailsRequest extends VosUserConnectionRequest {

	private int id = 0;
	private ArrayList resumeList = null;

	public int getId() {
		return id;
	}

	public ArrayList<Integer> getResumeList() {
		return resumeList;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResumeList(ArrayList<Integer> resumeList) {
		this.resumeList = resumeList;
	}

}
