package com.example.chinaeastairlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.chinaeastairlines.bean.Permissions;
import com.example.chinaeastairlines.bean.User;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.Utils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Starts the backend replacement once per JVM, points the JVM proxy at it, and logs in as the app does. */
public final class TestSupport {
    private TestSupport() {}

    public static Backend backend() throws Exception {
        // ButterKnife re-enables clicks through a post to the main looper; a test that ends before the
        // post runs would leave every later click ignored
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // each test has its own storage folder, but the FileProvider keeps the roots it found first
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Backend b = Backend.shared();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.port()));
        // no request may leave for the addresses the app names
        for (String host : new String[]{"http://203.0.113.10:3000/", "http://203.0.113.1:3000/", "http://203.0.113.10:80/"}) {
            List<Proxy> proxies = ProxySelector.getDefault().select(URI.create(host));
            assertEquals(Proxy.Type.HTTP, proxies.get(0).type());
            assertEquals(b.port(), ((InetSocketAddress) proxies.get(0).address()).getPort());
        }
        return b;
    }

    /** Points the JVM proxy at a port nothing listens on, so the app's next requests fail as with no network;
     *  backend() points it back. */
    public static void networkDown() throws java.io.IOException {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Logs in against the backend and stores what Login.goLogin stores (prefs and GlobalData). */
    public static void login(Context context, String mobile, String password) throws Exception {
        backend();
        String sha1 = Utils.stringToSha1(password);
        Request request = new Request.Builder().url("http://203.0.113.1:3000/auth/login").header("EA-DEVICE", "app")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", sha1).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            assertEquals(body.toString(), 1000, body.getInt("code"));
            JSONObject data = body.getJSONObject("data");
            GlobalData.user = Utils.changeGsonToBean(data.getString("user"), User.class);
            GlobalData.modules = Utils.changeGsonToList(data.getJSONObject("scope").getString("modules"), String.class);
            GlobalData.permissions = Utils.changeGsonToBean(data.getJSONObject("scope").getString("permissions"), Permissions.class);
            Utils.putCookieString("isLogin", "1", context);
            Utils.putCookieString("USERACCOUNT", mobile, context);
            Utils.putCookieString("PASSWORD", sha1, context);
            Utils.putCookieString("USERNAME", GlobalData.user.getName(), context);
            Utils.putCookieString("GRADE", "true", context);
            Utils.putCookieString("access_token", data.getString("access_token"), context);
        }
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list to its end and drags upwards on its refresh layout, as a finger pulling up for more. */
    public static void pullUp(android.view.View layout, android.widget.AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        dragUp(layout);
    }

    /** A finger dragging upwards over the view, from 80% of its height to 20%. */
    public static void dragUp(android.view.View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f, to = layout.getHeight() * 0.2f;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Pulls up on the screen's refresh layout (R.id.swiperefresh). */
    public static void pullUp(Activity a, android.widget.AbsListView list) {
        pullUp(a.findViewById(R.id.swiperefresh), list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent the activity last started, checked to name the expected screen. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types into a field as a user does: focus it, then type (hint-as-value fields move their text on focus loss). */
    public static void type(Activity a, int id, String s) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(s);
    }

    /** Opens the date dialog, sets the day (month 1-12) and confirms. */
    public static void pickDate(View opener, int year, int month, int day) {
        opener.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first view showing that text; false if none does. */
    public static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** A drag from (x, y) by (dx, dy) in the view's pixels. */
    public static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails if a request for the path reached the backend after the first `since` logged requests. */
    public static void assertNoRequest(Backend b, int since, String path) {
        settle();
        for (String request : new java.util.ArrayList<>(b.log.subList(since, b.log.size())))
            assertTrue(request, !request.contains(path));
    }

    /** Lets pending OkHttp calls finish and the main looper run their results. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
