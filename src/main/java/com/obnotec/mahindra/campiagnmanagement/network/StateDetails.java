/*
 * Keeps state codes and state names in two lists that start empty; getters return the held lists
 * and setters store the caller's lists, so the caller and this object share them.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 *  class
 *  contains
 *  list of
 *  arrays containing state details
 */


public class StateDetails {
    ArrayList<String> stateCodeArray = new ArrayList<>();
    ArrayList<String> stateNameArray = new ArrayList<>();

    public ArrayList<String> getList_stateCode() {
        return stateCodeArray;
    }

    public void setList_stateCode(ArrayList<String> list_stateCode) {
        this.stateCodeArray = list_stateCode;
    }

    public ArrayList<String> getList_stateName() {
        return stateNameArray;
    }

    public void setList_stateName(ArrayList<String> list_stateName) {
        this.stateNameArray = list_stateName;
    }
}
