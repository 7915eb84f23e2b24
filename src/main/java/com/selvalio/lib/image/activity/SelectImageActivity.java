/*
 * Abstract activity that shows a bottom dialog for taking a photo or picking one from the album
 * through EasyPhotos, then passes the first result to the subclass. Both choices start with the
 * same request code, and onActivityResult acts only on that code with RESULT_OK before calling
 * onSelectedPic.
 */
package com.selvalio.lib.image.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.ClientBaseActivity;
import com.selvalio.lib.R;
import com.selvalio.lib.provider.GlideEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述:封装上传对话框，需实现照片回调接口
 * <p>
 */
public abstract class SelectImageActivity extends ClientBaseActivity {

    private static final String TAG = SelectImageActivity.class.getName();

    private Activity activity;

    /**
     * The camera and the album both start with this code, and onActivityResult checks for it.
     */
    private int requestCode = 101;

    /**
     * Same dialog, but this activity stays open when the user quits or cancels.
     */
    public void uploadDialog(final AppCompatActivity activity) {
        uploadDialog(activity, false);
    }

    /**
     * The picker is started from the activity argument rather than from this one, so pass this
     * activity if its onActivityResult should receive the photo.
     */
    public void uploadDialog(final AppCompatActivity activity, final boolean closeActivity) {
        final View inflate = View.inflate(this, R.layout.dialog_activation_upload, null);
        final Dialog dialog = new Dialog(this, R.style.SystemSetDialog);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom edge at full width and content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Button cameraButton = ViewUtil.getView(inflate, R.id.btn_dau_choice_camera);
        Button pictureButton = ViewUtil.getView(inflate, R.id.btn_dau_choice_picture);
        Button quitButton = ViewUtil.getView(inflate, R.id.btn_dau_quit);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera capture hands its output file through a FileProvider, and this authority
                // must match a provider the app declares.
                EasyPhotos.createCamera(activity)
                        .setFileProviderAuthority("cn.selvalio.provider.PersonFileProvider")
                        .start(requestCode);
                dialog.dismiss();
            }
        });
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance())
                        .start(requestCode);
                dialog.dismiss();
            }
        });

        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Quit dismisses the dialog without triggering onCancel, and a back press cancels
                // it instead. Both paths therefore check closeActivity on their own.
                if (closeActivity) {
                    ViewUtil.closeActivity(SelectImageActivity.this);
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                if (closeActivity) {
                    ViewUtil.closeActivity(SelectImageActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a pick the user cancelled, is ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // 返回对象集合：如果你需要了解图片的宽、高、大小、用户是否选中原图选项等信息，可以用这个
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            // Uses only the first photo, so get(0) assumes the list holds at least one.
            File file = new File(resultPhotos.get(0).path);
            onSelectedPic(file, resultPhotos.get(0).uri);
        }
    }

    /**
     * Called after each successful pick with the photo's File and content Uri.
     */
    protected abstract void onSelectedPic(File file, Uri uri);

}
