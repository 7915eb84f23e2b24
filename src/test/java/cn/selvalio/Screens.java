package cn.selvalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.selvalio.person.auth.dto.AuthDTO;
import cn.selvalio.person.auth.model.AuthModel;
import cn.selvalio.provider.PersonMembership;

import com.selvalio.core.util.Settings;
import com.selvalio.lib.provider.Membership;
import com.selvalio.lib.remoting.person.RemotingAccountService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: starting screens as the phone does, letting the app's threads finish, typing
 * and tapping, and the backend stand-in's own endpoints (its SMS inbox, the tracker, the reviewer).
 */
public class Screens {
    /**
     * The port must match the one waitForStandIn probes.
     */
    static final String STAND_IN = "http://127.0.0.1:8090/";

    /** Starts an activity as the phone does, once the stand-in is up. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // Waits first, since the screen's onCreate may already call the backend.
        waitForStandIn();
        return start(cls, intent);
    }

    /** Starts an activity as the phone does: one that finishes in onCreate is not started or resumed. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return startController(cls, intent).get();
    }

    /** As start, and hands back the activity's controller, to end it as the phone does. */
    public static <T extends Activity> ActivityController<T> startController(Class<T> cls, Intent intent) {
        // Only create runs first, so a screen that finishes in onCreate is left finished and never
        // started or resumed.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        // Runs queued main-thread work, so callers see the screen settled.
        idle();
        return controller;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        // The default intent targets cls and has no extras.
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that {@code from} started last, as the phone does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Consumes the intent, so each started activity is handed back only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        // Comparing class names makes a wrong target fail with the actual name as the message.
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        // Reuses the original intent, so its extras reach the new screen.
        return launch(expected, intent);
    }

    /** Runs the main looper until the condition holds, giving the app's worker threads time. */
    public static void until(String what, Callable<Boolean> condition) {
        try {
            // Up to 100 rounds 100 ms apart, about 10 s, before timing out.
            for (int i = 0; i < 100; i++) {
                // Idles before each check, so results that worker threads post to the main thread
                // are applied.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void idle() {
        // Five rounds 50 ms apart, about 250 ms, let short worker tasks post back. Longer work
        // needs until.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText only: TextWatchers fire, but no key events or IME actions are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(View view) {
        // Fails when the view has no click listener, since performClick then returns false.
        assertTrue(view.performClick());
        idle();
    }

    /** A new phone number for each call, so tests do not share accounts. */
    public static String newPhone() {
        // Microseconds mod 10^8, zero-padded to 8 digits, give 11 digits. For example, 1234567
        // becomes 13901234567.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /**
     * Signs a new phone number in by SMS code through the app's own calls (the sign-in screen's
     * test does it by hand); a verified account (type 3) when {@code verified}, after an identity
     * application that the stand-in's reviewer passes.
     */
    public static String signIn(boolean verified) throws Exception {
        waitForStandIn();
        String phone = newPhone();
        // Signs in first, so refreshFromSource below reads this phone's account.
        signInByCode(phone);
        if (verified) {
            AuthDTO auth = new AuthDTO();
            auth.setRealname("张三");
            auth.setNationality("中国");
            auth.setGender("male");
            auth.setIdType("1");
            auth.setIdNumber("110101199001011234");
            auth.setEmail("pilot@example.com");
            auth.setProvince("110000");
            auth.setCity("110100");
            // as AuthActivity does: the form is read from the account first
            AuthModel model = new AuthModel();
            model.refreshFromSource();
            model.setAuthDTO(auth);
            applyWithPhotos(model);
            http("POST", "standin/review", "phone=" + phone + "&pass=true");
            // Signs in again so a new session starts after the review.
            signInByCode(phone);
        }
        return phone;
    }

    public static void signInByCode(String phone) {
        // The captcha text is sent to the inbox, and the SMS code request below needs it.
        RemotingAccountService.getPicCaptcha(phone);
        assertTrue(RemotingAccountService.getVCode(phone, inbox(phone, "captcha")));
        Settings.saveAccountToken("");
        PersonMembership.personLogin(inbox(phone, "sms"), "code", phone);
        // Waits up to about 10 s for the sign-in to finish.
        until("signed in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Membership.isSignIn();
            }
        });
    }

    /** The stand-in's SMS inbox: the last captcha text or SMS code it sent to the phone. */
    public static String inbox(String phone, String key) {
        String json = http("GET", "standin/inbox?target=" + phone, null);
        // Pulls the quoted value of key from the body. "." does not match newlines, and when there
        // is no match the whole body is returned unchanged.
        return json.replaceAll(".*\"" + key + "\"\\s*:\\s*\"([^\"]*)\".*", "$1");
    }

    public static String http(String method, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(STAND_IN + path).openConnection();
            connection.setRequestMethod(method);
            if (form != null) {
                // Must be set before getOutputStream. The form becomes the request body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            // An error status throws here and fails the test with the path.
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter makes next() read the whole body. An empty body gives "".
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** mvn test starts the stand-in beside the tests; it may still be starting. */
    static void waitForStandIn() {
        // 300 attempts 100 ms apart, about 30 s.
        for (int i = 0; i < 300; i++) {
            // A successful TCP connect is enough. The socket is closed at once.
            try (Socket socket = new Socket("127.0.0.1", 8090)) {
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
        }
        throw new AssertionError("the backend stand-in is not running on 127.0.0.1:8090");
    }

    /** The view of that id in the topmost showing dialog that has one (the app may open others). */
    public static <T extends View> T inDialog(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, skipping those no longer showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            T view = shown.get(i).isShowing() ? shown.get(i).<T>findViewById(id) : null;
            if (view != null) return view;
        }
        // The message names the id's resource entry, not its number.
        throw new AssertionError("no dialog shows "
                + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /**
     * Applies again for the signed-in account's identity check, as AuthActivity does (the form
     * read from the account), from the given province and city: account type 1 until reviewed.
     */
    public static void applyAgain(String province, String city) throws Exception {
        // The form is read from the signed-in account before edits, as in signIn.
        AuthModel model = new AuthModel();
        model.refreshFromSource();
        AuthDTO auth = model.getAuthDTO();
        auth.setProvince(province);
        auth.setCity(city);
        auth.setIdType("1");
        applyWithPhotos(model);
    }

    /** Attaches an ID photo to both slots and submits the application. */
    private static void applyWithPhotos(AuthModel model) throws Exception {
        // The same file fills both slots.
        File photo = File.createTempFile("idPhoto", ".jpg");
        // Writes three fixed bytes, so the file is not empty.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        model.getAuthDTO().setIdPicture1(photo);
        model.getAuthDTO().setIdPicture2(photo);
        // Fails the test when apply reports false.
        assertTrue(model.apply());
    }

    /**
     * The screens of earlier tests are never destroyed, and AttachController's event callbacks are
     * static: drops them all, so that they do not answer this test's events.
     */
    public static void forgetCallbacks() throws Exception {
        // A private static field read by reflection. Renaming mCallbacks there makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field callbacks =
                com.lanvito.monkey.controller.AttachController.class.getDeclaredField("mCallbacks");
        // Required for a private field. get(null) works because the field is static.
        callbacks.setAccessible(true);
        ((java.util.Map<?, ?>) callbacks.get(null)).clear();
    }
}
