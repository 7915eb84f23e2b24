/*
 * Runs the app on Robolectric the way a phone would. launch() starts an activity, records its
 * controller and who started it, pushes it on stack and calls settle(). settle() idles the main
 * looper and launches each activity the app started. It keeps an intent with no component as the
 * pending deviceRequest, prints new download requests, and for each finishing activity delivers
 * its result to its starter and closes its controller. show() prints new toasts, the top screen's
 * view tree and any dialog that screen owns, and saves PNGs. start() calls settle() and then
 * show() after each command; top() needs a non-empty stack.
 */
package cn.selvalio;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as the launcher does, follows the activities it starts, prints
 * what the screen shows and saves it as target/start.png. Run once by `mvn -q test -Dtest=Start`; with
 * -Dstart.interactive=true (`mvn -q test-compile exec:exec@start`) it then takes a user's commands from
 * standard input, one a line: type ID TEXT, tap ID, choose TEXT (a list's row), back, photo FILE (the
 * device's camera or image picker hands FILE over), restart (the app, as from the launcher), quit.
 * A screen that finishes is paused, stopped and destroyed once the screen it started is resumed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {
    /**
     * The application's shadow records the permissions granted, the activities started and the
     * toasts shown; settle and show read these records.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activities in the order they were started, so the last one is top(); settle removes an
     * activity only once it is finishing.
     */
    private final List<Activity> stack = new ArrayList<>();
    /**
     * Each activity stays in this map until settle closes its controller, which ends its
     * lifecycle.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * Index into the shadow's list of shown toasts, so show prints each toast once.
     */
    private int toastsSeen;
    /**
     * Index into the download manager's request list, so each request is printed once.
     */
    private int downloadsSeen;
    /** Who started each activity, and how, to hand a result back as the phone does. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** A request to the device's own camera or image picker, answered by the command photo. */
    private Intent deviceRequest;
    /**
     * The screen that was on top when deviceRequest arrived; the photo command delivers its result
     * here, even if another screen has come on top since.
     */
    private Activity deviceCaller;

    @Test
    public void start() throws Exception {
        // the user taps "allow" for every permission the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The launcher's intent names the app's main activity; launch follows any screens it
        // starts at once.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show();
        // Without this system property the run stops after the first screen, so a plain test run
        // never waits on standard input.
        if (!Boolean.getBoolean("start.interactive")) return;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Reading ends at end of input or at a line that is "quit", ignoring surrounding spaces.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // A limit of 3 keeps the TEXT of "type ID TEXT" whole, spaces included: "type name a
            // b" gives ["type", "name", "a b"].
            String[] words = line.trim().split(" ", 3);
            try {
                // "type ID" with no text clears the field; a view that is not a TextView throws a
                // ClassCastException, which the catch prints.
                if (words[0].equals("type")) {
                    ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("tap")) {
                    // The click runs the view's listener at once; settle below picks up any
                    // screens the click started.
                    find(words[1]).performClick();
                } else if (words[0].equals("choose")) {
                    // Skipping 7 characters drops "choose " and keeps the rest with its spaces. A
                    // bare "choose" is too short and throws, which the catch prints.
                    String text = line.trim().substring(7);
                    Dialog dialog = topDialog();
                    // Rows are looked for in the top dialog if one shows, otherwise in the whole
                    // top screen.
                    if (!choose(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), text)) {
                        System.out.println("! no row " + text + " on the screen");
                    }
                } else if (words[0].equals("photo") && deviceRequest != null) {
                    // A camera request carries EXTRA_OUTPUT, and the file's bytes are written
                    // there with no result data. A picker request has none, so the file's own uri
                    // is handed back as the result data.
                    Uri output = deviceRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    if (output != null) {
                        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                            out.write(Files.readAllBytes(new File(words[1]).toPath()));
                        }
                    }
                    shadowOf(deviceCaller).receiveResult(deviceRequest, Activity.RESULT_OK,
                            output != null ? null : new Intent().setData(Uri.fromFile(new File(words[1]))));
                    // Cleared so a second photo command, with nothing pending, prints the command
                    // list.
                    deviceRequest = null;
                } else if (words[0].equals("restart")) {
                    // finish() only marks each screen; settle delivers results and closes them,
                    // leaving the stack empty before the app starts again.
                    for (Activity activity : stack) activity.finish();
                    settle();
                    launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                } else if (words[0].equals("back")) {
                    Dialog dialog = topDialog();
                    // An open dialog takes the back press before its screen, as on a phone.
                    if (dialog != null) dialog.onBackPressed();
                    else top().onBackPressed();
                } else if (!words[0].isEmpty()) {
                    System.out.println("commands: type ID TEXT | tap ID | choose TEXT | back | photo FILE | restart | quit");
                    // continue skips settle and show, so an unknown command does not print the
                    // screen again.
                    continue;
                }
            } catch (Exception e) {
                // Any failure, such as an unknown id, a missing file or a command given after the
                // app has closed, is printed, and the loop goes on to settle and show.
                System.out.println("! " + e);
            }
            settle();
            show();
        }
    }

    /** Starts an activity as the phone does and keeps its controller and who started it. */
    private void launch(Intent intent) throws Exception {
        // The class comes from the intent's component; asSubclass throws a ClassCastException if
        // that class is not an Activity.
        ActivityController<? extends Activity> controller = Screens.startController(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        Activity activity = controller.get();
        controllers.put(activity, controller);
        // The first screen has no caller. A later screen records the current top, read before the
        // push below, with the exact intent, so receiveResult can match the request.
        if (!stack.isEmpty()) callers.put(activity, new Object[]{top(), intent});
        stack.add(activity);
        // settle may call launch again, so a chain of screens that start each other is followed to
        // its end.
        settle();
    }

    /**
     * Lets the app's threads and the main looper finish, goes on with started activities, then hands
     * finished ones' results back and destroys them.
     */
    private void settle() throws Exception {
        // 15 rounds of idling plus 100 ms sleeps give background threads about 1.5 s to post back,
        // and each idle runs what they posted.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // getNextStartedActivity removes each intent as it returns it, so no intent is launched
        // twice, even by a nested settle.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An explicit intent is one of the app's screens. An implicit one, such as a camera
            // request, waits for the photo command; a later one replaces an earlier unanswered
            // one.
            if (intent.getComponent() != null) {
                launch(intent);
            } else {
                deviceRequest = intent;
                deviceCaller = top();
                System.out.println("(asks the phone for " + intent.getAction()
                        + (intent.getData() != null ? " " + intent.getData() : ": a picture is answered with photo FILE") + ")");
            }
        }
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The loop prints each new download request once and advances downloadsSeen as it goes.
        while (downloadsSeen < shadowOf(downloads).getRequestCount()) {
            System.out.println("(asks the phone to download "
                    + shadowOf(shadowOf(downloads).getRequest(downloadsSeen++)).getUri() + ")");
        }
        // A copy is iterated because stack.remove below changes the list.
        for (Activity activity : new ArrayList<>(stack)) {
            if (!activity.isFinishing()) continue;
            Object[] caller = callers.remove(activity);
            // A result is delivered only if the finishing screen set a result intent; a result
            // code alone is not passed on.
            if (caller != null && shadowOf(activity).getResultIntent() != null) {
                shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            stack.remove(activity);
            controllers.remove(activity).close();
        }
    }

    /**
     * Throws when the stack is empty; show checks for that case first.
     */
    private Activity top() {
        return stack.get(stack.size() - 1);
    }

    /** The topmost dialog showing over the top screen. */
    private Dialog topDialog() {
        // Dialogs come in the order they were shown, so scanning from the end finds the newest
        // first.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            // A dialog's context is often a wrapper around its activity; unwrapping it lets the
            // owner be compared with top().
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Only a dialog that is still showing and owned by the top screen counts, so dialogs
            // left on covered screens are ignored.
            if (dialogs.get(i).isShowing() && owner == top()) return dialogs.get(i);
        }
        return null;
    }

    private View find(String name) {
        // getIdentifier returns 0 for an unknown name, so the lookup then falls back to the
        // platform's own ids, such as "content".
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        Dialog dialog = topDialog();
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        // The dialog is searched first, so an id present in both the dialog and the screen
        // resolves to the dialog's view.
        if (view == null) view = top().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + name + " on the screen");
        return view;
    }

    /** Taps the row that shows the text in the last list that has one (a picker's second level). */
    private static boolean choose(View view, String text) {
        // Hidden subtrees are skipped, so a row nobody can see is never tapped.
        if (view.getVisibility() != View.VISIBLE) return false;
        // Only rows laid out as children are compared, not adapter items that are scrolled out of
        // view.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    int position = list.getPositionForView(list.getChildAt(i));
                    // The `|| true` counts a match as chosen even when no item listener handled
                    // the click.
                    return list.performItemClick(list.getChildAt(i), position, position) || true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, so the list drawn last wins, such as a
            // picker's second level over its first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                if (choose(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // The whole text must match exactly; a match on part of the text does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void show() throws Exception {
        // The stack empties after back on the last screen or after restart, if the app then starts
        // nothing.
        if (stack.isEmpty()) {
            System.out.println("The app has closed.");
            return;
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read by reflection from its shadow's "text" field.
            System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        System.out.println("Screen: " + top().getClass().getName());
        print(top().getWindow().getDecorView(), "  ");
        // The file is overwritten on every show, so it always holds the latest screen.
        save(top().getWindow().getDecorView(), "start.png");
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("Dialog over it:");
            print(dialog.getWindow().getDecorView(), "  ");
            save(dialog.getWindow().getDecorView(), "start-dialog.png");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with no id (NO_ID is -1) print no name; otherwise the id's entry name is printed.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Text is quoted with newlines flattened to spaces; an empty field shows its hint, and
            // with no hint nothing is printed.
            text = tv.getText().length() > 0 ? "\"" + tv.getText().toString().replace("\n", " ") + "\"" : tv.getHint() != null ? "hint \"" + tv.getHint() + "\"" : "";
        } else if (view instanceof WebView) {
            // A web view prints the last URL it was asked to load.
            text = "page " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // createBitmap rejects a zero width or height, so a view that has not been laid out is
        // drawn into a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and "target" must already exist or
        // FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
