/*
 * Carries one lead's values as 25 public String fields, all filled by a single constructor. There
 * is no no-argument constructor, so a caller must pass every value, and null is accepted because
 * nothing is checked. Most fields are read and written directly; only the internet and WhatsaApp
 * availability fields have getter and setter methods.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

public class RecordLeadDetails {

    public String getInternetAvailability() {
        return internetAvailability;
    }

    public void setInternetAvailability(String internetAvailability) {
        this.internetAvailability = internetAvailability;
    }

    public String getWhatsaApp_availability() {
        return WhatsaApp_availability;
    }

    public void setWhatsaApp_availability(String whatsaApp_availability) {
        // Works without this. because the parameter starts with a lowercase w and the field with
        // an uppercase W; giving the parameter the field's exact name would turn this into a
        // self-assignment.
        WhatsaApp_availability = whatsaApp_availability;
    }

    public String customerName, testDrive, currentDate, villageName, mobileNo1, mobileNo2, mobileType;
    public String currentTractorOwnership, ownedTractorMake, ownedTractorModel, yearOfPurchase, exchangeCurrentTractor, custType, testDrivInCampiagn, intenToPurchase;
    public String interestedMNMModel, expectedTimePeriodOfPurchase;
    public String enquiryCategory, onlineStatus, campiagnID, WhatsaApp_availability, internetAvailability, rowid, campaignAddDaysId;
    public String implementNames;

    /**
     * After campiagnID the parameters run rowid, internetAvailability, WhatsaApp_availability, the
     * reverse of the field declarations. Since all 25 parameters are Strings, a misplaced argument
     * still compiles and lands in the wrong field.
     */
    public RecordLeadDetails(String customerName, String testDrive, String currentDate, String villageName,
                             String mobileNo1, String mobileNo2, String mobileType, String currentTractorOwnership,
                             String ownedTractorMake, String ownedTractorModel, String yearOfPurchase,
                             String exchangeCurrentTractor, String custType, String testDrivInCampiagn,
                             String intenToPurchase, String interestedMNMModel, String expectedTimePeriodOfPurchase,
                             String enquiryCategory, String onlineStatus, String campiagnID, String rowid, String internetAvailability, String WhatsaApp_availability, String campaignAddDaysId, String ImplementNames) {
        this.customerName = customerName;
        this.testDrive = testDrive;
        this.currentDate = currentDate;
        this.villageName = villageName;
        this.mobileNo1 = mobileNo1;
        this.mobileNo2 = mobileNo2;
        this.mobileType = mobileType;
        this.currentTractorOwnership = currentTractorOwnership;
        this.ownedTractorMake = ownedTractorMake;
        this.ownedTractorModel = ownedTractorModel;
        this.yearOfPurchase =  yearOfPurchase;
        this.exchangeCurrentTractor = exchangeCurrentTractor;
        this.custType = custType;
        this.testDrivInCampiagn = testDrivInCampiagn;
        this.intenToPurchase = intenToPurchase;
        this.interestedMNMModel = interestedMNMModel;
        this.expectedTimePeriodOfPurchase = expectedTimePeriodOfPurchase;
        this.enquiryCategory = enquiryCategory;
        this.onlineStatus = onlineStatus;
        this.campiagnID = campiagnID;
        // The parameter shares the field's name, so this. is needed to reach the field.
        this.WhatsaApp_availability = WhatsaApp_availability;
        this.internetAvailability = internetAvailability;
        this.rowid = rowid;
        this.campaignAddDaysId = campaignAddDaysId;
        this.implementNames = ImplementNames;
    }
}
