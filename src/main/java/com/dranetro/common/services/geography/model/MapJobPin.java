package com.dranetro.common.services.geography.model;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.io.Serializable;
import java.util.ArrayList;

import geo.MapMarker;

/**
 * A map pin for the jobs that share one position; its key is "lat,lng".
 */
public class MapJobPin extends MapMarker implements Serializable
{
	private static final long serialVersionUID = 1110L;

	private ArrayList<VosJobSearchHeader> jobs;

	public MapJobPin()
	{
		super(null, JOB_PIN);
	}

	public ArrayList<VosJobSearchHeader> getJobs()
	{
		return jobs;
	}

	public void setJobs(ArrayList<VosJobSearchHeader> jobs)
	{
		this.jobs = jobs;
	}
}
