package com.obnotec.mahindra.campiagnmanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Does the host's part under Robolectric: starts the stand-in service, launches the app through
 *  its manifest's launcher intent and starts each activity that the app asks for. */
public final class AppHost {
    private AppHost() {
    }

    public static Activity launch() {
        StubServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(info.activityInfo.name, main);
    }

    /** Lets the main looper run (the clock included) until the condition holds or 20 s pass. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until the activity has started another one, and starts that one. */
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(started[0].getComponent().getClassName(), started[0]);
    }

    public static Activity start(String className, Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a request to the stand-in service (an operation "ws/CampMang.svc/<Op>", or one of its
     *  test paths "stub/...") and returns its answer; an HTTP error fails the test. */
    public static String service(String path, String body) {
        StubServer.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://campaign-service.example/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The most recent dialog still showing whose texts contain the text, or null. */
    public static Dialog showing(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The texts of the dialog shown last (title, message, list rows and buttons). */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : visibleTexts(d.getWindow().getDecorView());
    }

    /** Waits for a shown dialog holding the text and returns it. */
    public static Dialog awaitDialog(String text) {
        idleUntil(() -> showing(text) != null);
        if (showing(text) == null) {
            throw new AssertionError("no dialog with \"" + text + "\"; last one shows: " + dialogText());
        }
        return showing(text);
    }

    /** Picks an item of a spinner's drop-down (its adapter: the items the user sees), then lets
     *  layout and the spinner's listener run. */
    public static void choose(Activity screen, int spinnerId, String item) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError(item + " not in " + items(spinner));
    }

    /** The items of a spinner's drop-down, as "[a, b, ...]". */
    public static String items(Spinner spinner) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.append(i > 0 ? ", " : "").append(spinner.getAdapter().getItem(i));
        }
        return out.append(']').toString();
    }

    /** Presses a button of a framework or support AlertDialog and runs what it posts. */
    public static void press(Dialog dialog, int which) {
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews (buttons and fields included) under a view. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs body while the stand-in reads a copy of its data that lacks the named file, so each
     *  operation that reads that file answers with a server error. */
    public static void withoutStubData(String missing, Runnable body) throws IOException {
        Path data = Files.createTempDirectory("stub-data");
        for (File f : new File("stubs/server/data").listFiles()) {
            if (!f.getName().equals(missing)) {
                Files.copy(f.toPath(), data.resolve(f.getName()));
            }
        }
        System.setProperty("stub.data", data.toString());
        try {
            body.run();
        } finally {
            System.clearProperty("stub.data");
        }
    }
}
