/*
 * One category from the category response: its name and the models grouped under it.
 */
package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CategoryModellist {

@Expose
private String CategoryName;
@Expose
private List<Modellist> ModelList ;

/**
* 
* @return
* The CategoryName
*/
public String getCategoryName() {
return CategoryName;
}

/**
* 
* @param CategoryName
* The CategoryName
*/
public void setCategoryName(String CategoryName) {
this.CategoryName = CategoryName;
}

    /**
     * With no default, ModelList is null when the key is absent, and the raw return type leaves
     * callers to cast elements to Modellist.
     */
    public List getModelList() {
        return ModelList;
    }

    public void setModelList(List<Modellist> modelList) {
        ModelList = modelList;
    }
}
