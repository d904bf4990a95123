package com.sina.weibo.sdk.d.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): a list of statuses (bcF) and the total count the server reports (bcJ).
 */
public class d {
    public ArrayList<c> bcF = new ArrayList<c>();
    public int bcJ;

    /** Reads a status list; gives null when the text is no JSON object. */
    public static d gk(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            d list = new d();
            list.bcJ = object.optInt("total_number");
            JSONArray statuses = object.optJSONArray("statuses");
            for (int i = 0; statuses != null && i < statuses.length(); i++) {
                c status = new c();
                status.id = statuses.getJSONObject(i).optString("id");
                list.bcF.add(status);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
