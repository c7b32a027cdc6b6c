/*
 * Checks MainActivity's screen without a server: the intro popup, the policy answers that show or
 * hide form sections, the birth-date picker, clearing the form, and the intents for viewing
 * recorded videos and picking a gallery video. start() sets up a fresh activity for every test.
 * answerPolicy is static because AppWithServer and SubmitTest also use it to reach the named and
 * anonymous forms.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void startShowsTheScreenAndTheIntroPopup() {
        // Before any policy answer, the Yes/No choice is shown and the complaint section stays
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio).getVisibility());
        assertEquals(View.GONE, activity.linrLayoutComp.getVisibility());
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertEquals("Continue..", intro.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The appcompat custom frame holds the popup's own layout, whose first child must be an
        // ImageView with a drawable set.
        ViewGroup popup = (ViewGroup) ((ViewGroup) intro.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertNotNull(((ImageView) popup.getChildAt(0)).getDrawable());
    }

    /**
     * Clicking a radio must open a framework AlertDialog titled "Complaint Policy", not the
     * appcompat class used by the intro. The main looper is idled after the button click so
     * whatever the click posted has run before the caller checks the layout.
     */
    static void answerPolicy(MainActivity activity, int radioId, int button) {
        activity.findViewById(radioId).performClick();
        android.app.AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Complaint Policy", shadowOf(policy).getTitle().toString());
        policy.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void namedComplaintAgreeShowsTheFullFormAndDisAgreeHidesIt() {
        // Yes plus agree shows every named-complaint section and hides llayout2 and llayout3.
        answerPolicy(activity, R.id.radio_yes, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.linrLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.linrLayoutSec.getVisibility());
        assertEquals(View.VISIBLE, activity.linrLayoutComp.getVisibility());
        assertEquals(View.GONE, activity.llayout2.getVisibility());
        assertEquals(View.GONE, activity.llayout3.getVisibility());

        // Disagreeing reverses that: the complaint section hides and llayout2 and llayout3 come
        // back.
        answerPolicy(activity, R.id.radio_yes, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.GONE, activity.linrLayoutComp.getVisibility());
        assertEquals(View.VISIBLE, activity.llayout2.getVisibility());
        assertEquals(View.VISIBLE, activity.llayout3.getVisibility());
    }

    @Test
    public void anonymousComplaintAgreeShowsOnlyMobileAndComplaint() {
        answerPolicy(activity, R.id.radio_no, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, activity.linrLayout.getVisibility());
        assertEquals(View.GONE, activity.linrLayoutSec.getVisibility());
        assertEquals(View.VISIBLE, activity.linrLayoutMob.getVisibility());
        assertEquals(View.VISIBLE, activity.linrLayoutComp.getVisibility());
        // isShown also needs every ancestor to be visible, so these fields are really on screen
        // and not just marked visible themselves.
        assertTrue(activity.mobNo.isShown());
        assertTrue(activity.complntDesc.isShown());
    }

    @Test
    public void birthDatePickedFillsTheField() {
        activity.age1.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the field reads "17/5/1990":
        // day/month/year with no zero padding.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("17/5/1990", activity.age1.getText().toString());
    }

    @Test
    public void clearEmptiesTheFieldsAndHidesTheAttachmentNames() {
        activity.nameOfComplnt.setText("A Citizen");
        activity.emailAddr.setText("a@b.in");
        activity.mobNo.setText("9876543210");
        activity.complntDesc.setText("Bribe asked");
        activity.age1.setText("1/1/1980");
        activity.postalAddress.setText("1 Main Road");
        // The name list is made visible first, so seeing it GONE after clear proves that clear
        // hides it.
        activity.imageName.setText("photo.jpg\n");
        activity.imageName.setVisibility(View.VISIBLE);

        activity.clear.performClick();

        for (android.widget.TextView field : new android.widget.TextView[]{activity.nameOfComplnt, activity.emailAddr,
                activity.mobNo, activity.complntDesc, activity.age1, activity.postalAddress}) {
            assertEquals("", field.getText().toString());
        }
        assertEquals(View.GONE, activity.imageName.getVisibility());
        assertEquals(View.GONE, activity.videoName.getVisibility());
        assertEquals(View.GONE, activity.pdfFileName.getVisibility());
    }

    @Test
    public void recordedVideosOpenAChooserOnlyWhenAViewerIsInstalled() {
        ShadowActivity shadow = shadowOf(activity);
        activity.btn_cal.performClick();
        // No installed activity can view video/mp4 yet, so the button starts nothing.
        assertNull(shadow.getNextStartedActivity());

        ComponentName viewer = new ComponentName("org.example.player", "org.example.player.PlayerActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity intents are resolved with CATEGORY_DEFAULT, so the filter needs it for
        // the viewer to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType declares a checked exception, which is rethrown unchecked because the
            // type here is fixed.
            filter.addDataType("video/mp4");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        activity.btn_cal.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        // With a viewer present, the app starts a chooser wrapping an ACTION_VIEW intent of type
        // video/mp4.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
    }

    @Test
    public void galleryVideoStartsThePicker() {
        activity.btn_video.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery picker is started for a result with request code 999 and ACTION_GET_CONTENT.
        assertEquals(999, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
    }
}
