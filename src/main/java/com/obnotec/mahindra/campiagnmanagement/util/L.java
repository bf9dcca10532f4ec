/*
 * Null-or-empty checks that treat the literal text "null", in any case, the same as a missing
 * value.
 */
package com.obnotec.mahindra.campiagnmanagement.util;

import android.text.TextUtils;

public class L {

    /**
     * Does not trim, so whitespace-only text such as "  " is returned as is, not replaced by
     * defVal.
     */
    public static String isNull(String txt, String defVal){
        if(txt != null && !TextUtils.isEmpty(txt) && !txt.equalsIgnoreCase("null"))
            return txt;
        else
            return defVal;

    }

    /**
     * Trims before the emptiness check, so whitespace-only text counts as null here, unlike the
     * two-argument version.
     */
    public static boolean isNull(String txt){
        if(txt == null || TextUtils.isEmpty(txt.trim()) || txt.equalsIgnoreCase("null"))
            return true;
        else
            return false;

    }

}
