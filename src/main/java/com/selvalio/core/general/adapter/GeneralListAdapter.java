/*
 * Adapts any java.util.List to a ListView by reading items straight from the list, with item views
 * from GeneralViewHolder filled by the subclass in showItem. No change listener is attached, so
 * after changing the list the caller has to call notifyDataSetChanged or pass a list to
 * resetModelList. Each notify also asks the last seen ListView to take focus from touch.
 */
package com.selvalio.core.general.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 列表的适配器
 */
public abstract class GeneralListAdapter<ML extends List<M>, M> extends BaseAdapter {
    protected Context mContext;
    /**
     * 资源model
     */
    protected ML mModelList;
    protected int mItemResourcID = 0;
    /**
     * list的父容器
     */
    private ListView mParent;

    public GeneralListAdapter(Context context, ML modelList, int itemResourcID) {
        this.mContext = context;
        this.mModelList = modelList;
        this.mItemResourcID = itemResourcID;
        if (this.mModelList == null) {
            return;
        }
    }

    /**
     * 重置modeList（慎用，应当更改为一个并入的函数）
     */
    public void resetModelList(ML modelList) {
        // The new list, which may be null, is used as it is and not copied; a null list makes
        // getCount return 0.
        this.mModelList = modelList;
        this.notifyDataSetChanged();
    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        if (this.mModelList == null) {
            return 0;
        }
        return this.mModelList.size();
    }

    /**
     * 获取模型元素
     */
    @Override
    public M getItem(int position) {
        if (this.mModelList == null) {
            return null;
        }
        // Positions outside 0 to size-1 give null, so getView hands back the item view without
        // calling showItem.
        if (position < 0) {
            return null;
        }
        if (position >= this.mModelList.size()) {
            return null;
        }
        return this.mModelList.get(position);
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
        // Kept for the focus request in notifyDataSetChanged; a parent that is not a ListView
        // makes this cast throw.
        mParent = (ListView) parent;
        // null is passed as the parent, so a new item view is inflated without a parent.
        View item = this.getItemView(position, convertView, this.mItemResourcID, null);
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
        // Before the first getView there is no parent yet, and only the base notification happens.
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
