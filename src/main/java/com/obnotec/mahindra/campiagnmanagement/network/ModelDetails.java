/*
 * Keeps category names, model codes, model names, make codes and series in five lists that start
 * empty; each getter returns the held list and each setter stores the caller's list without
 * copying.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This
 * contains
 * list of
 * arrays containing model details.
 */

public class ModelDetails {

    ArrayList<String> categoryNameArray = new ArrayList<>();
    ArrayList<String> modelCodeArray = new ArrayList<>();
    ArrayList<String> modelNameArray = new ArrayList<>();
    ArrayList<String> makeCodeArray = new ArrayList<>();

    /**
     * Its accessors are getSeriesArray and setSeriesArray, not the getList_ form the other four
     * lists use.
     */
    ArrayList<String> seriesArray = new ArrayList<>();

    public ArrayList<String> getSeriesArray() {
        return seriesArray;
    }

    public void setSeriesArray(ArrayList<String> seriesArray) {
        this.seriesArray = seriesArray;
    }

    public ArrayList<String> getList_categoryName() {
        return categoryNameArray;
    }

    public void setList_categoryName(ArrayList<String> list_categoryName) {
        this.categoryNameArray = list_categoryName;
    }

    /**
     * Make codes here are separate from the make code list in MakeDetails, so a setter on one
     * leaves the other unchanged unless both were given the same list.
     */
    public ArrayList<String> getList_makeCode() {
        return makeCodeArray;
    }

    public void setList_makeCode(ArrayList<String> list_makeCode) {
        this.makeCodeArray = list_makeCode;
    }

    public ArrayList<String> getList_modelCode() {
        return modelCodeArray;
    }

    public void setList_modelCode(ArrayList<String> list_modelCode) {
        this.modelCodeArray = list_modelCode;
    }

    public ArrayList<String> getList_modelName() {
        return modelNameArray;
    }

    public void setList_modelName(ArrayList<String> list_modelName) {
        this.modelNameArray = list_modelName;
    }
}
