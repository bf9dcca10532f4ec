/*
 * Holds a location response parsed by Gson: LocationMasterList entries and a status message, each
 * read from the JSON key matching its field name.
 */
package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Location {

/**
 * Initialised to an empty list, so the getter returns a non-null list unless the JSON gives null
 * or a caller sets null.
 */
@Expose
private java.util.List<LocationMasterList> LocationMasterList = new ArrayList<LocationMasterList>();
@Expose
private String StatusMessage;

/**
* 
* @return
* The LocationMasterList
*/
public List<LocationMasterList> getLocationMasterList() {
return LocationMasterList;
}

/**
* 
* @param LocationMasterList
* The LocationMasterList
*/
public void setLocationMasterList(List<LocationMasterList> LocationMasterList) {
this.LocationMasterList = LocationMasterList;
}

/**
* 
* @return
* The StatusMessage
*/
public String getStatusMessage() {
return StatusMessage;
}

/**
* 
* @param StatusMessage
* The StatusMessage
*         */
public void setStatusMessage(String StatusMessage) {
this.StatusMessage = StatusMessage;
}

}
