/*
 * A centred, non-cancelable dialog lists unlink reasons loaded asynchronously into a model list.
 * That model list is handed to the ListView's adapter. The constructors call initView, which
 * registers an update listener and only then starts the refresh. When the list reports UPDATED,
 * the adapter is told to redraw. The cancel button and closeDialog hide the dialog, and showDialog
 * shows it only when it is not already visible.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.selvalio.person.R;
import cn.selvalio.person.uav.adapter.UnlinkReasonAdapter;
import cn.selvalio.person.uav.model.UnlinkReasonModelList;

import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.IUpdateEvent;
import com.selvalio.core.general.view.MListView;
import com.selvalio.core.util.ViewUtil;

public class UnlinkReasonDialog extends Dialog {

    private Button btn_dur_cancel;

    private Button btn_dur_confirm;

    private MListView mListView;

    /**
     * Built from the same model list instance that this dialog refreshes.
     */
    private UnlinkReasonAdapter mUnlinkReasonAdapter;

    private UnlinkReasonModelList mUnlinkReasonModelList;

    public UnlinkReasonDialog(Context context) {
        super(context);
        initView(context);
    }

    public UnlinkReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Protected, so only this package or subclasses can supply a cancel listener.
     */
    protected UnlinkReasonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Unlike the picker dialogs, this one keeps the window's default gravity and width.
     */
    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.dialog_unlink_reason_controller, null);
        this.setContentView(itemView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        mListView = itemView.findViewById(R.id.lv_dur_unlink_reason);
        mUnlinkReasonModelList = new UnlinkReasonModelList();
        mUnlinkReasonAdapter = new UnlinkReasonAdapter(mUnlinkReasonModelList, context);
        mListView.setAdapter(mUnlinkReasonAdapter);

        // Registered before asyncRefresh so the UPDATED status is not missed. The handler passes
        // no data and only asks the adapter to redraw.
        mUnlinkReasonModelList.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object sender, int status) {
                // status code sent when the reason list has been refreshed
                if (status == DomainList.UPDATED) {
                    mUnlinkReasonAdapter.notifyDataSetChanged();
                }
            }
        });
        // Runs once per dialog instance, during construction, not each time the dialog is shown.
        mUnlinkReasonModelList.asyncRefresh();

        btn_dur_cancel = ViewUtil.getView(itemView, R.id.btn_dur_cancel);
        btn_dur_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
    }


    /**
     * The isShowing check makes repeated calls show the dialog only once.
     */
    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    /**
     * Cancel, rather than dismiss, so any cancel listener from the protected constructor is also
     * invoked.
     */
    public void closeDialog() {
        if (isShowing())
            cancel();
    }
}
