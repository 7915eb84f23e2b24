/*
 * Generic base like the DomainList controller but over any java.util.List, shown in a plain
 * ListView through a GeneralListAdapter. onCreateView inflates the layout, finds the list view and
 * routes item clicks to onClickModelItem. onBindingView then wraps getModelList() in the adapter
 * and sets it on that list view, so it relies on onCreateView having run. Every status change
 * notifies the adapter, and subclasses supply row drawing, click handling and
 * refreshCurrModelView. There are no section or list-update hooks here.
 */
package com.selvalio.core.general.controller;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.DomainObject;
import com.selvalio.core.general.adapter.GeneralListAdapter;
import com.selvalio.core.util.ViewUtil;

import java.util.List;

/**
 * 框架使用通用 List Controller
 *
 */
public abstract class GeneralListController<T, ML extends List<M>, M> extends AttachController<T> {
    protected int mControllerViewResourcID = 0;
    protected int mListViewResourcID = 0;
    protected int mItemResourcID = 0;

    public GeneralListController(Context context, int controllerState, int controllerViewResourceID,
            int listViewResourceID, int itemResourceID) {
        super(context, controllerState);
        mControllerViewResourcID = controllerViewResourceID;
        mListViewResourcID = listViewResourceID;
        mItemResourcID = itemResourceID;
    }

    public void attachAndSetModelAndCreate(View parentView, T model) {
        attachAndSetModelAndCreate(parentView, model, true);
    }

    /**
     * Setup order is attach, set model, create view, bind view, then refreshModel only when
     * isRefreshUpdate is true; the shorter overload passes true.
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
     * mListView 列表视图
     */
    protected ListView mListView;

    @Override
    public View onCreateView(Context context) {
        View result = View.inflate(context, mControllerViewResourcID, null);
        mListView = ViewUtil.getView(result, mListViewResourcID);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Nothing happens if a row is clicked while the adapter is unset, or if the item
                // at that position is null.
                if (mGeneralListAdapter == null)
                    return;
                M domainObject = mGeneralListAdapter.getItem(position);
                if (domainObject == null)
                    return;
                onClickModelItem(position, view, domainObject);
            }

        });
        // Called after mListView and its click listener are ready, so subclasses can use the list
        // view.
        onCreateView(result, context);
        return result;
    }

    protected abstract void onCreateView(View result, Context context);

    /**
     * asyncDataLoading trans中异步数据装载
     */
    @Override
    public void asyncDataLoading(T model) {
        // DomainObject and DomainList models are refreshed even though ML is only bound to List;
        // null and any other model type are ignored.
        if (model == null)
            return;
        if (model instanceof DomainObject) {
            ((DomainObject) model).refresh();
            return;
        }
        if (model instanceof DomainList) {
            ((DomainList) model).refresh();
            return;
        }
    }

    /**
     * onUpdateStatusChanged MODEL状态改变事件
     */
    @Override
    public void onUpdateStatusChanged(Object model, int status) {
        // Needs mGeneralListAdapter from onBindingView; the adapter is notified for every status
        // value.
        mGeneralListAdapter.notifyDataSetChanged();

        // Unlike the DomainList variant, only this one status value redraws the current
        // view.
        if (status == DomainObject.UPDATED)
            refreshCurrModelView();
    }

    /**
     * onBindingView 绑定View之间的数据关系
     */
    @Override
    public void onBindingView(View parentView) {
        // 创建列表适配器并装载列表
        mGeneralListAdapter = new GeneralListAdapter<ML, M>(getContext(), getModelList(), mItemResourcID) {
            @Override
            protected View showItem(int index, View result, M item) {
                return showModelItem(index, result, item);
            }

        };
        // Each row is drawn by showModelItem, whose returned view the adapter's showItem passes
        // back.
        mListView.setAdapter(mGeneralListAdapter);
    }

    protected GeneralListAdapter<ML, M> mGeneralListAdapter;

    protected abstract ML getModelList();

    protected abstract View showModelItem(int index, View result, M domainObject);

    protected abstract void onClickModelItem(int index, View result, M domainObject);

    /**
     * refreshCurrModelView 刷新当前ModelView
     */
    protected abstract void refreshCurrModelView();

}
