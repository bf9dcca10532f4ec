/*
 * Static helpers with no state of their own: a network check, a one-button alert, a purchase-year
 * list, blank tests that also treat the text "null" as empty, a 12-hour clock string, date
 * re-formatting between two patterns, and a greeting chosen by hour. Each method works only from
 * its arguments, the device clock or the given Context. Both pattern constants put the month
 * first.
 */
package com.obnotec.mahindra.campiagnmanagement.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {


    /**
     * Counts the device as connected whenever getActiveNetworkInfo returns an object, without
     * checking its connected state.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=cm.getActiveNetworkInfo();
        if(ni!=null){
            return true;
        }else
            return false;
    }

    public static void showAlert(Context context,String message){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        // The OK listener is empty, so tapping it only closes the dialog; show() needs a Context
        // that can host a dialog.
        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    public static final String DMY = "MM/dd/yyyy";

    /**
     * HH gives the hour on a 0–23 clock while a still appends an AM or PM marker, so 13:05 formats
     * with "13" and "PM".
     */
    public static final String DMY_HM_AMPM = "MM/dd/yyyy HH:mm:ss a";

    /**
     * The list starts with the "--SELECT--" placeholder followed by 26 years, from this year back
     * to 25 years ago, newest first.
     */
    public static List<String> getPurchaseOfYearList()
    {
        Calendar cal=Calendar.getInstance();
        int curYear=cal.get(Calendar.YEAR);
        List<String> purchaseYearList=new ArrayList<>();
        purchaseYearList.add("--SELECT--");
        for (int i=0;i<=25;i++){
            purchaseYearList.add(""+(curYear-i));
        }
        return purchaseYearList;
    }


    public static boolean isNull(String val){
        if(val == null || val.trim().equals("") || val.trim().equalsIgnoreCase("null"))
            return true;
        else
            return false;

    }

    /**
     * Tests the trimmed value but returns the original, untrimmed text when it is not blank.
     */
    public static String isNull(String val,String defVal){
        if(val != null && !val.trim().equals("") && !val.trim().equalsIgnoreCase("null"))
            return val;
        else
            return defVal;

    }

    public static String getCurrentTime12Hrs(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is 0 at noon and midnight, so it is shown as 12; 13:05 becomes "01:05 PM".
        String hourStr = String.valueOf(calendar.get(Calendar.HOUR) == 0 ?12:calendar.get(Calendar.HOUR));
        String minStr = String.valueOf(calendar.get(Calendar.MINUTE));
        if(hourStr.length() == 1)
            hourStr = "0"+ hourStr;
        if(minStr.length() == 1)
            minStr = "0"+minStr;

        String amPm = String.valueOf(calendar.get(Calendar.AM_PM) == 0 ? "AM":"PM");
       return hourStr+":"+minStr+" "+amPm;
    }
    /* Parses inputDate with sourceFormat and returns it in destinationFormat; empty string if parsing fails.
    * */
    public static String dateFormatter(String inputDate,String sourceFormat,String destinationFormat){
        // A malformed pattern string makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which the ParseException handler below does not catch.
        SimpleDateFormat format1 = new SimpleDateFormat(sourceFormat);
        SimpleDateFormat format2 = new SimpleDateFormat(destinationFormat);
        Date date = null;
        String dateString = "";
        try {
            date = format1.parse(inputDate);
            dateString = format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }
    /*Send hour in 24 hour format
    * */
    public static String getWishAsPerTimeSlot(int hours_of_day  ){
        // An hour outside 0–23 matches no branch and returns "".
        String wish = "";
        // The morning, afternoon, evening and night bands are 0–11, 12–16, 17–20 and 21–23, so
        // hour 17 gives "Good evening "; every greeting except the morning one ends with a space.
        if(hours_of_day >= 0 && hours_of_day < 12)
           wish = "Good morning";
        else if(hours_of_day >= 12 && hours_of_day < 17)
            wish = "Good afternoon ";
        else if(hours_of_day >= 17 && hours_of_day < 21)
            wish = "Good evening ";
        else if(hours_of_day >= 21 && hours_of_day <= 23)
            wish = "Good night ";
        return wish;
    }
}
