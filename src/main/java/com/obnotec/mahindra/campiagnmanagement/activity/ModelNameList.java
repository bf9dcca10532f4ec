/*
 * Serializable holder that pairs a model name with a ticked flag, so lists of it can travel in
 * Bundle arguments; setName replaces modelname.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import java.io.Serializable;

public class ModelNameList implements Serializable{

    public String modelname;
    public boolean isSelected;

    public ModelNameList(String modelname, boolean isSelected) {

        this.modelname = modelname;
        this.isSelected = isSelected;
    }

    public String getModelname() {
        return modelname;
    }

    public void setName(String productname) {
        this.modelname = productname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
