/*
 * Fetches a JSON summary in the background and reads the "compNo" of the first element of
 * "masterdata" → "empDetails". The service call is made first; the connectivity check then only
 * decides whether the reply is parsed. The value ends up only in a local ContentValues, and the
 * task always returns null.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fetchdata extends AsyncTask<Object, Object, ArrayList<HashMap<String,String>>> {
    private Context context;

    Fetchdata(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(Object... objects) {
        String url = "http://10.215.79.46/Android/summaryData.php";
        HttpHandler sh = new HttpHandler();
        // HttpHandler.makeServiceCall is called before the connectivity check, so the request is
        // attempted even when offline.
        String jsonStr = sh.makeServiceCall(url);
        Networkcheck nc = new Networkcheck(context);
        Boolean isInternetPresent = nc.isConnectingToInternet();
        if (isInternetPresent) {
            if (jsonStr != null) {
                try {
                    JSONObject c = new JSONObject(jsonStr);
                    JSONObject innerObject = c.getJSONObject("masterdata");
                    JSONArray array = innerObject.getJSONArray("empDetails");
                    // getJSONObject(0) throws on an empty array; that exception, like a missing
                    // key, is caught and printed below.
                    JSONObject c1 = array.getJSONObject(0);
                    String compNo = c1.getString("compNo");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("compNo" , compNo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ContentValues", "Couldn't get json from server.");
            }
        }
        return null;
    }
}
