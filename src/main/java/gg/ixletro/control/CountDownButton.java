/*
 * Wraps a button and a cover view into a countdown control: init inflates the layout and applies
 * the no_bg and text_color attributes, and startCount replaces the timer and starts it. Each tick
 * disables the button, shows the cover and writes the remaining seconds followed by the tip. At
 * first display and when the timer finishes, the button shows start_btn, is enabled and the cover
 * is hidden. stopCount cancels the timer without restoring that state.
 */
package gg.ixletro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import gg.ixletro.R;

public class CountDownButton extends LinearLayout {

    private Button mCountDownButton;
    private View mView;
    private int mCount = 60;
    private String mTip = "后重新发送";

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * A null or empty tip and a count of zero keep the current values. New values only reach a
     * timer built by the next startCount.
     */
    public void setBtnParameter(String tip, int count) {
        if (tip != null && !tip.equals("")) {
            mTip = tip;
        }

        if (count != 0) {
            mCount = count;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_count_down_button, this);
        mCountDownButton = findViewById(R.id.btn_lcdb_count_down_button);
        mCountDownButton.setText(R.string.start_btn);
        mCountDownButton.setEnabled(true);
        mView = findViewById(R.id.view_lcdb_cover);
        mView.setVisibility(View.GONE);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        boolean noBg = array.getBoolean(R.styleable.CountDownButton_no_bg, false);
        String textColor = array.getString(R.styleable.CountDownButton_text_color);
        if (textColor != null && !textColor.isEmpty()) {
            // Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException
            // on text it cannot parse.
            mCountDownButton.setTextColor(Color.parseColor(textColor));
        }
        if (noBg) {
            mCountDownButton.setBackground(null);
        }
        array.recycle();
    }

    public Button getCountDownButton() {
        return mCountDownButton;
    }


    public void startCount() {
        // Cancelling first stops any running timer, so two timers never write to the button at
        // once.
        time.cancel();
        time = newTimer();
        time.start();
    }

    public void stopCount() {
        time.cancel();
    }

    /**
     * This initializer runs after mCount is set to 60, so the first timer built here lasts 60
     * seconds.
     */
    private CountDownTimer time = newTimer();

    /**
     * Runs mCount seconds, as it is when the timer is built, with one tick per second; startCount
     * builds a new one, so a count passed to setBtnParameter is used.
     */
    private CountDownTimer newTimer() {
        return new CountDownTimer(mCount * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: with 5400 ms left the text is 5 followed
                // by the tip.
                mCountDownButton.setText(millisUntilFinished / 1000 + mTip);
                mCountDownButton.setEnabled(false);
                mView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                mCountDownButton.setText(R.string.start_btn);
                mCountDownButton.setEnabled(true);
                mView.setVisibility(View.GONE);
            }

        };
    }
}
