/*
 * Keeps nine lists of strings: dealer, area, district and tehshil codes and names, plus state
 * codes. Each list starts empty and has a getter and setter pair. The accessors use two naming
 * styles: getList_... for dealer codes, dealer names and area codes, and get...Array for the rest,
 * so check the exact name when calling. Getters return the held list, and setters store the
 * caller's list without copying.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contains
 * list of
 * arrays containing location details.
 */

public class LocationDetails {
    /**
     * These fields are package-private, so other classes in this package can read or replace them
     * without going through the accessors.
     */
    ArrayList<String> dealerCodeArray = new ArrayList<>();
    ArrayList<String> dealerNameArray = new ArrayList<>();
    ArrayList<String> areaCodeArray = new ArrayList<>();
    ArrayList<String> areaNameArray = new ArrayList<>();
    ArrayList<String> districtCodeArray = new ArrayList<>();
    ArrayList<String> districtNameArray = new ArrayList<>();
    ArrayList<String> tehshilCodeArray = new ArrayList<>();
    ArrayList<String> tehshilNameArray = new ArrayList<>();
    ArrayList<String> stateCodeArray = new ArrayList<>();

    public ArrayList<String> getStateCodeArray() {
        return stateCodeArray;
    }

    public void setStateCodeArray(ArrayList<String> stateCodeArray) {
        this.stateCodeArray = stateCodeArray;
    }

    public ArrayList<String> getDistrictCodeArray() {
        return districtCodeArray;
    }

    public void setDistrictCodeArray(ArrayList<String> districtCodeArray) {
        this.districtCodeArray = districtCodeArray;
    }

    public ArrayList<String> getDistrictNameArray() {
        return districtNameArray;
    }

    public void setDistrictNameArray(ArrayList<String> districtNameArray) {
        this.districtNameArray = districtNameArray;
    }

    public ArrayList<String> getTehshilCodeArray() {
        return tehshilCodeArray;
    }

    public void setTehshilCodeArray(ArrayList<String> tehshilCodeArray) {
        this.tehshilCodeArray = tehshilCodeArray;
    }

    /**
     * Spelled getTehshiltNameArray, unlike its setter setTehshilNameArray; both act on
     * tehshilNameArray.
     */
    public ArrayList<String> getTehshiltNameArray() {
        return tehshilNameArray;
    }

    public void setTehshilNameArray(ArrayList<String> tehshilNameArray) {
        this.tehshilNameArray = tehshilNameArray;
    }

    /**
     * Area codes have no accessor in this style; they go through getList_areaCode and
     * setList_areaCode below.
     */
    public ArrayList<String> getAreaNameArray() {
        return areaNameArray;
    }

    public void setAreaNameArray(ArrayList<String> areaNameArray) {
        this.areaNameArray = areaNameArray;
    }

    public ArrayList<String> getList_dealerCode() {
        return dealerCodeArray;
    }

    public void setList_dealerCode(ArrayList<String> list_dealerCode) {
        this.dealerCodeArray = list_dealerCode;
    }

    public ArrayList<String> getList_dealerName() {
        return dealerNameArray;
    }

    public void setList_dealerName(ArrayList<String> list_dealerName) {
        this.dealerNameArray = list_dealerName;
    }

    public ArrayList<String> getList_areaCode() {
        return areaCodeArray;
    }

    public void setList_areaCode(ArrayList<String> list_areaCode) {
        this.areaCodeArray = list_areaCode;
    }
}
