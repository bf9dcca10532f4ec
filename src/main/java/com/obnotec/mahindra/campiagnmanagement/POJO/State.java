/*
 * Holds a state-list response parsed by Gson: Statelist entries plus a status message, each bound
 * to the JSON key named like its field.
 */
package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class State {

/**
 * The empty default means a response lacking this key still gives callers an empty list.
 */
@Expose
private java.util.List<Statelist> Statelist = new ArrayList<Statelist>();
@Expose
private String StatusMessage;

/**
* 
* @return
* The Statelist
*/
public List<Statelist> getStatelist() {
return Statelist;
}

/**
* 
* @param Statelist
* The Statelist
*/
public void setStatelist(List<Statelist> Statelist) {
this.Statelist = Statelist;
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
