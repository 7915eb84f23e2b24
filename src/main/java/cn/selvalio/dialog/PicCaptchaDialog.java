/*
 * Shows an image captcha for a phone number and passes on the user's answer. Construction inflates
 * the layout and immediately starts GetPicCaptcha, which fetches the captcha for mPhone from
 * RemotingAccountService and decodes the Base64 image into the ImageView. Confirming with
 * non-empty text closes the dialog and posts PIC_CAPTCHA_SUCCESS with that text; cancelling only
 * closes it. Only the constructor that takes a phone sets mPhone, so the other two start the
 * request with mPhone null.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.selvalio.person.R;
import cn.selvalio.person.login.activity.LoginActivity;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.DensityUtils;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.remoting.person.RemotingAccountService;

public class PicCaptchaDialog extends Dialog {
    private EditText edt_dpcc_pic_captcha;
    private Button btn_dpcc_cancel;
    private Button btn_dpcc_confirm;
    private ImageView iv_dpcc_pic_captcha;
    private String mPhone;

    public PicCaptchaDialog(Context context, String phone) {
        super(context);
        // the captcha request started in initView reads mPhone
        mPhone = phone;
        initView(context);
    }

    public PicCaptchaDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    protected PicCaptchaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_pic_captcha_controller, null);
        setContentView(view);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        //重点：先 setContentView ，后获取参数
        getWindow().setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();   //此处的LayoutParams为ViewGroup下的
        layoutParams.width = DensityUtils.dp2px(context, 300);   //设置Dialog的宽
        view.setLayoutParams(layoutParams);

        edt_dpcc_pic_captcha = ViewUtil.getView(view, R.id.edt_dpcc_pic_captcha);
        btn_dpcc_cancel = ViewUtil.getView(view, R.id.btn_dpcc_cancel);
        btn_dpcc_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        btn_dpcc_confirm = ViewUtil.getView(view, R.id.btn_dpcc_confirm);
        btn_dpcc_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows the message and the dialog stays open for it; otherwise the
                // dialog closes and the text is posted.
                String result = ViewUtil.getViewText(edt_dpcc_pic_captcha);
                if (result == null || result.equals("")) {
                    ViewUtil.showMessage("图形验证码不能为空");
                } else {
                    closeDialog();
                    // The answer travels under the LoginActivity.PIC_RESULT key, which is the key
                    // receivers of PIC_CAPTCHA_SUCCESS must use to read it.
                    Bundle bundle = new Bundle();
                    bundle.putString(LoginActivity.PIC_RESULT, result);
                    AttachController.postEvent(Callback.PIC_CAPTCHA_SUCCESS, bundle);
                }
            }
        });

        iv_dpcc_pic_captcha = ViewUtil.getView(view, R.id.iv_dpcc_pic_captcha);
        // The fetch starts when the dialog is built, not when it is shown, so the image may arrive
        // before or after showDialog is called.
        new GetPicCaptcha().execute(true);
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    public void closeDialog() {
        if (isShowing()) {
            this.cancel();
        }
    }

    /**
     * 获取图形验证码
     */
    public class GetPicCaptcha extends AsyncTask<Boolean, Integer, String> {

        @Override
        protected String doInBackground(Boolean... feedback) {
            // Runs off the UI thread, so the network request does not block the dialog.
            return RemotingAccountService.getPicCaptcha(mPhone);
        }

        @Override
        protected void onPostExecute(String picCaptcha) {

            // Expects a data-URI style "header,base64" string; a value without a comma makes parts[1]
            // throw.
            if (picCaptcha != null && !picCaptcha.equals("")) {
                // Only parts[1] is decoded, so any text before the first comma is dropped, and a
                // payload containing further commas would be cut at the second comma.
                String parts[] = picCaptcha.split(",");
                byte[] mBmpArray = Base64.decode(parts[1], Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a supported image, and the
                // view is then left without an image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(mBmpArray, 0, mBmpArray.length);
                iv_dpcc_pic_captcha.setImageBitmap(bitmap);
            }
        }
    }
}
