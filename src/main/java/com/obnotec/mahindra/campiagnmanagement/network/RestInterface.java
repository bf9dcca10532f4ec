/*
 * Declares Retrofit GET calls that each take a Callback, so the request runs asynchronously and
 * the method returns nothing. The converted body arrives in the callback's success or failure
 * method.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import com.obnotec.mahindra.campiagnmanagement.POJO.CampiagnType;
import com.obnotec.mahindra.campiagnmanagement.POJO.CategoryModel;
import com.obnotec.mahindra.campiagnmanagement.POJO.Customer;
import com.obnotec.mahindra.campiagnmanagement.POJO.State;

import retrofit.Callback;
import retrofit.http.GET;

public interface RestInterface {
    @GET("/AllCampiagnType")
    void getCampiagnType(Callback<CampiagnType> campiagnTypes);

    @GET("/AllCategoryModel")
    void getCategoryModel(Callback<CategoryModel> categoryModels);

    @GET("/AllState")
    void getState(Callback<State> stateArrayList);

    @GET("/AllCustomer")
    void getCustomer(Callback<Customer> customerArrayList);

    /**
     * Delivers a CategoryModel, the same type as /AllCategoryModel.
     */
    @GET("/GetCampianList")
    void getCampiagnDayList(Callback<CategoryModel> campiagnCategoryModelsArrayList);
}
