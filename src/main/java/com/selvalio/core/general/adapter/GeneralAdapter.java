/*
 * Base list adapter that leaves item storage to subclasses and handles only view reuse. getView
 * creates an item view through onCreateView when no recycled one is given, then binds the item at
 * that position through onBindView. Appending passes the items to onAppendItems and then notifies
 * the list.
 */
package com.selvalio.core.general.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 通用适配器
 * Adapter必须实现以下两个函数
 * public abstract View onCreateView(Context context);
 * <p/>
 * public abstract void onBindView(int index, View view, T item);
 */
public abstract class GeneralAdapter<T> extends BaseAdapter {
    /**
     * * 上下文
     */
    protected final Context mContext;

    public GeneralAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        // A recycled view is bound again on every call, so onBindView should overwrite all item
        // data it shows.
        if (convertView == null) {
            item = this.onCreateView(mContext);
        } else {
            item = convertView;
        }
        this.onBindView(position, item, (T) this.getItem(position));
        return item;
    }

    /**
     * 创建元素的视图
     */
    protected abstract View onCreateView(Context context);

    /**
     * 绑定元素试图与控制协调
     *
     * @param index 索引
     */
    protected abstract void onBindView(int index, View view, T item);

    /**
     * 追加元素
     */
    public GeneralAdapter<T> appendItems(T... items) {
        // Arrays.asList wraps the array in a fixed-size list, so onAppendItems should copy items
        // out of it rather than add to it.
        return this.appendItems(Arrays.asList(items));
    }

    /**
     * 追加元素
     */
    public GeneralAdapter<T> appendItems(List<T> items) {
        this.onAppendItems(items);
        this.notifyDataSetChanged();
        return this;
    }

    /**
     * 追加元素(内部)
     */
    protected void onAppendItems(List<T> items) {
    }

    /**
     * 获取元素ID
     *
     * @return
     */
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }
}
