package com.obnotec.mahindra.campiagnmanagement.network;

import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.Models.ImplementMaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns server replies into model lists.
 */
public class JsonParser {
    private static final String TAG = "JsonParser";

    /**
     * Parses the AllImplements reply. Like the other operations it is expected as
     * {"AllImplementsResult": {"...List": [items], "StatusMessage": ...}}; a bare array or an
     * object holding the array directly is accepted too. Each item is read by
     * ImplementMaster(JSONObject), i.e. keys "implementsID" and "ImplementsName"; items missing
     * either value are skipped. A null, empty or unreadable reply gives an empty list, never null.
     */
    public List<ImplementMaster> parseImplementMasterJson(String response) {
        List<ImplementMaster> implementMasterList = new ArrayList<>();
        if (response == null || response.trim().isEmpty()) {
            return implementMasterList;
        }
        try {
            JSONArray items;
            String body = response.trim();
            if (body.startsWith("[")) {
                items = new JSONArray(body);
            } else {
                JSONObject root = new JSONObject(body);
                JSONObject result = root.optJSONObject("AllImplementsResult");
                items = findArray(result != null ? result : root);
            }
            if (items == null) {
                return implementMasterList;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                ImplementMaster implementMaster = new ImplementMaster(item);
                if (implementMaster.getImplementsID() != null && implementMaster.getImplementsName() != null) {
                    implementMasterList.add(implementMaster);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseImplementMasterJson : " + e);
        }
        return implementMasterList;
    }

    /**
     * Returns the first array value of the object, or null if it has none.
     */
    private JSONArray findArray(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            JSONArray array = object.optJSONArray(keys.next());
            if (array != null) {
                return array;
            }
        }
        return null;
    }
}
