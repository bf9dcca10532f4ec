/*
 * Keeps dealer codes, dealer names and area codes in three lists that start empty, read and
 * replaced by reference through getter and setter pairs.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contains
 * list of
 * arrays containing dealer details.
 */

public class DealerDetails {

    /**
     * These lists are package-private, so classes in this package can also reach them without the
     * accessors.
     */
    ArrayList<String> dealerCodeArray = new ArrayList<>();
    ArrayList<String> dealerNameArray = new ArrayList<>();
    ArrayList<String> areaCodeArray = new ArrayList<>();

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
