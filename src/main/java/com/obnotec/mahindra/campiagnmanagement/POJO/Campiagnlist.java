package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One campaign entry. Each field name, spelling included, is its JSON key, so renaming a field
 * stops that value being read.
 */
public class Campiagnlist {

@Expose
private String SourceCode;
@Expose
private String CampiagnName;
@Expose
private String CampiagnCode;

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
* The CampiagnName
*/
public String getCampiagnName() {
return CampiagnName;
}

/**
* 
* @param CampiagnName
* The CampiagnName
*/
public void setCampiagnName(String CampiagnName) {
this.CampiagnName = CampiagnName;
}

/**
* 
* @return
* The CampiagnCode
*/
public String getCampiagnCode() {
return CampiagnCode;
}

/**
* 
* @param CampiagnCode
* The CampiagnCode
*/
public void setCampiagnCode(String CampiagnCode) {
this.CampiagnCode = CampiagnCode;
}

}
