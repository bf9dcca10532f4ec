package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One location entry (area, dealer, district or tehsil). Field names are the JSON keys. DBHelper
 * fills only the fields of the level it reads, so the others stay null.
 */
public class LocationMasterList {

@Expose
private String AreaCode;
@Expose
private String AreaName;
@Expose
private String DealerCode;
@Expose
private String DealerName;
@Expose
private String DistrictCode;
@Expose
private String DistrictName;
@Expose
private String TehsilName;

/**
* 
* @return
* The AreaCode
*/
public String getAreaCode() {
return AreaCode;
}

/**
* 
* @param AreaCode
* The AreaCode
*/
public void setAreaCode(String AreaCode) {
this.AreaCode = AreaCode;
}

/**
* 
* @return
* The AreaName
*/
public String getAreaName() {
return AreaName;
}

/**
* 
* @param AreaName
* The AreaName
*/
public void setAreaName(String AreaName) {
this.AreaName = AreaName;
}

/**
* 
* @return
* The DealerCode
*/
public String getDealerCode() {
return DealerCode;
}

/**
* 
* @param DealerCode
* The DealerCode
*/
public void setDealerCode(String DealerCode) {
this.DealerCode = DealerCode;
}

/**
* 
* @return
* The DealerName
*/
public String getDealerName() {
return DealerName;
}

/**
* 
* @param DealerName
* The DealerName
*/
public void setDealerName(String DealerName) {
this.DealerName = DealerName;
}

/**
* 
* @return
* The DistrictCode
*/
public String getDistrictCode() {
return DistrictCode;
}

/**
* 
* @return
* The DistrictName
*/
public String getDistrictName() {
return DistrictName;
}

/**
* 
* @param DistrictName
* The DistrictName
*/
public void setDistrictName(String DistrictName) {
this.DistrictName = DistrictName;
}

/**
* 
* @param TehsilName
* The TehsilName
*/
public void setTehsilName(String TehsilName) {
this.TehsilName = TehsilName;
}

}
