/*
 * A small working replacement of the OptionsPickerView of the zyyoona7 picker library: two lists
 * side by side; a tap in the first shows its linked second list, a tap in the second reports both
 * chosen items (no third level: -1, null).
 */
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zyyoona7.picker.listener.OnOptionsSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends LinearLayout {

    private final WheelView<T> mOptionsWv1;
    private final WheelView<T> mOptionsWv2;
    private List<List<T>> mOptionsData2;
    private int mPos1 = -1;
    private T mData1;
    private OnOptionsSelectedListener<T> mListener;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mOptionsWv1 = new WheelView<T>(context);
        mOptionsWv2 = new WheelView<T>(context);
        addView(mOptionsWv1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mOptionsWv2, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mOptionsWv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                mPos1 = position;
                mData1 = data;
                mOptionsWv2.setData(mOptionsData2.get(position));
            }
        });
        mOptionsWv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                if (mListener != null) {
                    mListener.onOptionsSelected(mPos1, mData1, position, data, -1, null);
                }
            }
        });
    }

    public void setLinkageData(List<T> linkageData1, List<List<T>> linkageData2) {
        mOptionsData2 = linkageData2;
        mOptionsWv1.setData(linkageData1);
        mOptionsWv2.setData(new ArrayList<T>());
        mPos1 = -1;
        mData1 = null;
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener<T> listener) {
        mListener = listener;
    }
}
