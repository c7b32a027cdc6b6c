/*
 * Base for tests that need the app talking to a live local complaint server. Before each test it
 * reads the port from the vigilance.server property, starts ComplaintServer there with a fresh
 * temporary uploads folder, and sets up MainActivity; after each test it stops the server. The
 * helpers create files of exact sizes, feed them through the activity's choosers, poll for results
 * that arrive asynchronously, and submit anonymous complaints.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.ComplaintServer;

/** The app started with the complaint server stand-in listening where vigilance.server points. */
abstract class AppWithServer {
    /**
     * Compared in full by toasted, so a toast with any extra text does not count.
     */
    static final String REGISTERED = "Complaint has been registered successfully. Thank You.";
    Path uploads;
    ComplaintServer server;
    MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        // The property must be set and must name an explicit port: a URL without one gives getPort
        // -1.
        int port = URI.create(System.getProperty("vigilance.server")).getPort();
        uploads = Files.createTempDirectory("uploads");
        server = new ComplaintServer(port, uploads).start();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper before each check so callbacks posted by background work can run. The
     * wait is at most 500 rounds of 20 ms, and on timeout the latest toast goes into the failure
     * message.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) {
            fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * setLength truncates or extends a file of that name to exactly size bytes, so tests can land
     * just under or over an upload limit.
     */
    File file(String name, long size) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        return file;
    }

    /**
     * The browse button must start an activity; that intent is taken off the queue and answered
     * with RESULT_OK and the Uri, as though the user had picked it.
     */
    void choose(Button browse, Uri uri) {
        browse.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    void clearAndSubmitAnonymously() throws InterruptedException {
        // Toasts are reset first, so a REGISTERED toast left by an earlier submit cannot end the
        // wait.
        ShadowToast.reset();
        activity.clear.performClick();
        fillAnonymous(activity);
        activity.submit.performClick();
        waitFor(() -> toasted(REGISTERED));
    }

    /**
     * Answers the policy with the No radio and agrees, then fills the only two fields the
     * anonymous form shows, with a 10-digit mobile number.
     */
    static void fillAnonymous(MainActivity activity) {
        MainActivityTest.answerPolicy(activity, R.id.radio_no, DialogInterface.BUTTON_POSITIVE);
        activity.mobNo.setText("9123456780");
        activity.complntDesc.setText("Tender rigged");
    }
}
