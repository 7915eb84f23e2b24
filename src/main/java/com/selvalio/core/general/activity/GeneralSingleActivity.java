/*
 * Base activity whose content is a vertical LinearLayout. initController fills it by calling
 * createController, which adds a fresh child container for each controller and builds the
 * controller by reflection. Each controller is set up in a fixed order: attached to the root,
 * given the model, asked to create and then bind its view, and optionally refreshed.
 */
package com.selvalio.core.general.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.component.activity.BaseActivity;

import java.lang.reflect.Constructor;

/**
 * 通用的Activity,重写了setContentView
 */
public abstract class GeneralSingleActivity extends BaseActivity {
    private static final String TAG = GeneralSingleActivity.class.getName();
    LinearLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root must exist and be set as content before initController, because
        // createController adds containers to it.
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        setContentView(mRootView);
        initController(mRootView);
    }

    /**
     * 创建界面控制器实例（默认会主动刷新一次）
     *
     * @param viewController 视图控制器类
     * @param model          模型
     */
    protected <T extends AttachController<M>, M> T createController(Class<T> viewController, M model) {
        return this.createController(viewController, model, true);
    }

    /**
     * 创建界面控制器实例
     *
     * @param viewController 视图控制器类
     * @param model          模型
     * @param isRefresh      创建完刷新
     * @return
     */
    protected <T extends AttachController<M>, M> T createController(Class<T> viewController, M model, boolean isRefresh) {
        AttachController controller = null;
        try {
            // The container is added first so that its id exists before the controller is built
            // with it.
            int showID = addControllerView().getId();
            // The controller class needs a public constructor taking a Context and an int;
            // otherwise getConstructor throws and the error is rethrown below.
            Constructor<?> cons = viewController.getConstructor(Context.class, int.class);
            controller = (AttachController) cons.newInstance(this, showID);
            controller.attachTo(mRootView);
            controller.setModel(model);
            controller.createView();
            controller.bindView();
            if (isRefresh) {
                controller.refreshModel();
            }
        } catch (Exception ex) {
            // Any failure is logged and thrown on, so no null or partly set-up controller is
            // returned.
            Log.e(TAG, "createController error", ex);
            throw new RuntimeException(ex);
        }
        return (T) controller;
    }

    /**
     * 添加视图,并获取布局容器
     *
     * @return
     */
    protected LinearLayout addControllerView() {

        // Each container fills the parent in both directions and is appended below the earlier
        // ones in the root.
        LinearLayout cv = new LinearLayout(this);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cv.setLayoutParams(p);
        mRootView.addView(cv);
        // Every container made here gets the activity hash code as its id; GeneralMultiActivity
        // adds the controller count to it.
        cv.setId(this.hashCode());
        return cv;
    }

    /**
     * 初始化界面
     *
     * @param view 跟视图容器
     */
    protected abstract void initController(View view);
}
