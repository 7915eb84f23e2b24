package com.selvalio.lib;

import com.selvalio.core.component.activity.BaseActivity;

/**
 * 描述:全局Activity，可用于放通用项目
 * <p>
 */
public class ClientBaseActivity extends BaseActivity {

}
