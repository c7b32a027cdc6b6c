package com.belnotor.vigilance.vigilancecomplaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheScreenAndTheIntroPopup() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio).getVisibility());
        assertEquals(View.GONE, activity.linrLayoutComp.getVisibility());
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertEquals("Continue..", intro.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ViewGroup popup = (ViewGroup) ((ViewGroup) intro.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertNotNull(((ImageView) popup.getChildAt(0)).getDrawable());
    }
}
