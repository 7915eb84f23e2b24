/*
 * Process startup: after the base class, it hands the application context to the local repository
 * and providers. It then copies server addresses from string resources into static fields that
 * other classes read later. Because these fields are set in onCreate, they are in place before any
 * activity, such as PersonBaseActivity with its socket, is built.
 */
package cn.selvalio;

import cn.selvalio.person.R;
import cn.selvalio.person.update.AppUtility;
import cn.selvalio.provider.MarkerProvider;
import cn.selvalio.provider.PersonLocalRepository;
import cn.selvalio.socketio.Constants;

import com.tencent.bugly.crashreport.CrashReport;
import com.selvalio.core.provider.AboutProvider;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.lib.ClientBaseApplication;
import com.selvalio.lib.constant.WmsServiceUrl;

public class PersonBaseApplication extends ClientBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        PersonLocalRepository.Context(this);
        MarkerProvider.init(this);
        AboutProvider.context(this);
        AppUtility.context(this);
        AppUtility.setUrl(getString(R.string.app_package));
        // All HTTP calls resolve against the service_url resource set here, the socket and the map
        // tiles against socket_url and wms_url.
        HttpUtil.setHostUri(getString(R.string.service_url));
        Constants.SERVER_URL = getString(R.string.socket_url);
        WmsServiceUrl.BASE_URL = getString(R.string.wms_url);
        // Starts Bugly crash reporting. The third argument, true, turns on its debug mode.
        CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID",true);
    }


}
