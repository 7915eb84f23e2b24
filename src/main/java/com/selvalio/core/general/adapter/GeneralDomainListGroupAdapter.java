/*
 * Adapts a DomainList to an expandable list in which every model item is a group with exactly one
 * child, and that child is the same item again. Group and child views are inflated directly from
 * the two layout resources, or reused when recycled, and then filled by showGroupItem and
 * showItem. Items are read straight from the model list, and the list is asked to redraw whenever
 * the model list reports UPDATED.
 */
package com.selvalio.core.general.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.DomainObject;
import com.lanvito.monkey.model.IUpdateEvent;

/**
 * 域模型列表的适配器，使用该类的前提：<br/>
 * 1.使用DomainList的派生类。
 * 2.DomainList的源类必须被实现IUpdateEvent
 */
public abstract class GeneralDomainListGroupAdapter<ML extends DomainList<M>, M extends DomainObject> extends BaseExpandableListAdapter {
    protected Context mContext;
    protected ML mModelList;
    protected int mGroupResourcID = 0;
    protected int mItemResourcID = 0;

    public GeneralDomainListGroupAdapter(Context context, ML modelList, int groupResourcID, int itemResourcID) {
        this.mContext = context;
        this.mModelList = modelList;
        this.mGroupResourcID = groupResourcID;
        this.mItemResourcID = itemResourcID;
        // With no list, no listener is registered and getGroupCount returns 0.
        if (this.mModelList == null) {
            return;
        }
        // 注册更新效果
        this.mModelList.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object source, int updateStatus) {
                // Overrides receive null as the list argument, not the list that changed.
                onPaggerListUpdateStatusChanged(null, updateStatus);
            }
        });
    }

    /**
     * 事件更新ModelList集合的状态改变，子类可具体化该事件
     */
    @SuppressWarnings("unchecked")
    public void onPaggerListUpdateStatusChanged(ML modelList, int status) {
        // Only UPDATED triggers a redraw. The model list is read directly, so there is no copy to
        // rebuild.
        if (status == DomainList.UPDATED) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取分组数量
     */
    @Override
    public int getGroupCount() {
        if (this.mModelList == null) {
            return 0;
        }
        return this.mModelList.size();
    }

    /**
     * 获取分组下的数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child. Example: a list of 3 items shows 3 groups, each expanding to
        // one child row.
        return 1;// 默认
    }

    /**
     * 获取分组元素
     */
    @Override
    public M getGroup(int groupPosition) {
        if (this.mModelList == null) {
            return null;
        }
        if (groupPosition < 0) {
            return null;
        }
        if (groupPosition >= this.mModelList.size()) {
            return null;
        }
        return this.mModelList.get(groupPosition);
    }

    /**
     * 获取分组内元素
     */
    @Override
    public M getChild(int groupPosition, int childPosition) {
        // childPosition plays no part in the lookup: the child of group 2 is the item at index 2,
        // the same object getGroup returns.
        if (this.mModelList == null) {
            return null;
        }
        if (groupPosition < 0) {
            return null;
        }
        if (groupPosition >= this.mModelList.size()) {
            return null;
        }
        return this.mModelList.get(groupPosition);
    }

    /**
     * 获取ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取子ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat their group position, which matches the one-child-per-group layout.
        return groupPosition;
    }

    /**
     * 该ID是否稳定
     */
    @Override
    public boolean hasStableIds() {
        // IDs are positions, so they do not follow an item when the list changes.
        return false;
    }

    protected View getItemView(View convertView, int res, ViewGroup viewGroup) {
        View item;
        if (convertView == null) {
            // View.inflate with a null root, as both callers pass, returns the inflated layout
            // itself without attaching it.
            item = View.inflate(this.mContext, res, viewGroup);
        } else {
            item = convertView;
        }
        return item;
    }

    /**
     * 获取分组样式
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View item = this.getItemView(convertView, this.mGroupResourcID, null);
        M dts = this.getGroup(groupPosition);
        // Out-of-range positions give null, and the view is then returned without being filled.
        if (dts != null) {
            this.showGroupItem(groupPosition, item, dts);
        }
        return item;
    }

    /**
     * 获取子样式
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View item = this.getItemView(convertView, this.mItemResourcID, null);
        M dts = this.getChild(groupPosition, childPosition);
        if (dts != null) {
            this.showItem(groupPosition, childPosition, item, dts);
        }
        return item;
    }

    /**
     * 是否子可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 显示列表的元素
     */
    protected abstract void showGroupItem(int index, View item, M m);

    /**
     * 显示列表的元素
     */
    protected abstract void showItem(int groupPosition, int childPosition, View item, M m);
}
