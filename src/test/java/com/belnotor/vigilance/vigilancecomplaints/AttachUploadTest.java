/*
 * Checks how MainActivity handles attachments: picking files for the image, video and PDF buttons,
 * the size limit for each, uploading each chosen file, and submit refusing a file that was chosen
 * but not uploaded. Files are made by AppWithServer.file and returned through choose. The
 * Documents provider lets a content Uri resolve to a real path through the same DATA-column query
 * that ImageFilePath makes.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a fresh server and activity from AppWithServer, so the first registered complaint
 * is stored under number 1.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachUploadTest extends AppWithServer {

    /** A document provider of the device, answering the path of each file it is asked for. */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void chosenFilesAreListedByName() throws Exception {
        // Registers Documents under the authority used in the content Uri below, so the resolver
        // routes that Uri to it.
        Robolectric.setupContentProvider(Documents.class, "org.example.documents");
        choose(activity.b_browse, Uri.fromFile(file("photo.jpg", 1000)));
        choose(activity.b_browse, Uri.parse("content://org.example.documents" + file("scan.png", 2000).getPath()));
        // Images build up one name per line, each ending in '\n', and the list becomes visible.
        assertEquals("photo.jpg\nscan.png\n", activity.imageName.getText().toString());
        assertEquals(View.VISIBLE, activity.imageName.getVisibility());
        choose(activity.b_browse1, Uri.fromFile(file("clip.mp4", 1000)));
        assertEquals("clip.mp4\n", activity.videoName.getText().toString());
        choose(activity.b_browse2, Uri.fromFile(file("bill.pdf", 1000)));
        assertEquals("bill.pdf\n", activity.pdfFileName.getText().toString());
        // Clear empties the lists, so the next PDF replaces bill.pdf instead of being added after
        // it.
        activity.clear.performClick();
        choose(activity.b_browse2, Uri.fromFile(file("deed.pdf", 1000)));
        assertEquals("deed.pdf\n", activity.pdfFileName.getText().toString());
    }

    @Test
    public void filesOverTheirLimitAreRefused() throws Exception {
        // Each refused size is one KiB over a whole number of MiB: 5121 KiB (5,243,904 bytes) for
        // the image, 20481 KiB for the video and 2049 KiB for the PDF. The accepted 2048 KiB PDF
        // shows that the PDF limit itself is allowed.
        choose(activity.b_browse, Uri.fromFile(file("big.jpg", 5121 * 1024)));
        assertEquals("selected image size is too large", ShadowToast.getTextOfLatestToast());
        choose(activity.b_browse1, Uri.fromFile(file("big.mp4", 20481 * 1024)));
        assertEquals("selected video size is too large", ShadowToast.getTextOfLatestToast());
        choose(activity.b_browse2, Uri.fromFile(file("big.pdf", 2049 * 1024)));
        assertEquals("selected file size is too large", ShadowToast.getTextOfLatestToast());
        choose(activity.b_browse2, Uri.fromFile(file("fits.pdf", 2048 * 1024)));
        assertEquals("fits.pdf\n", activity.pdfFileName.getText().toString());
        // Refused files never make their name lists visible.
        assertEquals(View.GONE, activity.imageName.getVisibility());
        assertEquals(View.GONE, activity.videoName.getVisibility());
    }

    @Test
    public void submitWaitsForEachChosenFileToBeUploaded() throws Exception {
        File photo = file("photo.jpg", 3000);
        fillAnonymous(activity);
        // A cancelled chooser leaves no PDF chosen, so the upload button answers "Please select
        // file.".
        activity.b_browse2.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        activity.UPLOAD_DOC.performClick();
        assertTrue(toasted("Please select file."));
        choose(activity.b_browse, Uri.fromFile(photo));
        choose(activity.b_browse1, Uri.fromFile(file("clip.mp4", 1000)));
        activity.UPLOAD_VIDEO.performClick();
        waitFor(() -> toasted("File clip.mp4 uploaded successfully"));
        // The video is uploaded but the chosen image is not, so submit is refused with the image
        // message, trailing space included.
        activity.submit.performClick();
        assertTrue(toasted("Please upload the image You have selected. "));

        choose(activity.b_browse, Uri.fromFile(photo));
        activity.UPLOAD_IMAGE.performClick();
        waitFor(() -> toasted("File photo.jpg uploaded successfully"));
        // The saved upload must equal the file byte for byte, which tests that the multipart body
        // is cut out exactly.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(uploads.resolve("photo.jpg")));
        activity.submit.performClick();
        waitFor(() -> toasted(REGISTERED));
        // The complaint carries the uploaded file names, not device paths.
        assertEquals("photo.jpg", server.complaints.get(1).get("selectedImgPath"));
        assertEquals("clip.mp4", server.complaints.get(1).get("selectedVideoPath"));

        // After clear, the next complaint has an empty image field, so clearing also drops the
        // uploaded image.
        clearAndSubmitAnonymously();
        assertEquals("", server.complaints.get(2).get("selectedImgPath"));
    }

    @Test
    public void aFailedUploadIsToldAndKeepsSubmitBack() throws Exception {
        fillAnonymous(activity);
        // A zero-byte file makes the server answer status false with "is empty", and the app shows
        // that message as its toast.
        choose(activity.b_browse1, Uri.fromFile(file("empty.mp4", 0)));
        activity.UPLOAD_VIDEO.performClick();
        waitFor(() -> toasted("File empty.mp4 is empty"));

        // With the server stopped the upload cannot connect; the test asks only that the error
        // toast mentions the host.
        server.stop();
        activity.UPLOAD_VIDEO.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));

        // Neither failed upload counts, so submit still asks for the video.
        activity.submit.performClick();
        assertTrue(toasted("Please upload the video You have selected. "));
    }
}
