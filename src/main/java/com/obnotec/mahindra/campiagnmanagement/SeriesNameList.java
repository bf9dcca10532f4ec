/*
 * Serializable pair of a series name and a selection flag; the constructor argument named
 * categoryname and setName both write seriesName, and both fields are public as well.
 */
package com.obnotec.mahindra.campiagnmanagement;

import java.io.Serializable;

public class SeriesNameList implements Serializable {

    public String seriesName;

    public boolean isSelected;

    public SeriesNameList(String categoryname, boolean isSelected) {
        this.seriesName = categoryname;
        this.isSelected = isSelected;

    }

    public String getseriesName() {
        return seriesName;
    }

    public void setName(String categoryname) {
        this.seriesName = categoryname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


}
