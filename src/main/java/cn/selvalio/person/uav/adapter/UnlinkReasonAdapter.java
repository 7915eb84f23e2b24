/*
 * Feeds a list view with unlink reasons, one row per entry in the UnlinkReasonModelList it is
 * given. It keeps a reference to that list, not a copy, so the count and rows follow the list's
 * contents each time the view asks.
 */
package cn.selvalio.person.uav.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.person.uav.model.UnlinkReasonModelList;

import com.selvalio.core.util.ViewUtil;

public class UnlinkReasonAdapter extends BaseAdapter {

    private UnlinkReasonModelList mUnlinkReasonModelList;
    private Context mContext;

    public UnlinkReasonAdapter(UnlinkReasonModelList unlinkReasonModelList, Context context) {
        mUnlinkReasonModelList = unlinkReasonModelList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUnlinkReasonModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUnlinkReasonModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row ID, so an ID points to a different reason when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call and the passed-in view is not reused. The row shows
        // only the reason's name.
        View itemView = View.inflate(mContext, R.layout.item_unbind_reason, null);
        TextView tv_iur_reason = ViewUtil.getView(itemView, R.id.tv_iur_reason);
        tv_iur_reason.setText(mUnlinkReasonModelList.get(position).getUnlinkReasonDTO().getName());
        return itemView;
    }

}
