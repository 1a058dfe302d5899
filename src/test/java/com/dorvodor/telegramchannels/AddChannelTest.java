/*
 * Robolectric tests of the add-entry form, run against a local Realtime Database server process
 * started once for the whole class. startServer reserves a free port, launches the server there,
 * waits until it accepts connections and points API.FIREBASE_API at it; stopServer kills the
 * process. requests reads the stored RequestData node over HTTP as JSON text. The first test sends
 * one confirmed request, waits for it to be stored, and then checks that an identical second
 * request is refused. The second test walks through each validation message and then the offline
 * case.
 */
package com.dorvodor.telegramchannels;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvodor.telegramchannels.activity.AddChannelActivity;
import com.dorvodor.telegramchannels.activity.MainActivity;
import com.dorvodor.telegramchannels.service.API;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorvodor.telegramchannels.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddChannelTest {

    private static Process server;
    private static String address;

    /** Starts the Realtime Database stand-in (stubs/realtime-db) on a free port of 127.0.0.1. */
    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port. The socket closes at the end of the block,
        // so the server process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        address = "127.0.0.1:" + port;
        server = new ProcessBuilder("node", "node_modules/firebase-server/bin/firebase-server.js",
                "-a", "127.0.0.1", "-p", String.valueOf(port), "-e", "-n", address)
                .directory(new File("stubs/realtime-db")).inheritIO().start();
        // A refused connection means the server is not listening yet. The loop retries every 100
        // ms, and on the hundredth failed retry, about ten seconds in, it rethrows the last error
        // and the class fails.
        for (int wait = 0; ; wait++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                if (wait == 100) throw notYet;
                Thread.sleep(100);
            }
        }
        // Set only after the server answers, so the app never gets an address that is not yet
        // listening.
        API.FIREBASE_API = "http://" + address;
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static String requests() throws Exception {
        // The server answers with the text null while nothing is stored at this path, and the
        // first test polls on that.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/RequestData.json").openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies until read returns -1 at end of stream; the > 0 condition also ends the loop
            // on a zero-byte read.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Each call starts a fresh main screen and reaches the form through its add action, so no form
     * state carries over from an earlier call.
     */
    private static AddChannelActivity openForm() {
        MainActivity main = startApp();
        menu(main, R.id.actionAdd);
        return open(main, AddChannelActivity.class);
    }

    private static void select(AddChannelActivity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // Selection changes reach the form through the main looper. Idling lets the form react,
        // for example by refilling the category spinner, before the next step runs.
        idle();
    }

    private static void fill(AddChannelActivity form, String name, String link) {
        ((EditText) form.findViewById(R.id.etxChannelName)).setText(name);
        ((EditText) form.findViewById(R.id.etxChannelUrl)).setText(link);
    }

    /**
     * Returns the latest dialog of any kind. When validation fails, no new dialog appears, so the
     * validation steps read the snackbar instead.
     */
    private static Dialog submit(AddChannelActivity form) {
        form.findViewById(R.id.btnSubmit).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> options(AddChannelActivity form, int spinnerId) {
        Spinner spinner = form.findViewById(spinnerId);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Labels are taken from the views the adapter inflates, so they match what the spinner
            // actually displays.
            options.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        }
        return options;
    }

    @Test
    public void aConfirmedRequestReachesTheServerOnce() throws Exception {
        AddChannelActivity form = openForm();
        // Position 0 is the prompt, so selecting 3 below picks Channel.
        assertEquals(Arrays.asList("Select Type", "Channel Group", "Sticker Group", "Channel"),
                options(form, R.id.spinnerType));
        select(form, R.id.spinnerType, 3);
        // Category position 2 of the Channel list is News, as the confirmation text shows.
        select(form, R.id.spinnerCategory, 2);
        // The name is padded with spaces; both the confirmation and the stored row show it
        // trimmed.
        fill(form, " World News ", "worldnews");
        AlertDialog confirm = (AlertDialog) submit(form);
        TextView message = confirm.findViewById(android.R.id.message);
        assertEquals("\nType : Channel\n\nCategory : News\n\nChannel/Group : World News\n\nDomain/Link : worldnews",
                message.getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Starts as the server's empty answer and polls every 100 ms, for up to about ten seconds,
        // until the write arrives.
        String stored = "null";
        for (int wait = 0; wait < 100 && stored.equals("null"); wait++) {
            Thread.sleep(100);
            stored = requests();
        }
        // Expects exactly one pushed child under a generated key, holding the four fields in A_ to
        // D_ order; a second child would fail the match.
        assertTrue(stored, stored.matches("\\{\"[^\"]+\":\\{\"A_TYPE\":\"Channel\",\"B_CATEGORY\":\"News\","
                + "\"C_NAME\":\"World News\",\"D_LINK\":\"worldnews\"}}"));
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());

        // The same request again, this time with an unpadded name. Confirming it gives the
        // requestAlert snackbar, and half a second later the stored JSON is unchanged, so a
        // duplicate is caught after trimming.
        form = openForm();
        select(form, R.id.spinnerType, 3);
        select(form, R.id.spinnerCategory, 2);
        fill(form, "World News", "worldnews");
        ((AlertDialog) submit(form)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(form.getString(R.string.requestAlert), snackbar(form));
        Thread.sleep(500);
        assertEquals(stored, requests());
    }

    @Test
    public void eachMissingPartOfTheFormHasItsMessage() {
        AddChannelActivity form = openForm();
        // An untouched form reports the type first. Together with the steps below, this shows the
        // checks run in the order type, category, name, link.
        submit(form);
        assertEquals("Please select type.", snackbar(form));
        select(form, R.id.spinnerType, 2);
        List<String> stickers = options(form, R.id.spinnerCategory);
        // Sticker Group offers 13 categories plus the prompt; Channel Group further down offers 20
        // plus the prompt.
        assertEquals(14, stickers.size());
        assertEquals("Select Category", stickers.get(0));
        assertEquals("TV & Movie Characters", stickers.get(11));
        submit(form);
        assertEquals("Please select category.", snackbar(form));
        select(form, R.id.spinnerType, 1);
        assertEquals(21, options(form, R.id.spinnerCategory).size());
        select(form, R.id.spinnerCategory, 1);
        // A name of only spaces counts as empty, as does the one-space link below.
        fill(form, "  ", "");
        submit(form);
        assertEquals("Please enter telegram channel/group name.", snackbar(form));
        fill(form, "Cats", " ");
        submit(form);
        assertEquals("Please enter telegram domain/link.", snackbar(form));

        // With every field valid, connectivity is the only failure left, and it is reported with
        // the noInternet snackbar.
        offline();
        fill(form, "Cats", "cats");
        submit(form);
        assertEquals(form.getString(R.string.noInternet), snackbar(form));
    }
}
