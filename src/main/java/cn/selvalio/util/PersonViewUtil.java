/*
 * Sends the user to LoginActivity, switching off auto sign-in and finishing the caller, which must
 * be an Activity for the cast. callback_activity carries the caller's class name when isLogin is
 * false, otherwise an empty string.
 */
package cn.selvalio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.selvalio.person.login.activity.LoginActivity;

import com.selvalio.core.util.Settings;

public class PersonViewUtil {
    public static void openLoginPage(Context context, boolean isLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (isLogin) {
            intent.putExtra("callback_activity", "");
        } else {
            intent.putExtra("callback_activity", context.getClass().getCanonicalName());
        }
        Settings.saveAutoSignIn(false);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
