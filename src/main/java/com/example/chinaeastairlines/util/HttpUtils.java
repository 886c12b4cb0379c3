/*
 * Wraps OkHttp so callers can send a multipart file upload, a JSON POST, a paged GET or a
 * parameterised GET to a path under GlobalVariable.SERVERSITE. Each request carries the stored
 * access_token value as X-ACCESS-TOKEN and an EA-DEVICE header. Each call builds a fresh
 * OkHttpClient, enqueues asynchronously and reports through HttpUtilCallBck. A body whose code
 * field is 1000 to 1999 goes to onSucceed with its data text, other codes go to onFaild with the
 * message, and transport or non-2xx failures go to onFaildByOther. The first three methods open
 * the shared progress dialog before sending.
 */
package com.example.chinaeastairlines.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http Util
 */
public class HttpUtils {

    /**
     * @title:多文件上传
     * @description:传入地址和文件列表
     * @method:baseHttpPushFile
     * @param:httpUtilCallBck 回调接口类
     */
    public static void baseHttpPushFile(Context context, String mUrl, List<File> fileList, final HttpUtilCallBck httpUtilCallBck) {
        //ProgressDialog加载
        Utils.startProgressDialog(context);

        //初始化okhttp对象
        OkHttpClient mOkHttpClient = new OkHttpClient();

        // FORM type makes the body multipart/form-data; without setType the builder would default
        // to multipart/mixed.
        MultipartBody.Builder buidler = new MultipartBody.Builder();
        //设置类型
        buidler.setType(MultipartBody.FORM);
        // An empty list adds no parts, and MultipartBody.Builder.build then throws
        // IllegalStateException before any request is made.
        for (int i = 0; i < fileList.size(); i++) {

            // Every part is labelled image/png whatever the file really holds, and all parts share
            // the form field name file; a File-based body is read when the request is written, so
            // each file must still exist until upload.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), fileList.get(i));
            //创建请求体对象
            buidler.addFormDataPart("file", fileList.get(i).getName(), fileBody);
        }
        //创建请求对象
        Request request = new Request.Builder()
                //设置token和设备来源
                .header("X-ACCESS-TOKEN", Utils.getCookieString(GlobalVariable.access_token, context))
                .header("EA-DEVICE", "app")
                .url(GlobalVariable.SERVERSITE + mUrl)
                .post(buidler.build())
                .build();
        //Call 使用okhttpClient 的 newCall(Request request) 获得
        Call call = mOkHttpClient.newCall(request);

        //Call的enqueue(Callback responseCallback)方法进行网络请求操作
        call.enqueue(new Callback() {
            // Covers connection, timeout and cancellation errors; the caller receives only
            // call.toString(), not the exception text.
            @Override
            public void onFailure(Call call, IOException e) {
                //关闭ProgressDialog加载
                Utils.stopProgressDialog();
                httpUtilCallBck.onFaildByOther(call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx HTTP status skips JSON parsing entirely and is reported as
                // onFaildByOther with the response's summary string.
                if (response.isSuccessful()) {

                    //关闭ProgressDialog加载
                    Utils.stopProgressDialog();

                    //解析返回的json
                    String json = response.body().string();

                    // These defaults decide the outcome when parsing stops early: if the body is
                    // not valid JSON, status stays 0 and the caller gets onFaild(0, ""). A missing
                    // data or message field leaves those fields, and any read after them, at their
                    // empty defaults.
                    int status = 0;
                    String msg = "";
                    String result_List = "";
                    try {
                        JSONObject object = new JSONObject(json);
                        // getString coerces the value to text, so both a numeric code and a
                        // numeric-string code work; for example, "1000" becomes 1000.
                        status = Integer.valueOf(object.getString("code"));
                        // data is passed on as raw text, so an object or array arrives serialized
                        // for the caller to parse.
                        result_List = object.getString("data");
                        msg = object.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //判断status
                    if (status >= 1000 && status < 2000) {

                        // For example, code 1001 lands here, while 999 or 2000 go to onFaild; this
                        // runs on OkHttp's background thread, so any UI work must be posted by the
                        // callback itself.
                        httpUtilCallBck.onSucceed(result_List);

                    } else {
                        //其它错误码
                        httpUtilCallBck.onFaild(status, msg);
                    }
                } else {
                    //关闭ProgressDialog加载
                    Utils.stopProgressDialog();

                    httpUtilCallBck.onFaildByOther(response.toString());
                }
            }
        });
    }

    /**
     * @title:OkHttp json
     * @description:以json字符串作为请求体进行post
     * @method:baseHttpPushJson
     * @param:httpUtilCallBck 回调接口类
     */
    public static void baseHttpPushJson(Context context, String mUrl, String beanJSON, final HttpUtilCallBck httpUtilCallBck) {
        //ProgressDialog加载
        Utils.startProgressDialog(context);
        //初始化okhttp对象
        OkHttpClient mOkHttpClient = new OkHttpClient();

        //通过构建者模式实例化Request对象
        //创建请求对象
        Request request = new Request.Builder()
                //设置token和设备来源
                .header("X-ACCESS-TOKEN", Utils.getCookieString(GlobalVariable.access_token, context))
                .header("EA-DEVICE", "app")
                .url(GlobalVariable.SERVERSITE + mUrl)
                .post(RequestBody.create(MediaType.parse("application/json"), beanJSON))
                .build();
        //Call 使用okhttpClient 的 newCall(Request request) 获得
        Call call = mOkHttpClient.newCall(request);
        //Call的enqueue(Callback responseCallback)方法进行网络请求操作
        call.enqueue(new Callback() {
            // Failure and response handling mirror baseHttpPushFile, including the 1000 to 1999
            // success range and closing the dialog in every branch.
            @Override
            public void onFailure(Call call, IOException e) {
                //关闭ProgressDialog加载
                Utils.stopProgressDialog();
                httpUtilCallBck.onFaildByOther(call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {

                    //关闭ProgressDialog加载
                    Utils.stopProgressDialog();

                    //解析返回的json
                    String json = response.body().string();

                    int status = 0;
                    String msg = "";
                    String result_List = "";
                    try {
                        JSONObject object = new JSONObject(json);
                        status = Integer.valueOf(object.getString("code"));
                        result_List = object.getString("data");
                        msg = object.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //判断status
                    if (status >= 1000 && status < 2000) {

                        httpUtilCallBck.onSucceed(result_List);

                    } else {
                        //其它错误码
                        httpUtilCallBck.onFaild(status, msg);
                    }
                } else {
                    //关闭ProgressDialog加载
                    Utils.stopProgressDialog();

                    httpUtilCallBck.onFaildByOther(response.toString());
                }

            }
        });

    }


    /**
     * @title:OkHttp
     * @description:获取offset和limit下的list
     * @method:baseHttpGetList
     * @param:httpUtilCallBck 回调接口类
     */
    public static void baseHttpGetList(Context context, String url, int offset, int limit, final HttpUtilCallBck
            httpUtilCallBck) {
        //ProgressDialog加载
        Utils.startProgressDialog(context);

        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The joined SERVERSITE and url must form a valid http URL, because HttpUrl.parse returns
        // null otherwise and newBuilder would then fail.
        final Request.Builder build = new Request.Builder();
        //生成参数的route
        HttpUrl.Builder urlBuilder = HttpUrl.parse(GlobalVariable.SERVERSITE + url).newBuilder();
        //拼装Request对象
        //"offset" 当前数据的起始位置，"limit" 每页返回的数据量
        urlBuilder.addQueryParameter("offset", String.valueOf(offset));
        // For example, offset 20 and limit 10 append offset=20&limit=10 to the query, and any
        // query already in url is kept.
        urlBuilder.addQueryParameter("limit", String.valueOf(limit));
        //添加access_token
        build.header("X-ACCESS-TOKEN",
                (Utils.getCookieString(GlobalVariable.access_token, context)));
        //设置设备来源
        build.header("EA-DEVICE", "app");
        build.url(urlBuilder.build());
        Call call = mOkHttpClient.newCall(build.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //关闭ProgressDialog加载
                Utils.stopProgressDialog();
                httpUtilCallBck.onFaildByOther(call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //关闭ProgressDialog加载
                Utils.stopProgressDialog();

                // The dialog was already closed above for both branches, so the non-2xx path needs
                // no separate stop call here.
                if (response.isSuccessful()) {
                    //解析返回的json
                    String json = response.body().string();

                    int status = 0;
                    String msg = "";
                    String result_List = "";
                    try {
                        JSONObject object = new JSONObject(json);
                        status = Integer.valueOf(object.getString("code"));
                        msg = object.getString("message");

                        // data is parsed as an object and only its list field is passed on, so
                        // {"code":"1000","data":{"list":[…]}} yields the list's JSON text and
                        // other fields under data are dropped; a missing list leaves result_List
                        // empty.
                        String dateJson = object.getString("data");
                        JSONObject dateJsonObject = new JSONObject(dateJson);
                        result_List = dateJsonObject.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //判断status
                    if (status >= 1000 && status < 2000) {

                        httpUtilCallBck.onSucceed(result_List);

                    } else {
                        //其它错误码
                        httpUtilCallBck.onFaild(status, msg);
                    }
                } else {

                    httpUtilCallBck.onFaildByOther(response.toString());
                }
            }
        });
    }

    /**
     * @title:OkHttp
     * @description:以parameterMap作为查询参数进行get，成功结果在UI线程回调
     * @method:baseHttpGetPush
     * @param:httpUtilCallBck 回调接口类
     */
    public static void baseHttpGetPush(final Context context, String url, Map<String, String> parameterMap, final HttpUtilCallBck
            httpUtilCallBck) {

        // No progress dialog is started here, though onResponse still calls
        // Utils.stopProgressDialog.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request.Builder build = new Request.Builder();
        //生成参数的route
        HttpUrl.Builder urlBuilder = HttpUrl.parse(GlobalVariable.SERVERSITE + url).newBuilder();
        //拼装Request对象
        for (Iterator<Map.Entry<String, String>> iterator = parameterMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            // String.valueOf turns a null key or value into the literal text null instead of
            // failing, and entries are added in the map's iteration order.
            urlBuilder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));

        }
        //添加access_token
        build.header("X-ACCESS-TOKEN",
                (Utils.getCookieString(GlobalVariable.access_token, context)));
        //设置设备来源
        build.header("EA-DEVICE", "app");
        build.url(urlBuilder.build());
        Call call = mOkHttpClient.newCall(build.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the first three methods, this failure path does not touch the progress
                // dialog.
                httpUtilCallBck.onFaildByOther(call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //关闭ProgressDialog加载
                Utils.stopProgressDialog();

                if (response.isSuccessful()) {
                    //解析返回的json
                    final String json = response.body().string();

                    int status = 0;
                    String msg = "";
                    String result_List = "";
                    try {
                        JSONObject object = new JSONObject(json);
                        status = Integer.valueOf(object.getString("code"));
                        msg = object.getString("message");
                        result_List = object.getString("data");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //判断status
                    if (status >= 1000 && status < 2000) {
                        // The result is copied into a final local so the anonymous Runnable can
                        // capture it; context must be an Activity, or the cast throws
                        // ClassCastException.
                        final String finalResult_List = result_List;
                        ((Activity) (context)).runOnUiThread(new Runnable() {
                            // Only this success path is posted to the main thread; onFaild and
                            // onFaildByOther below are still called on OkHttp's background thread.
                            @Override
                            public void run() {

                                httpUtilCallBck.onSucceed(finalResult_List);
                            }
                        });

                    } else {
                        //其它错误码
                        httpUtilCallBck.onFaild(status, msg);
                        //提示错误
                        Utils.startBugDialog(context, msg, status);
                    }
                } else {

                    httpUtilCallBck.onFaildByOther(response.toString());
                }
            }
        });
    }

    /**
     * Callback contract shared by all four request methods: onSucceed receives the data text,
     * onFaild receives the parsed code and message, and onFaildByOther receives a summary string
     * of the call or response.
     */
    public interface HttpUtilCallBck {
        //成功
        //  String submission:具体功能实现
        void onSucceed(String submission);

        //失败
        //  status:自定义状态码
        //  msg:具体错误信息
        void onFaild(int status, String msg);

        //其它失败原因（自定义 String errorCode）
        void onFaildByOther(String errorCode);
    }

}
