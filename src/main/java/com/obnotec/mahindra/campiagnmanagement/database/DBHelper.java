/*
 * Gives the app one object for reading and writing its local SQLite database through a
 * DataBaseHelper. It maps codes to names and back in master tables, loads picker lists,
 * bulk-inserts master data that arrives as parallel lists, and stores campaign, campaign-day, lead
 * and closing records. It can also read back rows whose Online_Status is 'offline' so they can be
 * sent on. Most methods call open() first and close() last, so each call gets a fresh handle in
 * mDb and no connection is held between calls. Several list loaders clear and refill a shared
 * field list, so a later call replaces contents a caller may still hold.
 */
package com.obnotec.mahindra.campiagnmanagement.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.Models.ImplementMaster;
import com.obnotec.mahindra.campiagnmanagement.Models.SourceDetails;
import com.obnotec.mahindra.campiagnmanagement.POJO.Campiagnlist;
import com.obnotec.mahindra.campiagnmanagement.POJO.CategoryModellist;
import com.obnotec.mahindra.campiagnmanagement.POJO.LocationMasterList;
import com.obnotec.mahindra.campiagnmanagement.POJO.Makelist;
import com.obnotec.mahindra.campiagnmanagement.POJO.Modellist;
import com.obnotec.mahindra.campiagnmanagement.POJO.Sourcelist;
import com.obnotec.mahindra.campiagnmanagement.POJO.Statelist;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.network.RecordLeadDetails;
import com.obnotec.mahindra.campiagnmanagement.network.UpdateCampaignDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DBHelper {

    /**
     * Log tag used by createDatabase, open and insertImplementMaster; the other methods log under
     * their own ad hoc tags.
     */
    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    /**
     * Handle set by open() and used by every query, insert, update and delete; each open() call
     * replaces it, and close() leaves the reference in place.
     */
    private SQLiteDatabase mDb;
    /**
     * Created once in the constructor and reused for every open/close pair; all database access in
     * this class goes through it.
     */
    private DataBaseHelper mDbHelper;

    /**
     * Result buffer owned by getCodeAndNamesFromDBNew; that method clears it and returns this same
     * instance, so callers share one list across calls.
     */
    private final ArrayList<Statelist> stateList = new ArrayList<>();

    /**
     * Result buffer held alongside the others; no method here reads or fills it.
     */
    private final ArrayList<SourceDetails> SourceDetails = new ArrayList<>();

    /**
     * Result buffer for getCodeAndNamesFromSourcelistDB, cleared and returned as the same instance
     * on each call.
     */
    private final ArrayList<Sourcelist> sourcelist = new ArrayList<>();

    /**
     * Shared by getCodeAndNamesFromCampiagnlistDB and getAllCampaignTable; calling either one
     * clears what the other one returned.
     */
    private final ArrayList<Campiagnlist> campiagnlist = new ArrayList<>();

    /**
     * Area results from getAllAreaDetailsLocationTable; each call clears and refills this same
     * list.
     */
    private final ArrayList<LocationMasterList> arealist = new ArrayList<>();

    /**
     * Dealer results from getAllDealerDetailsLocationTable, reused across calls.
     */
    private final ArrayList<LocationMasterList> dealerlist = new ArrayList<>();

    /**
     * Tehsil results from getAllTehsilDetailsLocationTable, reused across calls.
     */
    private final ArrayList<LocationMasterList> tehsillist = new ArrayList<>();

    /**
     * District results from getAllDistrictDetailsLocationTable, reused across calls; its entries
     * carry only a district name.
     */
    private final ArrayList<LocationMasterList> districtlist = new ArrayList<>();

    /**
     * Category results from getNamesFromCategorylistDB, reused across calls.
     */
    private final ArrayList<CategoryModellist> categorylist = new ArrayList<>();

    /**
     * Model results from getAllModelDetailsModelTable, reused across calls.
     */
    private final ArrayList<Modellist> modellist = new ArrayList<>();

    /**
     * Make results from getMakeFromMasterDB, reused across calls.
     */
    private final ArrayList<Makelist> makelist = new ArrayList<>();


    /**
     * Only builds the helper; mDb stays null until open() runs, which is why each data method
     * opens the database itself.
     */
    public DBHelper(Context context) {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(mContext);
    }


    /**
     * Delegates setup to the helper and returns this, so calls can chain, for example new
     * DBHelper(ctx).createDatabase(). An IOException is logged and rethrown as java.lang.Error,
     * which the catch (Exception) blocks elsewhere do not intercept.
     */
    public DBHelper createDatabase() throws SQLException {
        try {

            mDbHelper.createDataBase();

        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Looks up a code by exact name. The table name selects the code and name columns, and only
     * the seven tables listed are mapped. For example, ("State_Master", "X") runs "Select
     * State_Code from State_Master where State_Name=? " with args {"X"}. Returns null when no row
     * matches.
     */
    public String getCodeFromName(String table_name, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Campaign_Type_Master")) {
            strColumnCode = "Campiagn_Type_Code";
            strColumnName = "Campiagn_Type_Name";

        } else if (table_name.equals("Customer_Master")) {
            strColumnCode = "Customer_Code";
            strColumnName = "Customer_Name";

        } else if (table_name.equals("State_Master")) {
            strColumnCode = "State_Code";
            strColumnName = "State_Name";

        } else if (table_name.equals("Make_Master")) {
            strColumnCode = "Make_Code";
            strColumnName = "Make_Name";

        } else if (table_name.equals("Model_Master")) {
            strColumnCode = "Model_Code";
            strColumnName = "Model_Name";

        } else if (table_name.equals("Source_Master")) {
            strColumnCode = "Source_Code";
            strColumnName = "Source_Name";

        } else if (table_name.equals("Location_Master")) {
            strColumnCode = "Area_Code";
            strColumnName = "Area_Name";
        }


        // Any exception from building or running the query is swallowed here, leaving cursor null.
        try {

            String strQuery = "Select " + strColumnCode + " from " + table_name;
            String[] args = null;

            // The name is bound as a ? argument, so quotes in it cannot alter the SQL. With a null
            // name the where clause is dropped and every code in the table is scanned.
            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + "=? ";
                args = new String[]{strName};
            }

            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            // The loop keeps overwriting strCode, so when several rows match, the last row SQLite
            // returns wins. No ORDER BY is given, so that order is not fixed by this query.
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        // The cursor is closed before the helper, because it reads from the connection the helper
        // owns.
        cursor.close();
        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }

    /**
     * Only Category_Master is mapped. Despite the method name, it returns the Category_Name of a
     * row whose Model_Name equals strName. If model M1 sits in two rows, under categories A and
     * then B, the result is whichever of A or B is read last.
     */
    public String getCategoryCodeFromName(String table_name, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Category_Master")) {
            strColumnCode = "Category_Name";
            strColumnName = "Model_Name";

        }


        try {

            String strQuery = "Select " + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + "=? ";
                args = new String[]{strName};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        cursor.close();
        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }

    /**
     * Selects series and Category_Name for rows whose Model_Name equals strName, and returns the
     * cursor itself rather than a value. The loop reads each row's series into a local that is
     * only logged, and it leaves the cursor past the last row. A caller must reposition it, for
     * example with moveToFirst, before reading. The cursor is not closed here.
     */
    public Cursor getSerieesNamebyCat(String table_name, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Category_Master")) {
            strColumnCode = "Category_Name";
            strColumnName = "Model_Name";

        }


        try {

            String strQuery = "Select series," + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + "=? ";
                args = new String[]{strName};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        close();
        Log.i("Code", "Isssssss" + strCode);
        return cursor;
    }


    /**
     * Like getCodeFromName but for Make_Master only. It uses DISTINCT and LIKE instead of =, and
     * strName is passed unchanged. Any % or _ in the name therefore act as wildcards, and SQLite's
     * LIKE ignores ASCII case, so "abc" matches a stored "ABC".
     */
    public String getMakeCodeFromName(String table_name, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Make_Master")) {
            strColumnCode = "Make_Code";
            strColumnName = "Make_Name";

        }


        try {

            // DISTINCT collapses repeated codes, but different codes whose names all match LIKE
            // still come back, and the last one read is returned.
            String strQuery = "Select distinct " + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + " like ? ";
                args = new String[]{strName};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }

    /**
     * Model_Master variant of the LIKE lookup. Model_Code is returned for a name matching strName
     * under LIKE rules, with the last distinct code read winning.
     */
    public String getModelCodeFromName(String table_name, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Model_Master")) {
            strColumnCode = "Model_Code";
            strColumnName = "Model_Name";
        }


        try {

            String strQuery = "Select distinct " + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + " like ? ";
                args = new String[]{strName};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }

    /**
     * Source_Master variant of the LIKE lookup; it returns Source_Code for a name matching
     * Source_Name, or null when nothing matches.
     */
    public String getCampCodeFromName(String table_name, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Source_Master")) {
            strColumnCode = "Source_Code";
            strColumnName = "Source_Name";
        }


        try {

            String strQuery = "Select distinct " + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + " like ? ";
                args = new String[]{strName};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }

    /**
     * Area_Master variant of the LIKE lookup, returning Area_Code for a name that matches
     * Area_Name.
     */
    public String getAreaCodeFromName(String table_name, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Area_Master")) {
            strColumnCode = "Area_Code";
            strColumnName = "Area_Name";
        }


        try {

            String strQuery = "Select distinct " + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + " like ? ";
                args = new String[]{strName};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }


    /**
     * Finds a tehsil code using the tehsil name, dealer code and district code together, because
     * the same tehsil name can occur under different dealers or districts. The columns are fixed,
     * so table_name must hold Tehsil_Code, Tehsil_Name, Dealer_Code and District_Code.
     */
    public String getTehsilCodeFromName(String table_name, String strName, String DealerCode, String DistrictCode) {

        Cursor cursor = null;
        String strCode = null;

        open();

        try {

            String strQuery = "Select Tehsil_Code from " + table_name;
            String[] args = null;

            // When strName is null, all three filters are skipped, DealerCode and DistrictCode are
            // ignored, and the last Tehsil_Code in the table is returned. String.valueOf on a null
            // code gives the text "null", which is then bound as the value to match.
            if (strName != null) {
                strQuery = strQuery + " where Tehsil_Name=? and Dealer_Code=? And District_Code =?";
                args = new String[]{strName, String.valueOf(DealerCode), String.valueOf(DistrictCode)};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        cursor.close();
        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }


    /**
     * Only District_Master is mapped. It matches District_Name together with Dealer_Code, so one
     * district name returns the code stored for that dealer. For example, ("District_Master", "N",
     * "D7") runs "where District_Name=? and Dealer_Code=?" with {"N", "D7"}.
     */
    public String getDisterictCodeFromName(String table_name, String strName, String DealerCode) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("District_Master")) {
            strColumnCode = "District_Code";
            strColumnName = "District_Name";

        }


        try {

            String strQuery = "Select " + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + "=? and Dealer_Code=?";
                args = new String[]{strName, String.valueOf(DealerCode)};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCode = cursor.getString(0);

            }
        }

        cursor.close();
        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }


    /**
     * Reverse lookup from code to name, with optional dealer and district filters. The where
     * clause follows which arguments are non-null. All three set gives code, dealer and district;
     * code and dealer gives two filters; code alone gives one. For example, ("Tehsil_Master",
     * "T1", "D1", null) takes the second branch with args {"T1", "D1"}. A null code drops the
     * where clause entirely.
     */
    public String getNameFromCodeByDealer(String table_name, String strCode, String Dealercode, String DistrictCode) {

        Cursor cursor = null;
        String strName = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Campiagn_Type_Master")) {
            strColumnCode = "Campiagn_Type_Code";
            strColumnName = "Campiagn_Type_Name";

        } else if (table_name.equals("Customer_Master")) {
            strColumnCode = "Customer_Code";
            strColumnName = "Customer_Name";

        } else if (table_name.equals("State_Master")) {
            strColumnCode = "State_Code";
            strColumnName = "State_Name";

        } else if (table_name.equals("Create_Campiagn")) {
            strColumnCode = "State_Code";
            strColumnName = "State_Name";

        } else if (table_name.equals("Area_Master")) {
            strColumnCode = "Area_Code";
            strColumnName = "Area_Name";

        } else if (table_name.equals("Dealer_Master")) {
            strColumnCode = "Dealer_Code";
            strColumnName = "Dealer_Name";

        } else if (table_name.equals("District_Master")) {
            strColumnCode = "District_Code";
            strColumnName = "District_Name";

        } else if (table_name.equals("Tehsil_Master")) {
            strColumnCode = "Tehsil_Code";
            strColumnName = "Tehsil_Name";
        }


        try {

            String strQuery = "Select " + strColumnName + " from " + table_name;
            String[] args = null;

            // The branches are checked from the most specific down. A call with a null Dealercode
            // but a set DistrictCode falls to the code-only branch, so the district is not used.
            if (strCode != null && Dealercode != null && DistrictCode != null) {
                strQuery = strQuery + " where " + strColumnCode + " =? and Dealer_Code =? and District_Code =? ";
                args = new String[]{strCode, Dealercode, DistrictCode};
            } else if (strCode != null && Dealercode != null) {
                strQuery = strQuery + " where " + strColumnCode + " =? and Dealer_Code =? ";
                args = new String[]{strCode, Dealercode};
            } else if (strCode != null) {
                strQuery = strQuery + " where " + strColumnCode + " =? ";
                args = new String[]{strCode};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strName = cursor.getString(0);

            }
        }

        cursor.close();
        close();
        Log.i("Code", "Isssssss" + strName);
        return strName;
    }


    /**
     * Code-to-name lookup with only the code as filter. For example, ("Dealer_Master", "D1") runs
     * "Select Dealer_Name from Dealer_Master where Dealer_Code =? " and returns the last matching
     * name, or null.
     */
    public String getNameFromCode(String table_name, String strCode) {

        Cursor cursor = null;
        String strName = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Campaign_Type_Master")) {
            strColumnCode = "Campiagn_Type_Code";
            strColumnName = "Campiagn_Type_Name";

        } else if (table_name.equals("Customer_Master")) {
            strColumnCode = "Customer_Code";
            strColumnName = "Customer_Name";

        } else if (table_name.equals("State_Master")) {
            strColumnCode = "State_Code";
            strColumnName = "State_Name";

        } else if (table_name.equals("Create_Campiagn")) {
            strColumnCode = "State_Code";
            strColumnName = "State_Name";

        } else if (table_name.equals("Area_Master")) {
            strColumnCode = "Area_Code";
            strColumnName = "Area_Name";

        } else if (table_name.equals("Dealer_Master")) {
            strColumnCode = "Dealer_Code";
            strColumnName = "Dealer_Name";

        } else if (table_name.equals("District_Master")) {
            strColumnCode = "District_Code";
            strColumnName = "District_Name";

        } else if (table_name.equals("Tehsil_Master")) {
            strColumnCode = "Tehsil_Code";
            strColumnName = "Tehsil_Name";
        }


        try {

            String strQuery = "Select " + strColumnName + " from " + table_name;
            String[] args = null;

            if (strCode != null) {
                strQuery = strQuery + " where " + strColumnCode + " =? ";
                args = new String[]{strCode};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strName = cursor.getString(0);

            }
        }

        cursor.close();
        close();
        Log.i("Code", "Isssssss" + strName);
        return strName;
    }


    /**
     * Code lookup that needs both the table and the name column to match one of four pairs; the
     * column name is compared ignoring case. The name is trimmed before binding, so "  Abc " is
     * searched as "Abc". Stored values are compared as they are.
     */
    public String getCodeFromNameLocationMaster(String table_name, String ColumnName, String strName) {

        Cursor cursor = null;
        String strCode = null;
        String strColumnCode = null;
        String strColumnName = null;

        open();

        if (table_name.equals("Area_Master") && ColumnName.equalsIgnoreCase("Area_Name")) {
            strColumnCode = "Area_Code";
            strColumnName = "Area_Name";

        } else if (table_name.equals("Dealer_Master") && ColumnName.equalsIgnoreCase("Dealer_Name")) {

            strColumnCode = "Dealer_Code";
            strColumnName = "Dealer_Name";

        } else if (table_name.equals("District_Master") && ColumnName.equalsIgnoreCase("District_Name")) {

            strColumnCode = "District_Code";
            strColumnName = "District_Name";

        } else if (table_name.equals("Tehsil_Master") && ColumnName.equalsIgnoreCase("Tehsil_Name")) {

            strColumnCode = "Tehsil_Code";
            strColumnName = "Tehsil_Name";

        }


        try {
            String strQuery = "Select distinct " + strColumnCode + " from " + table_name;
            String[] args = null;

            if (strName != null) {
                strQuery = strQuery + " where " + strColumnName + "=? ";
                args = new String[]{strName.trim()};
            }
            System.out.println("=strQuery=" + strQuery);
            cursor = mDb.rawQuery(strQuery, args);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {

                strCode = cursor.getString(0);

            }
        }

        cursor.close();
        close();
        Log.i("Code", "Isssssss" + strCode);
        return strCode;
    }

    /**
     * Returns the Campiagn_Status of the newest row in Add_Campaign_Day, meaning the highest rowid
     * taken by ORDER BY rowid DESC LIMIT 1.
     */
    public String getCampaignStatusFromTable(String table_name) {

        Cursor cursor = null;
        String strStatus = null;

        open();

        // strStatus first holds the column name and is only overwritten by a row value. With an
        // empty table the column name "Campiagn_Status" itself is returned. For any other table
        // name the SQL contains the word null and the result is null.
        if (table_name.equals("Add_Campaign_Day")) {
            strStatus = "Campiagn_Status";
        }


        try {

            String strQuery = "select " + strStatus + " from " + table_name + " Order BY rowid Desc LIMIT 1";

            cursor = mDb.rawQuery(strQuery, null);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strStatus = cursor.getString(0);
            }
            cursor.close();
        }

        close();
        Log.i("strStatus", "Isssssss" + strStatus);
        return strStatus;
    }

    /**
     * Reads one image path column from the newest row (highest rowid). The column and table names
     * are concatenated into the SQL, so they must be exact identifiers.
     */
    public String getImagePathFromTable(String table_name, String imagecolumn) {

        Cursor cursor = null;
        String imagepath = null;

        open();


        try {

            String strQuery = "select " + imagecolumn + " from " + table_name + " Order BY rowid Desc LIMIT 1";

            cursor = mDb.rawQuery(strQuery, null);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagepath = cursor.getString(0);
            }
            cursor.close();
        }

        close();
        Log.i("imagepath", "Isssssss" + imagepath);
        return imagepath;
    }

    /**
     * Returns a State_Code from Create_Campiagn, the last of the distinct values read. As with the
     * status lookup, the variable starts as the column name, so an empty table returns
     * "State_Code".
     */
    public String getStateCodeFromTable(String table_name) {

        Cursor cursor = null;
        String strStateCode = null;

        open();

        if (table_name.equals("Create_Campiagn")) {
            strStateCode = "State_Code";
        }


        try {

            String strQuery = "Select distinct " + strStateCode + " from " + table_name;

            cursor = mDb.rawQuery(strQuery, null);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strStateCode = cursor.getString(0);
            }
            cursor.close();
        }

        close();
        Log.i("Code", "Isssssss" + strStateCode);
        return strStateCode;
    }


    /**
     * Returns the Campiagn_Id of the last row read from the given table, with no ordering, or null
     * when the table is empty.
     */
    public String getIDFromTable(String table_name) {

        Cursor cursor = null;
        String strCampiagnID = null;

        open();


        try {
            String strQuery = "Select Campiagn_Id  from " + table_name;

            cursor = mDb.rawQuery(strQuery, null);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCampiagnID = cursor.getString(0);
            }
            cursor.close();
        }

        close();
        Log.i("Code", "Isssssss" + strCampiagnID);
        return strCampiagnID;
    }

    /**
     * Runs the same query as getIDFromTable, so it returns a Campiagn_Id value and not a type
     * code.
     */
    public String getCampaignType(String table_name) {

        Cursor cursor = null;
        String strCampiagnID = null;

        open();


        try {
            String strQuery = "Select Campiagn_Id  from " + table_name;

            cursor = mDb.rawQuery(strQuery, null);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCampiagnID = cursor.getString(0);
            }
            cursor.close();
        }

        close();
        Log.i("Code", "Isssssss" + strCampiagnID);
        return strCampiagnID;
    }


    /**
     * Returns the EndDate of the last row read. For Create_Campiagn the starting value is an empty
     * string, so an empty table gives "" there and null for any other table.
     */
    public String getCampiagnEndDateFromTable(String table_name) {

        Cursor cursor = null;
        String strCampiagnDate = null;

        open();

        if (table_name.equals("Create_Campiagn")) {
            strCampiagnDate = "";
        }


        try {
            String strQuery = "Select EndDate from " + table_name;

            cursor = mDb.rawQuery(strQuery, null);
        } catch (Exception e) {

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strCampiagnDate = cursor.getString(0);
            }
            cursor.close();
        }

        close();
        Log.i("Code", "Isssssss" + strCampiagnDate);
        return strCampiagnDate;
    }


    /**
     * Loads code and name pairs by position from SELECT *. Column 0 becomes the code and column 1
     * the name, so the table's first two columns must be in that order. The ORDER BY needs a
     * State_Name column. The shared stateList is cleared first, so a failure mid-read leaves it
     * empty or partly filled, and the error is only logged.
     */
    public ArrayList<Statelist> getCodeAndNamesFromDBNew(String table_name) {
        try {
            stateList.clear();
            String selectQuery = "SELECT * FROM " + table_name + " ORDER BY State_Name DESC ";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    Statelist sync_fetch = new Statelist();
                    sync_fetch.setStateCode(cursor.getString(0));
                    sync_fetch.setStateName(cursor.getString(1));
                    stateList.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return stateList;
    }


    /**
     * Runs one query per series and appends the results, so a category found under two series
     * appears twice. For example, series {"S1", "S2"} with category C under both gives [C, C]. The
     * single-value "in (?)" acts as an equality test. open() runs on each pass and close() runs
     * once after the loop.
     */
    public ArrayList<String> getCategoryBySeries(String table_name, String serName[] ) {
        ArrayList<String> model  = new ArrayList<String>();
        try {

            for (int i = 0; i< serName.length; i++)
            {
                String selectQuery = "Select distinct Category_Name From " + table_name + " Where series in (?)";
                open();
                Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(serName[i])});
                if (cursor.moveToFirst()) {
                    do {

                        String ModelName = cursor.getString(0);
                        model.add(ModelName);
                    } while (cursor.moveToNext());
                }
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return model;
    }



    /**
     * Distinct category names in ascending order, in a new list on each call, so callers do not
     * share results.
     */
    public ArrayList<String> getCategoryNamesFromDBNew(String table_name) {
        ArrayList<String> state = new ArrayList<>();
        try {
            String selectQuery = "select distinct Category_Name from " + table_name + " ORDER BY Category_Name ASC ";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    state.add(cursor.getString(0));

                } while (cursor.moveToNext());
            }

            close();

        } catch (Exception e) {
            Log.e("all_Category", "" + e);
        }

        return state;
    }

    /**
     * Distinct series values, sorted by their category name rather than by the series text.
     */
    public ArrayList<String> getSeriesNamesFromDBNew(String table_name) {
        ArrayList<String> state = new ArrayList<>();
        try {
            String selectQuery = "select distinct series from " + table_name + " ORDER BY Category_Name ASC ";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    state.add(cursor.getString(0));

                } while (cursor.moveToNext());
            }

            close();

        } catch (Exception e) {
            Log.e("all_Category", "" + e);
        }

        return state;
    }


    /**
     * Distinct model names in the order SQLite returns them; no ORDER BY is applied.
     */
    public ArrayList<String> getModelNamesFromDBNew(String table_name) {
        ArrayList<String> model = new ArrayList<>();
        try {
            String selectQuery = "select distinct Model_Name from " + table_name;
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    model.add(cursor.getString(0));

                } while (cursor.moveToNext());
            }

            close();

        } catch (Exception e) {
            Log.e("all_Category", "" + e);
        }

        return model;
    }

    /**
     * Returns column 1 of each row, ordered by State_Name. DISTINCT applies to the whole row, so
     * two rows with the same name but different codes both add that name.
     */
    public ArrayList<String> getNamesFromDBNew(String table_name) {
        ArrayList<String> state = new ArrayList<>();

        try {
            String selectQuery = "SELECT distinct * FROM " + table_name + " ORDER BY State_Name ASC ";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    state.add(cursor.getString(1));

                } while (cursor.moveToNext());
            }

            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }
        return state;
    }


    /**
     * Campaign type code and name pairs taken by position from SELECT *, sorted by
     * Campiagn_Type_Name. This fills the campiagnlist that getAllCampaignTable also uses.
     */
    public ArrayList<Campiagnlist> getCodeAndNamesFromCampiagnlistDB(String table_name) {
        try {
            campiagnlist.clear();
            String selectQuery = "SELECT  * FROM " + table_name + " ORDER BY Campiagn_Type_Name ASC ";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    Campiagnlist sync_fetch = new Campiagnlist();
                    sync_fetch.setCampiagnCode(cursor.getString(0));
                    sync_fetch.setCampiagnName(cursor.getString(1));
                    campiagnlist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return campiagnlist;
    }


    /**
     * Source code and name pairs by position, sorted by Source_Name, returned in the shared
     * sourcelist.
     */
    public ArrayList<Sourcelist> getCodeAndNamesFromSourcelistDB(String table_name) {
        try {
            sourcelist.clear();
            String selectQuery = "SELECT  * FROM " + table_name + " ORDER BY Source_Name ASC ";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    Sourcelist sync_fetch = new Sourcelist();
                    sync_fetch.setSourceCode(cursor.getString(0));
                    sync_fetch.setSourceName(cursor.getString(1));
                    sourcelist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return sourcelist;
    }


    /**
     * Areas for one state, with duplicate code and name pairs removed and sorted by name. A null
     * scode is bound as the text "null" by String.valueOf.
     */
    public ArrayList<LocationMasterList> getAllAreaDetailsLocationTable(String table_name, String scode) {
        try {
            arealist.clear();
            String selectQuery = "SELECT distinct Area_Code,Area_Name FROM " + table_name + " where State_Code = ? ORDER BY Area_Name ASC";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(scode)});
            if (cursor.moveToFirst()) {
                do {

                    LocationMasterList sync_fetch = new LocationMasterList();
                    sync_fetch.setAreaCode(cursor.getString(0));
                    sync_fetch.setAreaName(cursor.getString(1));
                    arealist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return arealist;
    }


    /**
     * Models for one make, sorted by name. SQLite column names ignore case, so Model_CODE reads
     * the Model_Code column.
     */
    public ArrayList<Modellist> getAllModelDetailsModelTable(String table_name, String mcode) {
        try {
            modellist.clear();
            String selectQuery = "SELECT distinct Model_CODE , Model_Name FROM " + table_name + " where Make_Code = ? ORDER BY Model_Name ASC";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(mcode)});
            if (cursor.moveToFirst()) {
                do {

                    Modellist sync_fetch = new Modellist();
                    sync_fetch.setModelCode(cursor.getString(0));
                    sync_fetch.setModelName(cursor.getString(1));
                    modellist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return modellist;
    }

    /**
     * Campaign types for one source, with each entry's source code set. This call replaces
     * whatever getCodeAndNamesFromCampiagnlistDB last put in the shared list.
     */
    public ArrayList<Campiagnlist> getAllCampaignTable(String table_name, String sourceCode) {
        try {
            campiagnlist.clear();
            String selectQuery = "SELECT distinct Campiagn_Type_Code,Campiagn_Type_Name,Source_Code FROM " + table_name + " where Source_Code = ? ORDER BY Campiagn_Type_Name ASC";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(sourceCode)});
            if (cursor.moveToFirst()) {
                do {

                    Campiagnlist sync_fetch = new Campiagnlist();
                    sync_fetch.setCampiagnCode(cursor.getString(0));
                    sync_fetch.setCampiagnName(cursor.getString(1));
                    sync_fetch.setSourceCode(cursor.getString(2));
                    campiagnlist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return campiagnlist;
    }

    /**
     * Dealers in one area, sorted by name. No DISTINCT is used here, so repeated rows appear as
     * repeated entries.
     */
    public ArrayList<LocationMasterList> getAllDealerDetailsLocationTable(String table_name, String areaCode) {
        try {
            dealerlist.clear();
            String selectQuery = "SELECT Dealer_Code,Dealer_Name FROM " + table_name + " where Area_Code = ? ORDER BY Dealer_Name ASC";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(areaCode)});
            if (cursor.moveToFirst()) {
                do {

                    LocationMasterList sync_fetch = new LocationMasterList();
                    sync_fetch.setDealerCode(cursor.getString(0));
                    sync_fetch.setDealerName(cursor.getString(1));
                    dealerlist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return dealerlist;
    }


    /**
     * Fills only DistrictName on each entry. A caller that needs the code looks it up afterwards
     * with getDisterictCodeFromName, using the same dealer code.
     */
    public ArrayList<LocationMasterList> getAllDistrictDetailsLocationTable(String table_name, String DealerCode) {
        try {
            districtlist.clear();
            String selectQuery = "SELECT District_Name FROM " + table_name + " where Dealer_Code = ? ORDER BY District_Name ASC";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(DealerCode)});
            if (cursor.moveToFirst()) {
                do {

                    LocationMasterList sync_fetch = new LocationMasterList();
                    sync_fetch.setDistrictName(cursor.getString(0));
                    districtlist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_District", "" + e);
        }

        return districtlist;
    }


    /**
     * Distinct tehsil names for one district and dealer pair. The bind order must match the SQL:
     * the district comes first, then the dealer.
     */
    public ArrayList<LocationMasterList> getAllTehsilDetailsLocationTable(String table_name, String DistrictCode, String DealerCode) {
        try {

            tehsillist.clear();
            String selectQuery = "SELECT distinct Tehsil_Name FROM " + table_name + " where District_Code = ? and Dealer_Code = ? ORDER BY Tehsil_Name ASC";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(DistrictCode), String.valueOf(DealerCode)});
            if (cursor.moveToFirst()) {
                do {

                    LocationMasterList sync_fetch = new LocationMasterList();
                    sync_fetch.setTehsilName(cursor.getString(0));
                    tehsillist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return tehsillist;
    }

    /**
     * Distinct category names in query order, wrapped in CategoryModellist objects in the shared
     * categorylist.
     */
    public ArrayList<CategoryModellist> getNamesFromCategorylistDB(String table_name) {
        try {
            categorylist.clear();
            String selectQuery = "SELECT distinct Category_Name FROM " + table_name;
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryModellist sync_fetch = new CategoryModellist();
                    sync_fetch.setCategoryName(cursor.getString(0));
                    categorylist.add(sync_fetch);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_State", "" + e);
        }

        return categorylist;
    }


    /**
     * Returns distinct model names whose category is in CatName and whose series is in series. One
     * ? is built per value and the arguments are collected in the same order, categories first.
     * For example, CatName {"A", "B"} and series {"S"} give "in (?,?) AND series IN (?)" with args
     * [A, B, S].
     */
    public ArrayList<String> getNamesFromModellistDB(String table_name, String CatName[],String series[]) {
        ArrayList<String> model  = new ArrayList<String>();
        String final_value = null;
        String final_value_ser = null;
        ArrayList<String> args = new ArrayList<String>();

        try {

            // One placeholder per category, then one per series
            for (int i = 0; i< CatName.length; i++)
            {
                if(final_value == null)
                   final_value = "?";
                else
                    final_value = final_value + ",?";
                args.add(String.valueOf(CatName[i]));
            }

            for (int i = 0; i< series.length; i++)
            {
                if(final_value_ser == null)
                    final_value_ser = "?";
                else
                    final_value_ser = final_value_ser + ",?";
                args.add(String.valueOf(series[i]));
            }


            // If either array is empty, its placeholder string stays null and is written as
            // "(null)". An IN test against NULL matches no row, so the list comes back empty.
            String selectQuery = "Select distinct Model_Name From " + table_name + " Where Category_Name in "+ "("+ final_value + ") AND series IN ("+final_value_ser+ ")";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, args.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {

                    String ModelName = cursor.getString(0);
                    model.add(ModelName);
                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("All_model", "" + e);
        }


        return model;
    }

    /**
     * Make code and name pairs sorted by name, returned in the shared makelist.
     */
    public ArrayList<Makelist> getMakeFromMasterDB(String table_name) {
        try {
            makelist.clear();
            String selectQuery = "Select Make_Code, Make_Name From " + table_name + " ORDER BY Make_Name ASC";
            open();
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    Makelist sync_fetch = new Makelist();
                    sync_fetch.setMakeCode(cursor.getString(0));
                    sync_fetch.setMakeName(cursor.getString(1));
                    makelist.add(sync_fetch);

                } while (cursor.moveToNext());
            }
            close();

        } catch (Exception e) {
            Log.e("all_Make", "" + e);
        }

        return makelist;
    }


    /**
     * Inserts one Dealer_Master row per index of the parallel lists, and the loop length comes
     * from the code list. If a name or area list is shorter, the row throws, is skipped by the
     * inner catch, and the loop goes on. The returned msg reflects only the last row attempted:
     * with three rows where only the last succeeds, it is "success". It is null for empty input.
     */
    public String insertDealerfromMaster(ArrayList<String> arlDealerCodes, ArrayList<String> arlDealerNames, ArrayList<String> arlAreaCodes) {

        String msg = null;
        int iCodeArraySize = arlDealerCodes.size();

        try {
            open();

            // Each insert is a separate statement with no transaction around the loop, so the rows
            // written before a failure stay in the table.
            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Dealer_Code", arlDealerCodes.get(i).toString());
                    values.put("Dealer_Name", arlDealerNames.get(i).toString());
                    values.put("Area_Code", arlAreaCodes.get(i).toString());

                    if (mDb.insert("Dealer_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }
        } catch (SQLException mSQLException) {
        } finally {
            close();
        }
        return msg;

    }


    /**
     * Same parallel-list insert for Tehsil_Master, with four lists aligned by index: code, name,
     * dealer and district.
     */
    public String insertTehsilfromMaster(ArrayList<String> arlTehsilCodes, ArrayList<String> arlTehsilNames, ArrayList<String> arlDealerCodes, ArrayList<String> arlDistrictCodes) {

        String msg = null;
        int iCodeArraySize = arlTehsilCodes.size();

        try {
            open();

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Tehsil_Code", arlTehsilCodes.get(i).toString());
                    values.put("Tehsil_Name", arlTehsilNames.get(i).toString());
                    values.put("Dealer_Code", arlDealerCodes.get(i).toString());
                    values.put("District_Code", arlDistrictCodes.get(i).toString());

                    if (mDb.insert("Tehsil_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }
        } catch (SQLException mSQLException) {
        } finally {
            close();
        }
        return msg;

    }


    /**
     * Parallel-list insert for District_Master, with rows keyed by district code and tied to a
     * dealer code.
     */
    public String insertDistrictfromMaster(ArrayList<String> arlDistrictCodes, ArrayList<String> arlDistrictNames, ArrayList<String> arlDealerCodes) {

        String msg = null;
        int iCodeArraySize = arlDistrictCodes.size();

        try {
            open();

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("District_Code", arlDistrictCodes.get(i).toString());
                    values.put("District_Name", arlDistrictNames.get(i).toString());
                    values.put("Dealer_Code", arlDealerCodes.get(i).toString());

                    if (mDb.insert("District_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }
        } catch (SQLException mSQLException) {
        } finally {
            close();
        }
        return msg;

    }

    /**
     * Inserts State_Master rows with the code and name trimmed. Here open() is outside the try, so
     * an SQLException from opening reaches the caller instead of being ignored.
     */
    public String insertStatefromMaster(ArrayList<String> arStateCodes, ArrayList<String> arStateNames) {

        String msg = null;
        int iCodeArraySize = arStateCodes.size();

        open();
        try {

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("State_Code", arStateCodes.get(i).toString().trim());
                    values.put("State_Name", arStateNames.get(i).toString().trim());

                    if (mDb.insert("State_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }

        } catch (SQLException mSQLException) {
        } finally {
            close();
        }

        return msg;

    }


    /**
     * Parallel-list insert into Customer_Master, where open() is also outside the try. msg holds
     * the last row's outcome.
     */
    public String insertCustomerMaster(ArrayList<String> arCustomerCodes, ArrayList<String> arCustomerNames) {
        String msg = null;
        int iCodeArraySize = arCustomerCodes.size();

        open();
        try {

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Customer_Code", arCustomerCodes.get(i).toString());
                    values.put("Customer_Name", arCustomerNames.get(i).toString());

                    if (mDb.insert("Customer_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }

        } catch (SQLException mSQLException) {
        } finally {
            close();
        }

        return msg;
    }


    /**
     * Inserts campaign types with their source code, which is the column getAllCampaignTable later
     * filters on.
     */
    public String insertCampiagnTypeMaster(ArrayList<String> arCampiagnTypeCodes, ArrayList<String> arCampiagnTypeNames, ArrayList<String> arSourceCodes) {
        String msg = null;
        int iCodeArraySize = arCampiagnTypeCodes.size();

        open();
        try {

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Campiagn_Type_Code", arCampiagnTypeCodes.get(i).toString());
                    values.put("Campiagn_Type_Name", arCampiagnTypeNames.get(i).toString());
                    values.put("Source_Code", arSourceCodes.get(i).toString());

                    if (mDb.insert("Campaign_Type_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }

        } catch (SQLException mSQLException) {
        } finally {
            close();
        }

        return msg;

    }

    /**
     * Inserts Model_Master rows without a Make_Code. Models stored this way are not returned by
     * getAllModelDetailsModelTable, which filters on that column.
     */
    public String insertModelMaster(ArrayList<String> arModelCodes, ArrayList<String> arModelNames) {
        String msg = null;
        int iCodeArraySize = arModelCodes.size();

        open();
        try {

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Model_Code", arModelCodes.get(i).toString());
                    values.put("Model_Name", arModelNames.get(i).toString());

                    if (mDb.insert("Model_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }

        } catch (SQLException mSQLException) {
        } finally {
            close();
        }

        return msg;

    }

    /**
     * Inserts category, model and series triples into Category_Master. These rows serve
     * getCategoryBySeries, getNamesFromModellistDB and the series lookups.
     */
    public String insertCategoryMaster(ArrayList<String> arCategoryNames, ArrayList<String> arModelNames, ArrayList<String> seriesNames) {
        String msg = null;
        int iCodeArraySize = arCategoryNames.size();

        try {
            open();

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Category_Name", arCategoryNames.get(i).toString());
                    values.put("Model_Name", arModelNames.get(i).toString());
                    values.put("series", seriesNames.get(i).toString());

                    if (mDb.insert("Category_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }

        } catch (SQLException mSQLException) {
        } finally {
            close();
        }

        return msg;

    }


    /**
     * open() runs both before and inside the try, and close() runs inside the try and again in
     * finally. Each open() replaces mDb, and the inserts use the handle from the second open.
     */
    public String insertAreafromMaster(ArrayList<String> arAreaCodes, ArrayList<String> arAreaNames, ArrayList<String> arlStateCodes) {

        String msg = null;
        int iCodeArraySize = arAreaCodes.size();
        open();
        try {
            open();

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Area_Code", arAreaCodes.get(i).toString());
                    values.put("Area_Name", arAreaNames.get(i).toString());
                    values.put("State_Code", arlStateCodes.get(i).toString());
                    if (mDb.insert("Area_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }
            close();
        } catch (SQLException mSQLException) {
        } finally {
            close();
        }
        return msg;

    }

    /**
     * Parallel-list insert into Source_Master, with the result string taken from the last row.
     */
    public String insertSourcefromMaster(ArrayList<String> arSourceCodes, ArrayList<String> arSourceNames) {

        String msg = null;
        int iCodeArraySize = arSourceCodes.size();

        try {
            open();
            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Source_Code", arSourceCodes.get(i).toString());
                    values.put("Source_Name", arSourceNames.get(i).toString());

                    if (mDb.insert("Source_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }
        } catch (SQLException mSQLException) {
        } finally {
            close();
        }

        return msg;

    }


    /**
     * Builds a spinner-style list whose first item is the fixed prompt "--SELECT--", followed by
     * every Model_Name in Category_Master, trimmed. No DISTINCT is used, so a model listed under
     * several categories repeats.
     */
    public ArrayList getCategoryMasterModel() {
        open();
        String query = "select Model_Name from Category_Master";
        Cursor _c = mDb.rawQuery(query, null);

        ArrayList modelList = new ArrayList();

        if (_c != null) {
            modelList.add("--SELECT--");
            while (_c.moveToNext()) {
                modelList.add(_c.getString(_c.getColumnIndex("Model_Name")).trim());
            }
        }

        close();

        return modelList;
    }

    /**
     * Inserts each ImplementMaster's ID and name. As with the other bulk inserts, msg shows only
     * the last row's outcome and is logged before it is returned.
     */
    public String insertImplementMaster(List<ImplementMaster> implementMasterList) {
        Log.d(TAG, "insertImplementMaster() called with: implementMasterList = [" + implementMasterList.size() + "]");
        String msg = null;
        try {
            open();

            for (int i = 0; i < implementMasterList.size(); i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("ImplementsID", implementMasterList.get(i).getImplementsID());
                    values.put("ImplementsName", implementMasterList.get(i).getImplementsName());

                    if (mDb.insert("ImplementMaster", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }

        } catch (SQLException mSQLException) {
        } finally {
            close();
        }

        Log.d(TAG, "insertImplementMaster: RESULT : " + msg);
        return msg;
    }

    /**
     * Reads all ImplementMaster rows by column name and trims both fields before building each
     * object, so stored surrounding spaces never reach callers.
     */
    public List<ImplementMaster> getImplementMasterList() {
        open();
        String query = "select * from ImplementMaster";
        Cursor _c = mDb.rawQuery(query, null);

        List<ImplementMaster> implementMasterList = new ArrayList<>();

        if (_c != null) {
            while (_c.moveToNext()) {
                implementMasterList.add(new ImplementMaster(_c.getString(_c.getColumnIndex("ImplementsID")).trim(),
                        _c.getString(_c.getColumnIndex("ImplementsName")).trim()));
            }
        }

        close();

        return implementMasterList;
    }


    /**
     * Parallel-list insert into Make_Master; the codes stored here are the keys that
     * getAllModelDetailsModelTable filters models by.
     */
    public String insertMakefromMaster(ArrayList<String> arMakeCodes, ArrayList<String> arMakeNames) {

        String msg = null;
        int iCodeArraySize = arMakeCodes.size();

        try {
            open();

            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Make_Code", arMakeCodes.get(i).toString());
                    values.put("Make_Name", arMakeNames.get(i).toString());

                    if (mDb.insert("Make_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }
        } catch (SQLException mSQLException) {
        } finally {
            close();
        }
        return msg;

    }

    /**
     * Inserts Model_Master rows together with their Make_Code. This is the variant whose rows can
     * be found by make.
     */
    public String insertModelfromMaster(ArrayList<String> arModelCodes, ArrayList<String> arModelNames, ArrayList<String> arMakeCode) {

        String msg = null;
        int iCodeArraySize = arModelCodes.size();

        try {
            open();
            for (int i = 0; i < iCodeArraySize; i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("Model_Code", arModelCodes.get(i).toString());
                    values.put("Model_Name", arModelNames.get(i).toString());
                    values.put("Make_Code", arMakeCode.get(i).toString());

                    if (mDb.insert("Model_Master", null, values) != -1) {
                        msg = "success";
                    } else {
                        msg = "fail";
                    }
                } catch (Exception e) {
                }
            }
        } catch (SQLException mSQLException) {
        } finally {
            close();
        }
        return msg;

    }

    /**
     * Writes one campaign header. CONFLICT_REPLACE means a row that clashes on a unique key is
     * deleted and replaced rather than rejected. The categoryName and ModelName values go into the
     * Category_Code and Model_Code columns. It returns true when insert gives a row id of 0 or
     * more, and finally closes the helper even on that early return.
     */
    public boolean insertCreateCampaign(String Campiagn_id, String state, String categoryName, String campaigntype, String ModelName, String startDate, String endDate, String remarks) {

        open();
        if (mDb != null) {
            long _k;
            try {
                ContentValues _v = new ContentValues();
                _v.put("Campiagn_Id", Campiagn_id);
                _v.put("State_Code", state);
                _v.put("Campiagn_Type_Code", campaigntype);
                _v.put("Category_Code", categoryName);
                _v.put("Model_Code", ModelName);
                _v.put("StartDate", startDate);
                _v.put("EndDate", endDate);
                _v.put("Remarks", remarks);

                _k = mDb.insertWithOnConflict("Create_Campiagn", null, _v, SQLiteDatabase.CONFLICT_REPLACE);
                if (_k > -1) {
                    return true;
                }

            } catch (Exception e) {
                BaseActivity.logError(e);
            } finally {
                close();
            }
        }
        return false;
    }

    /**
     * Collects every Add_Campaign_Day row still marked offline, with the 16 columns read by
     * position. The index order in the loop must match the select list. It returns a list,
     * possibly empty, on success, and null only when an exception was caught.
     */
    public List<UpdateCampaignDetails> getUpdateCampaignDetails() {
        List<UpdateCampaignDetails> updateCampaignDetails = new ArrayList<>();
        BaseActivity.log("inside UpdateCampaignDetails");
        try {
            open();
            String _q = "select Campiagn_Id, State_Code, Area_Code,Dealer_Code, District_Code,Tehsil_Code,Online_Status,Campiagn_Status, Remarks, ImageOnePath, ImageTwoPath, ImageThirdPath, ImageFourPath, UpdateDate, rowid ,CampaignAddDaysID from Add_Campaign_Day Where Online_Status='offline'";
            Cursor _c = mDb.rawQuery(_q, null);
            if (_c != null) {
                String Campiagn_id, state, area, dealer, district, tehsil, online_status, campiagn_status, remarks, image1, image2, image3, image4, updateDate, rowid, CampaignAddDaysID;
                // moveToFirst is followed by a loop bounded by getCount, so an empty result skips
                // the body without reading any row.
                _c.moveToFirst();
                int countUpdate = _c.getCount();
                for (int i = 0; i < _c.getCount(); i++) {
                    Campiagn_id = _c.getString(0);
                    state = _c.getString(1);
                    area = _c.getString(2);
                    dealer = _c.getString(3);
                    district = _c.getString(4);
                    tehsil = _c.getString(5);
                    online_status = _c.getString(6);
                    campiagn_status = _c.getString(7);
                    remarks = _c.getString(8);
                    image1 = _c.getString(9);
                    image2 = _c.getString(10);
                    image3 = _c.getString(11);
                    image4 = _c.getString(12);
                    updateDate = _c.getString(13);
                    rowid = _c.getString(14);
                    CampaignAddDaysID = _c.getString(15);

                    UpdateCampaignDetails updateCampaignDetails1 = new UpdateCampaignDetails(Campiagn_id, state, area, dealer, district, tehsil, online_status, campiagn_status, remarks, image1, image2, image3, image4, updateDate, rowid, CampaignAddDaysID);
                    updateCampaignDetails.add(updateCampaignDetails1);
                    BaseActivity.log("inside UpdateCampaignDetails");
                    _c.moveToNext();
                }
                return updateCampaignDetails;
            }
            _c.close();
        } catch (Exception e) {
            BaseActivity.logError(e);

        } finally {
            close();
        }
        return null;
    }


    /**
     * Same read as getUpdateCampaignDetails, but for the single newest row by rowid, whatever its
     * Online_Status, so the list holds at most one entry.
     */
    public List<UpdateCampaignDetails> getLastRecordUpdateCampaignDetails() {
        List<UpdateCampaignDetails> updateCampaignDetails = new ArrayList<>();
        BaseActivity.log("inside UpdateCampaignDetails");
        try {
            open();
            String _q = "select Campiagn_Id, State_Code, Area_Code,Dealer_Code, District_Code,Tehsil_Code,Online_Status,Campiagn_Status, Remarks, ImageOnePath, ImageTwoPath, ImageThirdPath, ImageFourPath, UpdateDate,rowid,CampaignAddDaysID from Add_Campaign_Day ORDER BY rowid DESC LIMIT 1";
            Cursor _c = mDb.rawQuery(_q, null);
            if (_c != null) {
                String Campiagn_id, state, area, dealer, district, tehsil, online_status, campiagn_status, remarks, image1, image2, image3, image4, updateDate, rowid, CampaignAddDaysID;
                _c.moveToFirst();
                int countUpdate = _c.getCount();
                for (int i = 0; i < _c.getCount(); i++) {
                    Campiagn_id = _c.getString(0);
                    state = _c.getString(1);
                    area = _c.getString(2);
                    dealer = _c.getString(3);
                    district = _c.getString(4);
                    tehsil = _c.getString(5);
                    online_status = _c.getString(6);
                    campiagn_status = _c.getString(7);
                    remarks = _c.getString(8);
                    image1 = _c.getString(9);
                    image2 = _c.getString(10);
                    image3 = _c.getString(11);
                    image4 = _c.getString(12);
                    updateDate = _c.getString(13);
                    rowid = _c.getString(14);
                    CampaignAddDaysID = _c.getString(15);

                    UpdateCampaignDetails updateCampaignDetails1 = new UpdateCampaignDetails(Campiagn_id, state, area, dealer, district, tehsil, online_status, campiagn_status, remarks, image1, image2, image3, image4, updateDate, rowid, CampaignAddDaysID);
                    updateCampaignDetails.add(updateCampaignDetails1);
                    BaseActivity.log("inside UpdateCampaignDetails");
                    _c.moveToNext();
                }
                return updateCampaignDetails;
            }
            _c.close();
        } catch (Exception e) {
            BaseActivity.logError(e);

        } finally {
            close();
        }
        return null;
    }


    // The cursor is returned open; the caller reads and closes it.
    public Cursor getCampaignDays() {
        // Unlike the other reads, this one neither closes the helper nor the cursor. If rawQuery
        // throws, the error is logged and null is returned.
        BaseActivity.log("inside UpdateCampaignDetails");
        Cursor _c = null;
        try {
            open();
            String _q = "select * from Add_Campaign_Day";
            _c = mDb.rawQuery(_q, null);


        } catch (Exception e) {
            BaseActivity.logError(e);

        }
        return _c;
    }


    /**
     * For one campaign's newest day row, returns {Dealer_Code, Tehsil_Code, UpdateDate} in that
     * order. If the campaign has no rows, the array still comes back, holding three nulls. null is
     * returned only after an exception.
     */
    public String[] getUpdateCampaignDealerAndTehsilByCampID(String CampID) {
        String[] CampDetailsDealerCode = new String[3];
        try {
            open();
            String _q = "select Dealer_Code, Tehsil_Code, UpdateDate  from Add_Campaign_Day Where Campiagn_Id=? Order BY rowid Desc LIMIT 1";
            Cursor _c = mDb.rawQuery(_q, new String[]{String.valueOf(CampID)});
            if (_c != null) {
                String dealer, tehsil, updateDate;

                _c.moveToFirst();
                int countUpdate = _c.getCount();
                for (int i = 0; i < _c.getCount(); i++) {
                    dealer = _c.getString(0);
                    tehsil = _c.getString(1);
                    updateDate = _c.getString(2);

                    CampDetailsDealerCode[0] = dealer;
                    CampDetailsDealerCode[1] = tehsil;
                    CampDetailsDealerCode[2] = updateDate;

                    BaseActivity.log("inside UpdateCampaignDetails");
                    _c.moveToNext();
                }
                return CampDetailsDealerCode;
            }
            _c.close();
        } catch (Exception e) {
            BaseActivity.logError(e);

        } finally {
            close();
        }
        return null;
    }


    /**
     * Loads every Record_Lead row marked offline into RecordLeadDetails objects, using 25
     * positional columns whose order must match the constructor arguments. Current_Date is written
     * in brackets because CURRENT_DATE is an SQLite keyword, and the brackets make it read as a
     * column name.
     */
    public List<RecordLeadDetails> getRecordLead() {
        List<RecordLeadDetails> recordLeadUpdateInfo = new ArrayList<>();

        BaseActivity.log("inside RecordLeadDetails");
        try {
            open();
            String _q = "select Cust_name,Test_Drive_Tractor_Available,[Current_Date],Village_Name,MobileNo1,MobileNo2,MobileType,Current_tractor_Ownership,Owned_tractor_Make,Owned_tractor_Model,Year_of_purchase,Exchange_Current_tractor,Cust_Type,Test_Drive_in_Campiagn,Intent_to_purchase,Interested_MNM_Model,Expected_Time_Period_Of_Purchase,Enquiry_Category,Online_Status,Campiagn_Id,rowid,Internet_availability,WhatsaApp_availability,CampaignAddysID,ImplementNames from Record_Lead Where Online_Status='offline'";
            Cursor _c = mDb.rawQuery(_q, null);
            if (_c != null) {
                String customerName, testDrive, currentDate, villageName, mobileNo1, mobileNo2, mobileType,
                        currentTractorOwnership, ownedTractorMake, ownedTractorModel, yearOfPurchase, exchangeCurrentTractor, custType,
                        testDrivInCampiagn, intenToPurchase, interestedMNMModel, expectedTimePeriodOfPurchase, enquiryCategory,
                        onlineStatus, campiagnID, rowid, Internet_availability, WhatsaApp_availability, campaignAddDaysId, ImplementNames;

                _c.moveToFirst();
                int countUpdate = _c.getCount();
                for (int i = 0; i < _c.getCount(); i++) {
                    customerName = _c.getString(0);
                    testDrive = _c.getString(1);
                    currentDate = _c.getString(2);
                    villageName = _c.getString(3);
                    mobileNo1 = _c.getString(4);
                    mobileNo2 = _c.getString(5);
                    mobileType = _c.getString(6);
                    currentTractorOwnership = _c.getString(7);
                    ownedTractorMake = _c.getString(8);
                    ownedTractorModel = _c.getString(9);
                    yearOfPurchase = _c.getString(10);
                    exchangeCurrentTractor = _c.getString(11);
                    custType = _c.getString(12);
                    testDrivInCampiagn = _c.getString(13);
                    intenToPurchase = _c.getString(14);
                    interestedMNMModel = _c.getString(15);
                    expectedTimePeriodOfPurchase = _c.getString(16);
                    enquiryCategory = _c.getString(17);
                    onlineStatus = _c.getString(18);
                    campiagnID = _c.getString(19);
                    rowid = _c.getString(20);
                    Internet_availability = _c.getString(21);
                    WhatsaApp_availability = _c.getString(22);
                    campaignAddDaysId = _c.getString(23);
                    ImplementNames = _c.getString(24);

                    RecordLeadDetails recordLead = new RecordLeadDetails(customerName, testDrive, currentDate, villageName, mobileNo1,
                            mobileNo2, mobileType, currentTractorOwnership, ownedTractorMake, ownedTractorModel, yearOfPurchase,
                            exchangeCurrentTractor, custType, testDrivInCampiagn, intenToPurchase, interestedMNMModel,
                            expectedTimePeriodOfPurchase, enquiryCategory, onlineStatus, campiagnID, rowid, Internet_availability,
                            WhatsaApp_availability, campaignAddDaysId, ImplementNames);
                    recordLeadUpdateInfo.add(recordLead);
                    BaseActivity.log("inside record lead");
                    _c.moveToNext();
                }
                return recordLeadUpdateInfo;
            }
            _c.close();
        } catch (Exception e) {
            BaseActivity.logError(e);

        } finally {
            close();
        }
        return null;

    }


    /**
     * Stores one campaign day, with location codes, status, remarks, four image paths and counts.
     * The dayName, flag, totalLeads and tractorAvailability values are written here, but the day
     * readers above do not select them. CONFLICT_REPLACE overwrites a row that clashes on a unique
     * key.
     */
    public boolean insertAddDay(String Campiagn_id, String dayName, String state, String area, String dealer, String district, String tehsil,
                                String online_status, String campiagn_status, String remarks, String image1, String image2, String image3, String image4, String updateDate, String flag, String CampaignAddDaysID, String totalLeads, String tractorAvail) {

        open();
        if (mDb != null) {
            long _k;
            try {

                ContentValues _v = new ContentValues();
                _v.put("Campiagn_Id", Campiagn_id);
                _v.put("State_Code", state);
                _v.put("Area_Code", area);
                _v.put("Dealer_Code", dealer);
                _v.put("District_Code", district);
                _v.put("Tehsil_Code", tehsil);
                _v.put("Online_Status", online_status);
                _v.put("Campiagn_Status", campiagn_status);
                _v.put("Remarks", remarks);
                _v.put("ImageOnePath", image1);
                _v.put("ImageTwoPath", image2);
                _v.put("ImageThirdPath", image3);
                _v.put("ImageFourPath", image4);
                _v.put("UpdateDate", updateDate);
                _v.put("CampaignAddDaysID", CampaignAddDaysID);
                _v.put("totalLeads", totalLeads);
                _v.put("dayName", dayName);
                _v.put("flag", flag);
                _v.put("tractorAvailability", tractorAvail);

                _k = mDb.insertWithOnConflict("Add_Campaign_Day", null, _v, SQLiteDatabase.CONFLICT_REPLACE);
                if (_k > -1) {
                    return true;
                }
            } catch (Exception e) {
                BaseActivity.logError(e);

            } finally {
                close();
            }
        }
        return false;
    }

    /**
     * Sets Online_Status on the lead row matching both Campiagn_Id and rowid; Campiagn_Id is
     * rewritten with the value it already has. The number of rows changed is not checked, so the
     * method returns true even when nothing matched.
     */
    public boolean updateRecordLeadOffline(String Campiagn_id, String Online_Status, String rowid) {
        open();
        if (mDb != null) {
            try {
                ContentValues _v = new ContentValues();
                _v.put("Campiagn_Id", Campiagn_id);
                _v.put("Online_Status", Online_Status);

                mDb.update("Record_Lead", _v, "Campiagn_Id =? and rowid =?", new String[]{Campiagn_id, rowid});
                return true;
            } catch (Exception e) {
                BaseActivity.logError(e);

            } finally {
                close();
            }
        }
        return false;
    }

    /**
     * Changes EndDate on every Create_Campiagn row with this campaign id, and returns true unless
     * update throws.
     */
    public boolean updateCreateCampaign(String Campiagn_id, String endDate) {
        open();
        if (mDb != null) {
            try {
                ContentValues _v = new ContentValues();
                _v.put("EndDate", endDate);
                mDb.update("Create_Campiagn", _v, "Campiagn_Id =?", new String[]{Campiagn_id});
                return true;
            } catch (Exception e) {
                BaseActivity.logError(e);

            } finally {
                close();
            }
        }
        return false;
    }


    /**
     * Saves one lead. The Village_Code argument is stored in the Village_Name column, and
     * campaignAddDaysID goes to CampaignAddysID, the same column name getRecordLead reads. A row
     * that clashes on a unique key replaces the existing one.
     */
    public boolean insertRecordLead(String Mobile_Type, String Cust_name, String Test_Drive_Tractor_Available, String Current_Date,
                                    String Village_Code, String MobileNo1, String MobileNo2, String Current_tractor_Ownership,
                                    String Owned_tractor_Make, String Owned_tractor_Model, String Year_of_purchase, String Exchange_Current_tractor,
                                    String Cust_Type, String Test_Drive_in_Campiagn, String Intent_to_purchase, String Interested_MNM_Model,
                                    String Expected_Time_Period_Of_Purchase, String Enquiry_Category, String Online_Status, String CampiagnID, String internetAvailability, String whatsappAvailability, String campaignAddDaysID, String implement) {
        open();
        if (mDb != null) {
            long _k;
            try {
                ContentValues _v = new ContentValues();
                _v.put("MobileType", Mobile_Type);
                _v.put("Cust_name", Cust_name);
                _v.put("Test_Drive_Tractor_Available", Test_Drive_Tractor_Available);
                _v.put("Current_Date", Current_Date);
                _v.put("Village_Name", Village_Code);
                _v.put("MobileNo1", MobileNo1);
                _v.put("MobileNo2", MobileNo2);
                _v.put("Current_tractor_Ownership", Current_tractor_Ownership);
                _v.put("Owned_tractor_Make", Owned_tractor_Make);
                _v.put("Owned_tractor_Model", Owned_tractor_Model);
                _v.put("Year_of_purchase", Year_of_purchase);
                _v.put("Exchange_Current_tractor", Exchange_Current_tractor);
                _v.put("Cust_Type", Cust_Type);
                _v.put("Test_Drive_in_Campiagn", Test_Drive_in_Campiagn);
                _v.put("Intent_to_purchase", Intent_to_purchase);
                _v.put("Interested_MNM_Model", Interested_MNM_Model);
                _v.put("Expected_Time_Period_Of_Purchase", Expected_Time_Period_Of_Purchase);
                _v.put("Enquiry_Category", Enquiry_Category);
                _v.put("Online_Status", Online_Status);
                _v.put("Campiagn_Id", CampiagnID);
                _v.put("Internet_availability", internetAvailability);
                _v.put("WhatsaApp_availability", whatsappAvailability);
                _v.put("CampaignAddysID", campaignAddDaysID);
                _v.put("ImplementNames", implement);


                _k = mDb.insertWithOnConflict("Record_Lead", null, _v, SQLiteDatabase.CONFLICT_REPLACE);
                if (_k > -1) {
                    return true;
                }
            } catch (Exception e) {
                BaseActivity.logError(e);

            } finally {
                close();
            }
        }


        return false;
    }


    /**
     * Records a campaign closing with its date, remarks and upload status. It returns true only
     * when insert gives a row id of 0 or more.
     */
    public boolean insertClosedCamp(String Campiagn_id, String Closed_Date, String Remarks, String Online_Status) {

        open();
        if (mDb != null) {
            long _k;
            try {
                ContentValues _v = new ContentValues();
                _v.put("Campiagn_Id", Campiagn_id);
                _v.put("Close_Date", Closed_Date);
                _v.put("Remarks", Remarks);
                _v.put("Online_Status", Online_Status);

                _k = mDb.insertWithOnConflict("Close_Campiagn", null, _v, SQLiteDatabase.CONFLICT_REPLACE);
                if (_k > -1) {
                    return true;
                }

            } catch (Exception e) {
                BaseActivity.logError(e);

            } finally {
                close();
            }
        }
        return false;
    }


    /**
     * Deletes all rows of the named table and returns what delete reports. The starting value of 1
     * is returned if an exception occurs before the delete finishes; in that case the error is
     * logged and close() is skipped.
     */
    public int deleteAllFromMaster(String table_name) {
        int iDeleteOperation = 1;
        Log.i("Request came", "In database");
        try {
            open();
            iDeleteOperation = mDb.delete(table_name, null, null);
            close();
        } catch (Exception e) {
            Log.e("Error : ", e.getMessage());
        }
        Log.i("Result", "Is :" + iDeleteOperation);
        return iDeleteOperation;
    }


    /**
     * Asks the helper to open the database, closes it, and then takes a readable handle into mDb.
     * Every call replaces mDb. An SQLException is logged and rethrown, so callers that open
     * outside a try see it.
     */
    public DBHelper open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    /**
     * Closes through the helper only; mDb still refers to the closed handle until the next open().
     */
    public void close() {
        mDbHelper.close();
    }


    /**
     * Lazily creates one shared DataBaseHelper in DataBaseHelper.m_me. The synchronized static
     * method keeps concurrent first calls from creating two instances. DBHelper objects do not use
     * it; each one builds its own helper in its constructor.
     */
    public static synchronized DataBaseHelper getDatabaseHelperInstance(Context context) throws IOException {
        if (DataBaseHelper.m_me == null) {
            DataBaseHelper.m_me = new DataBaseHelper(context);
        }
        return DataBaseHelper.m_me;
    }
}
