package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

/**
 * One customer entry of a Customer reply. Field names are the JSON keys. No caller reads its
 * members; it is only the element type of Customer's list.
 */
public class Customerlist {

@Expose
private String CustomerCode;
@Expose
private String CustomerName;

}
