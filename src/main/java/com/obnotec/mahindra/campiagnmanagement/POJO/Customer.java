/*
 * Holds a customer-list response for Gson: Customerlist entries plus a status message, each bound
 * to the JSON key named like its field.
 */
package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Customer {

/**
 * Starts empty, so an omitted key leaves an empty list; the setter may replace it with any list,
 * including null.
 */
@Expose
private java.util.List<Customerlist> Customerlist = new ArrayList<Customerlist>();
@Expose
private String StatusMessage;

/**
* 
* @return
* The Customerlist
*/
public List<Customerlist> getCustomerlist() {
return Customerlist;
}

/**
* 
* @param Statelist
* The Customerlist
*/
public void setCustomerlist(List<Customerlist> Statelist) {
this.Customerlist = Statelist;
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
