/*
 * Keeps tehsil codes, tehsil names, district codes and dealer codes in four lists that start
 * empty, read and replaced by reference through getter and setter pairs.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contains
 * list of
 * arrays containing tehsil details.
 */

public class TehsilDetails {

    ArrayList<String> tehsilCodeArray = new ArrayList<>();
    ArrayList<String> tehsilNameArray = new ArrayList<>();
    ArrayList<String> districtCodeArray = new ArrayList<>();
    ArrayList<String> dealerCodeArray = new ArrayList<>();

    /**
     * Returns the held list, so adding to it changes this object's contents.
     */
    public ArrayList<String> getList_tehsilName() {
        return tehsilNameArray;
    }

    public void setList_tehsilName(ArrayList<String> list_tehsilName) {
        this.tehsilNameArray = list_tehsilName;
    }

    public ArrayList<String> getList_tehsilCode() {
        return tehsilCodeArray;
    }

    /**
     * Stores the caller's list without copying; passing null makes getList_tehsilCode return null.
     */
    public void setList_tehsilCode(ArrayList<String> list_tehsilCode) {
        this.tehsilCodeArray = list_tehsilCode;
    }

    public ArrayList<String> getList_districtCode() {
        return districtCodeArray;
    }

    public void setList_districtCode(ArrayList<String> list_districtCode) {
        this.districtCodeArray = list_districtCode;
    }

    public ArrayList<String> getList_dealerCode() {
        return dealerCodeArray;
    }

    public void setList_dealerCode(ArrayList<String> list_dealerCode) {
        this.dealerCodeArray = list_dealerCode;
    }


}
