/*
 * Checks that the package's launch intent targets MainActivity, and that a signed-out launch
 * finishes it and opens LoginActivity with its phone field shown.
 */
package cn.selvalio.person;

import android.app.Application;
import android.content.Intent;

import cn.selvalio.Screens;
import cn.selvalio.person.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the launcher sends a user who is not signed in to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherSendsSignedOutUserToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so this checks the manifest's launcher
        // entry as well as the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Screens.launch(MainActivity.class, launch);
        // MainActivity finishes on its own when nobody is signed in.
        assertTrue(main.isFinishing());
        LoginActivity login = Screens.next(main, LoginActivity.class);
        assertTrue(login.findViewById(R.id.edt_llc_phone).isShown());
    }
}
