/*
 * Checks the submit path against the local server. A form that passes validation is sent under the
 * next complaint number, confirmed by toast and SMS, and written to the phone's vig_comp_reg
 * table. The tests walk the named and anonymous forms through each validation, then cover the
 * server refusing an insert and the network being gone. assertRefused breaks one field, submits,
 * checks the toast, and mends the field, so each later check meets only its own broken field.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.SmsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitTest extends AppWithServer {

    void fillNamed() {
        MainActivityTest.answerPolicy(activity, R.id.radio_yes, DialogInterface.BUTTON_POSITIVE);
        activity.nameOfComplnt.setText("A Citizen");
        // Clicking a child of a radio group checks it; this gender choice reaches the server as
        // "Male" in radio2.
        activity.radioGroupGender.getChildAt(1).performClick();
        // Entered as day/month/year, the date is sent as 1980/3/5, year first.
        activity.age1.setText("5/3/1980");
        activity.emailAddr.setText("citizen@mail.in");
        activity.mobNo.setText("9876543210");
        activity.postalAddress.setText("1 Main Road");
        activity.radioGroupLocation.getChildAt(1).performClick();
        activity.complntDesc.setText("A bribe was asked");
    }

    static String lastSms() {
        // getLastSentTextMessageParams is null when no SMS was sent, so this is only called after
        // a registration.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
    }

    @Test
    public void namedThenAnonymousComplaintsAreRegisteredUnderTheNextNumbers() throws Exception {
        fillNamed();
        activity.submit.performClick();
        waitFor(() -> toasted(REGISTERED));
        // With the server empty, SrCount is 0 and the complaint is numbered 1; the server holding
        // 41 leads to 42 in the next test.
        assertEquals("Vigilance Complaint has been registered with the complaint number 1", lastSms());
        assertEquals("A Citizen", server.complaints.get(1).get("nameOfComplnt"));
        assertEquals("1980/3/5", server.complaints.get(1).get("age1"));
        assertEquals("Male", server.complaints.get(1).get("radio2"));

        clearAndSubmitAnonymously();
        assertTrue(lastSms().endsWith("number 2"));
        // radioButton carries the policy answer, "No" for an anonymous complaint.
        assertEquals("No", server.complaints.get(2).get("radioButton"));
        assertEquals("Tender rigged", server.complaints.get(2).get("complntDesc"));
    }

    @Test
    public void theSentComplaintIsRecordedOnThePhone() throws Exception {
        // Storing an empty complaint 41 makes getSrNo answer 41, so the app registers this one as
        // 42.
        server.complaints.put(41, Collections.emptyMap());
        fillAnonymous(activity);
        activity.submit.performClick();
        waitFor(() -> toasted(REGISTERED));
        // Opens the app's own DataConnection database and reads the first stored row.
        try (Cursor row = new DataConnection(activity).getReadableDatabase().rawQuery(
                "SELECT comp_no, mob_no, description, flag, time_stamp FROM vig_comp_reg", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(42, row.getInt(0));
            assertEquals("9123456780", row.getString(1));
            assertEquals("Tender rigged", row.getString(2));
            assertEquals("No", row.getString(3));
            assertTrue(row.getString(4).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        }
    }

    void assertRefused(String toast, Runnable breakIt, Runnable mendIt) {
        breakIt.run();
        ShadowToast.reset();
        activity.submit.performClick();
        // startsWith is used because some messages carry more text, such as the date after
        // "Current Date:". The failure message shows the toast that actually came.
        assertTrue("expected " + toast + ", got " + ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().startsWith(toast));
        mendIt.run();
    }

    @Test
    public void submitRefusesAnIncompleteFormOrAFileNotUploaded() throws Exception {
        fillNamed();
        // The checked ids are saved so the mend step can check the same buttons again.
        int male = activity.radioGroupGender.getCheckedRadioButtonId();
        int office = activity.radioGroupLocation.getCheckedRadioButtonId();
        // Today's date, in the same d/M/yyyy form the picker writes, is refused as a birth date.
        String today = new SimpleDateFormat("d/M/yyyy").format(new Date());
        assertRefused("Please enter the name of complainant", () -> activity.nameOfComplnt.setText(""),
                () -> activity.nameOfComplnt.setText("A Citizen"));
        // Checking gender_none counts as no gender selected.
        assertRefused("Please select the Gender", () -> activity.radioGroupGender.check(R.id.gender_none),
                () -> activity.radioGroupGender.check(male));
        assertRefused("Current Date:", () -> activity.age1.setText(today), () -> activity.age1.setText("5/3/1980"));
        assertRefused("Please enter the email address properly", () -> activity.emailAddr.setText("citizen.mail.in"),
                () -> activity.emailAddr.setText("citizen@mail.in"));
        // Nine digits are refused; the filled-in value has ten.
        assertRefused("Please enter the mobile number", () -> activity.mobNo.setText("987654321"),
                () -> activity.mobNo.setText("9876543210"));
        assertRefused("Please enter the postal address", () -> activity.postalAddress.setText(""),
                () -> activity.postalAddress.setText("1 Main Road"));
        assertRefused("Please select Location of Offense", () -> activity.radioGroupLocation.check(R.id.location_none),
                () -> activity.radioGroupLocation.check(office));
        assertRefused("Please enter complaint description", () -> activity.complntDesc.setText(""),
                () -> activity.complntDesc.setText("A bribe was asked"));
        Uri photo = Uri.fromFile(file("photo.jpg", 1000));
        // The image is chosen but never uploaded, and nothing is mended, so it stays chosen.
        assertRefused("Please upload the image You have selected.", () -> choose(activity.b_browse, photo), () -> { });

        activity.imageFlag = false;
        fillAnonymous(activity);
        assertRefused("Please enter the mobile number", () -> activity.mobNo.setText("12345"), () -> { });
        // The pause and idle give any stray background send time to reach the server, so the empty
        // store shows that no refused submit was sent.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertTrue(server.complaints.isEmpty());
    }

    @Test
    public void aRefusedInsertAndNoConnectionAreToldToTheCitizen() throws Exception {
        // Thirteen fields, as many as the server reads; index 9 carries complaint number 7, which
        // is already stored, so insertData answers success "0".
        ArrayList<String> fields = new ArrayList<>(Collections.nCopies(13, ""));
        fields.set(9, "7");
        server.complaints.put(7, Collections.emptyMap());
        new ASyncData(activity).execute(fields);
        waitFor(() -> toasted("Complaint has not registered. Please Try after sometime"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, submit shows a dialog instead of sending, so the server still
        // holds only complaint 7.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fillAnonymous(activity);
        activity.submit.performClick();
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("No network connectivity"));
        assertEquals(1, server.complaints.size());

        server.stop();
        fillAnonymous(activity);
        activity.submit.performClick();
        // Once the server is stopped, the failed send is reported as a toast rather than as the
        // dialog above.
        waitFor(() -> toasted("No network connectivity , Please Try Again later"));
    }
}
