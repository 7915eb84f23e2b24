/*
 * Generic base for a paged, pull-to-refresh list of DomainObject groups: a RefreshListView wraps
 * the list view found in the inflated layout, and a GeneralDomainListGroupAdapter over
 * getModelList() supplies its rows. A refresh gesture clears any local database data and reloads
 * asynchronously, the more action loads the next page, and a clicked group goes to
 * onClickModelItem. When the paged list reports UPDATED, the adapter is notified, the header stops
 * refreshing, and the footer shows either the total group count or a finished state. onCreateView
 * must run before onBindingView, which sets its adapter on mRefreshListView.
 */
package com.selvalio.core.general.controller;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.DomainObject;
import com.lanvito.monkey.model.PagerList;
import com.selvalio.core.general.adapter.GeneralDomainListGroupAdapter;
import com.selvalio.core.general.iface.IDBClear;
import com.selvalio.core.general.view.RefreshListView;
import com.selvalio.core.util.ViewUtil;

/**
 * 框架使用通用 PagerList Controller
 *
 */
public abstract class GeneralPaggerGroupListController<T, ML extends PagerList<M>, M extends DomainObject> extends
        AttachController<T> {

    /**
     * Layout resource IDs for the controller view, its list view, group rows and child item rows.
     */
    protected int mControllerViewResourcID = 0;
    protected int mListViewResourcID = 0;
    protected int mGroupResourcID = 0;
    protected int mItemResourcID = 0;

    public GeneralPaggerGroupListController(Context context, int controllerState, int controllerViewResourceID,
            int listViewResourceID, int groupResourceID, int itemResourceID) {
        super(context, controllerState);
        mControllerViewResourcID = controllerViewResourceID;
        mListViewResourcID = listViewResourceID;
        mGroupResourcID = groupResourceID;
        mItemResourcID = itemResourceID;
    }

    /**
     * Unlike the other controllers there is no flag here: the model is always refreshed after
     * binding.
     */
    public void attachAndSetModelAndCreate(View parentView, T model) {
        attachTo(parentView);
        setModel(model);
        createView();
        bindView();
        refreshModel();
    }

    /**
     * onCreateView Controller生成的View
     */
    @Override
    public View onCreateView(Context context) {
        View result = View.inflate(context, mControllerViewResourcID, null);

        // The RefreshListView is built before the subclass hook runs, so onCreateView(View,
        // Context) can already use mRefreshListView.
        initListView(context, result);
        onCreateView(result, context);
        return result;
    }

    private void initListView(Context context, View result) {
        ListView listView = ViewUtil.getView(result, mListViewResourcID);
        mRefreshListView = new RefreshListView(context, listView, android.R.drawable.arrow_down_float,
                android.R.drawable.arrow_up_float) {
            @Override
            public void onRefresh() {
                // A list that implements IDBClear has its stored data cleared first; every list is
                // then reloaded with asyncRefresh.
                if (getModelList() instanceof IDBClear)
                    ((IDBClear) getModelList()).clearDBData();
                getModelList().asyncRefresh();
            }

            @Override
            public void onClickMore() {
                getModelList().asyncLoadNextPage();
            }

            /***
             * 设置表的项点击事件
             */
            @Override
            protected void onListItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The raw position is used as a group index with no header offset; clicks are
                // dropped while the adapter is unset or the group is null.
                if (mGeneralDomainListAdapter == null)
                    return;
                M domainObject = mGeneralDomainListAdapter.getGroup(position);
                if (domainObject == null)
                    return;
                onClickModelItem(position, view, domainObject);
            }

        };
    }

    protected abstract void onCreateView(View result, Context context);

    /**
     * asyncDataLoading trans中异步数据装载
     */
    @Override
    public void asyncDataLoading(T model) {
        // A non-null DomainObject or DomainList model is refreshed in place; other types are
        // ignored.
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
     * onUpdateStatusChanged Model状态改变事件
     */
    @Override
    public void onUpdateStatusChanged(Object model, int status) {
        // Relies on the adapter from onBindingView; every status notifies it, and only
        // DomainObject.UPDATED redraws the current view.
        mGeneralDomainListAdapter.notifyDataSetChanged();

        if (status == DomainObject.UPDATED)
            refreshCurrModelView();
    }

    /**
     * onBindingView 绑定View之间的数据关系
     */
    @Override
    public void onBindingView(View parentView) {
        // The adapter is created here and set on the list view, which must be an
        // ExpandableListView. Group rows draw nothing, and item rows are drawn by showModelItem
        // using only the group index.
        mGeneralDomainListAdapter = new GeneralDomainListGroupAdapter<ML, M>(getContext(), getModelList(),
                mGroupResourcID, mItemResourcID) {
            @Override
            protected void showGroupItem(int groupIndex, View result, M item) {

            }

            @Override
            protected void showItem(int groupIndex, int itemIndex, View result, M item) {
                showModelItem(groupIndex, result, item);
            }

            @Override
            public void onPaggerListUpdateStatusChanged(ML pagerList, int status) {
                // The superclass handler runs first; on UPDATED the header is marked finished and
                // the footer then depends on isNoPageMore.
                super.onPaggerListUpdateStatusChanged(pagerList, status);
                if (status == DomainList.UPDATED) {
                    notifyDataSetChanged();
                    mRefreshListView.setHeaderFinished();
                    if (getModelList().isNoPageMore()) {
                        // With no more pages the footer text carries the group count, so 12 loaded
                        // groups put 12 in the text; otherwise the footer is just marked finished.
                        mRefreshListView.setFooterInfo("所有记录 " + mGeneralDomainListAdapter.getGroupCount() + " 个");
                    } else {
                        mRefreshListView.setFooterFinished();
                    }
                }
            }
        };
        // Set on mRefreshListView rather than the raw ListView, so onCreateView must already have
        // built the wrapper.
        mRefreshListView.setAdapter(mGeneralDomainListAdapter);
    }

    protected RefreshListView mRefreshListView;

    protected GeneralDomainListGroupAdapter<ML, M> mGeneralDomainListAdapter;

    // 抽象方法
    protected abstract ML getModelList();

    protected abstract void showModelItem(int index, View result, M domainObject);

    protected abstract void onClickModelItem(int index, View result, M domainObject);

    /**
     * refreshCurrModelView 刷新当前ModelView
     */
    protected abstract void refreshCurrModelView();
}
