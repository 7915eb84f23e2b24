/*
 * Keeps the signed-in account in a static AccountModel and persists its token and auto-login flag
 * through Settings. login stores a result, saves its token and posts a success or failure event
 * through AttachController; logout clears the model and token and posts a logout event. isSignIn
 * checks only the saved token.
 */
package com.selvalio.lib.provider;

import android.util.Log;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.Settings;
import com.selvalio.lib.domain.AccountModel;
import com.selvalio.lib.dto.PersonResultDTO;

/**
 * 会员抽象类，管理Account
 * 1、判断是否登录：用户是否登录成功过
 * 2、自动登录
 * 3、登录
 * 4、退出
 */
public abstract class Membership {
    private static final String TAG = Membership.class.getName();


    //事件：登陆成功推送该事件
    public static final int LOGIN_SUCCEDED_EVENT = Membership.class.hashCode();
    //事件：退出登陆推送该事件
    public static final int LOGOUT_SUCCEDED_EVENT = LOGIN_SUCCEDED_EVENT + 1;
    //事件：登陆失败推送该事件
    public static final int LOGIN_FAILURE_EVENT = LOGIN_SUCCEDED_EVENT + 2;


    private static AccountModel mAccountModel = new AccountModel();


    /**
     * 获取登录账号信息
     */
    public static AccountModel getAccountModel() {
        return mAccountModel;
    }

    /**
     * 判断用户是否已经登录成功过(登录状态)
     * <p/>
     * 1、token是否存在
     */
    public static boolean isSignIn() {
        // A null or empty saved token means not signed in.
        if (Settings.getAccountToken() == null
                || Settings.getAccountToken().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 当前是否自动登录
     */
    public static boolean isAuto() {
        return Settings.isAutoSignIn();
    }

    /**
     * 获取当前登录账号
     */
    public static String getAccountID() {
        // Before login or after logout the model has no AccountDTO, so the ID comes from Settings.
        if (mAccountModel.getAccountDTO() == null) {
            return Settings.getAccountID();
        }

        return mAccountModel.getAccountDTO().getName();
    }


    /**
     * 登录，登录成功保存token
     */
    protected static void login(AccountModel data) {
        // A null result is swapped for an empty model, which baseLogin then reports as a failure.
        mAccountModel = data != null ? data : new AccountModel();

        baseLogin();
    }

    /**
     * 登录，登录成功保存token
     */
    private static boolean baseLogin() {
        if (mAccountModel == null || ((mAccountModel.getPersonResultDTO() == null)
                && mAccountModel.getSupervisionResultDTO() == null)) {
            Log.e(TAG, "登陆失败，返回结果为null");

            AttachController.postEvent(LOGIN_FAILURE_EVENT);
            return false;
        }

        // A person result takes precedence over a supervision result; for a person the token and
        // account type come from its data, with type -1 and an empty token when data is missing,
        // and only this branch turns on auto sign-in.
        String token = "";
        if (mAccountModel.getPersonResultDTO() != null) {
            if ( mAccountModel != null && mAccountModel.getPersonResultDTO() != null && mAccountModel.getPersonResultDTO().getData() != null) {
                token = mAccountModel.getPersonResultDTO().getData().getToken();
            }
            Settings.saveAccountType(mAccountModel != null && mAccountModel.getPersonResultDTO() != null &&
                    mAccountModel.getPersonResultDTO().getData() != null ? mAccountModel.getPersonResultDTO().getData().getAccount_type() : -1);
            Settings.saveAutoSignIn(true);
        }else if (mAccountModel.getSupervisionResultDTO() != null){
            // For a supervision result the message field is saved as the token.
            token = mAccountModel.getSupervisionResultDTO().message;
        }
        Settings.saveAccountToken(token);
        AttachController.postEvent(LOGIN_SUCCEDED_EVENT);

        return true;
    }


    /**
     * 退出
     */
    public static void logout() {
        // 清空账号Model中的账号信息
        mAccountModel.setAccountDTO(null);
        mAccountModel.setPersonResultDTO(null);
        mAccountModel.setSupervisionResultDTO(null);
        // 清空登陆成功后保存的信息
        Settings.saveAutoSignIn(false);
        Settings.saveAccountToken("");

        AttachController.postEvent(LOGOUT_SUCCEDED_EVENT);
    }


}
