/*
 * Generic base for a paged list of DomainObjects in a pull-to-refresh list view: pulling down
 * reloads the list, pulling up loads the next page, and both run in AsyncTasks. onCreateView finds
 * the PullToRefreshListView and wires its listeners, and onBindingView then sets an adapter: a
 * subclass's own from getGeralDomainListAdapter, or a default GeneralDomainListAdapter over
 * getModelList(). After each task, on an UPDATED status and on the adapter's UPDATED event,
 * closeRefreshState ends the refresh, notifies the adapter, turns pull-up off when no pages remain
 * and stamps the last-update label. onBindingView uses domainListView, so onCreateView must run
 * first.
 */
package com.selvalio.core.general.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.DomainObject;
import com.lanvito.monkey.model.PagerList;
import com.selvalio.core.general.adapter.GeneralDomainListAdapter;
import com.selvalio.core.general.iface.IDBClear;
import com.selvalio.core.general.view.pulltorefresh.PullToRefreshBase;
import com.selvalio.core.general.view.pulltorefresh.PullToRefreshListView;
import com.selvalio.core.util.BaseUtil;
import com.selvalio.core.util.ViewUtil;

import java.util.Date;

/**
 * 框架使用通用 PagerList Controller
 *
 */
public abstract class GeneralPaggerListController<T, ML extends PagerList<M>, M extends DomainObject> extends
        AttachController<T> {
    protected int mControllerViewResourceID = 0;
    protected int mListViewResourceID = 0;
    protected int mItemResourceID = 0;

    public GeneralPaggerListController(Context context, int controllerState, int controllerViewResourceID,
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
     * Setup runs attach, set model, create view and bind view in order; refreshModel follows only
     * when isRefreshUpdate is true, which the shorter overload passes.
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
        View result = View.inflate(context, mControllerViewResourceID, null);

        initListView(context, result);
        onCreateView(result, context);
        return result;
    }

    private void initListView(Context context, View result) {
        domainListView = ViewUtil.getView(result, mListViewResourceID);
        // Both pull directions start enabled; checkPageMoreState later drops pull-up once the list
        // has no more pages.
        domainListView.setMode(PullToRefreshBase.Mode.BOTH);

        // 为下拉刷新设置监听器
        domainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉滑动刷新时
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each gesture starts a new task; its load runs in doInBackground, off the UI
                // thread, and its onPostExecute calls closeRefreshState.
                new ListRefreshTask().execute();
            }

            // 上拉滑动加载时
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new ListClickMoreTask().execute();
            }
        });

        // 为列表项点击时设置监听器
        domainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                if (mGeneralDomainListAdapter == null)
                    return;
                // 减去头部视图数得到适配器中的位置
                int pulllistOffset = domainListView.getRefreshableView().getHeaderViewsCount();
                // Header views of the inner ListView shift row positions: with one header, a click
                // at position 3 reads adapter item 2. onClickModelItem still receives the
                // unshifted position.
                M domainObject = mGeneralDomainListAdapter.getItem(position - pulllistOffset);
                if (domainObject == null)
                    return;
                onClickModelItem(position, view, domainObject);
            }
        });
    }

    protected abstract void onCreateView(View result, Context context);

    /**
     * asyncDataLoading trans中异步数据装载
     */
    @Override
    public void asyncDataLoading(T model) {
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
        // Both UPDATED labels share one branch, which compiles only while the two constants
        // differ; an added or removed item only notifies the adapter, and other statuses do
        // nothing.
        switch (status) {
        case DomainList.UPDATED:
        case DomainObject.UPDATED: {
            refreshCurrModelView();
            closeRefreshState();
            break;
        }
        case DomainList.ITEM_ADDED:
        case DomainList.ITEM_REMOVED:
            refreshUI();
            break;
        }
    }

    /**
     * onBindingView 绑定View之间的数据关系
     */
    @Override
    public void onBindingView(View parentView) {
        // A subclass can supply its own adapter by overriding getGeralDomainListAdapter; the
        // default returns null, so the anonymous adapter below is built.
        mGeneralDomainListAdapter = getGeralDomainListAdapter();
        if (mGeneralDomainListAdapter == null) {
            mGeneralDomainListAdapter = new GeneralDomainListAdapter<ML, M>(getContext(), getModelList(),
                    mItemResourceID) {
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
                    super.onPaggerListUpdateStatusChanged(pagerList, status);
                    // An UPDATED list closes the refresh state here, so one load can also close it
                    // from onUpdateStatusChanged and from a task's onPostExecute.
                    if (status == DomainList.UPDATED) {
                        closeRefreshState();
                    }
                }
            };
        }
        domainListView.setAdapter(mGeneralDomainListAdapter);
        // Shows the loading indicator once the adapter is in place.
        domainListView.showInitLoading();
    }

    /**
     * Ends the refresh animation, redraws rows, resets the pull modes from the page state, and
     * writes the current time, formatted by BaseUtil, into the last-updated label.
     */
    private void closeRefreshState() {
        domainListView.onRefreshComplete();
        refreshUI();
        checkPageMoreState();
        domainListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新：" + BaseUtil.formatLongDate(new Date()));
    }

    private void checkPageMoreState() {
        PagerList pagerList = getModelList();
        // A missing list counts as fully loaded, so only pull-down stays available.
        if (pagerList == null || pagerList.isNoPageMore()) {
            // 已显示所有数据
            domainListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            domainListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public void resetModelList() {
        // Gives the existing adapter the current getModelList() result, so it may only be called
        // after onBindingView.
        mGeneralDomainListAdapter.resetModelList(getModelList());
    }

    protected void onListRefresh() {
        // Runs inside ListRefreshTask.doInBackground, off the UI thread: a null list is skipped,
        // and an IDBClear list has its stored data cleared before refresh.
        if (getModelList() == null) {
            return;
        }

        if (getModelList() instanceof IDBClear)
            ((IDBClear) getModelList()).clearDBData();

        getModelList().refresh();
    }

    protected void onListClickMore() {
        // Also runs in a background task; getModelList() must not be null here, since this path
        // has no null check.
        getModelList().loadNextPage();
    }

    public void refreshUI() {
        mGeneralDomainListAdapter.notifyDataSetChanged();
    }

    protected GeneralDomainListAdapter<ML, M> getGeralDomainListAdapter() {
        // Returning null keeps the default adapter that onBindingView builds.
        return null;
    }

    /**
     * Section defaults report no sections, position 0 and section 0; the default adapter forwards
     * its section queries to these methods.
     */
    protected Object[] getAdapterSections() {
        return null;
    }

    protected int getAdapterPositionForSection(int sectionIndex) {
        return 0;
    }

    protected int getAdapterSectionForPosition(int position) {
        return 0;
    }

    /**
     * 列表刷新异步任务
     */
    private class ListRefreshTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            onListRefresh();
            // The task's result type is never read, so null is returned.
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            closeRefreshState();
            super.onPostExecute(result);
        }
    }

    /**
     * 点击列表更多按钮
     */
    private class ListClickMoreTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            onListClickMore();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            closeRefreshState();
            super.onPostExecute(result);
        }
    }

    protected PullToRefreshListView domainListView;

    protected GeneralDomainListAdapter<ML, M> mGeneralDomainListAdapter;

    // 抽象方法
    protected abstract ML getModelList();

    protected abstract View showModelItem(int index, View result, M domainObject);

    protected abstract void onClickModelItem(int index, View result, M domainObject);

    /**
     * refreshCurrModelView 刷新当前ModelView
     */
    protected abstract void refreshCurrModelView();
}
