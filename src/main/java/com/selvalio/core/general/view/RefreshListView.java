/*
 * Attaches pull-to-refresh and load-more behavior to an existing ListView without subclassing it.
 * setAdapter builds a header holding arrow images, status text and a progress bar, plus a
 * clickable footer and a spacer, and registers this object as the list's scroll and touch
 * listener. onScroll moves a state value between NONE, ENTER and OVER, based on how far the
 * header's bottom edge has been dragged. Releasing the touch in OVER calls onRefresh. Subclasses
 * supply onRefresh, onClickMore and onListItemClick, and later call setHeaderFinished and
 * setFooterFinished or setFooterInfo to reset the views.
 */
package com.selvalio.core.general.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.BaseUtil;

import java.util.Date;

/**
 * Subclasses implement onRefresh, onClickMore and onListItemClick.
 */
public abstract class RefreshListView implements OnScrollListener, View.OnTouchListener {
	/**
	 * 下拉刷新的四种状态
	 */
	protected final static int NONE_PULL_REFRESH = 0;
	/**
	 * ENTER: the header is partly dragged into view. OVER: its bottom has reached the measured
	 * header height, so releasing refreshes. EXIT: refreshing after release.
	 */
	protected final static int ENTER_PULL_REFRESH = 1;
	protected final static int OVER_PULL_REFRESH = 2;
	protected final static int EXIT_PULL_REFRESH = 3;

	/**
	 * Message codes handled by mHandler: BACKING resets the header's top padding, BACED starts a
	 * refresh, RETURN collapses the header, and DONE stamps the time and collapses it.
	 */
	protected final static int REFRESH_BACKING = 0;
	protected final static int REFRESH_BACED = 1;
	protected final static int REFRESH_RETURN = 2;
	protected final static int REFRESH_DONE = 3;

	/**
	 * Protected so subclasses can replace them. The update-time and footer texts are read when
	 * setAdapter builds the views, and the others at each state change.
	 */
	protected String mStringHeaderRefreshUpdateTime = "更新于：";
	protected String mStringHeaderPullDown = "下拉可以刷新";
	protected String mStringHeaderReleaseDown = "松开可以刷新";
	protected String mStringFooterMore = "更多";
	protected String mStringLoading = "正在加载，请稍候...";

	private Context mContext;
	/**
	 * Latest scroll state from onScrollStateChanged, checked by onScroll.
	 */
	private int mCurrentScrollState;
	protected int mPullRefreshState;
	/**
	 * Touch Y coordinates. While in OVER, the header's top padding is half their difference.
	 */
	private float mDownY, mMoveY;
	/**
	 * Set while a refresh runs. It stops a second onRefresh call and makes onScroll ignore
	 * scrolling until setHeaderFinished.
	 */
	protected boolean mIsHeaderRefreshing = false;

	/**
	 * Drawable resource ids for the two arrow images, applied when setAdapter builds the header.
	 */
	int mPullDownImageRID;
	int mReleaseDownImageRID;

	/**
	 * 刷新头视图（显示箭头，刷新时间，刷新状态，进度条）
	 */
	private LinearLayout mHeaderLinearLayout = null;
	private LinearLayout mHeaderContainer = null;

	private LinearLayout mFooterLinearLayout = null;
	private LinearLayout mFooterContainer = null;
	private LinearLayout mFooterSpace = null;

	private TextView mHeaderTextView = null;
	private TextView mHeaderUpdateText = null;
	private ImageView mHeaderPullDownImageView = null;
	private ImageView mHeaderReleaseDownImageView = null;
	private ProgressBar mHeaderProgressBar = null;

	private TextView mFooterTextView = null;
	private ProgressBar mFooterProgressBar = null;

	private ListView mRootListView = null;

	/**
	 * Measured natural height of the header, used as the threshold between ENTER and OVER.
	 */
	private int mHeaderHeight;

