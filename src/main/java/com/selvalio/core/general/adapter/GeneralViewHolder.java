/*
 * Caches an inflated item view and the child views found in it. It stores itself on the item
 * view's tag under the layout id, so a recycled view leads back to its holder.
 */
package com.selvalio.core.general.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的视图缓存处理类 内部进行基本的视图缓存工作 private 根据视图多次差异定义
 */
public class GeneralViewHolder {
    private final SparseArray<View> mViews;
    private View mConvertView;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private GeneralViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<View>();
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag key is the layout resource id, which setTag accepts as a key because it is an
        // application resource id.
        mConvertView.setTag(layoutId, this);
    }

    public static GeneralViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new GeneralViewHolder(context, parent, layoutId, position);
        }
        // A recycled view inflated from another layout has no tag under this id and gives null.
        return (GeneralViewHolder) convertView.getTag(layoutId);
    }


    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A child that is not found is stored as null, so its lookup is repeated on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    public View getConvertView() {
        return mConvertView;
    }
}
