/*
 * Serializable entry holding a category name and whether it is selected, with both fields public
 * and changeable through setters.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import java.io.Serializable;

public class CategoryNameList implements Serializable {

    public String categoryname;
    public boolean isSelected;

    public CategoryNameList(String categoryname, boolean isSelected) {
        this.categoryname = categoryname;
        this.isSelected = isSelected;
    }

    public String getCategoryName() {

        return categoryname;
    }

    /**
     * setName replaces the value that getCategoryName returns.
     */
    public void setName(String categoryname) {
        this.categoryname = categoryname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
