/*
 * Generates the identifiers the app stores in the "CampPreference" shared preferences file.
 * getUniqueId creates a device identifier from the clock once and then keeps returning the stored
 * value. getNewRefCode keeps a running counter under "RefCode" and advances it on every call. Both
 * read the preferences, write any change with a synchronous commit, and return a String.
 */
package com.obnotec.mahindra.campiagnmanagement.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class Generator {
  /**
   * Returns the stored UID if there is one; only a missing or empty value makes a new one, so the
   * identifier stays fixed after the first call.
   */
  public static   String getUniqueId(Context ctx) {
        String UID = null;
        SharedPreferences prefs = ctx.getSharedPreferences(
                "CampPreference", Context.MODE_PRIVATE);
        UID = prefs.getString("UID", null);
        if (UID == null || UID.equals("")) {
            Calendar c = Calendar.getInstance();
            String sec = String.valueOf(c.get(Calendar.SECOND));
            String min = String.valueOf(c.get(Calendar.MINUTE));
            String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
            String yyyy = String.valueOf(c.get(Calendar.YEAR));
            String mm = String.valueOf(c.get(Calendar.MONTH) + 1);
            String dd = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            // Pads each field below 10 with a leading zero, so second 7 becomes "07" and month 3
            // becomes "03", giving every part a fixed width.
            if (Integer.valueOf(sec) <= 9)
                sec = "0" + sec;

            if (Integer.valueOf(min) <= 9)
                min = "0" + min;

            if (Integer.valueOf(hour) <= 9)
                hour = "0" + hour;

            if (Integer.valueOf(mm) <= 9){
                mm = "0" + mm;
                Log.i("Unique Id","Month Is"+mm);
            }

            if (Integer.valueOf(dd) <= 9) {
                dd = "0" + dd;
                Log.i("Unique Id","Date Is"+dd);
            }

            // Joins the parts as yyyyMMddHHmmss, a 14-character string for a four-digit year; two
            // first calls within the same second would produce the same value.
            StringBuilder timeStamp = new StringBuilder().append(yyyy).append(mm).append(dd).append(hour).append(min).append(sec);
            Log.i("Unique Id","Is"+timeStamp);
            UID = timeStamp.toString();
            // Saving the new UID also sets "status" to "inactive", and this happens only when a
            // UID is first created.
            SharedPreferences.Editor editor = ctx.getSharedPreferences("CampPreference", Context.MODE_PRIVATE).edit();
            editor.putString("UID", UID);
            editor.putString("status","inactive");
            editor.commit();
        }
        return UID;
    }

    /**
     * Each call returns a new reference number and stores it as the next starting point: the first
     * call stores "1" and returns "001", then later calls return "2", "3" and so on, without
     * padding.
     */
    public static String getNewRefCode(Context ctx) {
        String UID = null;
        SharedPreferences prefs = ctx.getSharedPreferences("CampPreference", Context.MODE_PRIVATE);
        UID = prefs.getString("RefCode", null);
        // A stored value that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        if (UID != null && !UID.equals("")) {
            int i = Integer.parseInt(UID);
            i++;
            SharedPreferences.Editor editor = ctx.getSharedPreferences("CampPreference", Context.MODE_PRIVATE).edit();
            editor.putString("RefCode", "" + i);
            editor.commit();
            UID = "" + i;

        } else {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("CampPreference", Context.MODE_PRIVATE).edit();
            editor.putString("RefCode", "1");
            editor.commit();
            UID = "001";
        }

        return UID;
    }

}
