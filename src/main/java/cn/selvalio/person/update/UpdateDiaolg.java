/*
 * Builds a non-cancelable update prompt for an AppInfo, with its version in the title text and its
 * Changes shown as HTML in a WebView. The dialog's buttons start AppUtility.downloadAndInstall.
 * The constructor assembles the builder at once, and ShowDialog displays it.
 */
package cn.selvalio.person.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.selvalio.person.R;

import com.selvalio.core.util.ViewUtil;

public class UpdateDiaolg {
    private Context mContext;
    private AlertDialog.Builder mDialog;
    private AppUtility.AppInfo mModel;

    /**
     * Fields are set before AssembleDialog because it reads mContext and mModel.
     */
    public UpdateDiaolg(Context context, AppUtility.AppInfo app) {
        mContext = context;
        mDialog = new AlertDialog.Builder(mContext);
        mModel = app;
        AssembleDialog();
    }

    private void AssembleDialog() {

        View v = View.inflate(mContext, R.layout.layout_update_ordinarydialog, null);

        TextView ordinary_title = ViewUtil.getView(v, R.id.tv_update_ordinary_title);
        ordinary_title.setText("更新版本  " + mModel.Version);

        WebView webView = ViewUtil.getView(v, R.id.webview_update_ordinary_context);
        // No base URL is given; Changes is loaded as an HTML string in UTF-8.
        webView.loadDataWithBaseURL(null, mModel.Changes, "text/html", "utf-8", null);

        // A breaking change gets only the update button, so with cancel disabled below the prompt
        // can be left only by updating; otherwise a "not now" button is added too.
        if (mModel.BreakingChange) {
            mDialog.setTitle("重要更新");
            mDialog.setPositiveButton("立即更新",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtility.downloadAndInstall(mModel);
                }
            });
        } else {
            mDialog.setTitle("更新软件");
            // The listener is empty, so pressing this button just closes the dialog.
            mDialog.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtility.downloadAndInstall(mModel);
                }
            });
        }

        mDialog.setView(v);
        // Back-press and outside taps cannot dismiss the dialog; the key listener also consumes
        // the search key by returning true.
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_SEARCH == keyCode) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Each call builds and shows a new dialog from the same builder.
     */
    public void ShowDialog(){
        mDialog.show();
    }
}
