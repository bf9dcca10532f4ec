package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One state entry of the AllState reply. Field names are the JSON keys, and missing keys leave
 * fields null. DBHelper also fills it from State_Master.
 */
public class Statelist {

@Expose
private String StateCode;
@Expose
private String StateName;

/**
* 
* @return
* The StateCode
*/
public String getStateCode() {
return StateCode;
}

/**
* 
* @param StateCode
* The StateCode
*/
public void setStateCode(String StateCode) {
this.StateCode = StateCode;
}

/**
* 
* @return
* The StateName
*/
public String getStateName() {
return StateName;
}

/**
* 
* @param StateName
* The StateName
*/
public void setStateName(String StateName) {
this.StateName = StateName;
}

}
