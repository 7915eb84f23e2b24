/*
 * Shows a sequence of controllers one at a time, like steps, within one activity. Each controller
 * made through createController is added to mControllerList in creation order, and its container
 * gets an id offset by its index. Only one controller view is visible at a time. back, next and
 * showNext find the visible or given controller, show and refresh its neighbour and call OnBack or
 * OnNext, or close the activity at either end, with OnFinished after the last step.
 */
package com.selvalio.core.general.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.general.iface.IMultiActivity;
import com.selvalio.core.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用多个管理类Activity，ACtivity从上至下排列 从BaseActivity继承；实现了IMultiActivity接口，重载了Back，NEXT方法
 */
public abstract class GeneralMultiActivity extends GeneralSingleActivity implements IMultiActivity {
    List<AttachController> mControllerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initController runs inside super.onCreate and fills the list, so the first controller
        // can be shown here. It is refreshed again even though createController already refreshed
        // it by default.
        if (mControllerList.size() > 0) {
            showController(0);
        }
    }

    @Override
    protected <T extends AttachController<M>, M> T createController(Class<T> viewController, M model, boolean refresh) {
        T controller = super.createController(viewController, model, refresh);
        // The controller is added only after super returns, so while addControllerView runs the
        // list size still equals the index this controller will get.
        addController(controller);
        return controller;
    }

    /**
     * 添加
     */
    protected void addController(AttachController controller) {
        this.mControllerList.add(controller);
    }

    /**
     * 添加视图，并获取布局容器
     */
    @Override
    protected LinearLayout addControllerView() {
        LinearLayout cv = super.addControllerView();
        // Example: with two controllers already made, the third container gets the activity hash
        // code plus 2, which keeps container ids apart.
        int id = cv.getId() + this.mControllerList.size();
        cv.setId(id);
        return cv;
    }

    /**
     * 返回的的特殊处理
     *
     * @return 是否继续执行系统事件(false为不执行系统事件)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.back();
        }
        // false is returned for every key, back or not, and the superclass handler is never
        // called.
        return false;
    }

    @Override
    public void back() {
        // Scans from the last controller for the visible one. If that is the first, the activity
        // closes and OnBack is not called; otherwise the previous one is shown and refreshed. If
        // none is visible, nothing happens.
        for (int i = this.mControllerList.size() - 1; i >= 0; i--) {
            if (this.mControllerList.get(i).getView().getVisibility() == View.VISIBLE) {
                if (i == 0) {
                    ViewUtil.closeActivity(this);
                } else {
                    // Changing i inside the loop is harmless because the break right after ends
                    // it.
                    i--;
                    this.showController(i);
                    this.OnBack();
                }
                break;
            }
        }
    }

    @Override
    public void next() {
        for (int i = 0; i < this.mControllerList.size(); i++) {
            if (this.mControllerList.get(i).getView().getVisibility() == View.VISIBLE) {
                // On the last step the activity closes and then OnFinished runs. With three
                // controllers and the second visible, the third is shown instead and OnNext runs.
                if (i == (this.mControllerList.size() - 1)) {
                    ViewUtil.closeActivity(this);
                    this.OnFinished();
                } else {
                    i++;
                    this.showController(i);
                    this.OnNext();
                }
                break;
            }
        }
    }

    public void showNext(AttachController controller) {
        // Works like next but finds the step by identity rather than visibility; a controller not
        // in the list causes nothing to happen.
        for (int i = 0; i < this.mControllerList.size(); i++) {
            if (this.mControllerList.get(i) == controller) {
                if (i == (this.mControllerList.size() - 1)) {
                    ViewUtil.closeActivity(this);
                    this.OnFinished();
                } else {
                    i++;
                    this.showController(i);
                    this.OnNext();
                }
                break;
            }
        }
    }

    /**
     * 显示视图
     *
     * @param controller
     */
    public void showController(AttachController controller) {
        for (AttachController v : this.mControllerList) {
            v.getView().setVisibility(View.GONE);
        }
        // Unlike showController(int), this does not refresh the model and does not check that the
        // controller is in the list.
        controller.getView().setVisibility(View.VISIBLE);
    }

    /**
     * 显示视图
     *
     * @param index
     */
    public void showController(int index) {
        // Out-of-range indexes, such as 0 on an empty list, are ignored and every view is left as
        // it was.
        if (index < 0) {
            return;
        }
        if (index >= mControllerList.size()) {
            return;
        }
        for (AttachController v : this.mControllerList) {
            v.getView().setVisibility(View.GONE);
        }
        mControllerList.get(index).getView().setVisibility(View.VISIBLE);
        mControllerList.get(index).refreshModel();
    }

    /**
     * 后退消息
     */
    protected abstract void OnBack();

    /**
     * 继续消息
     */
    protected abstract void OnNext();

    /**
     * 完成消息
     */
    protected abstract void OnFinished();
}
