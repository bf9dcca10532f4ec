/*
 * Keeps make codes and make names in two lists that start empty; the getters return the held lists
 * and the setters store the caller's lists without copying.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contians
 * list of
 * arrays containing make details.
 */

public class MakeDetails {

    ArrayList<String> makeCodeArray = new ArrayList<>();
    ArrayList<String> makeNameArray = new ArrayList<>();

    public ArrayList<String> getList_makeName() {
        return makeNameArray;
    }

    public void setList_makeName(ArrayList<String> list_makeName) {
        this.makeNameArray = list_makeName;
    }

    public ArrayList<String> getList_makeCode() {
        return makeCodeArray;
    }

    public void setList_makeCode(ArrayList<String> list_makeCode) {
        this.makeCodeArray = list_makeCode;
    }
}
