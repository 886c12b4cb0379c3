/*
 * Shared static helpers: string storage in one private SharedPreferences file, one app-wide
 * progress dialog and one error dialog, toasts, Gson parsing, SHA-1 hashing, list sizing and
 * conversions between Unix seconds and date strings. The two dialog fields are shared static
 * state; every show and hide step runs on the main thread through onMain, and each show first
 * dismisses the previous dialog, so at most one of each kind stays open.
 */
package com.example.chinaeastairlines.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.CustomBugDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公共工具类：本地储存、加载框、提示、Gson、时间格式
 */
public class Utils {
    private static final String PREFS = "chinaeastairlines";
    /**
     * Only read or written inside onMain runnables, so all access happens on the main thread.
     */
    private static Dialog progressDialog = null;
    private static CustomBugDialog bugDialog = null;

    //在主线程执行，已在主线程则立即执行
    private static void onMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; from a background
        // thread the runnable is queued and this method returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static boolean canShow(Context context) {
        // Non-Activity contexts always pass; a finishing Activity fails, so no dialog is attached
        // to a window that is going away.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    //读取本地储存，没有时返回""
    public static String getCookieString(String key, Context context) {
        // All keys share one preferences file; a missing key gives an empty string, never null.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putCookieString(String key, String value, Context context) {
        // apply writes to disk in the background, while a read right after in the same process
        // already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    //加载框
    public static void startProgressDialog(final Context context) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // The old dialog is closed and the field cleared before the check below, so a
                // refused show still leaves no stale dialog behind.
                dismiss(progressDialog);
                progressDialog = null;
                if (!canShow(context)) return;
                progressDialog = new Dialog(context, R.style.MyDialog);
                progressDialog.setContentView(R.layout.core_progress_dialog);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    public static void stopProgressDialog() {
        onMain(new Runnable() {
            @Override
            public void run() {
                dismiss(progressDialog);
                progressDialog = null;
            }
        });
    }

    //错误提示框
    public static void startBugDialog(final Context context, final String msg, final int code) {
        onMain(new Runnable() {
            @Override
            public void run() {
                dismiss(bugDialog);
                bugDialog = null;
                if (!canShow(context)) return;
                bugDialog = CustomBugDialog.createDialog(context, msg, code);
                bugDialog.show();
            }
        });
    }

    public static void stopBugDialog() {
        onMain(new Runnable() {
            @Override
            public void run() {
                dismiss(bugDialog);
                bugDialog = null;
            }
        });
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                // dismiss throws IllegalArgumentException when the dialog's window is already
                // detached; it is ignored because the dialog is gone anyway.
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                //所在界面已销毁
            }
        }
    }

    public static void showToastOnUI(final Context context, final String text) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, int code) {
        // A code equal to NETWORKREQUESTFAIL gets the network message; any other code, such as
        // 404, shows 请求失败(404).
        showToastOnUI(context, code == GlobalVariable.NETWORKREQUESTFAIL ? "网络请求失败，请检查网络" : "请求失败(" + code + ")");
    }

    //json数组转成List，每个元素按cls转换
    public static <T> List<T> changeGsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            // JSON that is not an array, such as an object, yields an empty list rather than an
            // error.
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(gson.fromJson(item, cls));
                }
            }
        } catch (RuntimeException e) {
            // Any parse or conversion error drops items already added, so callers get either every
            // item or an empty list, never null.
            list.clear();
        }
        return list;
    }

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        // Unlike the list version, nothing is caught here: malformed JSON throws to the caller.
        return new Gson().fromJson(json, cls);
    }

    //SHA-1，小写十六进制
    public static String stringToSha1(String s) {
        try {
            // Java always provides SHA-1 and UTF-8, so the catch only turns checked exceptions
            // into an unchecked one.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two lowercase digits, so byte -1 gives ff, and the
                // 20-byte digest gives 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    //手机号：1开头的11位数字
    public static boolean isMobileLegal(String s) {
        // matches needs the whole string to fit: 13800138000 passes, while ten digits or a leading
        // +86 fail.
        return s != null && s.matches("1\\d{10}");
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //ScrollView中的ListView显示全部条目
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    //按屏幕宽度测量，可换行的条目高度正确
    public static void setListViewHeightBasedOnChildren(ListView listView, Context context) {
        // Before layout getWidth is 0, so the screen width is used; AT_MOST lets item text wrap
        // within that width.
        int width = listView.getWidth() > 0 ? listView.getWidth() : getPhoneWidth(context);
        setHeight(listView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST));
    }

    private static void setHeight(ListView listView, int widthSpec) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item gets a fresh view that is only measured, never attached or recycled.
            View item = adapter.getView(i, null, listView);
            // An unbounded height spec lets each item report its full natural height.
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items, so n items add n-1 dividers: three 100px items with 2px
        // dividers give 304px, and an empty list gives 0.
        params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    //"yyyy年MM月dd日" -> 秒
    public static String getTime(String date) {
        try {
            // Parses in the default time zone to local midnight, then divides milliseconds by 1000
            // to get seconds; unparsable text returns an empty string.
            return String.valueOf(new SimpleDateFormat("yyyy年MM月dd日").parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    private static String format(String pattern, String seconds) {
        try {
            // Seconds are multiplied by 1000 to get milliseconds; trim allows spaces around the
            // number.
            return new SimpleDateFormat(pattern).format(new Date(Long.valueOf(seconds.trim()) * 1000));
        } catch (RuntimeException e) {
            // Catches NumberFormatException from non-numeric text and NullPointerException from
            // null input, returning an empty string for both.
            return "";
        }
    }

    /**
     * Each formatter here only picks a pattern; parsing and error handling come from format.
     */
    public static String getStrTime(String seconds) {
        return format("yyyy年MM月dd日", seconds);
    }

    public static String getStrTimeTransverseLine(String seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    public static String getStrTimeYue(String seconds) {
        return format("MM月dd日", seconds);
    }

    public static String getStrTimeMiao(String seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    public static String getTimemiao(String seconds) {
        return format("yyyy年MM月dd日 HH:mm:ss", seconds);
    }
}
