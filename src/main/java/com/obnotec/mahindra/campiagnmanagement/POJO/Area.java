package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One response wrapping a list of Arealist entries and a StatusMessage; field names, capitals
 * included, are the JSON keys.
 */
public class Area {

@Expose
private java.util.List<Arealist> Arealist = new ArrayList<Arealist>();
@Expose
private String StatusMessage;

/**
* 
* @return
* The Arealist
*/
public List<Arealist> getArealist() {
return Arealist;
}

/**
* 
* @param Arealist
* The Arealist
*/
public void setArealist(List<Arealist> Arealist) {
this.Arealist = Arealist;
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
*/
public void setStatusMessage(String StatusMessage) {
this.StatusMessage = StatusMessage;
}

}
