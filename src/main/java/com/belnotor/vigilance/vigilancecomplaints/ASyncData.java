/*
 * Sends one complaint form to the server in the background and reports the outcome on screen.
 * onPreExecute shows a progress dialog on the UI thread, doInBackground turns the 13 form strings
 * into named POST fields and reads the whole reply as text, and onPostExecute closes the dialog
 * and parses that text as JSON. A "success" value of "1" sends an SMS carrying the returned
 * "currentSr" and shows a toast. An empty reply, a parse error or a missing key all show the same
 * connectivity alert.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ASyncData extends AsyncTask<ArrayList<String>, Void, String> {
    Dialog loadingDialog;
    Context context;
    /**
     * Starts as "" and is only ever replaced by the read body, so doInBackground never returns
     * null and the trim in onPostExecute cannot fail on null.
     */
    String resultString = "";
    String result = "";

    ASyncData(Context mContext) {
        this.context = mContext;

    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Assigned here and dismissed in onPostExecute, so the task must be started through
        // execute for the dialog to exist when it is dismissed.
        loadingDialog = ProgressDialog.show(context, "Please wait..", "");
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        loadingDialog.dismiss();
        // The body is read line by line with a "\n" added after each line, so a reply such as
        // {"success":"1"} arrives with a trailing newline; trim removes it before the empty check.
        s = s.trim();
        JSONObject jsonObject;
        System.out.println(s);
        try {
            // An empty string means the device was offline or the request threw before the body
            // was read.
            if (s.length() == 0) {
                AlertDialog.Builder altDialog = new AlertDialog.Builder(context);
                altDialog.setMessage("No network connectivity , Please Try Again later");
                altDialog.setNeutralButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                altDialog.show();
            } else
            { jsonObject = new JSONObject(s);
                // getString throws if either key is absent, which sends control to the catch below
                // and shows the connectivity alert, even when the server did reply.
                String insertStatus= jsonObject.getString("success");
                String currentSr = jsonObject.getString("currentSr");
                // The success flag is compared as text, so only the exact string "1" counts as
                // success.
                if(insertStatus.contentEquals("1"))
                {
                    SmsManager smsManager = SmsManager.getDefault();
                    // The complaint number from the reply is put into the message text, and the
                    // SMS goes out before the success toast is shown.
                    smsManager.sendTextMessage("5550100199",null,"Vigilance Complaint has been registered with the complaint number "+currentSr,null,null);

                    Toast.makeText(context,"Complaint has been registered successfully. Thank You.",Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Insert failed
                    Toast.makeText(context,"Complaint has not registered. Please Try after sometime",Toast.LENGTH_LONG).show();

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialog.Builder altDialog = new AlertDialog.Builder(context);
            altDialog.setMessage("No network connectivity , Please Try Again later");
            altDialog.setNeutralButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            altDialog.show();
        }

    }

    @Override
    protected void onProgressUpdate(Void[] values) {
        super.onProgressUpdate(values);
    }

    /**
     * Expects params[0] to hold at least 13 strings, in the order of the fields below; with fewer,
     * get throws IndexOutOfBoundsException, which none of the catches below handle.
     */
    protected String doInBackground(ArrayList<String>[] params) {
        ArrayList<String> sendFeedback = params[0];

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("nameOfComplnt", sendFeedback.get(0).toString()));
        nameValuePairs.add(new BasicNameValuePair("emailAddr", sendFeedback.get(1).toString()));
        nameValuePairs.add(new BasicNameValuePair("mobNo", sendFeedback.get(2).toString()));
        nameValuePairs.add(new BasicNameValuePair("complntDesc", sendFeedback.get(3).toString()));
        nameValuePairs.add(new BasicNameValuePair("radioButton", sendFeedback.get(4).toString()));
        nameValuePairs.add(new BasicNameValuePair("radio2", sendFeedback.get(5).toString()));
        nameValuePairs.add(new BasicNameValuePair("radio1", sendFeedback.get(6).toString()));
        nameValuePairs.add(new BasicNameValuePair("age1", sendFeedback.get(7).toString()));
        nameValuePairs.add(new BasicNameValuePair("postalAddress", sendFeedback.get(8).toString()));
        nameValuePairs.add(new BasicNameValuePair("compNo", sendFeedback.get(9).toString()));

        nameValuePairs.add(new BasicNameValuePair("selectedImgPath", sendFeedback.get(10).toString()));
        nameValuePairs.add(new BasicNameValuePair("selectedVideoPath", sendFeedback.get(11).toString()));

        nameValuePairs.add(new BasicNameValuePair("selectedPDFPath", sendFeedback.get(12).toString()));

        // Logs the image path entry, index 10.
        Log.e("Requesting", sendFeedback.get(10).toString());

        HttpClient httpClient = null;
        HttpPost httpPost = null;

        try {
            Networkcheck nc = new Networkcheck(context);
            Boolean isInternetPresent = nc.isConnectingToInternet();
            // When offline, no request is made and the "" already in resultString is returned.
            if (isInternetPresent) {
                httpClient = new DefaultHttpClient();

                Log.e("Requesting", "started");
                // The base address comes from the "vigilance.server" system property when set,
                // otherwise from the default, with the script path appended.
                httpPost = new HttpPost(System.getProperty("vigilance.server", "http://203.0.113.10") + "/android/insertData.php");

                // UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded
                // body.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                Log.e("response", response + "");
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                Log.e("is  ", is + "");
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                // Runs only after a complete read; if reading throws, control jumps to the catches
                // and this line is skipped.
                httpClient.getConnectionManager().shutdown();
                result = sb.toString();
                resultString = result;
                Log.e("result", resultString);
            } else {
                result = "";
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns resultString, not result, so a failure before the read leaves the initial "".
        return resultString;
    }

}
