/*
 * Holds a campaign-list response parsed by Gson: Campiagnlist entries plus a status message, each
 * read from the JSON key matching its field name.
 */
package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CampiagnType {

/**
 * Starts as an empty list, so a response without this key still yields a non-null list.
 */
@Expose
private java.util.List<Campiagnlist> Campiagnlist = new ArrayList<Campiagnlist>();

@Expose
private String StatusMessage;

/**
* 
* @return
* The Campiagnlist
*/
public List<Campiagnlist> getCampiagnlist() {
return Campiagnlist;
}

/**
* 
* @param Campiagnlist
* The Campiagnlist
*/
public void setCampiagnlist(List<Campiagnlist> Campiagnlist) {
this.Campiagnlist = Campiagnlist;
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
