package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One source entry. Field names are the JSON keys, and missing keys leave fields null.
 */
public class Sourcelist {

@Expose
private String SourceCode;
@Expose
private String SourceName;

/**
* 
* @return
* The SourceCode
*/
public String getSourceCode() {
return SourceCode;
}

/**
* 
* @param SourceCode
* The SourceCode
*/
public void setSourceCode(String SourceCode) {
this.SourceCode = SourceCode;
}

/**
* 
* @return
* The SourceName
*/
public String getSourceName() {
return SourceName;
}

/**
* 
* @param SourceName
* The SourceName
*/
public void setSourceName(String SourceName) {
this.SourceName = SourceName;
}

}
