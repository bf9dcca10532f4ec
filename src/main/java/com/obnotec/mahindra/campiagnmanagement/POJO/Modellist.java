package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One model entry, carrying a MakeCode beside its own ModelCode and ModelName. None of the three
 * is initialised, so a missing key leaves it null.
 */
public class Modellist {

@Expose
private String ModelCode;
@Expose
private String MakeCode;
@Expose
private String ModelName;

/**
* 
* @return
* The ModelCode
*/
public String getModelCode() {
return ModelCode;
}

/**
* 
* @param ModelCode
* The ModelCode
*/
public void setModelCode(String modelCode) {
this.ModelCode = modelCode;
}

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
* The ModelName
*/
public String getModelName() {
return ModelName;
}

/**
* 
* @param ModelName
* The ModelName
*         */
public void setModelName(String ModelName) {
this.ModelName = ModelName;
}

}
