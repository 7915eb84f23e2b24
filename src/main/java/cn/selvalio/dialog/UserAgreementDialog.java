/*
 * Builds a modal dialog that shows a fixed, scrollable user agreement text with a confirm button
 * that closes it. Every constructor passes its arguments to the Dialog superclass and then calls
 * initView. initView inflates the layout, makes it the dialog content, centres a 300 by 300 dp box
 * and wires the scrolling text and the button. showDialog and closeDialog check isShowing first,
 * so a repeated call does nothing; the user can also close the dialog with back or by touching
 * outside it.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.selvalio.person.R;

import com.selvalio.core.util.DensityUtils;
import com.selvalio.core.util.ViewUtil;

public class UserAgreementDialog extends Dialog {

    /**
     * Looked up from the inflated layout in initView and kept for the dialog's lifetime.
     */
    private Button btn_duac_confirm;

    public UserAgreementDialog(Context context) {
        super(context);
        initView(context);
    }

    public UserAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * The cancel listener given here also runs when the confirm button closes the dialog, because
     * closeDialog calls cancel rather than dismiss.
     */
    protected UserAgreementDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Runs once per instance at the end of each constructor, so the view is built before
     * showDialog can be called.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_user_agreement_controller, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);

        // The layout is inflated with a null parent and has no layout params of its own, so this
        // relies on setContentView having already attached the view and given it params; calling
        // it first would give null here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width and height are both set from 300 dp through DensityUtils, so the box keeps the
        // same physical size across screen densities.
        params.width = DensityUtils.dp2px(context, 300);
        params.height = DensityUtils.dp2px(context, 300);
        view.setLayoutParams(params);

        TextView tvContent = ViewUtil.getView(view, R.id.tv_duac_content);
        // Without a movement method the long text would be cut off at the fixed box height instead
        // of scrolling inside it.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The agreement is a single hard-coded Chinese string rather than a string resource, so it
        // is not localized and any change means editing this literal.
        tvContent.setText("1.1 感谢您选择优云！在您使用示范网络企业及其附属公司和关联公司（\"优云\"）通过其网站和产品提供的内容、软件和服务（以下合并称为\"优云服务\"，单个称为\"单项服务\"）之前，请您首先认真阅读（未成年人应在法定监护人陪同下阅读）《优云服务条款》，特别是涉及服务使用规则，免除或限制优云责任的免责条款，对您的权利进行限制的条款，约定法律适用及争议解决方式的条款，并同意遵守《优云服务条款》。\n" +
                "1.2 为了使您更好地享受优云服务，您可以按照本用户协议（以下简称\"本协议\"）的规定，通过优云的产品或网站进行用户注册。您承认并同意，您可以通过下述方式接受本协议。\n" +
                "1.3 除非您同意本协议和《优云服务条款》的所有条款，否则您无法获得优云帐号。如果您不同意本协议和《优云服务条款》的所有或部分条款，请您停止用户注册程序。一旦您注册注册优云账号即表示您已经认真阅读、充分理解并完全同意接受本协议和《优云服务条款》的所有条款，本协议和《优云服务条款》即构成您和优云之间的具有法律约束力的法律文件。\n" +
                "1.4 您在使用优云提供的单项服务之时，可能会被要求遵守或同意单独的或附加的服务条款、使用协议、隐私政策、法律声明、知识产权声明或其他适用的法律文件（以下统称为\"特定服务法律文件\"）。您理解并同意，当您使用优云提供的单项服务之时，您的使用行为视为您对该单项服务所适用的特定服务法律文件的同意。您应关注并遵守该特定服务法律文件，该文件与本协议以及《优云服务条款》共同构成对您使用优云服务进行约束的规范性文件。如有矛盾，特定服务法律文件的效力优先，其与本协议的效力均优于《优云服务条款》。\n" +
                "1.5 您声明您有充分的权力、能力和权限来接受本协议和《优云服务条款》。如果您是未成年人，应该由您的法定监护人代理您接受或经过您的法定监护人的同意。如果您代表您的雇主或另一机构实体接受本协议和《优云服务条款》，您声明您必须有充分的法律授权使您的雇主或机构实体受到本协议和《优云服务条款》约束。如果您没有充分的法律授权，请您确保由您的机构实体的授权人士来同意本协议和《优云服务条款》。\n" +
                "1.6 优云保留随时修订本协议和《优云服务条款》的权利。本协议或《优云服务条款》一旦发生变动，优云将会在相关网页、服务页面或优云不时指定的其它链接上公布重新修订后的本协议和《优云服务条款》。您应经常通过上述途径及时了解最新版本的本协议《优云服务条款》。您理解并同意如果您在本协议或《优云服务条款》的变更生效后继续使用优云服务，即表明您对修订后的本协议和《优云服务条款》的接受。如果您不能接受修订，您可以通过停止使用优云服务终止本协议和《优云服务条款》。\n" +
                "2. 用户帐号注册\n" +
                "2.1 请您按照注册页面上的提示完成全部的注册程序。您在注册成功后，优云将给予您一个用户帐号及相应的密码，该用户帐号和密码由您负责保管。用户帐号的所有权归优云，您完成注册申请手续后，获得用户帐号的使用权。\n" +
                "2.2 在用户帐号注册过程中，优云会要求您提供帐号注册所需的个人资料，如拟用帐号名称、密码、密码保护问题、电子邮箱、电话、联系地址等资料（以下统称为\"注册资料\"）。您应提供及时、详尽及准确的个人资料，并不断更新注册资料。您同意并保证您提供给优云的任何注册资料均是真实、准确、完整和最新的。如注册资料有任何变动，您需及时更新并通知优云。\n" +
                "3. 用户帐号维护\n" +
                "3.1 您应当对以您的用户帐号进行的所有活动和事件负全部法律责任。您需妥善保管自己的帐号和密码及其他注册资料，如果您未能保管好自己的帐号和密码及其他注册资料而遭受任何损失或对优云、其他用户或任何第三方造成损害的，您应独自承担全部责任。\n" +
                "3.2 上述用户帐号和密码的使用权仅属于初始申请注册人，禁止赠与、借用、租用、转让或售卖。如果优云发现使用者并非帐号初始注册人，优云有权在未经通知的情况下暂停该帐号而无需向该帐号使用人承担法律责任，由此带来的任何损失由用户自行承担。优云禁止用户私下有偿或无偿转让帐号，以免因帐号问题产生纠纷，您应当自行承担因违反此要求而遭致的任何损失，同时优云保留追究上述行为人法律责任的权利。\n" +
                "3.3 您应保证您为相应用户帐号的合法使用者，如果您不是用户帐号的合法使用者，请您立即停止使用相应用户帐号及优云服务。\n" +
                "3.4 如果您的帐号或密码遭到未获授权的使用，或者发生其它任何安全问题时，您应立即修改密码或通知优云。对于任何人利用您的帐号和密码所进行的任何行为及因此而产生的任何损失或损害，您应独自承担全部责任。\n" +
                "4. 用户帐号的找回或修改\n" +
                "4.1 您在帐号丢失或遗忘密码后，须遵照优云的申诉途径及时申诉请求找回帐号或修改密码。您应不断提供能增加帐号安全性的个人密码保护资料。您可以凭初始注册资料向优云申请找回帐号或修改密码，优云仅负责识别您在申诉时所填资料与系统记录资料的正确性，而无法识别申诉人是否系真正帐号权使用人。您的初始注册资料对于使用优云服务及找回丢失的帐号或密码至关重要。\n" +
                "4.2 如因您提供虚假资料或被他人获悉自己的注册资料，从而导致的损失由您本人承担，损失包括但不限于因资料虚假而无法使用优云服务、无法取回丢失的帐号、修改密码等。对您因被他人冒名申诉而致的任何损失，优云不承担任何责任。您知晓帐号及密码保管责任在于您自己，优云并不承诺帐号丢失或遗忘密码后您一定能通过申诉找回帐号或修改密码。如果您使用第三方帐号登录，由于第三方帐号由第三方控制，请您联系第三方找回帐号或修改密码，优云无法提供相应服务。\n" +
                "5. 用户帐号的暂停或关闭\n" +
                "如果您连续一年未登录用户帐号，优云保留暂停或关闭您的用户帐号的权利。您承认并同意，优云有权以任何理由，包括但不限于长时间未使用，或优云认为您已经违反本协议或《优云服务条款》或特定服务法律文件，暂停、关闭或删除您的帐号及您帐号中所有相关信息及文件，及/或禁止继续使用前述文件，并且优云不因此对您或任何第三人承担任何责任。\n" +
                "6. 隐私保护\n" +
                "尊重您个人信息的隐私是优云的一项基本制度，优云将会采取合理的措施保护您的个人信息。《优云隐私权政策》介绍了您在使用优云服务时，我们会如何收集和使用您的个人信息和保护您的隐私,请您点击链接阅读和了解。\n" +
                "7. 其他规定\n" +
                "7.1 有关用户账号的使用规则、担保、保证、赔偿责任及其限制、知识产权保护、争议解决以及其它本协议未予规定的内容，适用《优云服务条款》和特定法律文件（如有）的相关规定。\n" +
                "7.2 您对优云服务或本协议的全部或任何部分的意见及建议可通过相关网站或产品进行反馈，或拨打电话000-12345678呼叫客服与优云进行联系。");

        btn_duac_confirm = ViewUtil.getView(view, R.id.btn_duac_confirm);
        // The only button action is closing the dialog; nothing is recorded about whether the user
        // accepted.
        btn_duac_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    /**
     * Skips show when the dialog is already visible, so repeated calls do not show it twice.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Does nothing when the dialog is hidden, so calling it more than once has no further effect.
     */
    public void closeDialog() {
        if (isShowing()) {
            // cancel notifies any cancel listener and then dismisses the dialog, matching what
            // happens when the user closes it with back or by touching outside it.
            cancel();
        }
    }

}
