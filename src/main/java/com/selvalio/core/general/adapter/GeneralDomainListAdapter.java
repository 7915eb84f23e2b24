/*
 * Adapts a DomainList to a ListView through a private copy, mShowList, that is rebuilt from the
 * model list whenever the list reports UPDATED. One stored listener is registered on the list and
 * moved when the list is replaced. Items are read only from the copy, so the list view sees
 * changes only after an update event or resetModelList. Item views come from GeneralViewHolder and
 * are filled by the subclass in showItem; the SectionIndexer methods are left to subclasses.
 */
package com.selvalio.core.general.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.IUpdateEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 追加分页的域模型列表的适配器，使用该类的前提：<br/>
 * 1.使用DomainList的派生类。
 * 2.DomainList的源类必须被实现IUpdateEvent
 */
public abstract class GeneralDomainListAdapter<ML extends DomainList<M>, M> extends BaseAdapter implements SectionIndexer {
    protected Context mContext;
    protected ML mModelList;
    /**
     * 真正显示的数据
     */
    protected List<M> mShowList = new ArrayList<M>();
    protected int mItemResourceID = 0;

    /**
     * 列表的父容器
     */
    private ListView mParent;
    /**
     * Kept in a field so that resetModelList can remove this same listener from the old list.
     */
    private IUpdateEvent mUpdateEvent;

    public GeneralDomainListAdapter(Context context, ML modelList, int itemResourceID) {
        this.mContext = context;
        this.mModelList = modelList;
        this.mItemResourceID = itemResourceID;
        // 注册更新效果
        this.mUpdateEvent = new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object source, int updateStatus) {
                // The list itself is not passed on; overrides receive null as modelList.
                onPaggerListUpdateStatusChanged(null, updateStatus);
            }
        };
        // With no list, nothing is registered and the copy stays empty, so getCount returns 0.
        if (this.mModelList == null) {
            return;
        }
        this.mModelList.registUpdateEvent(this.mUpdateEvent);
        this.cloneShowList();
    }

    /**
     * 照着ModelList克隆一份显示用的数据
     */
    private void cloneShowList() {
        this.mShowList.clear();
        if (this.mModelList == null) {
            return;
        }
        // Copies references in iteration order, so the items themselves are shared with the model
        // list.
        for (M m : this.mModelList) {
            this.mShowList.add(m);
        }
    }

    /**
     * 重置modeList（慎用，应当更改为一个并入的函数）
     */
    public void resetModelList(ML modelList) {
        // Removing the listener from the old list first means a replaced list no longer triggers
        // refreshes of this adapter.
        if (this.mModelList != null) {
            this.mModelList.removeUpdateEvent(this.mUpdateEvent);
        }
        // A null argument clears the list.
        this.mModelList = modelList;
        if (modelList != null) {
            this.mModelList.registUpdateEvent(this.mUpdateEvent);
        }
        this.cloneShowList();
        this.notifyDataSetChanged();
    }

    /**
     * 事件更新ML集合的状态改变，子类可具体化该事件
     */
    @SuppressWarnings("unchecked")
    public void onPaggerListUpdateStatusChanged(ML modelList, int status) {
        // Only UPDATED rebuilds the copy and notifies; every other status leaves the view
        // unchanged.
        if (status == DomainList.UPDATED) {
            this.cloneShowList();
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        if (this.mShowList == null) {
            return 0;
        }
        return this.mShowList.size();
    }

    /**
     * 获取模型元素
     */
    @Override
    public M getItem(int position) {
        if (this.mShowList == null) {
            return null;
        }
        // Positions outside 0 to size-1 give null rather than throwing, and getView then returns
        // the view unfilled.
        if (position < 0) {
            return null;
        }
        if (position >= this.mShowList.size()) {
            return null;
        }
        return this.mShowList.get(position);
    }

    protected View getItemView(int position, View convertView, int res, ViewGroup parent) {
        GeneralViewHolder holder = GeneralViewHolder.get(mContext, convertView, parent, res, position);
        return holder.getConvertView();
    }

    /**
     * 显示列表的元素
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent must be a ListView or this cast throws. It is kept so that
        // notifyDataSetChanged can request focus on it.
        mParent = (ListView) parent;
        // A null parent is passed, so the layout is inflated without a parent.
        View item = this.getItemView(position, convertView, this.mItemResourceID, null);
        M dts = this.getItem(position);
        if (dts != null) {
            return this.showItem(position, item, dts);
        } else {
            return item;
        }
    }

    /**
     * 显示列表的元素
     */
    protected abstract View showItem(int index, View item, M m);

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // No focus request happens before the first getView has recorded the parent.
        if (this.mParent != null) {
            this.mParent.requestFocusFromTouch();
        }
    }

    /**
     * 根据ID获取
     *
     * @param position
     */
    public long getItemId(int position) {
        return position;
    }
}
