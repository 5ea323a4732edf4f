/*
 * Runs one APK download as an AsyncTask. onPreExecute shows the supplied ProgressDialog, and
 * doInBackground streams the first URL into app.apk under the app's external files directory while
 * publishing percentages. onPostExecute dismisses the dialog and then either shows a failure toast
 * or launches the installer. The background step returns the File on success and null on a non-200
 * reply, a cancellation or an IOException; onPostExecute turns that null into the toast.
 */
package cn.pribetra.app.uilts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版安装包到应用的外部文件目录，进度显示在对话框里，下载完成后打开安装界面。
 */
public class DownloadAppTask extends AsyncTask<String, Integer, File> {

    /**
     * Supplies the external files directory in the background step, and the context for
     * FileProvider and startActivity afterwards.
     */
    private final Activity activity;
    private final ProgressDialog progressDialog;

    public DownloadAppTask(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        // The name is fixed, so each run overwrites the app.apk left by the previous one.
        File file = new File(activity.getExternalFilesDir(null), "app.apk");
        try {
            // Only urls[0] is used, and surrounding whitespace is trimmed before it is parsed.
            connection = (HttpURLConnection) new URL(urls[0].trim()).openConnection();
            connection.connect();
            // Any status other than 200 yields null and so the failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength is -1 when the server sends no length; the total > 0 check below
            // then suppresses every progress update.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked once per buffer, so a cancel takes effect before the next write.
                if (isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // done is a long, so done * 100 does not overflow for large files; 4,194,304
                    // of 8,388,608 bytes publishes 50.
                    publishProgress((int) (done * 100 / total));
                }
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CommonUtil.closeSteam(in);
            CommonUtil.closeSteam(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The first update switches the dialog from indeterminate to a 0-100 bar, matching the
        // percentages sent from doInBackground.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        // Dismissed before branching, so the dialog closes on both success and failure.
        progressDialog.dismiss();
        if (file == null) {
            CommonUtil.showSingleToast("下载失败");
            return;
        }
        install(file);
    }

    /**
     * 打开系统安装界面；7.0 起通过 FileProvider（授权名：包名.fileprovider）提供文件。
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must equal the one declared for the FileProvider, and the file must
            // lie under its configured paths, or getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
