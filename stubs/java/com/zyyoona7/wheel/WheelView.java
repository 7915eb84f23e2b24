/*
 * A small working replacement of the WheelView of the zyyoona7 wheel library: a list of its items
 * (row text = String.valueOf(item)); tapping a row selects it and reports it to the listener.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class WheelView<T> extends ListView {

    private List<T> mData;
    private OnItemSelectedListener<T> mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemSelected(WheelView.this, mData.get(position), position);
                }
            }
        });
    }

    public void setData(List<T> data) {
        mData = data;
        setAdapter(new ArrayAdapter<T>(getContext(), android.R.layout.simple_list_item_single_choice, data));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
