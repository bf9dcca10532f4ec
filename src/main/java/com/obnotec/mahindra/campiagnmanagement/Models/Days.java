/*
 * Holds the details of one campaign day: its ids, date, day name and dealer, the location fields,
 * status, lead count, up to three tractor slots (model with from and to time) and remarks. The
 * short constructor fills only the ids, date, day name and dealer, leaving every other String
 * field null. The long one sets every field from its parameters. After construction the object is
 * read and changed through plain getters and setters. It implements Serializable so it can be
 * written with Java serialization, for example into a Bundle.
 */
package com.obnotec.mahindra.campiagnmanagement.Models;

import java.io.Serializable;

import org.json.JSONArray;

public class Days implements Serializable {
    String date;
    String dealer;
    String dayName;
    /**
     * The two ids are ints and default to 0 when unset, whereas all other fields are Strings and
     * default to null.
     */
    int campaignDayId;
    int campaignId;
    String state,area, district, tehsil, tractorAvailability,campaignstatus;
    /**
     * The lead count is kept as text, so anyone needing a number must parse it and handle null or
     * non-numeric values.
     */
    String totalLeads;



    /**
     * Three fixed slots, each a model name plus a from time and a to time, all stored as plain
     * strings with no check that from precedes to.
     */
    private String
    tractorAva1Model,
    tractorAva1FromTime,
    tractorAva1ToTime,
    tractorAva2Model,
    tractorAva2FromTime,
    tractorAva2ToTime,
    tractorAva3Model,
    tractorAva3FromTime,
    tractorAva3ToTime,
    remarks;




    /**
     * Note the parameter order: dayName comes before date. Every getter for a field outside these
     * five returns null on an object made this way until its setter is called.
     */
    public Days(int campaignId, int campaignDayId, String dayName, String date, String dealer) {
        this.campaignId     = campaignId;
        this.campaignDayId  = campaignDayId;

        this.date           = date;
        this.dealer         = dealer;
        this.dayName        = dayName;
    }



    /**
     * Parameters are positional and nearly all Strings, so swapped arguments compile silently. The
     * order is: ids, dayName, date, dealer, then state, area, district, tehsil,
     * tractorAvailability, campaignstatus and totalLeads. The three tractor slots follow, 1 to 3,
     * each as model, from, to, and remarks comes last.
     */
    public Days(
            int campaignId, int campaignDayId, String dayName, String date, String dealer,
            String state, String area, String district, String tehsil, String tractorAvailability, String campaignstatus,
            String totalLeads,

            String tractorAva1Model,
            String tractorAva1FromTime,
            String tractorAva1ToTime,
            String tractorAva2Model,
            String tractorAva2FromTime,
            String tractorAva2ToTime,
            String tractorAva3Model,
            String tractorAva3FromTime,
            String tractorAva3ToTime,
            String remarks

    ) {
        this.campaignId             = campaignId;
        this.campaignDayId          = campaignDayId;

        this.date                   = date;
        this.dealer                 = dealer;
        this.dayName                = dayName;
        this.state                  = state;
        this.area                   = area;
        this.district               = district;
        this.tehsil                 = tehsil;

        this.tractorAvailability    = tractorAvailability;
        this.campaignstatus         = campaignstatus;
        this.totalLeads             = totalLeads;

        this.tractorAva1Model       = tractorAva1Model;
        this.tractorAva1FromTime    = tractorAva1FromTime;
        this.tractorAva1ToTime      = tractorAva1ToTime;

        this.tractorAva2Model       = tractorAva2Model;
        this.tractorAva2FromTime    = tractorAva2FromTime;
        this.tractorAva2ToTime      = tractorAva2ToTime;

        this.tractorAva3Model       = tractorAva3Model;
        this.tractorAva3FromTime    = tractorAva3FromTime;
        this.tractorAva3ToTime      = tractorAva3ToTime;

        this.remarks                = remarks;

    }

    /**
     * Returns the lead count exactly as stored, or null when the short constructor was used and no
     * setter has run since.
     */
    public String getTotalLeads() {
        return totalLeads;
    }

    public void setTotalLeads(String totalLeads) {
        this.totalLeads = totalLeads;
    }

    public int getCampaignDayId() {
        return campaignDayId;
    }

    public void setCampaignDayId(int campaignDayId) {
        this.campaignDayId = campaignDayId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTehsil() {
        return tehsil;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public String getTractorAvailability() {
        return tractorAvailability;
    }

    public void setTractorAvailability(String tractorAvailability) {
        this.tractorAvailability = tractorAvailability;
    }

    public String getCampaignstatus() {
        return campaignstatus;
    }

    public void setCampaignstatus(String campaignstatus) {
        this.campaignstatus = campaignstatus;
    }

    public JSONArray getModelarray() {
        return null;
    }

    public void setModelarray(JSONArray modelarray) {

    }

    /**
     * Slot getters return null for a slot never filled; slots are independent, so slot 2 may be
     * set while slot 1 is null.
     */
    public String getTractorAva1Model() {
        return tractorAva1Model;
    }

    public void setTractorAva1Model(String tractorAva1Model) {
        this.tractorAva1Model = tractorAva1Model;
    }

    public String getTractorAva1FromTime() {
        return tractorAva1FromTime;
    }

    public void setTractorAva1FromTime(String tractorAva1FromTime) {
        this.tractorAva1FromTime = tractorAva1FromTime;
    }

    public String getTractorAva1ToTime() {
        return tractorAva1ToTime;
    }

    public void setTractorAva1ToTime(String tractorAva1ToTime) {
        this.tractorAva1ToTime = tractorAva1ToTime;
    }

    public String getTractorAva2Model() {
        return tractorAva2Model;
    }

    public void setTractorAva2Model(String tractorAva2Model) {
        this.tractorAva2Model = tractorAva2Model;
    }

    public String getTractorAva2FromTime() {
        return tractorAva2FromTime;
    }

    public void setTractorAva2FromTime(String tractorAva2FromTime) {
        this.tractorAva2FromTime = tractorAva2FromTime;
    }

    public String getTractorAva2ToTime() {
        return tractorAva2ToTime;
    }

    public void setTractorAva2ToTime(String tractorAva2ToTime) {
        this.tractorAva2ToTime = tractorAva2ToTime;
    }

    public String getTractorAva3Model() {
        return tractorAva3Model;
    }

    public void setTractorAva3Model(String tractorAva3Model) {
        this.tractorAva3Model = tractorAva3Model;
    }

    public String getTractorAva3FromTime() {
        return tractorAva3FromTime;
    }

    public void setTractorAva3FromTime(String tractorAva3FromTime) {
        this.tractorAva3FromTime = tractorAva3FromTime;
    }

    public String getTractorAva3ToTime() {
        return tractorAva3ToTime;
    }

    public void setTractorAva3ToTime(String tractorAva3ToTime) {
        this.tractorAva3ToTime = tractorAva3ToTime;
    }

    /**
     * Free text, stored like the other strings without trimming or validation.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


}
