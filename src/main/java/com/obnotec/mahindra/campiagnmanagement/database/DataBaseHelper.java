package com.obnotec.mahindra.campiagnmanagement.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.obnotec.mahindra.campiagnmanagement.constants.Constants;

import java.io.IOException;

/**
 * Owns the app's SQLite file (Constants.DB_NAME) and its schema, which onCreate builds on first
 * use. DBHelper does all reads and writes through getReadableDatabase().
 *
 * Column order matters where DBHelper reads "SELECT *" by position: State_Master (code 0, name 1),
 * Campaign_Type_Master (code 0, name 1) and Source_Master (code 0, name 1). Every table keeps
 * SQLite's implicit rowid, which DBHelper orders and updates by. All columns are TEXT.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Shared instance, created by DBHelper.getDatabaseHelperInstance.
     */
    public static DataBaseHelper m_me;

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS State_Master ("
                    + "State_Code TEXT, State_Name TEXT)",
            "CREATE TABLE IF NOT EXISTS Customer_Master ("
                    + "Customer_Code TEXT, Customer_Name TEXT)",
            "CREATE TABLE IF NOT EXISTS Campaign_Type_Master ("
                    + "Campiagn_Type_Code TEXT, Campiagn_Type_Name TEXT, Source_Code TEXT)",
            "CREATE TABLE IF NOT EXISTS Make_Master ("
                    + "Make_Code TEXT, Make_Name TEXT)",
            "CREATE TABLE IF NOT EXISTS Model_Master ("
                    + "Model_Code TEXT, Model_Name TEXT, Make_Code TEXT)",
            "CREATE TABLE IF NOT EXISTS Source_Master ("
                    + "Source_Code TEXT, Source_Name TEXT)",
            "CREATE TABLE IF NOT EXISTS Category_Master ("
                    + "Category_Name TEXT, Model_Name TEXT, series TEXT)",
            "CREATE TABLE IF NOT EXISTS Area_Master ("
                    + "Area_Code TEXT, Area_Name TEXT, State_Code TEXT)",
            "CREATE TABLE IF NOT EXISTS Dealer_Master ("
                    + "Dealer_Code TEXT, Dealer_Name TEXT, Area_Code TEXT)",
            "CREATE TABLE IF NOT EXISTS District_Master ("
                    + "District_Code TEXT, District_Name TEXT, Dealer_Code TEXT)",
            "CREATE TABLE IF NOT EXISTS Tehsil_Master ("
                    + "Tehsil_Code TEXT, Tehsil_Name TEXT, Dealer_Code TEXT, District_Code TEXT)",
            // Only DBHelper.getCodeFromName's Location_Master branch reads this table; nothing writes it.
            "CREATE TABLE IF NOT EXISTS Location_Master ("
                    + "Area_Code TEXT, Area_Name TEXT)",
            "CREATE TABLE IF NOT EXISTS ImplementMaster ("
                    + "ImplementsID TEXT, ImplementsName TEXT)",
            // State_Name is never written; only DBHelper.getNameFromCode's Create_Campiagn branch
            // selects it.
            "CREATE TABLE IF NOT EXISTS Create_Campiagn ("
                    + "Campiagn_Id TEXT, State_Code TEXT, Campiagn_Type_Code TEXT, Category_Code TEXT, "
                    + "Model_Code TEXT, StartDate TEXT, EndDate TEXT, Remarks TEXT, State_Name TEXT)",
            "CREATE TABLE IF NOT EXISTS Add_Campaign_Day ("
                    + "Campiagn_Id TEXT, State_Code TEXT, Area_Code TEXT, Dealer_Code TEXT, "
                    + "District_Code TEXT, Tehsil_Code TEXT, Online_Status TEXT, Campiagn_Status TEXT, "
                    + "Remarks TEXT, ImageOnePath TEXT, ImageTwoPath TEXT, ImageThirdPath TEXT, "
                    + "ImageFourPath TEXT, UpdateDate TEXT, CampaignAddDaysID TEXT, totalLeads TEXT, "
                    + "dayName TEXT, flag TEXT, tractorAvailability TEXT)",
            // Current_Date is bracketed because CURRENT_DATE is an SQLite keyword.
            "CREATE TABLE IF NOT EXISTS Record_Lead ("
                    + "Cust_name TEXT, Test_Drive_Tractor_Available TEXT, [Current_Date] TEXT, "
                    + "Village_Name TEXT, MobileNo1 TEXT, MobileNo2 TEXT, MobileType TEXT, "
                    + "Current_tractor_Ownership TEXT, Owned_tractor_Make TEXT, Owned_tractor_Model TEXT, "
                    + "Year_of_purchase TEXT, Exchange_Current_tractor TEXT, Cust_Type TEXT, "
                    + "Test_Drive_in_Campiagn TEXT, Intent_to_purchase TEXT, Interested_MNM_Model TEXT, "
                    + "Expected_Time_Period_Of_Purchase TEXT, Enquiry_Category TEXT, Online_Status TEXT, "
                    + "Campiagn_Id TEXT, Internet_availability TEXT, WhatsaApp_availability TEXT, "
                    + "CampaignAddysID TEXT, ImplementNames TEXT)",
            "CREATE TABLE IF NOT EXISTS Close_Campiagn ("
                    + "Campiagn_Id TEXT, Close_Date TEXT, Remarks TEXT, Online_Status TEXT)"
    };

    public DataBaseHelper(Context context) {
        super(context, Constants.DB_NAME, null, Constants.dbVersion);
    }

    /**
     * Makes sure the database file exists with every table, creating it on first use. A database
     * that cannot be created or opened is reported as an IOException.
     */
    public void createDataBase() throws IOException {
        try {
            getWritableDatabase();
        } catch (SQLiteException e) {
            throw new IOException("Unable to create database " + Constants.DB_NAME, e);
        }
    }

    /**
     * Opens the database for reading and writing, creating it first if needed.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String createTable : CREATE_TABLES) {
            db.execSQL(createTable);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists. CREATE TABLE IF NOT EXISTS adds any table a later version
        // brings, and keeps the rows (offline leads included) already stored.
        onCreate(db);
    }
}
