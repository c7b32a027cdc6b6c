/*
 * Drives MainActivity through the intro popup and one anonymous complaint, printing what each step
 * shows instead of asserting anything. The form is filled by AppWithServer.fillAnonymous, which
 * answers the complaint policy through MainActivityTest.answerPolicy. After submit it polls the
 * main looper until a toast or a no-network dialog appears, and then reports any SMS the app sent.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, which stands for the phone, and prints what the screen shows;
 * then registers an anonymous complaint with the complaint server that -Dvigilance.server names, as a person would.
 * Not a test: run it with {@code mvn test -Dtest=AppLauncher -Dvigilance.server=http://127.0.0.1:8080}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Right after setup, the latest dialog is taken to be the intro popup; the cast fails if
        // it is not an appcompat AlertDialog.
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Popup: [" + intro.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        System.out.println("Screen:");
        print(activity.findViewById(android.R.id.content));

        System.out.println("Anonymous complaint to " + activity.url);
        AppWithServer.fillAnonymous(activity);
        print(activity.findViewById(android.R.id.content));
        activity.submit.performClick();
        // Polls at most 500 times, 20 ms apart, which is about 10 s plus idle time, and runs
        // queued main-looper work each round so results posted from background work reach the
        // screen. message() reads the latest alert dialog, which after fillAnonymous is at least
        // the policy dialog.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null && !message().startsWith("No network"); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After a timeout nothing fails: the toast simply prints as null.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        if (message().startsWith("No network")) {
            System.out.println("Dialog: " + message());
        }
        // The shadow SmsManager records texts instead of sending them; null means the app sent
        // none.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        System.out.println("SMS: " + (sms == null ? "none" : sms.getText()));
    }

    static String message() {
        // String.valueOf turns a null message into "null", so callers can use startsWith without a
        // null check.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Walks the view tree depth first and skips hidden or gone subtrees entirely. Every visible
     * TextView prints, buttons and edit fields included, and an empty one prints its hint in
     * parentheses. "AppCompat" is cut from class names, so AppCompatEditText prints as EditText.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName().replace("AppCompat", "") + ": " + shown);
        }
    }
}
