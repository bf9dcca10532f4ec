/*
 * Serializable holder that pairs a state name with a ticked flag, so lists of it can travel in
 * Bundle arguments; setName replaces statename.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import java.io.Serializable;

public class StateNameList implements Serializable{

    public String statename;
    public boolean isSelected;

    public StateNameList(String statename, boolean isSelected) {

        this.statename = statename;
        this.isSelected = isSelected;
    }

    public String getStateName() {
        return statename;
    }

    public void setName(String productname) {
        this.statename = productname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
