package com.obnotec.mahindra.campiagnmanagement.network;

import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.Models.ImplementMaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server replies into model lists.
 */
public class JsonParser {
    private static final String TAG = "JsonParser";

    /**
     * Parses the AllImplements reply, {"AllImplementsResult": {"ImplementsList": [items], ...}}.
     * Each item is read by ImplementMaster(JSONObject), i.e. keys "implementsID" and
     * "ImplementsName"; items missing either value are skipped. A null, empty or unreadable reply
     * gives an empty list, never null.
     */
    public List<ImplementMaster> parseImplementMasterJson(String response) {
        List<ImplementMaster> implementMasterList = new ArrayList<>();
        if (response == null || response.trim().isEmpty()) {
            return implementMasterList;
        }
        try {
            JSONArray items = new JSONObject(response).getJSONObject("AllImplementsResult").getJSONArray("ImplementsList");
            for (int i = 0; i < items.length(); i++) {
                ImplementMaster implementMaster = new ImplementMaster(items.getJSONObject(i));
                if (implementMaster.getImplementsID() != null && implementMaster.getImplementsName() != null) {
                    implementMasterList.add(implementMaster);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseImplementMasterJson : " + e);
        }
        return implementMasterList;
    }
}
