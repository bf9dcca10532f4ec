/*
 * Keeps customer codes and customer names in two lists that start empty; getters return the held
 * list, not a copy.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**This
 * contains
        * list of
        * arrays containing customer details.
 */


public class CustomerDetails {

    ArrayList<String> customerCodeArray = new ArrayList<>();
    ArrayList<String> customerNameArray = new ArrayList<>();

    public ArrayList<String> getList_customerCode() {
        return customerCodeArray;
    }

    /**
     * Keeps the passed list itself, so later edits by the caller appear through
     * getList_customerCode.
     */
    public void setList_customerCode(ArrayList<String> list_customerCode) {
        this.customerCodeArray = list_customerCode;
    }

    public ArrayList<String> getList_customerName() {
        return customerNameArray;
    }

    public void setList_customerName(ArrayList<String> list_customerName) {
        this.customerNameArray = list_customerName;
    }
}
