/*
 * Shows and edits the signed-in user's profile. onCreate fills the bound views from
 * GlobalData.user, and the row listeners let the user change gender or avatar. A gender pick posts
 * to the user update endpoint and, on a success code, updates GlobalData.user and the label. An
 * avatar change runs as a chain of callbacks: dialog choice, permission check, camera or gallery
 * launch, onActivityResult, a square crop into a fixed file, then subImage uploads that file and
 * subHeadImage posts the returned path. imageUri and cropImageUri carry state between these steps,
 * and network callbacks reach the views only through runOnUiThread.
 */
package com.example.chinaeastairlines.user;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.fragment.UserFragment;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ActionSheetDialog;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.RoundCornerImageView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//个人信息
public class Info extends BaseActivity {
    /**
     * Holds this activity. It is used as the Context for dialogs, Glide, toasts and token lookups,
     * including from inside the anonymous callbacks.
     */
    private Context context;
    /**
     * These views are filled by Info$$ViewBinder when ButterKnife.bind runs in onCreate, and they
     * are null before that.
     */
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.person_advance)
    ImageView personAdvance;
    @Bind(R.id.img_headimage)
    RoundCornerImageView imgHeadimage;
    @Bind(R.id.rl_headimage)
    RelativeLayout rlHeadimage;
    @Bind(R.id.txt_username)
    TextView txtUsername;
    @Bind(R.id.rl_username)
    RelativeLayout rlUsername;
    @Bind(R.id.txt_sex)
    TextView txtSex;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.txt_birthday)
    TextView txtBirthday;
    @Bind(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.text_post)
    TextView textPost;
    @Bind(R.id.rl_post)
    RelativeLayout rlPost;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.rl_section)
    RelativeLayout rlSection;
    /**
     * Request codes that onActivityResult switches on: a gallery pick (160) and a camera shot
     * (161) both lead to a crop, and the crop result (162) leads to the upload.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * 权限相关请求码
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * imageUri is where the camera writes its photo, and cropImageUri is where the crop writes its
     * output. Both are saved in onSaveInstanceState because the activity can be recreated while
     * the camera or crop screen is in front.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * These are fixed paths at the external storage root, so every capture and every crop
     * overwrites the previous file.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Crop output size in pixels. It is passed with a 1:1 aspect ratio, so the avatar ends up as a
     * 480 by 480 square.
     */
    private static final int output_X = 480;
    private static final int output_Y = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks the views up in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personinformation);
        context = this;
        ButterKnife.bind(this);
        if (savedInstanceState != null) {//相机或裁剪界面在前台时本页被重建，取回交给它们的Uri
            imageUri = savedInstanceState.getParcelable("imageUri");
            cropImageUri = savedInstanceState.getParcelable("cropImageUri");
        }
        //设置数据
        if ("".equals(GlobalData.user.getAvatar())) {
            // When the stored avatar path is empty, a bundled placeholder is shown. Otherwise the
            // path is treated as relative and appended to the server base.
            Glide.with(context).load(R.mipmap.m_img).into(imgHeadimage);
        } else {
            Glide.with(context).load("http://203.0.113.10:3000" + GlobalData.user.getAvatar()).into(imgHeadimage);
        }
        Log.e("头像数据", "http://203.0.113.10:3000" + GlobalData.user.getAvatar() + "=");
        txtUsername.setText(GlobalData.user.getName());
        // Gender codes are 0 for unknown, 1 for female and 2 for male, the same values subSex
        // sends. Any other value leaves the label as the layout set it.
        if (GlobalData.user.getGender() == 0) {
            txtSex.setText("未知");
        } else if (GlobalData.user.getGender() == 1) {
            txtSex.setText("女");
        } else if (GlobalData.user.getGender() == 2) {
            txtSex.setText("男");
        }
        // The birthday value is formatted for display by Utils.getStrTime. Every field here is
        // read from GlobalData.user, so that object and its department must be set before this
        // screen opens.
        txtBirthday.setText(Utils.getStrTime(GlobalData.user.getBirthday()));
        txtPhone.setText(GlobalData.user.getMobile());
        textPost.setText(GlobalData.user.getJobs());
        txtSection.setText(GlobalData.user.getDepartment().getDept_name());
        // Listeners are attached only after the views are bound and filled.
        setListener();
    }

    /**
     * Wires three rows: the gender row opens a sheet, the back row closes the screen, and the
     * avatar row starts the photo flow.
     */
    private void setListener() {

        rlSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet's choices send "2" for 男 and "1" for 女, matching the codes that
                // onCreate displays. Cancelling sends nothing.
                new ActionSheetDialog(context).builder()
                        .setTitle("请选择性别")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                subSex("2");
                            }
                        })
                        .addSheetItem("女", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                subSex("1");
                            }
                        })
                        .show();

            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlHeadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseHeadPhoto();
            }


        });

    }

    /*
 * 选择头像
 * */
    private void ChooseHeadPhoto() {
        // The positive button takes a photo and the negative button picks from the gallery. Each
        // goes through a permission check first, so the real launch may be delayed until
        // onRequestPermissionsResult.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("上传头像")
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        autoObtainCameraPermission();
                    }
                }).setNegativeButton("系统相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                autoObtainStoragePermission();
            }
        }).show();
    }

    /**
     * 动态获取相机权限
     */
    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. If either is missing, both
        // are requested under code 3, and the flow continues in onRequestPermissionsResult instead
        // of here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //具有拍照权限，直接调用相机
            //具有读权限
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "com.example.chinaeastairlines.fileprovider", fileUri);
                }
                // The result comes back to onActivityResult under CODE_CAMERA_REQUEST. The photo
                // itself is in fileUri, not in the returned Intent.
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                //没有SD卡
                ToastUtils.showShort(this, "设备没有SD卡！");
                return;
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                ToastUtils.showShort(this, "您已经拒绝过一次");
            }
            //申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 用户权限申请的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the flow that a permission request interrupted. For the camera, only
        // grantResults[0], which is the CAMERA grant, is checked before the same launch steps as
        // autoObtainCameraPermission are repeated.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //摄像头权限申请
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用相机
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "com.example.chinaeastairlines.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        //没有SD卡
                        ToastUtils.showShort(this, "设备没有SD卡！");
                        return;
                    }
                } else {
                    //用户不同意权限被拒绝
                    ToastUtils.showShort(this, "请允许打开相机！！");
                }
                break;
            // Code 4 comes only from autoObtainStoragePermission. A grant opens the gallery
            // directly.
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意读取存储
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    //用户不同意，提示用户允许该权限
                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera, gallery or crop screen returns a result other than
        // RESULT_OK and is ignored, which ends the avatar flow silently.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The gallery returns a content Uri. PhotoUtils.getPath turns it into a
                        // file path, so on N and later it can be rewrapped through the
                        // FileProvider like the camera file.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "com.example.chinaeastairlines.fileprovider", new File(newUri.getPath()));
                        }
                        // Crops with aspect 1:1 to 480 by 480 into fileCropUri. The crop result
                        // comes back as CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // imageUri here may be the value restored in onCreate if the activity was
                    // recreated while the camera was open.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    try {
                        File file = new File(new URI(cropImageUri.toString()));
                        Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                        subImage(file, bitmap);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones onCreate reads back, so a recreated activity can still finish
        // the camera or crop step.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cropImageUri", cropImageUri);
    }

    /**
     * The gallery path needs only READ_EXTERNAL_STORAGE. When it is already granted the gallery
     * opens at once; otherwise the result arrives under code 4.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            //权限已经被授予，在这里直接写要执行的相应方法即可
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /*
    * 显示图片
    * */
    private void showImages(Bitmap bm) {
        // Also updates the static image view in UserFragment, so the profile tab shows the new
        // avatar without reloading. Both calls touch views, so callers must be on the UI thread.
        imgHeadimage.setImageBitmap(bm);
        UserFragment.headimage.setImageBitmap(bm);
    }

    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED. Any other state, including read-only mounted,
        // counts as no card.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /*
        * 上传图片
        * */
    public void subImage(final File filess, final Bitmap bitmap) {
        // First of two requests. The cropped file is uploaded as multipart form field "file", and
        // the server's file_path is then handed to subHeadImage. The progress dialog is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        final OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder();//创建MultipartBody.Builder，用于添加请求的数据
        requestBody.setType(MultipartBody.FORM);
        // The part is labelled image/png and keeps the file's own name, which is crop_photo.jpg.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), filess);
        requestBody.addFormDataPart("file", filess.getName(), body);
        // Every request in this class sends the access token read by Utils.getCookieString and the
        // EA-DEVICE header.
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000/file/upload/act_image")//上传图片的地址
                .post(requestBody.build())
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp background thread, which is why toasts go
        // through showToastOnUI and view changes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Log.e("失败", "e=" + e + "call=" + call);
                Utils.showToastOnUI(context, "上传头像图片失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // HTTP success alone is not enough. The body's code must fall in 1000 to 1999; for
                // example, 1000 continues to subHeadImage, while 2001 opens the error dialog with
                // the server message. If the JSON cannot be parsed, code stays 0 and takes the
                // error branch.
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String str = response.body().string();
                    int code = 0;
                    String msg = "";
                    String subHeadImage = "";
                    try {
                        JSONObject objss = new JSONObject(str);
                        code = Integer.valueOf(objss.getString("code"));
                        msg = objss.getString("message");
                        String data = objss.getString("data");
                        JSONObject obss = new JSONObject(data);
                        subHeadImage = obss.getString("file_path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        // The bitmap is passed along unchanged so it can be shown only after the
                        // profile update succeeds.
                        subHeadImage(subHeadImage, bitmap);
                    } else {
                        Log.e("失败", "response=" + response.body().toString() + "call=" + call);
                        Utils.startBugDialog(context, msg, code);
                    }

                } else {
                    Utils.stopProgressDialog();
                    Log.e("失败", "response=" + response + "call=" + call);
                    Utils.showToastOnUI(context, "上传图片失败，请检查网络");
                }
            }
        });
    }

    /**
     * Posts {"avatar": path} to the user update endpoint. On a success code it stores the path in
     * GlobalData.user, so later screens load the new avatar, and it shows the local bitmap instead
     * of downloading it again.
     */
    private void subHeadImage(final String subHeadImage, final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        final OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000/user/update")//更新用户信息的地址
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"avatar\": \"" + subHeadImage + "\"}"))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "上传头像失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String str = response.body().string();
                    Log.e("========上传头像返回数据", "====" + str);
                    int code = 0;
                    String msg = "";
                    try {
                        JSONObject objss = new JSONObject(str);
                        code = Integer.valueOf(objss.getString("code"));
                        msg = objss.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GlobalData.user.setAvatar(subHeadImage);
                                showImages(bitmap);
                            }
                        });
                    } else {
                        Utils.showToastOnUI(context, "上传头像失败，请检查网络");
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    // A non-2xx reply only closes the progress dialog.
                    Utils.stopProgressDialog();
                }
            }
        });
    }

    /**
     * Sends the gender code unquoted, so "2" becomes the JSON number 2 in the request body.
     * Callers pass only "1" or "2".
     */
    private void subSex(final String sex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });

        final OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000/user/update")//更新用户信息的地址
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"gender\": " + sex + "}"))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "上传性别失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String str = response.body().string();
                    int code = 0;
                    try {
                        JSONObject objss = new JSONObject(str);
                        code = Integer.valueOf(objss.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same 1000 to 1999 success range as the uploads applies. GlobalData.user
                    // is updated on the callback thread before the label change is posted to the
                    // UI thread, using the same code-to-text mapping as onCreate.
                    if (1000 <= code && code < 2000) {
                        GlobalData.user.setGender(Integer.valueOf(sex));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sex.equals("1")) {
                                    txtSex.setText("女");
                                } else if (sex.equals("2")) {
                                    txtSex.setText("男");
                                }
                            }
                        });

                    } else {
                        Utils.showToastOnUI(context, "上传性别失败，请检查网络");
                    }
                } else {
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "上传性别失败，请检查网络");
                }

            }
        });
    }

}
