/*
 * Side panel that only displays the legend layout; specialEvent binds nothing, so the panel does
 * nothing beyond FullDialog's showing and closing.
 */
package cn.selvalio.dialog;

import android.content.Context;
import android.view.View;

import cn.selvalio.person.R;

public class LegendDialog extends FullDialog {

    public LegendDialog(Context context, String position) {
        super(context, position);
    }

    @Override
    View setView(Context context) {
        return View.inflate(context, R.layout.dialog_legend_controller, null);
    }

    @Override
    void specialEvent(View view, Context context) {

    }

}
