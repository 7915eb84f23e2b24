/*
 * Shows a centered, cancelable dialog that holds a long privacy-policy text in a scrollable text
 * view, with a confirm button below it. Every constructor hands its arguments to Dialog and then
 * calls initView, which inflates the layout, attaches it, centers the window, sets the view's
 * width and height from DensityUtils.dp2px with 300, fills in the text and wires the button.
 * showDialog and closeDialog wrap show and cancel with an isShowing check. Tapping confirm,
 * pressing back or touching outside the dialog each end in a cancel.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.selvalio.person.R;

import com.selvalio.core.util.DensityUtils;
import com.selvalio.core.util.ViewUtil;

public class PrivacyPolicyDialog extends Dialog {
    /**
     * Confirm button found in initView; its click listener closes the dialog through closeDialog.
     */
    private Button btn_dppc_confirm;

    /**
     * Uses the default dialog theme; initView runs only after super, so the window exists before
     * the layout is attached.
     */
    public PrivacyPolicyDialog(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Same setup as the one-argument constructor, but the window is styled with the given theme
     * resource.
     */
    public PrivacyPolicyDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * The cancelable flag and listener go to Dialog first; initView then applies its own cancel
     * settings, so the later setCancelable call is the one that stays.
     */
    protected PrivacyPolicyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null root, so the view has no layout params until it is attached by
        // setContentView below.
        View view = View.inflate(context, R.layout.dialog_privacy_policy_controller,null);
        this.setContentView(view);
        // Lets the back key and a touch outside the window both cancel the dialog, which also runs
        // any cancel listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        //设置窗口位置
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        //设置对话框的大小
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // This must come after setContentView, because attaching the view is what gives it the
        // layout params changed here. Width and height are both derived from 300 through dp2px,
        // giving a square content area.
        layoutParams.width = DensityUtils.dp2px(context,300);
        layoutParams.height = DensityUtils.dp2px(context,300);
        view.setLayoutParams(layoutParams);

        TextView tv_dpcc_privacy_policy  = ViewUtil.getView(view,R.id.tv_dpcc_privacy_policy);
        // Without a movement method, a TextView held at a fixed height would clip this long text
        // instead of scrolling it.
        tv_dpcc_privacy_policy.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The whole policy text is set in code here, one string joined from many lines with
        // newlines separating its paragraphs.
        tv_dpcc_privacy_policy.setText("我们深知个人信息对您而言的重要性，也感谢您对我们的信任。我们将通过本政策向您说明优云如何收集、存储、保护、使用及对外提供您的信息，并说明您享有的权利，其中要点如下：\n" +
                "1、为了便于您了解您在使用我们的服务时，我们需要收集的信息类型与用途，我们将结合具体服务向您逐一说明。\n" +
                "2、为了向您提供服务所需，我们会按照合法、正当、必要的原则收集您的信息。\n" +
                "3、如果为了向您提供服务而需要将您的信息共享至第三方，我们将评估该第三方收集信息的合法性、 正当性、 必要性。 我们将要求第三方对您的信息采取保护措施井且严格遵守相关法律法规与监管要求。\n" +
                "4、如果为了向您提供服务而需要从第三方获取您的信息，我们将要求第三方说明信息来源，并要求第三方保障其提供信息的合法性。\n" +
                "5、您可以通过本政策介绍的方式访问和管理您的信息、注销优云账户。您可以根据以下索引阅读相应章节，进一步了解本政策的具体约定：\n" +
                "一、我们如何收集信息\n" +
                "二、我们如何存储和保护信息\n" +
                "三、我们如何使用信息\n" +
                "四、我们如何对外提供信息\n" +
                "五、本政策的适用及更新\n" +
                "六、本政策中关键词说明\n" +
                "样例集团尊重并保护您的隐私。您使用我们的服务时，我们将按照优云（U-Cloud）隐私权政策（以下简称“本政策”）收集、存储、使用及对外提供您的信息。同时，我们会通过本政策向您说明，我们如何为您提供访问、更新、管理和保护您的信息的服务。本政策与您使用我们的服务关系紧密，我们建议您仔细阅读井理解本政策全部内容，做出您认为适当的选择。我们努力用通俗易懂、简明扼要的文字表达，并对本政策中与您的权益存在重大关系的条款和个人敏感信息，采用粗体字进行标注以提示您注意。\n" +
                "为了遵守国家法律法规及监管规定（例如：进行实名制管理、安全管理），也为了向您提供服务及提升服务质量，我们需要收集、存储、使用及对外提供您的信息。\n" +
                "【特别提示】请您在使用我们提供的各项产品／服务前，仔细阅读并充分理解本《隐私权政策》并作出相应选择。一旦您使用或继续使用我们的产品／服务时，即意味着您同意我们按照本隐私政策处理您的相关信息。\n" +
                "一、 我们如何收集信息\n" +
                "在您使用优云以下各项业务功能（以下简称“服务')的过程中，我们需要收集您的一些信息， 用以向您提供服务、 提升我们的服务质量、保障您的账户安全以及符合国家法律法规及监管规定）\n" +
                "1、依据法律法规及监管规定进行实名制管理\n" +
                "（1）在您注册优云账户时，您需提供手机号码作为账户登录名。您需按照的要求提供您的身份基本信息，包括姓名、国籍、性别、地址、联系方式以及有效身份证件的种类、号码和有效期限。如您不提供前述信息，可能无法注册优云账户。\n" +
                "（2）在您使用优云服务时，您需要提供无人机型号、无人机实名登记号、无人机飞行场景、无人机飞控号，并且授权我们获取您无人机的位置、高度、速度等信息。如您不提供前述信息或不同意我们获取无人机相关信息可能无法使用优云服务。\n" +
                "（3）我们根据相关法律法规及监管要求，提示您适时提供有效身份证件的彩色影印件或照片以供我们核对并留存，如您不提供前述彩色影印件照片或不同意我们留存，可能无法使用与监管要求相关的部分服务，但不影响您使用我们提供的其他服务。\n" +
                "二、 我们如何存储和保护信息\n" +
                "1、为了保障您的信息安全，我们在收集您的信息后，将采取各种合理必要的措施保护您的信息。例如在技术开发环境当中，我们仅使用经过去标识化处理的信息进行统计分析；对外提供研究报告时，我们将对报告中所包含的信息进行去标识化处理。我们会将去标识化后的信息与可用于恢复识别个人的信息分开存储，确保在针对去标识化信息的后续处理中不重新识别个人。\n" +
                "2、我们承诺我们将使信息安全保护达到业界领先的安全水平。为保您的障信息安全，我们致力于使用各种安全技术及配套的管理体系来尽量降低您的信息被泄露、毁损、误用、非授权访问、非授权披露和更改的风险。例如通过网络安全层软件（SSL）进行加密传输、信息加密存储、严格限制数据中心的访问。传输和存储个人敏感信息时，我们将采用加密、权限控制、去标识化等安全措施。\n" +
                "3、我们设立了个人信息保护责任部门，针对个人信息收集、使用、共享、委托处理等开展个人信息安全影响评估。同时，我们建立了相关内控制度，对可能接触到您的信息的工作人员采取最小够用授权原则，对工作人员处理您的信息的行为进行系统监控，不断对工作人员培训相关法律法规及隐私安全准则和安全意识强化宣导，并每年组织全体工作人员参加安全考试。\n" +
                "4、我们已制定个人信息安全事件应急预案，定期组织内部相关人员进行应急响应培训和应急演练，使其掌握岗位职责和应急处置策略和规程。在不幸发生个人信息安全事件后，我们将按照法律法规的要求，及时向您告知安全事件的基本清况和可能的影响、我们已采取或将要采取的处置措施、您可自主防范和降低风险的建议、对您的补救措施等。我们将及时将事件相关情况以APP推送通知、发送邮件／短消息等方式告知您， 难以逐—告知个人信息主体时，我们会采取合理、有效的方式发布公告。同时我们还将按照监管部门要求主动上报个人信息安全事件的处置情况。\n" +
                "5、请您务必妥善保管好您的优云登录名及其他身份要素。您在使用优云服务时，我们会通过您的登录名及其他身份要素来识别您的身份。一旦您泄漏了前述信息，您可能会蒙受损失，并可能对您产生不利。如您发现优云登录名及其他身份要素可能或已经泄露时请您立即和我们取得联系，以便我们及时采取相应措施以避免或降低相关损失。\n" +
                "6、在您终止使用优云服务后，我们会停止对您的信息的收集和使用（法律法规或监管部门另有规定的除外）。如我们停止运营，我们将及时停止收集您个人信息的活动，将停止运营的通知以逐—送达或公告的形式通知您，并对所持有的您的个人信息进行删除或匿名化处理。\n" +
                "三、 我们如何使用信息\n" +
                "根据法律法规或监管要求向相关部门进行报告，邀请您参与我们服务有关的客户调研；\n" +
                "我们会采取脱敏、去标识化等方式对您的信息进行综合统计、分析加工以便为您提供更加准确、个性、流畅及便捷的服务或帮助我们评估、改善或设计服务及运营活动；\n" +
                "当我们要将信息用于本政策未载明的其他用途时会按照法律法规及国家标准的要求以确认协议、具体场景下的文案确认动作等形式再次征得您的同意。\n" +
                "四、 我们如何对外提供信息\n" +
                "1、共享\n" +
                "我们承诺对您的信息进行严格保密。除法律法规及监管部门另有规定外，我们仅在以下情形中与第三方共享您的信息，第三方包括我们的关联公司及其他合作伙伴。如果为了向您提供服务而需要将您的信息共享至第三方，我们将评估该第三方收集信息的合法性、正当性、必要性。我们将要求第三方对您的信息采取保护措施，并且严格遵守相关法律法规与监管要求。另外，我们会按照法律法规及国家标准的要求以确认协议、具体场景下的文件确认、弹窗提示等形式征得您的同意，或确认第三方已经征得您的同意。\n" +
                "2、转让\n" +
                "我们不会将您的个人信息转让给任何公司、组织和个人，但以下情况除外：\n" +
                "事先获得您的明确同意；\n" +
                "根据法律法规或强制性的行政或司法要求；\n" +
                "在涉及资产转让、收购、兼井、重组或破产清算时，如涉及到个人信息转让，我们会向您告知有关情况，井要求新的持有您个人信息的公司、组织继续受本政策的约束。如变更个人信息使用目的时，我们将要求该公司、组织重新取得您的明确同意。\n" +
                "3、委托处理\n" +
                "为了提升信息处理效率，降低信息处理成本，或提高信息处理准确性，我们可能会委托有能力的我们的关联公司或其他专业机构代表我们来处理信息。我们会通过书面协议、现场审计等方式要求受托公司遵守严格的保密义务及采取有效的保密措，禁施止其将这些信息用于未经您授权的用途。在委托关系解除时，受托公司不再保存个人信息。我们承诺对此负责。\n" +
                "4、根据相关法律法规及国家标准，在以下情形中我们可能会依法共享、转让、公开披露您的个人信息无需征得您的同意：\n" +
                "与国家安全国防安全直接相关的；\n" +
                "与公共安全、公共卫生、重大公共利益直接相关的；\n" +
                "与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                "您自行向社会公众公开的个人信息；\n" +
                "从合法公开披霜的信息中收集的个人信息，例如：合法的新闻报道、政府信息公开等渠道。\n" +
                "五、 本政策的适用及更新\n" +
                "优云所有服务均适用本政策，除非相关服务已有独立的隐私权政策或相应的用户服务协议当中存在特殊约定。发生下列重大变化情形时，我们会适时对本政策进行更新：\n" +
                "我们的基本情况发生变化，例如兼并、收购、重组引起的所有者变更；\n" +
                "收集存储、使用个人信息的范围、目的、规则发生变化；\n" +
                "对外提供个人信息的对象、范围、目的发生变化；\n" +
                "数据安全能力、信息安全风险发生变化；\n" +
                "其他可能对您的个人信息权益产生重大影响的变化。\n" +
                "由于优云的用户较多，如本政策发生更新，我们将以APP推送通知、弹窗提示、发送邮件／短消息或者在优云官方网站发布公告的方式来通知您。为了您能及时接收到通知，建议您在联系方式更新时及时通知我们。如您在本政策更新生效后继续使用优云服务，即表示您已充分阅读、理解井接受更新后的政策井愿意受更新后的政策约束。\n" +
                "六、本政策中关键词说明\n" +
                "1、本政策中的身份要素”是指：优云用于识别您身份的信息要素，包括您的优云登录名、密码、短信校验码、手机号码、证件号码、U-Box号等信息。\n" +
                "2、本政策中的个人敏感信息是指：个人电话号码、身份证件号码、精准定位信息等个人信息。\n" +
                "3、无人机相关信息是指：无人机位置、高度、速度等信息。");
        // The field name and the layout id differ in spelling; both are used exactly as written.
        btn_dppc_confirm = ViewUtil.getView(view, R.id.btn_dpcc_confirm);
        btn_dppc_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through closeDialog, so a second tap made while the dialog is
                // already closing does not call cancel again.
                closeDialog();

            }
        });
    }

    public void showDialog() {//显示dialog
        // The guard makes repeated calls harmless: a dialog that is already visible is not shown a
        // second time.
        if (!isShowing()) {
            show();
        }
    }

    public void closeDialog() {//关闭dialog
        if (isShowing()) {
            // cancel notifies any cancel listener before it dismisses the window; the guard skips
            // both steps when the dialog is not showing.
            cancel();
        }
    }
}
