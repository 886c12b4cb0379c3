/*
 * Runs the app shell under Robolectric against the in-process Backend. It covers login and its
 * checks, automatic login from stored cookies, password reset and change, the home screen's tiles
 * and tabs, messages, the user page, upgrades and an expired session. Most tests log in through
 * TestSupport.login or submitLogin, build MainActivity with a "from" extra, and follow the intents
 * each tap starts by reading them from Robolectric shadows. The session lives in cookies written
 * with Utils and in static fields such as GlobalData.user, so tests that change seeded users,
 * passwords, notifications or tables restore them in finally blocks or at their end.
 * TestSupport.networkDown simulates network failure, and the tests rely on the next
 * TestSupport.backend() call to end it.
 */
package com.example.chinaeastairlines.shell;

import static com.example.chinaeastairlines.TestSupport.clickText;
import static com.example.chinaeastairlines.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.MainActivity;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.login.ForgetPassword;
import com.example.chinaeastairlines.login.Login;
import com.example.chinaeastairlines.login.ModifyPassword;
import com.example.chinaeastairlines.main.publicdocument.PDDetails;
import com.example.chinaeastairlines.user.AboutActivity;
import com.example.chinaeastairlines.user.Info;
import com.example.chinaeastairlines.user.MyStudyRecord;
import com.example.chinaeastairlines.user.SetActivity;
import com.example.chinaeastairlines.util.Utils;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Set in setUp and reassigned in messagesLoadMoreByPages, so log checks read the Backend most
     * recently returned.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the Backend this returns; the tests that change seeded rows put
        // them back themselves.
        backend = TestSupport.backend();
    }

    /** Login form as the user fills it; returns the MainActivity intent Login started, or null. */
    private Intent submitLogin(String mobile, String password) {
        // Setting isLogin to "0" keeps Login from forwarding on its own with a stored account, so
        // the form is what gets submitted.
        Utils.putCookieString("isLogin", "0", RuntimeEnvironment.getApplication());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The "out" extra is the one logout passes, so Login opens on its form.
        Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("from", "out")).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.userPass)).setText(password);
        // Cleared so the wait below cannot be satisfied by an earlier toast.
        ShadowToast.reset();
        login.findViewById(R.id.login1).performClick();
        // When the mobile number or the 6 to 16 letters-and-digits password fails the local check,
        // no request is made, so the method returns null at once instead of waiting for a finish
        // or toast that never comes.
        if (!Utils.isMobileLegal(mobile) || !password.matches("^[a-zA-Z0-9]{6,16}$")) return null;
        // Either Login finishes after a good login, or a toast reports a refused one; in the
        // second case the next line yields null.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private MainActivity home(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Returns once the home page's greeting view exists.
        waitFor(() -> ((TextView) main.findViewById(R.id.txt_say_hello)) != null);
        return main;
    }

    @Test
    public void loginLandsOnHomeWithGreetingTilesAndTabs() {
        Intent next = submitLogin("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login marks the intent with "login1", which the other tests pass by hand to open the
        // home screen as if just logged in.
        assertEquals("login1", next.getStringExtra("from"));
        MainActivity main = home(next);
        ViewPager pager = main.findViewById(R.id.main_viewpage);
        // The home page is pager item 1; the message tab is item 0, and the user page is item 2.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((TextView) main.findViewById(R.id.txt_say_hello)).getText().toString().endsWith(" 张伟"));
        GridView grid = main.findViewById(R.id.gridview);
        // Nine tiles, checked in this order.
        String[] order = {"工会活动", "经费申请", "公文中心", "员工慰问", "公开课", "疗休养", "意见箱", "福利", "我们家的事"};
        assertEquals(order.length, grid.getAdapter().getCount());
        for (int i = 0; i < order.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(order[i], ((TextView) cell.findViewById(R.id.name)).getText().toString());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_top_1).getVisibility());
        // tabs by tap and by swipe
        main.findViewById(R.id.main_message).performClick();
        // Tapping the message tab moves the pager to item 0.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Swiping to page 2 must also switch the user tab's icon, not only tapping it.
        assertEquals(R.mipmap.tab_user_select,
                shadowOf(((android.widget.ImageView) main.findViewById(R.id.img_user)).getDrawable()).getCreatedFromResId());
        // unread dot from /notification/checkit (the seed holds unread messages)
        waitFor(() -> MainActivity.remindRed.getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeTilesOpenTheirScreensAndTheScanResultComesBack() throws Exception {
        // A bare Activity serves as the context for the login that sets up the session.
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        MainActivity main = home(new Intent().putExtra("from", "login1"));
        GridView grid = main.findViewById(R.id.gridview);
        // Entry i names the screen that tile i must start, relative to the main package; the null
        // entry marks the tile expected to open an external view intent.
        String[] screens = {"tradeunionactivity.TUActivityMain2", "moneyaudit.MoneyAuditMain2", "publicdocument.PDMain",
                "condole.CondoleMain2", "skilltrain.SkilltrainMain", "recuperate.RecuperateMain",
                "Intentionsolicitation.ISMain", null, "dynamic.DynamicClassifyActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Each tile is built through the adapter and clicked, and its start is consumed with
            // getNextStartedActivity, so the next tile's intent is read fresh.
            grid.getAdapter().getView(i, null, grid).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) assertEquals(Intent.ACTION_VIEW, next.getAction());
            else assertEquals("com.example.chinaeastairlines.main." + screens[i], next.getComponent().getClassName());
        }
        // The three top shortcuts must open the audit, satisfaction and member screens.
        int[] tops = {R.id.ll_top_1, R.id.ll_top_2, R.id.ll_top_3};
        String[] topScreens = {"auditing.AuditingMain", "satisfaction.SatisfactionMain", "member.MemberMain"};
        for (int i = 0; i < tops.length; i++) {
            main.findViewById(tops[i]).performClick();
            assertEquals("com.example.chinaeastairlines.main." + topScreens[i],
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(com.example.chinaeastairlines.view.MyZxingActivity.class.getName(), scan.getComponent().getClassName());
        // result_type 2 is the value the test feeds as a failed scan; receiveResult delivers it to
        // onActivityResult with RESULT_OK.
        android.os.Bundle failed = new android.os.Bundle();
        failed.putInt("result_type", 2);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtras(failed));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksAndWrongPassword() {
        Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("from", "out")).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("1380000");
        // A seven-digit number fails the mobile check and shows the name error without any
        // request.
        login.findViewById(R.id.login1).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.nameerror).getVisibility());
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.userPass)).setText("12#");
        // "12#" fails the 6 to 16 letters-and-digits rule and sets the password error text.
        login.findViewById(R.id.login1).performClick();
        assertEquals("请输入6~16位数字或英文", ((TextView) login.findViewById(R.id.passerror)).getText().toString());
        // A well-formed wrong password reaches the backend and is refused, so no MainActivity is
        // started.
        assertEquals(null, submitLogin("13800000001", "654321"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startAgainLogsInAutomaticallyOrFallsBackToLogin() {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        // These cookies are what an earlier successful login leaves: the flag, the account and the
        // SHA-1 of the password.
        Utils.putCookieString("isLogin", "1", ctx);
        Utils.putCookieString("USERACCOUNT", "13800000003", ctx);
        Utils.putCookieString("PASSWORD", Utils.stringToSha1("123456"), ctx);
        // Without a "from" extra, Login reads the cookies and forwards straight to MainActivity,
        // marked "login2".
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("login2", next.getStringExtra("from"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity logs in again from the stored account and loads the third seeded user.
        waitFor(() -> GlobalData.user != null && "王强".equals(GlobalData.user.getName()));
        waitFor(() -> main.findViewById(R.id.txt_say_hello) != null);

        // When the backend refuses the stored hash, the next MainActivity gives up: it finishes,
        // opens Login and clears the isLogin flag.
        Utils.putCookieString("PASSWORD", Utils.stringToSha1("wrong1"), ctx);
        // Built from the same "login2" intent, so it again logs in from the cookies.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(again::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", Utils.getCookieString("isLogin", ctx));
    }

    @Test
    public void forgotPasswordBySmsThenLogInWithTheNewOne() {
        ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        ((EditText) forget.findViewById(R.id.phone)).setText("13800000002");
        forget.findViewById(R.id.getcode).performClick();
        // The backend keeps the sent code in its sms table under the phone number, and the test
        // reads it from there in place of the text message.
        waitFor(() -> backend.find("sms", "13800000002") != null);
        // The button turns into a countdown once the code has been sent.
        waitFor(() -> ((TextView) forget.findViewById(R.id.getcode)).getText().toString().endsWith("秒重新获取"));
        ((EditText) forget.findViewById(R.id.code)).setText(backend.find("sms", "13800000002").get("code").getAsString());
        forget.findViewById(R.id.login1).performClick();
        waitFor(forget::isFinishing);
        Intent next = shadowOf(forget).getNextStartedActivity();
        // The code exchange yields a reset token, which ModifyPassword needs to set the new
        // password.
        assertNotNull(next.getStringExtra("reset_token"));
        ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class, next).setup().get();
        // Mismatched entries show the confirm error and send nothing.
        setPasswords(modify, "abc123", "abc124");
        assertEquals(View.VISIBLE, modify.findViewById(R.id.modify_sure_pass).getVisibility());
        setPasswords(modify, "abc123", "abc123");
        try {
            waitFor(() -> modify.isFinishing() && "修改密码成功请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            // The new password must work for a real login.
            assertEquals(MainActivity.class.getName(), submitLogin("13800000002", "abc123").getComponent().getClassName());
        } finally {
            // Restores the seeded hash even when an assertion fails, since other tests log in as
            // this user with the seed password.
            backend.find("user", "2").addProperty("password_sha1", Backend.sha1("123456"));
        }
    }

    /**
     * Fills both password fields and taps the confirm button.
     */
    private void setPasswords(ModifyPassword modify, String a, String b) {
        ((EditText) modify.findViewById(R.id.modify_password)).setText(a);
        ((EditText) modify.findViewById(R.id.modify_userPass)).setText(b);
        modify.findViewById(R.id.login1).performClick();
    }

    @Test
    public void settingsChangePasswordAboutAndLogout() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000003", "123456");
        home(new Intent().putExtra("from", "login1"));
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.about_app).performClick();
        Intent about = shadowOf(set).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本 1.0", ((TextView) aboutActivity.findViewById(R.id.txt_version)).getText().toString());

        set.findViewById(R.id.password).performClick();
        ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class, shadowOf(set).getNextStartedActivity()).setup().get();
        // Matching entries change the password of the logged-in third account.
        setPasswords(modify, "new123", "new123");
        try {
            waitFor(modify::isFinishing);
            assertEquals(MainActivity.class.getName(), submitLogin("13800000003", "new123").getComponent().getClassName());
        } finally {
            // Puts the seed hash back for later tests, whatever the outcome.
            backend.find("user", "3").addProperty("password_sha1", Backend.sha1("123456"));
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;

        // The queued intents from submitLogin were drained just above, so the next intent read is
        // the one that logout starts.
        set.findViewById(R.id.quit_out).performClick();
        // Logout opens Login with "from" set to "out" and clears the isLogin cookie.
        assertEquals("out", shadowOf(set).getNextStartedActivity().getStringExtra("from"));
        assertEquals("0", Utils.getCookieString("isLogin", ctx));
    }

    @Test
    public void upgradeOfferedWhenTheServerHasAnotherVersion() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        // A server version that differs from the app's own makes the home screen offer the
        // upgrade; finally sets it back to "1.0".
        backend.table("upgrade").get(0).addProperty("version", "1.1");
        try {
            home(new Intent().putExtra("from", "login1"));
            // The dialog is identified by its yes button, which tells it apart from any other
            // latest dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView yes = dialog.findViewById(R.id.yes);
            yes.performClick();
            // After the download, the same button's label changes to the install text.
            waitFor(() -> "立即安装".equals(yes.getText().toString()));
        } finally {
            backend.table("upgrade").get(0).addProperty("version", "1.0");
        }
    }

    @Test
    public void messagesOpenTheirScreenAndAreMarkedRead() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        MainActivity main = home(new Intent().putExtra("from", "login1"));
        main.findViewById(R.id.main_message).performClick();
        // The messages are listed in unread_pd_list on the message tab.
        ListView list = main.findViewById(R.id.unread_pd_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Each pair holds the title prefix of a row and the screen its card must open; rows are
        // matched by startsWith.
        String[][] expected = {{"新的公文", "publicdocument.PDDetails"}, {"待审批：工会活动", "auditing.ActivityAuditing"},
                {"慰问申请", "condole.CondoleDetails"}, {"待审批：经费", "auditing.MoneyAuditing"}};
        for (String[] e : expected) {
            View row = null;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View r = list.getAdapter().getView(i, null, list);
                if (((TextView) r.findViewById(R.id.accessory_name_pdf)).getText().toString().startsWith(e[0])) row = r;
            }
            // Only the document message is checked for its unread dot.
            if (e[1].startsWith("publicdocument")) assertEquals(View.VISIBLE, row.findViewById(R.id.dian).getVisibility());
            row.findViewById(R.id.cardview).performClick();
            // Peeking inside the wait leaves the intent queued, because polling with get would
            // consume a non-matching intent; the get after the wait consumes it.
            waitFor(() -> {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && ("com.example.chinaeastairlines.main." + e[1]).equals(next.getComponent().getClassName());
            });
            shadowOf(main).getNextStartedActivity();
        }
        // Opening the document message marks notification 1 as read on the backend.
        assertTrue(backend.find("notification", "1").get("has_read").getAsBoolean());
        for (String id : new String[]{"1", "2", "4"}) backend.find("notification", id).addProperty("has_read", false); // unread again, as seeded
    }

    /** Messages page by 20 on pull-up: after a failed first page, after a failed page (its dialog closes) and after coming back. */
    @Test
    public void messagesLoadMoreByPages() throws Exception {
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), "13800000001", "123456");
        java.util.List<com.google.gson.JsonObject> added = new java.util.ArrayList<>();
        // Twenty-five copies of notification 3 make the list longer than one page of 20.
        for (int i = 0; i < 25; i++) added.add(backend.insert("notification", backend.find("notification", "3").deepCopy()));
        try {
            // The first page request fails, so the list has no rows yet.
            TestSupport.networkDown();
            MainActivity main = home(new Intent().putExtra("from", "login1"));
            main.findViewById(R.id.main_message).performClick();
            waitFor(() -> "获取消息列表失败".equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.settle();
            // Reassigned because the later checks read this Backend's log, with 0 as the baseline
            // for assertNoRequest.
            backend = TestSupport.backend();
            ListView list = main.findViewById(R.id.unread_pd_list);
            // The gestures go to the list's parent, the refresh layout.
            View layout = (View) list.getParent();
            TestSupport.dragUp(layout); // nothing shown yet: the first page loads
            // 20 is one page; the remaining rows arrive on the next pull-up.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
            ShadowToast.reset();
            TestSupport.networkDown();
            TestSupport.pullUp(layout, list);
            waitFor(() -> "获取消息列表失败".equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.settle();
            // The load-more progress dialog must be closed after the failure.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            backend = TestSupport.backend();
            TestSupport.pullUp(layout, list);
            // The second page brings the count to 29, less than a full 40, so no third page
            // exists.
            waitFor(() -> list.getAdapter().getCount() == 29);
            main.findViewById(R.id.main_user).performClick();
            // Leaving the tab and coming back reloads the first page.
            main.findViewById(R.id.main_message).performClick(); // back to the first page
            waitFor(() -> list.getAdapter().getCount() == 20);
            TestSupport.pullUp(layout, list);
            waitFor(() -> list.getAdapter().getCount() == 29);
            // Baseline 0 covers this Backend's whole log: the pull-up after the reload must ask
            // 20..39 again and never continue at 40.
            TestSupport.assertNoRequest(backend, 0, "/notification/list?offset=40");
            assertTrue(backend.log.contains("GET /notification/list?offset=20&limit=39"));
        } finally {
            // Removes the copies by identity, even after a failure.
            backend.table("notification").removeAll(added);
        }
    }

    @Test
    public void myPageProfileGenderAndStudyRecord() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        MainActivity main = home(new Intent().putExtra("from", "login1"));
        main.findViewById(R.id.main_user).performClick();
        // The name view is looked up inside jifen's parent, because R.id.name also identifies the
        // grid cells' labels.
        waitFor(() -> "张伟".equals(((TextView) ((View) main.findViewById(R.id.jifen).getParent()).findViewById(R.id.name)).getText().toString()));
        main.findViewById(R.id.person_information).performClick();
        Info info = Robolectric.buildActivity(Info.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("男", ((TextView) info.findViewById(R.id.txt_sex)).getText().toString());
        // The sex row opens a sheet dialog, whose option clickText taps by its text.
        info.findViewById(R.id.rl_sex).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet.getWindow().getDecorView(), "女");
        waitFor(() -> "女".equals(((TextView) info.findViewById(R.id.txt_sex)).getText().toString()));
        // The choice is posted to the backend's user record as gender 1.
        assertEquals(1, backend.find("user", "1").get("gender").getAsInt());
        // A new Info built without an intent shows the new value from the session.
        Info reopened = Robolectric.buildActivity(Info.class).setup().get();
        assertEquals("女", ((TextView) reopened.findViewById(R.id.txt_sex)).getText().toString());
        // Restores gender 2 on the backend and clears GlobalData.user, which still holds the
        // changed gender.
        backend.find("user", "1").addProperty("gender", 2);
        GlobalData.user = null;

        main.findViewById(R.id.rl_study_record).performClick();
        MyStudyRecord record = Robolectric.buildActivity(MyStudyRecord.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lv = record.findViewById(R.id.lv_record);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        View row = lv.getAdapter().getView(0, null, lv);
        // The first row of the seeded play history.
        assertEquals("微笑服务", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.rl).performClick();
        Intent course = shadowOf(record).getNextStartedActivity();
        assertEquals(com.example.chinaeastairlines.main.skilltrain.VedioDetails.class.getName(), course.getComponent().getClassName());
        // The course is passed on as the "vedioID" extra.
        assertEquals("3", course.getStringExtra("vedioID"));
    }

    /** Study record with the network down: a pull-up over the empty screen loads the first page (its failure stops the
     *  spinner); a failed load-more closes its progress dialog. */
    @Test
    public void studyRecordAfterNetworkFailures() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        java.util.List<com.google.gson.JsonObject> added = new java.util.ArrayList<>();
        // Twenty-five copies of play history 1 make more than one page of 20.
        for (int i = 0; i < 25; i++) added.add(backend.insert("play_history", backend.find("play_history", "1").deepCopy()));
        try {
            TestSupport.networkDown();
            MyStudyRecord record = Robolectric.buildActivity(MyStudyRecord.class).setup().visible().get();
            waitFor(() -> "获取视频列表失败".equals(ShadowToast.getTextOfLatestToast()));
            ListView lv = record.findViewById(R.id.lv_record);
            SuperSwipeRefreshLayout layout = record.findViewById(R.id.swiperefresh);
            // With the network still down, this first drag over the empty screen fails, and the
            // wait only needs the refresh spinner to stop.
            TestSupport.dragUp(layout);
            waitFor(() -> !layout.isRefreshing());
            TestSupport.backend();
            // Back online, the same gesture loads the first page of 20.
            TestSupport.dragUp(layout);
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            TestSupport.networkDown();
            // This load-more fails, because the network is down again.
            TestSupport.pullUp(layout, lv);
            waitFor(() -> "获取视频列表列表失败".equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.backend();
            // The dialog must close once the failed load-more has ended.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Brings the network back before the cleanup, even when the test failed midway.
            TestSupport.backend();
            backend.table("play_history").removeAll(added);
        }
    }

    /** Avatar from the gallery: pick, crop (its result reaching the rebuilt screen), upload, then /user/update; kept by
     *  the backend and the session. A camera photo reaching a rebuilt screen goes on to the crop. */
    @Test
    public void avatarChangeUploadsAndKeepsTheNewPicture() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        // Reading the picked file needs the storage permission and mounted external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainActivity main = home(new Intent().putExtra("from", "login1"));
        main.findViewById(R.id.main_user).performClick();
        main.findViewById(R.id.person_information).performClick();
        org.robolectric.android.controller.ActivityController<Info> screen = Robolectric.buildActivity(Info.class, shadowOf(main).getNextStartedActivity()).setup();
        Info info = screen.get();
        info.findViewById(R.id.rl_headimage).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Both files are 8×8 PNGs: picked.png stands for the gallery result, and crop_photo.jpg is
        // the file the test expects the cropped picture to be read from.
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "picked.png");
        java.io.File cropped = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        for (java.io.File f : new java.io.File[]{picture, cropped}) {
            f.getParentFile().mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Delivering the picked URI must start the system crop action.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        screen.recreate(); // the screen is rebuilt (e.g. turned) while the crop app is in front
        // The crop result reaches the rebuilt instance with an empty intent, and the upload must
        // still happen from the cropped file.
        shadowOf(screen.get()).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());
        // The backend stores uploads under /upload/, and the update writes that path to the user.
        waitFor(() -> backend.find("user", "1").get("avatar").getAsString().startsWith("/upload/"));
        String path = backend.find("user", "1").get("avatar").getAsString();
        waitFor(() -> path.equals(GlobalData.user.getAvatar()));
        // The uploaded bytes are kept under that path in backend.files.
        assertTrue(backend.files.containsKey(path));
        // Empties the avatar again for the tests that follow.
        backend.find("user", "1").addProperty("avatar", "");
        // a photo taken while the screen was rebuilt goes on to the crop
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Uses screen.get(), because recreate replaced the earlier info instance.
        screen.get().findViewById(R.id.rl_headimage).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The camera intent's EXTRA_OUTPUT is the URI the photo is written to.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        screen.recreate();
        shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
        // After the second rebuild, the crop must start on that same output URI, so the URI has to
        // survive the recreation.
        assertEquals(camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), shadowOf(screen.get()).getNextStartedActivity().getData());
    }

    @Test
    public void expiredSessionDialogLogsOutToLogin() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        // Clearing the tokens makes the backend refuse the logged-in session.
        backend.tokens.clear();
        MyStudyRecord record = Robolectric.buildActivity(MyStudyRecord.class).setup().get();
        // The expired-session dialog is recognised by its msg view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        // Confirming the dialog opens Login, and the next line checks that isLogin was cleared.
        assertEquals(Login.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", Utils.getCookieString("isLogin", RuntimeEnvironment.getApplication()));
    }
}
