/*
 * Pairs an implement id with its name, built empty, from two strings, or from a JSON object.
 * toString returns the name, so anything that renders the object through toString shows the name
 * alone.
 */
package com.obnotec.mahindra.campiagnmanagement.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImplementMaster implements Serializable
{
	
	private String ImplementsID;

	private String ImplementsName;


	public ImplementMaster() {
		super();
	}


	public ImplementMaster(String _implementsID, String _implementsName) {
		super();
		this.ImplementsID = _implementsID;

		this.ImplementsName = _implementsName;

	}


	/**
	 * Reads "implementsID" then "ImplementsName". If a key is missing, the exception is printed,
	 * any field not yet read stays null, and construction does not fail.
	 */
	public ImplementMaster(JSONObject obj) {
		try {
			ImplementsID = obj.getString("implementsID");
			ImplementsName = obj.getString("ImplementsName");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getImplementsID() {
		return ImplementsID;
	}



	public void setImplementsID(String implementsID) {
		ImplementsID = implementsID;
	}


	public String getImplementsName() {
		return ImplementsName;

	}

	public void setImplementsName(String implementsName) {
		ImplementsName = implementsName;
	}

	@Override
	public String toString(){

		return getImplementsName();
	}
}
