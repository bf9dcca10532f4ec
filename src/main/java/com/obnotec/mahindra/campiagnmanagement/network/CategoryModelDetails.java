/*
 * Keeps category codes and category names in two lists that start empty and are handed out and
 * taken in by reference, so the caller and the holder share each list.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contains
 * list of
 * arrays containing category model details.
 */


public class CategoryModelDetails {

    ArrayList<String> categoryCodeArray = new ArrayList<>();
    ArrayList<String> categoryNameArray = new ArrayList<>();

    public ArrayList<String> getList_categoryCode() {
        return categoryCodeArray;
    }

    /**
     * Passing null here makes getList_categoryCode return null.
     */
    public void setList_categoryCode(ArrayList<String> list_categoryCode) {
        this.categoryCodeArray = list_categoryCode;
    }

    public ArrayList<String> getList_categoryName() {
        return categoryNameArray;
    }

    public void setList_categoryName(ArrayList<String> list_categoryName) {
        this.categoryNameArray = list_categoryName;
    }
}
