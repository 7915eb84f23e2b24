/*
 * Feeds a list widget from an OnlineModelList given through setList, one row per model showing its
 * nickname. Until a list is set, the adapter reports zero rows and getItem returns null.
 */
package cn.selvalio.person.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.person.uav.model.OnlineModel;
import cn.selvalio.person.uav.model.OnlineModelList;

public class OnlineUavAdapter extends BaseAdapter {

    private Context mContext;
    private OnlineModelList models;

    public OnlineUavAdapter(Context context){
        mContext = context;
    }

    /**
     * The list is kept by reference, and no redraw is triggered here.
     */
    public void setList(OnlineModelList list){
        models = list;
    }


    @Override
    public int getCount() {
        if (models == null){
            return 0;
        }

        return models.size();
    }

    @Override
    public Object getItem(int position) {

        if (models == null){
            return null;
        }

        if (models.size() == 0){
            return null;
        }

        // Only indexes above size are rejected here; a position equal to size still reaches models.get.
        if (position > models.size()){
            return null;
        }

        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call; the recycled view argument is not used.
        View mView = View.inflate(mContext, R.layout.item_online_uav,null);


        TextView mTextView = mView.findViewById(R.id.tv_iou_online_uav);

        // The nickname is filled in only when the item and its uavdto both exist; otherwise the
        // row keeps the layout's default text.
        if (getItem(position) != null){
            if (((OnlineModel)getItem(position)).getUavdto()!= null){
                mTextView.setText(((OnlineModel)getItem(position)).getUavdto().getProps().getNickname());
            }
        }


        return mView;
    }

}
