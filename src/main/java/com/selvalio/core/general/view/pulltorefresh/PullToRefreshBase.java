/*
 * Stacks a hidden text header above a view that the subclass creates, and watches touches to start
 * a refresh or a load. dispatchTouchEvent records the finger's Y at touch-down. At lift-off
 * onPullReleased checks the travel against a threshold, the mode and the subclass's top or bottom
 * test, then shows the header and calls the listener. mRefreshing blocks new triggers until
 * onRefreshComplete hides the header again, so callers must call it after each refresh.
 */
package com.selvalio.core.general.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载容器：头部的"正在加载"提示 + 可刷新的视图（由子类创建）
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Scaled by screen density in onPullReleased: at density 3.0 a pull must travel at least 180
     * px.
     */
    private static final float PULL_DISTANCE_DP = 60;
    private static final String REFRESHING_LABEL = "正在加载...";

    /**
     * 可拉动的方向
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /**
     * 头部动画样式（头部只显示文字）
     */
    public enum AnimationStyle {
        ROTATE
    }

    /**
     * 下拉刷新、上拉加载监听
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 头部文字设置
     */
    public class LoadingLayoutProxy {
        /**
         * Rewrites the header text at once, whether or not the header is showing.
         */
        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdatedLabel = label;
            updateHeaderText();
        }
    }

    private T mRefreshableView;
    private TextView mHeaderView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private CharSequence mLastUpdatedLabel;
    private float mTouchDownY;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        // 10dp of padding on each side in pixels; at density 2.0 that is 20 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mHeaderView.setPadding(padding, padding, padding, padding);
        mHeaderView.setVisibility(GONE);
        updateHeaderText();
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Called from the constructor, so subclass fields are still unset while
        // createRefreshableView runs.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the view fill all the space the header leaves.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 创建可刷新的视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 是否已到顶部，可下拉刷新
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 是否已到底部，可上拉加载
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy();
    }

    /**
     * 显示"正在加载"头部
     */
    public void showInitLoading() {
        // Also marks the view busy, so pulls are ignored until onRefreshComplete.
        mRefreshing = true;
        mHeaderView.setVisibility(VISIBLE);
    }

    /**
     * 刷新完成，隐藏头部
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    private void updateHeaderText() {
        // With label "Updated" the header shows the loading text, a newline, then "Updated"; with
        // no label it shows only the loading text.
        mHeaderView.setText(mLastUpdatedLabel == null ? REFRESHING_LABEL : REFRESHING_LABEL + "\n" + mLastUpdatedLabel);
    }

    /**
     * 观察手势（不拦截）：在顶部下拉或在底部上拉超过一定距离后松手，触发刷新或加载
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The distance is positive when the finger moved down and negative when it moved
                // up; ACTION_CANCEL is not handled, so a cancelled gesture triggers nothing.
                onPullReleased(event.getY() - mTouchDownY);
                break;
        }
        // The event always goes on to the children, so the list still scrolls and takes clicks
        // while the pull is measured.
        return super.dispatchTouchEvent(event);
    }

    private void onPullReleased(float distance) {
        if (mRefreshing || mOnRefreshListener == null
                || Math.abs(distance) < PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            return;
        }
        // A downward pull works in PULL_FROM_START and BOTH, an upward one in PULL_FROM_END and
        // BOTH.
        if (distance > 0 && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            showInitLoading();
            mOnRefreshListener.onPullDownToRefresh(this);
        } else if (distance < 0 && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            showInitLoading();
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }
}
