/*
 * Keeps campaign type codes, campaign type names and source codes in three lists that start empty;
 * each getter returns the held list and each setter stores the caller's list without copying.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import java.util.ArrayList;

/**
 * This is
 * the
 * contains
 * list of
 * arrays containing campiagn type details.
 */


public class CampaignTypeDetails {

    ArrayList<String> CampaignTypeCodeArray = new ArrayList<>();
    ArrayList<String> CampaignTypeNameArray = new ArrayList<>();
    ArrayList<String> sourceCodeArray = new ArrayList<>();

    public ArrayList<String> getList_CampaignTypeCode() {
        return CampaignTypeCodeArray;
    }

    public void setList_CampaignTypeCode(ArrayList<String> list_CampaignTypeCode) {
        this.CampaignTypeCodeArray = list_CampaignTypeCode;
    }

    public ArrayList<String> getList_CampaignTypeName() {
        return CampaignTypeNameArray;
    }

    /**
     * Sets the list read by getList_CampaignTypeName, though its name is cased differently from
     * that getter.
     */
    public void setList_campiagnTypeName(ArrayList<String> list_CampaignTypeName) {
        this.CampaignTypeNameArray = list_CampaignTypeName;
    }

    public ArrayList<String> getList_sourceCode() {
        return sourceCodeArray;
    }

    public void setList_sourceCode(ArrayList<String> list_sourceCode) {
        this.sourceCodeArray = list_sourceCode;

    }
}
