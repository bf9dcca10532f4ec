package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One area entry of an Area reply. Field names are the JSON keys (AreaCode, AreaName, StateCode,
 * as in the AllAreaofState items). No caller reads its members; it is only the element type of
 * Area's list.
 */
public class Arealist {

@Expose
private String AreaCode;
@Expose
private String AreaName;
@Expose
private String StateCode;

}
