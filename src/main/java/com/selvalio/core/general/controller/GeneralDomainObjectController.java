/*
 * Generic base for a screen bound to one model, usually a DomainObject: it inflates one layout,
 * hands it to the subclass, and redraws through refreshCurrModelView when the model reports
 * UPDATED. attachAndSetModelAndCreate fixes the setup order of attaching, setting the model,
 * creating and binding the view, then optionally refreshing the model. Binding is left entirely to
 * subclasses, since onBindingView stays abstract.
 */
package com.selvalio.core.general.controller;

import android.content.Context;
import android.view.View;

import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainObject;

/**
 * 框架使用通用 DomainObject Controller
 *
 */
public abstract class GeneralDomainObjectController<T> extends AttachController<T> {

    protected int mControllerViewResourcID = 0;

    public GeneralDomainObjectController(Context context, int controllerState, int controllerViewResourceID) {
        super(context, controllerState);
        mControllerViewResourcID = controllerViewResourceID;
    }

    public void attachAndSetModelAndCreate(View parentView, T model) {
        attachAndSetModelAndCreate(parentView, model, true);
    }

    /**
     * Passing false for isRefreshUpdate skips the final refreshModel; the two-argument overload
     * passes true.
     */
    public void attachAndSetModelAndCreate(View parentView, T model, boolean isRefreshUpdate) {
        attachTo(parentView);
        setModel(model);
        createView();
        bindView();

        if (isRefreshUpdate)
            refreshModel();
    }

    /**
     * onCreateView Controller生成的View
     */
    @Override
    public View onCreateView(Context context) {
        View result = View.inflate(context, mControllerViewResourcID, null);
        onCreateView(result, context);
        return result;
    }

    protected abstract void onCreateView(View result, Context context);

    /**
     * asyncDataLoading trans中异步数据装载
     */
    @Override
    public void asyncDataLoading(T model) {
        // Only a non-null DomainObject model is refreshed; a null model or any other type is left
        // alone.
        if (model == null)
            return;
        if (model instanceof DomainObject) {
            ((DomainObject) model).refresh();
            return;
        }
    }

    /**
     * onUpdateStatusChanged Model状态改变事件
     */
    @Override
    public void onUpdateStatusChanged(Object model, int status) {
        // Only this status value triggers a redraw; there is no adapter to notify here.
        if (status == DomainObject.UPDATED)
            refreshCurrModelView();
    }

    /**
     * onBindingView 绑定View之间的数据关系
     */
    @Override
    public abstract void onBindingView(View parentView);

    /**
     * refreshCurrModelView 刷新当前ModelView
     */
    protected abstract void refreshCurrModelView();
}
