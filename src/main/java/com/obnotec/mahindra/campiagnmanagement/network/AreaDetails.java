/*
 * Keeps area codes, area names and state codes in three lists that start empty; a setter given
 * null makes its getter return null.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contains
 * list of
 * arrays containing area details.
 */


public class AreaDetails {

    ArrayList<String> areaCodeArray = new ArrayList<>();
    ArrayList<String> areaNameArray = new ArrayList<>();
    ArrayList<String> stateCodeArray = new ArrayList<>();

    /**
     * Returns the held list itself, so changes the caller makes to it change this object.
     */
    public ArrayList<String> getList_areaCode() {
        return areaCodeArray;
    }

    /**
     * Stores the caller's list, not a copy, so from then on the caller and this object share it.
     */
    public void setList_areaCode(ArrayList<String> list_areaCode) {
        this.areaCodeArray = list_areaCode;
    }

    public ArrayList<String> getList_areaName() {
        return areaNameArray;
    }

    public void setList_areaName(ArrayList<String> list_areaName) {
        this.areaNameArray = list_areaName;
    }

    public ArrayList<String> getList_stateCode() {
        return stateCodeArray;
    }

    public void setList_stateCode(ArrayList<String> list_stateCode) {
        this.stateCodeArray = list_stateCode;
    }
}
