/*
 * Wraps a category response from Gson: a list of CategoryModellist groups, each with its own model
 * list, plus a status message.
 */
package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CategoryModel {

    /**
     * The JSON key is CategoryList, taken from this field name and not from the
     * getCategoryModellist accessor; the empty default stays in place when a response omits the
     * key.
     */
    @Expose
    private List<CategoryModellist> CategoryList = new ArrayList<CategoryModellist>();
    @Expose
    private String StatusMessage;

    /**
     *
     * @return
     * The CategoryList
     */
    public List<CategoryModellist> getCategoryModellist() {
        return CategoryList;
    }

    /**
     *
     * @param Modellist
     * The CategoryList
     */
    public void setCategoryModellist(List<CategoryModellist> Modellist) {
        this.CategoryList = Modellist;
    }

    /**
     *
     * @return
     * The StatusMessage
     */
    public String getStatusMessage() {
        return StatusMessage;
    }

    /**
     *
     * @param StatusMessage
     * The StatusMessage
     */
    public void setStatusMessage(String StatusMessage) {
        this.StatusMessage = StatusMessage;
    }

}
