/*
 * Base activity that builds its screen from a layout chosen by the subclass, reads an optional
 * model ID and boolean state from the launching intent, and passes the root view and both values
 * to initController. Event callbacks from getRegisterEvent are registered with AttachController on
 * each start and unregistered by code on each stop, so they are live only between those two calls.
 */
package com.selvalio.core.general.activity;

import android.os.Bundle;
import android.view.View;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.component.activity.BaseActivity;

import java.util.Map;

/**
 * 通用Activity 从BaseActivity继承,添加了抽象方法initController
 */
public abstract class GeneralEventActivity extends BaseActivity {
    public static final String SHOW_ACITIVITY_EXTRA_MODEL_ID = "ModelID";
    public static final String SHOW_ACITIVITY_EXTRA_STATE = "State";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give a null model ID and a false state.
        String modelID = getIntent().getStringExtra(SHOW_ACITIVITY_EXTRA_MODEL_ID);//初始化化数据使用的模型ID，可空
        boolean state = getIntent().getBooleanExtra(SHOW_ACITIVITY_EXTRA_STATE, false);//数据传递 可空
        // The content view is set first so that findViewById can find the root view inside it.
        setContentView(getContentViewResourceID());
        View view = this.findViewById(getRootViewResourceID());
        initController(view, modelID, state);
    }

    @Override
    public void onStart() {
        super.onStart();
        Map<Integer, AttachController.CallbackEvent> eventList = this.getRegisterEvent();
        if (eventList != null) {
            for (Integer eventCode : eventList.keySet()) {
                AttachController.registerEventCallback(eventCode, eventList.get(eventCode));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // getRegisterEvent is called again here, so it should return the same codes as in onStart;
        // a code left out now keeps its callback registered.
        Map<Integer, AttachController.CallbackEvent> eventList = this.getRegisterEvent();
        if (eventList != null) {
            for (Integer eventCode : eventList.keySet()) {
                AttachController.unRegisterEvent(eventCode);
            }
        }
    }

    /**
     * 事件注册
     */
    protected abstract Map<Integer, AttachController.CallbackEvent> getRegisterEvent();

    /**
     * 设置内容视图
     */
    protected abstract int getContentViewResourceID();

    /**
     * 获取根视图
     */
    protected abstract int getRootViewResourceID();

    /**
     * 初始化
     *
     * @param rootView
     * @param modelID
     * @param state
     */
    protected abstract void initController(View rootView, String modelID, boolean state);
}
