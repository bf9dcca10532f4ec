/*
 * Serializable holder pairing a category name with a model name, through plain getters and
 * setters.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import java.io.Serializable;

public class CategoryModelDetails implements Serializable {

    /**
     * The fields are public, so callers can bypass the accessors.
     */
    public String CategoryName;
    public String ModelName;

    public String getCategoryName() {
        return CategoryName;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
