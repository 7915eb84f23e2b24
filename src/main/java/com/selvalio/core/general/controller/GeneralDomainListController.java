/*
 * Generic base for a screen that shows a DomainList in an MListView, leaving layout extras, row
 * drawing, item clicks and current-view redraws to subclasses. attachAndSetModelAndCreate runs
 * attach, set model, create view and bind view in that order, then refreshes the model if asked.
 * onCreateView inflates the layout, finds the list view and hooks item clicks. onBindingView then
 * builds a GeneralDomainListAdapter over getModelList() and sets it on that list view, so it needs
 * onCreateView to have run first. Model status changes notify the adapter, and the adapter's own
 * list-update callback reaches subclasses through onDomainListUpdated.
 */
package com.selvalio.core.general.controller;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.DomainObject;
import com.selvalio.core.general.adapter.GeneralDomainListAdapter;
import com.selvalio.core.general.view.MListView;
import com.selvalio.core.util.ViewUtil;

/**
 * 框架使用通用 DomainList Controller
 *
 */
public abstract class GeneralDomainListController<T, ML extends DomainList<M>, M> extends AttachController<T> {
    /**
     * Layout resource IDs from the constructor: the whole controller view, the list view inside
     * it, and one list row; zero until set.
     */
    protected int mControllerViewResourceID = 0;
    protected int mListViewResourceID = 0;
    protected int mItemResourceID = 0;

    public GeneralDomainListController(Context context, int controllerState, int controllerViewResourceID,
                                       int listViewResourceID, int itemResourceID) {
        super(context, controllerState);
        mControllerViewResourceID = controllerViewResourceID;
        mListViewResourceID = listViewResourceID;
        mItemResourceID = itemResourceID;
    }

    public void attachAndSetModelAndCreate(View parentView, T model) {
        attachAndSetModelAndCreate(parentView, model, true);
    }

    /**
     * Passing false for isRefreshUpdate leaves the model unrefreshed after binding; the
     * two-argument overload passes true.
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
     * mDomainListView 列表视图
     */
    protected MListView mDomainListView;

    @Override
    public View onCreateView(Context context) {
        // Inflated with no parent, so the returned view is not attached to anything here.
        View result = View.inflate(context, mControllerViewResourceID, null);
        mDomainListView = ViewUtil.getView(result, mListViewResourceID);
        mDomainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Clicks are ignored while no adapter exists, or when the adapter returns null for
                // that position, so onClickModelItem always receives a non-null item.
                if (mGeneralDomainListAdapter == null)
                    return;
                M domainObject = mGeneralDomainListAdapter.getItem(position);
                if (domainObject == null)
                    return;
                onClickModelItem(position, view, domainObject);
            }
        });
        // The subclass hook runs after the list view is found and its click listener is set, so
        // subclasses can already use mDomainListView.
        onCreateView(result, context);
        return result;
    }

    protected abstract void onCreateView(View result, Context context);

    /**
     * asyncDataLoading trans中异步数据装载
     */
    @Override
    public void asyncDataLoading(T model) {
        // A null model is skipped; a DomainObject or DomainList model is refreshed in place, and
        // any other model type does nothing.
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
        // Needs the adapter that onBindingView creates, and runs for every status value.
        mGeneralDomainListAdapter.notifyDataSetChanged();

        // The item view is redrawn only for these two status values; every other change
        // only notifies the adapter.
        if (status == DomainList.UPDATED
                || status == DomainObject.UPDATED)
            refreshCurrModelView();
    }

    /**
     * onBindingView 绑定View之间的数据关系
     */
    @Override
    public void onBindingView(View parentView) {
        // Section queries are forwarded to the overridable getAdapter* methods below, whose
        // defaults report no sections, position 0 and section 0.
        mGeneralDomainListAdapter = new GeneralDomainListAdapter<ML, M>(getContext(), getModelList(), mItemResourceID) {

            @Override
            protected View showItem(int index, View result, M item) {
                return showModelItem(index, result, item);
            }

            @Override
            public Object[] getSections() {
                return getAdapterSections();
            }

            @Override
            public int getPositionForSection(int sectionIndex) {
                return getAdapterPositionForSection(sectionIndex);
            }

            @Override
            public int getSectionForPosition(int position) {
                return getAdapterSectionForPosition(position);
            }

            @Override
            public void onPaggerListUpdateStatusChanged(ML pagerList, int status) {
                // The superclass handler runs first; only an UPDATED status then calls
                // onDomainListUpdated.
                super.onPaggerListUpdateStatusChanged(pagerList, status);
                if (status == DomainList.UPDATED) {
                    onDomainListUpdated();
                }
            }
        };
        mDomainListView.setAdapter(mGeneralDomainListAdapter);
    }

    /**
     * mGeneralDomainListAdapter 通用列表适配器
     */
    protected GeneralDomainListAdapter<ML, M> mGeneralDomainListAdapter;

    /**
     * Empty hook for subclasses, called from the adapter when its list reports UPDATED.
     */
    protected void onDomainListUpdated() {
    }

    protected Object[] getAdapterSections() {
        return null;
    }

    protected int getAdapterPositionForSection(int sectionIndex) {
        return 0;
    }

    protected int getAdapterSectionForPosition(int position) {
        return 0;
    }

    protected abstract ML getModelList();

    protected abstract View showModelItem(int index, View result, M domainObject);

    protected abstract void onClickModelItem(int index, View result, M domainObject);

    /**
     * refreshCurrModelView 刷新当前ModelView
     */
    protected abstract void refreshCurrModelView();
}
