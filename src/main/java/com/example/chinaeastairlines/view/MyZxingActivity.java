/*
 * Scans a QR code for an activity sign-in. The camera fragment decodes the code, the act_id is cut
 * from the result and posted to the sign-in endpoint. The reply either adds the earned points to
 * the global user and opens QRbackActivity, or shows an error dialog with the server's code. A
 * failed decode finishes with an empty result of type 2. Camera permission is requested at startup
 * on Android 6.0 and later, and a permanent denial only produces a toast.
 */
package com.example.chinaeastairlines.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.fragment.ActIdBean;
import com.example.chinaeastairlines.main.QRcode.QRbackActivity;
import com.example.chinaeastairlines.util.Utils;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyZxingActivity extends BaseActivity {
    private CaptureFragment captureFragment;
    private Context context;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera request.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.e("result","result" +result);
            // indexOf gives the start of "act_id=", and adding its 7 characters lands on the
            // value, which runs to the end of the string; for example "sign?act_id=42" yields
            // "42". Anything after the id, such as further parameters, stays in the value.
            String actId=result.substring(result.indexOf("act_id=")+7,result.length());
            Log.e("result","result" +actId);
            sub(actId);




        }

        // Result type 2 with an empty string is handed back under RESULT_OK, so the caller must
        // read result_type to see that decoding failed.
        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            MyZxingActivity.this.setResult(RESULT_OK, resultIntent);
            MyZxingActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myzxing);
        context=this;
//判断是否已经赋予权限
        getPermission();
        //setting params
        captureFragment = new CaptureFragment();

        // CodeUtils sets the custom camera layout on the fragment, and the callback is attached
        // before the fragment is added, so the first decode already reaches it.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);

        //replace a fragment with CaptureFragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }
    /**
     * Serializes the id as ActIdBean JSON and posts it with the stored access token and a fixed
     * device header. The callbacks run on OkHttp's background thread, and toasts go through
     * Utils.showToastOnUI.
     */
    private void sub(String id){
        ActIdBean actIdBean=new ActIdBean();
        actIdBean.setAct_id(id);
        Gson gson=new Gson();
        String actIdBeanJSON=gson.toJson(actIdBean,ActIdBean.class);
        Log.e("actIdBean","="+actIdBeanJSON);
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder()
                .header("X-ACCESS-TOKEN",Utils.getCookieString("access_token",context))
                .header("EA-DEVICE","app")
                .url("http://203.0.113.10:3000/activity/sign")
                .post(RequestBody.create(MediaType.parse("application/json"),actIdBeanJSON))
                .build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network or I/O failure, the progress dialog is closed and a
                // check-your-network toast is shown.
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context,"签到失败，请检查网络");
                Log.e("============上传签到失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    Utils.stopProgressDialog();
                    String responseData = response.body().string();
                    Log.e("========上传签到返回数据","===="+responseData);
                    String message = "";
                    String integration_info  = "";
                    String current_integration="";
                    String act_name = "";
                    int code = 0;
                    try {
                        // The reply is nested: data is an object whose integration_info is read as
                        // a string and parsed again for act_name and current_integration.
                        JSONObject bodyJson = new JSONObject(responseData);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        message = bodyJson.getString("message");
                        String dataInfo = bodyJson.getString("data");
                        JSONObject objChild = new JSONObject(dataInfo);
                        integration_info = objChild.getString("integration_info");
                        JSONObject integrationJson = new JSONObject(integration_info);
                        act_name = integrationJson.getString("act_name");
                        current_integration=integrationJson.getString("current_integration");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 to 1999 count as a successful sign-in. The points from
                    // current_integration are added to the user's total (for example, 120 plus 10
                    // gives 130) before the confirmation screen opens with the activity name and
                    // points.
                    if (1000 <= code && code < 2000) {
                        Log.e("========上传签到返回数据","====16842798");
                        int jifen = GlobalData.user.getIntegration() + Integer.valueOf(current_integration);
                        GlobalData.user.setIntegration(jifen);
                        Intent intent =new Intent(context, QRbackActivity.class);
                        intent.putExtra("name",act_name);
                        intent.putExtra("integration",current_integration);
                        startActivity(intent);

                    }else {
                        Log.e("======上传签到失败2","========"+response.toString());
                        // Any other code, including 0 from an unreadable reply, shows the server
                        // message and code through Utils.startBugDialog.
                        Utils.startBugDialog(context,message,code);
                    }
                }else {
                    // An HTTP status outside 2xx gets the same handling as a network failure.
                    Log.e("============上传签到失败3","========"+response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context,"签到失败，请检查网络");
                }
            }
        });

    }
    /**
     * Runtime permission requests exist from API 23 (Android 6.0); below that, the camera
     * permission comes with installation and nothing is done.
     */
    public void getPermission(){
        if (Build.VERSION.SDK_INT < 23) {
        } else {//表示当前是6.0或者以上版本，检测是否已经允许使用相机权限
            requestPermission();

        }

    }
    /**
     * Acts only when the camera permission is not yet granted. When a rationale should be shown,
     * the request waits for the confirm button of an explanation dialog; otherwise it is made
     * directly.
     */
    private void requestPermission() {
        Log.d("requestPermission","*****"+ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA));
        //表示未授权时
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d("requestPermission","需要获取权限"+ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
            //进行权限请求

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Log.d("requestPermission","打开dialog获取权限");


                new AlertDialog.Builder(context)
                        .setMessage("申请相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(MyZxingActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                            }
                        }).show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }
        }
    }
    /**
     * Only the camera request is examined, and a grant needs no further action. A denial with no
     * rationale to show, as after "don't ask again", produces a toast pointing to settings. An
     * empty result array, from an interrupted request, counts as a denial. The call is then
     * forwarded to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
Log.d("requestPermission","onRequestPermissionsResult反应了吗"+ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
        if (requestCode == CAMERA_REQUEST_CODE) {
            //获取到权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("requestPermission","onRequestPermissionsResult"+ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
            } else {
                Log.d("requestPermission","没有权限，下面在判断下就弹吐司了"+ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));

                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                    Toast.makeText(this,"相机权限已被禁止,请在设置中打开", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
