/*
 * List adapter over a FlyRecordModelList that puts one header row at position 0 ahead of the
 * list's entries. getItem shifts positions back by one, so the header has no item and position 1
 * maps to entry 0. The header layout depends on the list's type: type 0 uses the device title
 * layout and any other type the scan-record one.
 */
package cn.selvalio.person.record.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.selvalio.person.R;
import cn.selvalio.person.record.model.FlyRecordModelList;

/**
 * description: 飞行记录Adapter
 */

public class FlyRecordAdapter extends BaseAdapter {

    private Context mContext;
    private FlyRecordModelList mRecordModelList;

    public FlyRecordAdapter(Context context, FlyRecordModelList modelList) {
        this.mContext = context;
        this.mRecordModelList = modelList;
    }

    /**
     * The new list takes effect the next time the list view asks for counts or views.
     */
    public void setRecordModelList(FlyRecordModelList modelList) {
        this.mRecordModelList = modelList;
    }

    @Override
    public int getCount() {
        // The extra row is the header: 3 entries give 4 rows, and an empty list still gives 1.
        return mRecordModelList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header row has no backing entry, so callers must allow for null here.
        if (position == 0) {
            return null;
        }
        return mRecordModelList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (mRecordModelList.getType() == 0) {
                return View.inflate(mContext, R.layout.item_fly_record_device_title, null);
            } else {
                return View.inflate(mContext, R.layout.item_fly_record_scan_record_title, null);
            }
        } else {
            return View.inflate(mContext, R.layout.item_fly_record_device_title, null);
        }
    }

}
