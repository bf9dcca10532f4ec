package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One make entry. The capitalised field names are the JSON keys.
 */
public class Makelist {

@Expose
private String MakeCode;
@Expose
private String MakeName;

/**
* 
* @return
* The MakeCode
*/
public String getMakeCode() {
return MakeCode;
}

/**
* 
* @param MakeCode
* The MakeCode
*/
public void setMakeCode(String makeCode) {
this.MakeCode = makeCode;
}

/**
* 
* @return
* The MakeName
*/
public String getMakeName() {
return MakeName;
}

/**
* 
* @param MakeName
* The MakeName
*/
public void setMakeName(String MakeName) {
this.MakeName = MakeName;
}

}
