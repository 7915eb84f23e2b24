package com.selvalio.core.component.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有界面的基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity {
}
