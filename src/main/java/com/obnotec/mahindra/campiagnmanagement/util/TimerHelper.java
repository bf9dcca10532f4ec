/*
 * Date helpers that work on strings in the dd/MM/yyyy form, using the device's default time zone
 * and locale except where a locale is given. getFormatedDate turns several server date shapes into
 * that form, and getDateDifference builds on it to count days between two dates. The other methods
 * parse or produce dd/MM/yyyy directly: today's date, a year, future and ordering checks, and an
 * offset from today. Each call makes its own SimpleDateFormat, so there is no shared state between
 * calls.
 */
package com.obnotec.mahindra.campiagnmanagement.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimerHelper {
    private static final String TAG = "TimerHelper";

    public static String getTodaysDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Log.d(TAG, "Today's date" + simpleDateFormat.format(date));
        return simpleDateFormat.format(date);
    }

    /**
     * Picks the input pattern from the string's length alone and returns the input unchanged when
     * it cannot be parsed; null gives "".
     */
    public static String getFormatedDate(String date) {
        if(date != null) {
            SimpleDateFormat Serversdf = null;
            // For example, "5/3/24" (length 6) uses d/M/yy, "5/03/2024" (9) uses d/MM/yyyy,
            // "5/3/2024" (8) uses d/M/yyyy and "05/03/2024" (10) uses dd/MM/yyyy; any other length
            // falls through to the yyyy-MM-dd pattern.
            if (date.length() > 5 && date.length() < 7)
                Serversdf = new SimpleDateFormat("d/M/yy");
            else if (date.length() == 9)
                Serversdf = new SimpleDateFormat("d/MM/yyyy");
            else if (date.length() > 7 && date.length() < 9)
                Serversdf = new SimpleDateFormat("d/M/yyyy");
            else if (date.length() > 9 && date.length() < 12)
                Serversdf = new SimpleDateFormat("dd/MM/yyyy");
            else
                Serversdf = new SimpleDateFormat("yyyy-MM-dd hh:ss:mm");

            SimpleDateFormat clientsdf = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = "";
            try{
                formattedDate = clientsdf.format(Serversdf.parse(date));
                Log.d(TAG, "formattedDate" + formattedDate);
            }catch (ParseException e){
                e.printStackTrace();
                return date;
            }

            return formattedDate;
        }else
            return "";
    }
    /**
     * Returns 0 when the text does not parse as dd/MM/yyyy, so a caller cannot tell that case
     * apart from a real year.
     */
    public static int getFormatedYear(String date) {
        SimpleDateFormat clientsdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        try {
            date1 = clientsdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int formattedYear = 0;
        if (date1 != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            formattedYear =cal.get(Calendar.YEAR);
            Log.d(TAG, "formattedYear" + formattedYear);
        }

        return formattedYear;
    }

    public static boolean isFutureDate(String selectedDate){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Formats today and parses it back so that currentDate is midnight today, which makes
        // today itself count as not in the future.
        String strCurrentDate = (new SimpleDateFormat("dd/MM/yyyy")).format(new Date());
        Date dtSelectedDate = null, currentDate = null;
        try {
            dtSelectedDate = sdf.parse(selectedDate);
            currentDate = sdf.parse(strCurrentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that is not dd/MM/yyyy counts as not in the future.
            return false;
        }

        return (currentDate.compareTo(dtSelectedDate) < 0);

    }

    /**
     * Returns "sucess" only when date2 is strictly earlier than date1; if date2 is the same day or
     * later, or fails to parse, the result is "fail".
     */
    public static String compareDate(String date1, String date2)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date firstDate = null;
        Date secondDate = null;

        try {
            firstDate = sdf.parse(date1);
            secondDate = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (secondDate != null && secondDate.compareTo(firstDate) > 0) {
            return "fail";
        } else if (secondDate != null && secondDate.compareTo(firstDate) < 0) {
            return "sucess";
        } else if (secondDate != null && secondDate.compareTo(firstDate) == 0) {
            return "fail";
        }else {
            return "fail";
        }
    }
    /**
     * Normalises both inputs through getFormatedDate and returns strDate1 minus strDate2 in whole
     * days, truncated toward zero, so a first date three days after the second gives 3 and the
     * reverse gives -3.
     */
    public static long getDateDifference(String strDate1, String strDate2) throws ParseException {
        String formatedDate1 = getFormatedDate(strDate1);
        String formatedDate2 = getFormatedDate(strDate2);
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Throws ParseException when an input could not be normalised, because getFormatedDate
        // then returns the raw text, which need not fit dd/MM/yyyy.
        Date date1 = format.parse(formatedDate1);
        Date date2 = format.parse(formatedDate2);
        long diff = date1.getTime() - date2.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static String addDaysToToday(int add){
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar rolls over month and year ends, and a negative add moves back from today.
        c.add(Calendar.DATE, add);  // number of days to add
        String output = format.format(c.getTime());
        System.out.println(output);
        return output;
    }

}
