/*
 * Keeps district codes, district names and dealer codes in three lists that start empty; getters
 * hand out the held list and setters store the caller's list, so both sides see later changes.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contains
 * list of
 * arrays containing district details.
 */

public class DistrictDetails {

    ArrayList<String> districtCodeArray = new ArrayList<>();
    ArrayList<String> districtNameArray = new ArrayList<>();
    ArrayList<String> dealerCodeArray = new ArrayList<>();

    public ArrayList<String> getList_districtCode() {
        return districtCodeArray;
    }

    public void setList_districtCode(ArrayList<String> list_districtCode) {
        this.districtCodeArray = list_districtCode;
    }

    public ArrayList<String> getList_districtName() {
        return districtNameArray;
    }

    public void setList_districtName(ArrayList<String> list_districtName) {
        this.districtNameArray = list_districtName;
    }

    public ArrayList<String> getList_dealerCode() {
        return dealerCodeArray;
    }

    /**
     * Replaces the dealer code list outright; this object no longer holds the previous list, and
     * null is accepted.
     */
    public void setList_dealerCode(ArrayList<String> list_dealerCode) {
        this.dealerCodeArray = list_dealerCode;
    }
}
