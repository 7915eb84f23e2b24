/*
 * Checks a remote endpoint for a newer build of the app, then downloads and opens the new package.
 * context and setUrl fill static fields that checkAppUpdate and downloadAndInstall read later, so
 * both must be called first. checkAppUpdate posts the installed version details from a background
 * thread and turns the JSON reply into an AppInfo. It passes that AppInfo to an IAppCallback, or
 * null when the server's revision is not newer. downloadAndInstall queues the AppInfo's download
 * link with DownloadManager and registers a receiver that opens the finished file as a package
 * archive.
 */
package cn.selvalio.person.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lanvito.monkey.controller.AttachController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AppUtility {
    final static String TAG = AppUtility.class.getName();
    /**
     * Context used for package lookup, the DownloadManager service and receiver registration; it
     * is null until context() runs.
     */
    static Context mContext;
    /**
     * URL that checkAppUpdate posts to; it is set by setUrl.
     */
    static String appUpdateHost;

    public static void context(Context context) { mContext = context; }

    public static void setUrl(String url) {
        appUpdateHost = url;
    }


    /**
     * Update details parsed from the server reply; each field comes from the matching lower-case
     * JSON key, with DownloadLink from download_link and BreakingChange from breaking_change.
     */
    public static class AppInfo {
        public String Version;
        public int Revision;
        public String DownloadLink;
        public boolean BreakingChange;
        public String Changes;
        public String Name;
    }

    /**
     * Receives a newer AppInfo, or null when the server reports no newer revision.
     */
    public interface IAppCallback {
        void update(AppInfo appInfo);
    }

    /**
     * Returns at once, with no callback call, when name is null or empty or callback is null;
     * otherwise the request runs on a new thread.
     */
    public static void checkAppUpdate(String name, IAppCallback callback) {
        if (name == null || "".equals(name) || callback == null)
            return;

        String version = null;
        int revision = 0;
        // If the package lookup fails, version stays null and revision stays 0, so any positive
        // server revision counts as newer.
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            version = pInfo.versionName;
            revision = pInfo.versionCode;
        } catch (Exception ex) {
            Log.e(TAG, "checkAppUpdate get PackageInfo error", ex);
        }
        final int finalRevision = revision;

        // Form fields are built on the calling thread before the background thread starts.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("package", name));
        params.add(new BasicNameValuePair("os", "android"));
        params.add(new BasicNameValuePair("version", version));
        params.add(new BasicNameValuePair("device", Build.MODEL));
        params.add(new BasicNameValuePair("revision", "" + finalRevision));

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String url = appUpdateHost;
                HttpPost httpPost = new HttpPost(url);
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));

                    HttpClient httpClient = new DefaultHttpClient();
                    // The connect and socket-read timeouts are 20000 ms, that is 20 seconds each.
                    httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
                    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    //判断是否请求成功
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        // Only a 200 response reaches this point; any other status, and any
                        // exception below, leaves the callback uncalled.
                        String strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        JSONObject json = new JSONObject(strResult);
                        final AppInfo info = new AppInfo();
                        // getString, getInt and getBoolean throw when a key is missing or has the
                        // wrong type, which drops into the catch with no callback.
                        info.Version = json.getString("version");
                        info.Revision = json.getInt("revision");
                        info.DownloadLink = json.getString("download_link");
                        info.BreakingChange = json.getBoolean("breaking_change");
                        info.Changes = json.getString("changes");
                        info.Name = json.getString("name");

                        // The comparison and the callback run inside a Runnable handed to
                        // AttachController.post. For example, installed revision 12 with server
                        // revision 13 calls update(info), while a server revision of 12 or lower
                        // calls update(null).
                        AttachController.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalRevision < info.Revision) {
                                    //显示更新提示
                                    callback.update(info);
                                } else {
                                    callback.update(null);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "checkAppUpdate error", ex);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Saves the download as Name.apk in the public Downloads folder, using Name as the title and
     * Name.apk as the description.
     */
    public static void downloadAndInstall(AppInfo app) {
        String url = app.DownloadLink;
        String title = app.Name;
        String description = app.Name + ".apk";
        String fileName = app.Name + ".apk";

        // Creates the Downloads folder if it is absent and deletes any earlier file of the same
        // name before the request targets that path.
        File myDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!myDownloadDir.exists())
            myDownloadDir.mkdirs();
        File file = new File(myDownloadDir, fileName);
        if (file.exists())
            file.delete();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);

        final DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the download id that the receiver later filters on.
        final long enqueue = dm.enqueue(request);

        // ACTION_DOWNLOAD_COMPLETE arrives for every finished download, so the receiver queries
        // only the id it enqueued.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(enqueue);
                    Cursor c = dm.query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // On success the local URI is opened in a new task with the
                        // package-archive MIME type. The receiver unregisters after success or
                        // failure and stays registered for any other status.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            Intent intents = new Intent();
                            Log.i("AppUtility", uriString);
                            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intents.setDataAndType(Uri.parse(uriString),
                                    "application/vnd.android.package-archive"));

                            context.unregisterReceiver(this);
                        } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                            context.unregisterReceiver(this);
                        }
                    }
                    // The cursor is closed whether or not a row matched.
                    c.close();
                }
            }
        };
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