	/**
	 * Only the item click listener is installed here. The header and footer are not built until
	 * setAdapter.
	 */
	public RefreshListView(Context context, ListView lv, int pulldownImage, int releaseDownImage) {
		mContext = context;
		mRootListView = lv;
		mPullDownImageRID = pulldownImage;
		mReleaseDownImageRID = releaseDownImage;
		mRootListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Clicks on the header or the footers are ignored. Other positions are shifted by the
				// header count, so position 0 is the first adapter row.
				if (view == mHeaderLinearLayout) { return; }
				if (view == mFooterLinearLayout) { return; }
				if (view == mFooterSpace) { return; }
//				处理刷新头
				position -= mRootListView.getHeaderViewsCount();
				onListItemClick(adapterView, view, position, id);
			}

		});
	}

	public ListView getListView() {
		return mRootListView;
	}


	/**
	 * 设置适配器
	 * @param adapter
	 */
	private BaseAdapter mAdapter;
	/**
	 * Header and footers are created and added before the adapter is set. Each call builds new
	 * ones and adds them to the list.
	 */
	public void setAdapter(BaseAdapter adapter) {
		initHeader(mContext, mPullDownImageRID, mReleaseDownImageRID);
		initFooter(mContext);
		mAdapter = adapter;
		mRootListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// Scrolls to row 1 so the freshly added header starts off screen.
		hideHeader();
	}

	/**
	 * 设置分组适配器（列表须为ExpandableListView）
	 */
	public void setAdapter(BaseExpandableListAdapter adapter) {
		initHeader(mContext, mPullDownImageRID, mReleaseDownImageRID);
		initFooter(mContext);
		((ExpandableListView) mRootListView).setAdapter(adapter);
		hideHeader();
	}

	/**
	 * 初始化刷新头
	 */
	protected void initHeader(Context context, int pullDownImageRID, int releaseDownImageRID) {
		mHeaderLinearLayout = new LinearLayout(context); // 整个HeaderView,包括一个StringItem以及图片，进度等
		mHeaderLinearLayout.setGravity(Gravity.CENTER);

		mHeaderContainer = new LinearLayout(context);
		mHeaderContainer.setGravity(Gravity.CENTER);

		LinearLayout stringItem = new LinearLayout(context);
		stringItem.setOrientation(LinearLayout.VERTICAL);
		stringItem.setGravity(Gravity.CENTER);
		mHeaderTextView = new TextView(context);
		mHeaderTextView.setGravity(Gravity.CENTER);
		mHeaderUpdateText = new TextView(context);
		// Initial timestamp, so the header shows a time before any refresh has finished.
		mHeaderUpdateText.setText(mStringHeaderRefreshUpdateTime + BaseUtil.formatLongDate(new Date()));
		stringItem.addView(mHeaderTextView);
		stringItem.addView(mHeaderUpdateText);
		stringItem.setPadding(10, 20, 10, 20);

		mHeaderPullDownImageView = new ImageView(context);
		mHeaderPullDownImageView.setImageResource(pullDownImageRID);
		mHeaderReleaseDownImageView = new ImageView(context);
		mHeaderReleaseDownImageView.setImageResource(releaseDownImageRID);
		// Only the pull-down arrow starts visible. The release arrow and spinner are shown by the
		// state handlers.
		mHeaderReleaseDownImageView.setVisibility(View.GONE);
		mHeaderProgressBar = new ProgressBar(context);
		// Fixed 35 by 35 pixel spinner.
		mHeaderProgressBar.setLayoutParams(new LayoutParams(35, 35));
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderContainer.addView(mHeaderPullDownImageView);
		mHeaderContainer.addView(mHeaderReleaseDownImageView);
		mHeaderContainer.addView(stringItem);
		mHeaderContainer.addView(mHeaderProgressBar);

		mHeaderLinearLayout.addView(mHeaderContainer);
		mRootListView.addHeaderView(mHeaderLinearLayout);
		// From here on, onScroll drives the header state.
		mRootListView.setOnScrollListener(this);

		// The header has not been laid out yet, so it is measured explicitly to get a nonzero
		// height for mHeaderHeight.
		measureView(mHeaderLinearLayout);
		mHeaderHeight = mHeaderLinearLayout.getMeasuredHeight();
		// onTouch tracks the drag distance and triggers refresh on release.
		mRootListView.setOnTouchListener(this);
		hideHeader();
	}

	/**
	 * 初始化刷新脚
	 */
	protected void initFooter(Context context) {
		mFooterLinearLayout = new LinearLayout(context);
		mFooterContainer = new LinearLayout(context);
		mFooterContainer.setPadding(0, 20, 0, 20);
		mFooterContainer.setGravity(Gravity.CENTER);
		mFooterContainer.setBackgroundColor(Color.WHITE);
		// List children need AbsListView.LayoutParams. The container spans the list width and
		// wraps its content height.
		mFooterContainer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		mFooterSpace = new LinearLayout(context);
		// Disabled so the blank space below the footer does not act as a clickable row.
		mFooterSpace.setEnabled(false);
		mFooterSpace.setPadding(0, 0, 0, 600);// 添加点击的高度
		mFooterTextView = new TextView(context);
		mFooterTextView.setText(mStringFooterMore);
		mFooterTextView.setPadding(10, 5, 10, 5);// 设置显示文本的每个边距
		mFooterProgressBar = new ProgressBar(context);
		mFooterProgressBar.setLayoutParams(new LayoutParams(35, 35));
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterContainer.addView(mFooterTextView);
		mFooterContainer.addView(mFooterProgressBar);
		mFooterLinearLayout.addView(mFooterContainer);
		// Gives visual press feedback: gray while pressed, white on release, cancel or when
		// disabled. It returns false so the click is still delivered.
		mFooterContainer.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!v.isEnabled()) {
					v.setBackgroundColor(Color.WHITE);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(Color.WHITE);
				} else {
					v.setBackgroundColor(Color.LTGRAY);
				}
				return false;
			}
		});

		mFooterContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// setFooterLoading disables the container before onClickMore runs, so clicks
				// during a load are ignored.
				if (!mFooterContainer.isEnabled()) {
					return;
				}
				setFooterLoading();
				onClickMore();
			}
		});

		// The footer is added first, so the spacer always sits below it.
		mRootListView.addFooterView(mFooterLinearLayout);
		mRootListView.addFooterView(mFooterSpace);
	}


	public abstract void onClickMore();

	/**
	 * Records the drag, resizes the header while in OVER, and resolves the gesture on release. The
	 * event is then passed on to the view's own handling, so normal scrolling still works.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mMoveY = event.getY();
				// setHeaderShowRelease resets mDownY on entering OVER, so padding grows from 0.
				// For example, a further 120 px drag gives a top padding of 60.
				if (mPullRefreshState == OVER_PULL_REFRESH) {
					mHeaderLinearLayout.setPadding(mHeaderLinearLayout.getPaddingLeft(),
							(int) ((mMoveY - mDownY) / 2),
							mHeaderLinearLayout.getPaddingRight(),
							mHeaderLinearLayout.getPaddingBottom());
				}
				break;
			case MotionEvent.ACTION_UP:
				// Only a release during a pull matters. Other states leave the header as it is.
				if (mPullRefreshState == OVER_PULL_REFRESH
						|| mPullRefreshState == ENTER_PULL_REFRESH) {
					// Deferred through AttachController.post, so the state is read when the
					// runnable runs rather than at release.
					AttachController.post(new Runnable() {
						@Override
						public void run() {
							mHeaderLinearLayout.setPadding(
									mHeaderLinearLayout.getPaddingLeft(),
									0,
									mHeaderLinearLayout.getPaddingRight(),
									mHeaderLinearLayout.getPaddingBottom());
							// Released past the threshold: show loading and start a refresh.
							// Released earlier: reset the arrow and scroll the header away.
							if (mPullRefreshState == OVER_PULL_REFRESH) {
								mHeaderTextView.setText(mStringLoading);
								mHeaderProgressBar.setVisibility(View.VISIBLE);
								mHeaderPullDownImageView.setVisibility(View.GONE);
								mHeaderReleaseDownImageView.setVisibility(View.GONE);
								mPullRefreshState = EXIT_PULL_REFRESH;


								// Keeps onRefresh from running again while a refresh is still in
								// progress.
								if (!mIsHeaderRefreshing) {
									mIsHeaderRefreshing = true;
									onRefresh();
								}

							} else {
								setHeaderShowPullDown();
								mPullRefreshState = NONE_PULL_REFRESH;
								hideHeader();
							}

						}
					});
				}
				break;
			default:
				break;
		}
		// Returns the view's own touch result, so this listener never consumes the event by
		// itself.
		return v.onTouchEvent(event);
	}

    /**
     * Applies header state changes for the REFRESH_ message codes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_BACKING:
					mHeaderLinearLayout.setPadding(
							mHeaderLinearLayout.getPaddingLeft(),
							0,
							mHeaderLinearLayout.getPaddingRight(),
							mHeaderLinearLayout.getPaddingBottom());
					break;

				case REFRESH_BACED:
					// Starts a refresh only if none is running, then shows the loading state and
					// enters EXIT.
					if (!mIsHeaderRefreshing) {
						mIsHeaderRefreshing = true;
						onRefresh();
					}
					setHeaderRefreshing();
					mPullRefreshState = EXIT_PULL_REFRESH;// 离开下拉刷新
					break;
				case REFRESH_RETURN:
					setHeaderShowPullDown();
					mPullRefreshState = NONE_PULL_REFRESH;// 没有状态
					hideHeader();
					break;

				case REFRESH_DONE:
					// Unlike REFRESH_RETURN, DONE also updates the refresh time before collapsing.
					mHeaderUpdateText.setText(mStringHeaderRefreshUpdateTime + BaseUtil.formatLongDate(new Date()));
					setHeaderShowPullDown();
					mPullRefreshState = NONE_PULL_REFRESH;// 没有状态
					hideHeader();
					break;

				default:
					break;
			}
        }
    };

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Saved because onScroll needs to know whether the user is dragging, flinging or idle.
		mCurrentScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// While refreshing, scrolling leaves the header state unchanged.
		if (mIsHeaderRefreshing) { return; }

		// Dragging with the header row on top: a bottom edge in [0, mHeaderHeight) means ENTER,
		// and at least the height means OVER. For example, with height 100, a bottom of 40 gives
		// ENTER and 100 gives OVER.
		if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem == 0) {
			// 任何状态拉倒恰当的位置都变成下拉刷新
			if (mHeaderLinearLayout.getBottom() >= 0
					&& mHeaderLinearLayout.getBottom() < mHeaderHeight) {
				// 如果很快拉到刷新位置，应该由ENTER_PULL_REFRESH状态直接跳到OVER_PULL_REFRESH状态
				if (mPullRefreshState == ENTER_PULL_REFRESH
						&& mHeaderContainer.getVisibility() != View.GONE) {
				} else {
					// Skipped when already in ENTER with the container visible, so the views are
					// not reset on every scroll event.
					setHeaderShowPullDown();
					mPullRefreshState = ENTER_PULL_REFRESH;
				}
			} else if (mHeaderLinearLayout.getBottom() >= mHeaderHeight) {// 完全拉倒的时候变成OVER状态
				if (mPullRefreshState == ENTER_PULL_REFRESH
						|| mPullRefreshState == NONE_PULL_REFRESH) {
					// setHeaderShowRelease also moves mDownY to the current Y, so the stretch in
					// onTouch starts from here.
					setHeaderShowRelease();
					mPullRefreshState = OVER_PULL_REFRESH;
				}

			}
		} else if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem != 0) {
			// 往下滑动，如果还处于进入下拉刷新状态，则变成NONE状态
			if (mPullRefreshState == ENTER_PULL_REFRESH) {
				// Scrolling away before reaching the threshold cancels the pull.
				mPullRefreshState = NONE_PULL_REFRESH;
			}
		} else if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_FLING
				&& firstVisibleItem == 0) {
			// 如果如果是快速滚动不能进入下拉刷新状态
			if (mPullRefreshState == NONE_PULL_REFRESH) {
				// A fling that lands on the header in NONE pushes the selection back to row 1, so
				// a fling never starts a pull.
				hideHeader();
			}
		} else if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& firstVisibleItem == 0) {
			// When idle with the header exposed but its content hidden, the pull-down views are
			// restored.
			if (mHeaderLinearLayout.getBottom() >= 0
					&& mHeaderContainer.getVisibility() == View.GONE) {
				setHeaderShowPullDown();
			}

		}
	}

	/**
	 * Measures a view before layout. The width is taken from its layout params against an
	 * unconstrained zero-size parent. The height is exact when a positive height is set, and
	 * otherwise UNSPECIFIED, giving its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

//******************* 公用方法 *******************//
	/**
	 * 刷新回调
	 */
	public abstract void onRefresh();

	/**
	 * 列表项单击
	 */
	protected abstract void onListItemClick(AdapterView<?> adapterView, View view, int position, long id);

	/**
	 * Disables the footer, so taps are ignored until setFooterFinished or setFooterInfo runs.
	 */
	public void setFooterLoading() {
		mFooterContainer.setEnabled(false);
		mFooterTextView.setText(mStringLoading);
		mFooterProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Re-enables the footer with the default "more" text, ready for the next page.
	 */
	public void setFooterFinished() {
		setFooterFinished(true, mStringFooterMore);
	}

	/**
	 * Shows the given text and leaves the footer disabled, so it cannot trigger onClickMore.
	 */
	public void setFooterInfo(String info) {
		setFooterFinished(false, info);
	}

	private void setFooterFinished(boolean isContainerEnabled, String info) {
		mFooterContainer.setEnabled(isContainerEnabled);
		mFooterTextView.setText(info);
		mFooterProgressBar.setVisibility(ProgressBar.GONE);
	}

	public void setHeaderShowRelease() {
		mDownY = mMoveY; // refresh down point because use offset later
		mHeaderTextView.setText(mStringHeaderReleaseDown);
		mHeaderPullDownImageView.setVisibility(View.GONE);
		mHeaderReleaseDownImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Also scrolls to row 0 so the header is visible, for example for a refresh started by code.
	 */
	public void showHeaderRefreshing() {
		setHeaderRefreshing();
		mRootListView.setSelection(0);
	}

	/**
	 * Only sets the flag and views; it does not call onRefresh. A later release therefore will not
	 * start a second refresh.
	 */
	public void setHeaderRefreshing() {
		mHeaderTextView.setText(mStringLoading);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderPullDownImageView.setVisibility(View.GONE);
		mHeaderReleaseDownImageView.setVisibility(View.GONE);
		mIsHeaderRefreshing = true;
	}

	/**
	 * Restores the arrow state and resets the header's top padding to 0.
	 */
	public void setHeaderShowPullDown() {
		mHeaderTextView.setText(mStringHeaderPullDown);
		mHeaderProgressBar.setVisibility(ProgressBar.INVISIBLE);
		mHeaderPullDownImageView.setVisibility(View.VISIBLE);
		mHeaderReleaseDownImageView.setVisibility(View.GONE);
		mHeaderContainer.setVisibility(View.VISIBLE);
		mHeaderLinearLayout.setPadding(
				mHeaderLinearLayout.getPaddingLeft(),
				0,
				mHeaderLinearLayout.getPaddingRight(),
				mHeaderLinearLayout.getPaddingBottom());
	}

	public void setHeaderFinished() {
		// Does nothing unless a refresh is marked as running. Subclasses call it after the work
		// started in onRefresh ends.
		if (!mIsHeaderRefreshing) return;

		mIsHeaderRefreshing = false;
        mHeaderUpdateText.setText(mStringHeaderRefreshUpdateTime + BaseUtil.formatLongDate(new Date()));
        setHeaderShowPullDown();
        mPullRefreshState = NONE_PULL_REFRESH;// 没有状态
        hideHeader();
	}

	public void hideHeader() {
    	// 不隐藏头部，会影响整个布局显示, 大部分手机会留一个listitem的位置，显示刷新栏目，要屏蔽掉物理点击事件
		if (mRootListView.getFirstVisiblePosition() <= 1) {
			mRootListView.requestFocusFromTouch();
			mRootListView.setSelection(1);
		}
	}
}
