/*
 * Presents an update dialog that downloads an APK from a given URL with InstallUtils, shows
 * percentage progress, and then offers to install it. The (context, url) constructor builds and
 * shows a second UpApkDialog held in upApkDialog. All views and listeners belong to that inner
 * dialog, not to the object being constructed. After a successful download, the yes button's
 * listener is replaced, so the next tap launches the package installer through dialogInstallAPK.
 */
package com.example.chinaeastairlines.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chinaeastairlines.R;
import com.maning.updatelibrary.InstallUtils;

import java.io.File;

public class UpApkDialog extends Dialog {
    public static final String TAG = "UpApkDialog";
    /**
     * Set only by the one-argument constructor; the (context, url) constructor uses its own
     * context parameter in its listeners.
     */
    private Context context = null;
    public UpApkDialog upApkDialog = null;

    public UpApkDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpApkDialog(Context context, int theme) {
        super(context, theme);
    }


    public UpApkDialog(final Context context, final String url) {
        super(context, R.style.ActionSheetDialogStyle);
        upApkDialog = new UpApkDialog(context, R.style.ActionSheetDialogStyle);
        final View view = LayoutInflater.from(context).inflate(R.layout.up_apk_dialog, null, false);
        upApkDialog.setContentView(view);
        Window window = upApkDialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        // Outside taps and the back key cannot dismiss the dialog, so the user has to go through
        // the download or install flow.
        upApkDialog.setCanceledOnTouchOutside(false);
        upApkDialog.setCancelable(false);

        final TextView txtYes = (TextView) upApkDialog.findViewById(R.id.yes);
        final TextView tv_progress = (TextView) upApkDialog.findViewById(R.id.tv_progress);
        final ProgressBar progressBar = (ProgressBar) upApkDialog.findViewById(R.id.progress);
        // Each tap starts a new InstallUtils download, saved under the file name
        // ChinaEastAirlines-release.apk, with the callbacks below driving the button, bar and
        // percentage text.
        txtYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //下载APK
                new InstallUtils(context, url, "ChinaEastAirlines-release.apk", new InstallUtils.DownloadCallBack() {

                    @Override
                    public void onStart() {
                        Log.i(TAG, "InstallUtils---onStart");
                        // The button is hidden while loading, so it cannot start a second download
                        // mid-transfer.
                        txtYes.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                    }

                    @Override
                    public void onComplete(final String path) {
                        Log.i(TAG, "InstallUtils---onComplete:" + path);
                        txtYes.setVisibility(View.VISIBLE);
                        txtYes.setText("立即安装");
                        tv_progress.setText("");
                        // Replaces the download listener, so from now on a tap installs the file
                        // at path instead of downloading again.
                        txtYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogInstallAPK(context, path, "com.example.chinaeastairlines.fileprovider", new InstallUtils.InstallCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        Toast.makeText(context, "正在安装程序", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        Log.e(TAG, "安装失败" + e.toString());
                                        // Brings the button back, so the user can retry the
                                        // install without downloading again.
                                        txtYes.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(context, "安装失败:" + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        Log.e(TAG, "InstallUtils----onLoading:-----total:" + total + ",current:" + current);
                        // Scales bytes to 0–100; for example, 2,500,000 of 10,000,000 gives 25.
                        // Multiplying before dividing keeps integer precision, and a total of 0
                        // would throw ArithmeticException.
                        progressBar.setProgress((int) (current * 100 / total));
                        tv_progress.setText((int) (current * 100 / total) + "%");
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Returns the dialog to its pre-download state, so the same button, still
                        // bound to the download listener, retries the download.
                        txtYes.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        tv_progress.setText("");
                        Log.i(TAG, "InstallUtils---onFail:" + e.getMessage());
                    }
                }).downloadAPK();
            }
        });
        upApkDialog.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (upApkDialog == null) {
            return;
        }
    }


    public UpApkDialog setTitile(String strTitle) {
        return upApkDialog;
    }


    /**
     * Sends an ACTION_VIEW intent for the APK at filePath with the package-archive MIME type, then
     * kills the current process. Any exception raised while building the Uri or starting the
     * activity, for example a file outside the provider's configured paths, is passed to
     * callBack.onFail when callBack is not null.
     */
    public static void dialogInstallAPK(Context context, String filePath, String authorities, InstallUtils.InstallCallBack callBack) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            File apkFile = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags overwrites the FLAG_ACTIVITY_NEW_TASK set above, so on this path only
                // FLAG_GRANT_READ_URI_PERMISSION remains on the intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, authorities, apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            if (callBack != null)
                callBack.onSuccess();
        } catch (Exception e) {
            if (callBack != null)
                callBack.onFail(e);
        }
    }

}
