/*
 * Passes itself as context to LocalRepository and FileHelper in onCreate, after the base class has
 * finished its own setup.
 */
package com.selvalio.lib;

import com.selvalio.core.BaseApplication;
import com.selvalio.lib.image.provider.FileHelper;
import com.selvalio.lib.provider.LocalRepository;

/**
 * 描述:全局的Application，可能在里面做一些初始化的操作
 * <p>
 */

public class ClientBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        LocalRepository.Context(this);
        FileHelper.context(this);
    }
}
