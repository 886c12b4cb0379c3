/*
 * Robolectric tests that drive the approval screens against the in-process backend from
 * TestSupport while logged in as one user. setUp deep-copies four backend tables and logs in;
 * tearDown waits for background work, writes the copies back under the backend's lock and resets
 * AuditingMain's static fields. The helpers build the home screen, read list titles through
 * adapter views, tap rows to open detail screens, fake drag gestures for paging and refresh, check
 * the backend's request log, and run the agree/refuse flow through AuditingSuggestion. The tests
 * cover tabs, paging, lost network loads, search, each detail kind, decisions and two branch
 * cases.
 */
package com.example.chinaeastairlines.auditing;

import static com.example.chinaeastairlines.TestSupport.text;
import static com.example.chinaeastairlines.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.chinaeastairlines.MainActivity;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.main.auditing.ActivityAuditing;
import com.example.chinaeastairlines.main.auditing.AuditingMain;
import com.example.chinaeastairlines.main.auditing.AuditingSuggestion;
import com.example.chinaeastairlines.main.auditing.CondoleAuditing;
import com.example.chinaeastairlines.main.auditing.MoneyAuditing;
import com.example.chinaeastairlines.view.ShowPDFActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Approvals as 张伟 (13800000001) sees them; the approvals and their records are put back after each test. */
@RunWith(RobolectricTestRunner.class)
public class AuditingTest {
    /**
     * Tables a test can change, through openApproval, insert or a decision; each is snapshotted in
     * setUp and put back in tearDown so changes never reach the next test.
     */
    static final String[] TABLES = {"approval", "activity", "sympathy", "grant"};
    Backend backend;
    /**
     * Table name to the rows it held before the test, as deep copies.
     */
    final Map<String, List<JsonObject>> saved = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        for (String t : TABLES) {
            List<JsonObject> rows = new ArrayList<>();
            // Deep copies keep the snapshot unchanged when a test changes a live row object, as a
            // decision does to a record's state.
            for (JsonObject r : backend.table(t)) rows.add(r.deepCopy());
            saved.put(t, rows);
        }
        // A bare Activity only serves as the Context for logging in; this happens before any
        // screen under test is built, so every list is requested for this user.
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), "13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Settling first lets requests still running in the background finish, so none of them
        // writes into a table after it is restored.
        TestSupport.settle();
        // Holding the backend's lock makes the restore atomic with respect to request handling,
        // which also takes this lock, as failedLoadsThenPullUp relies on.
        synchronized (backend) {
            for (String t : TABLES) {
                backend.table(t).clear();
                backend.table(t).addAll(saved.get(t));
            }
        }
        // These are static, so they outlive the activity; without clearing them the next test's
        // home screen would start with this test's tabs and back flag.
        AuditingMain.tabs.clear();
        AuditingMain.isBack = false;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static ActivityController<AuditingMain> home() {
        // setup() runs create, start and resume, but the first page arrives asynchronously, so
        // callers get the screen only once tab 0's list has an adapter.
        ActivityController<AuditingMain> home = Robolectric.buildActivity(AuditingMain.class).setup();
        waitFor(() -> list(home.get(), 0).getAdapter() != null);
        return home;
    }

    /** The list of tab 0 (to do) or 1 (done). */
    static ListView list(Activity home, int tab) {
        ListView list = home.findViewById(tab == 0 ? R.id.lv_todo : R.id.lv_done);
        // A tab whose page the pager has not inflated yet has no list; a detached empty ListView
        // with a null adapter stands in, so waitFor predicates can poll without null checks.
        return list == null ? new ListView(home) : list;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Each row is inflated fresh (no convertView) and its title read; the loop rechecks the
        // adapter, so a null adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.accessory_name));
        return titles;
    }

    /** Taps the row with that title and returns the screen it starts, once its approval has loaded. */
    static <T extends Activity> T open(Activity home, int tab, String title, Class<T> screen) {
        ListView list = list(home, tab);
        // The title must be listed: otherwise indexOf gives -1 and that is passed to getView as
        // the row. The tap goes to the row's card view.
        list.getAdapter().getView(titles(list).indexOf(title), null, list).findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Tab 0 must send "1" and tab 1 "2"; doneTabHidesAgreeAndRefuse shows the detail screen
        // hides its decision bar for "2".
        assertEquals(String.valueOf(tab + 1), next.getStringExtra("isTodoOrDone"));
        // Building from the captured Intent hands its extras to the detail screen.
        T detail = Robolectric.buildActivity(screen, next).setup().get();
        waitFor(() -> ((ListView) detail.findViewById(R.id.lv_auditlist)).getAdapter() != null);
        return detail;
    }

    /** A finger drag on the list's refresh layout, from its bottom upwards (dy < 0) or from its top downwards. */
    static void pull(ListView list, float dy) {
        // The list is first scrolled to its last row for a pull up or its first for a pull down,
        // and the looper idled so that position is laid out before any touch arrives.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list's direct parent is taken to be the refresh layout that handles the drag.
        View layout = (View) list.getParent();
        // The finger starts 5 px inside the edge it pulls from, centred horizontally; with dy =
        // -300 on a list of height H it runs from H - 5 to H - 305.
        float x = list.getWidth() / 2f, y = dy < 0 ? list.getHeight() - 5 : 5;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 20 ms apart, each a fifth further: with dy = -300, y goes down 60 px per
        // step before the up at 120 ms.
        for (int i = 1; i <= 5; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    boolean asked(String request) {
        synchronized (backend) {
            // The log holds request lines like "GET
            // /approval/list?offset=20&limit=39&state=pending"; the lock is taken because request
            // handling appends to it.
            return backend.log.contains(request);
        }
    }

    /** Agrees or refuses from a detail screen with a comment; returns the suggestion screen after the answer. */
    static AuditingSuggestion decide(Activity detail, boolean agree, String comment, String next) {
        detail.findViewById(agree ? R.id.agree : R.id.refuse).performClick();
        // The suggestion screen is built from the Intent the detail screen started on the agree or
        // refuse tap.
        AuditingSuggestion s = Robolectric.buildActivity(AuditingSuggestion.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The screen shows who the approval goes to next for this answer; callers pass the
        // expected name, or "无".
        assertEquals(next, text(s, R.id.next));
        ((EditText) s.findViewById(R.id.edt_suggestion)).setText(comment);
        // The answer is sent asynchronously; callers wait for the suggestion screen to finish.
        s.findViewById(R.id.submit).performClick();
        return s;
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** The home tile opens the approvals; the first tab counts what waits for me. */
    @Test
    public void homeTileOpensTabsWithPendingCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "login1")).setup().get();
        // The first top tile on the main screen must start AuditingMain.
        main.findViewById(R.id.ll_top_1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuditingMain.class.getName(), next.getComponent().getClassName());
        AuditingMain home = Robolectric.buildActivity(AuditingMain.class, next).setup().get();
        waitFor(() -> list(home, 0).getAdapter() != null);
        TabLayout tabs = home.findViewById(R.id.xTablayout);
        assertEquals(2, tabs.getTabCount());
        // The first tab's title carries the pending count, so it must match the row count of tab
        // 0's list.
        assertEquals("待我审批的(" + list(home, 0).getAdapter().getCount() + ")", tabs.getTabAt(0).getText().toString());
        assertEquals("我已审批的", tabs.getTabAt(1).getText().toString());
        assertTrue(titles(list(home, 0)).contains("安全培训"));
        assertTrue(titles(list(home, 0)).contains("住院慰问"));
    }

    /** Both tabs list by pages of offset..limit; pulling up asks for the next 20, pulling down starts again. */
    @Test
    public void listsPageAndRefresh() {
        // Twenty more pending approvals make the first page full and leave rows beyond it, so a
        // pull up has something to load.
        for (int i = 0; i < 20; i++) backend.openApproval("sympathy", backend.find("sympathy", "1"), backend.find("user", "3"));
        AuditingMain home = home().get();
        ListView todo = list(home, 0);
        // A page is 20 rows: page n is asked as offset 20n, limit 20n + 19, so limit is the last
        // row's index.
        assertEquals(20, todo.getAdapter().getCount());
        pull(todo, -300);
        waitFor(() -> todo.getAdapter().getCount() > 20);
        assertTrue(asked("GET /approval/list?offset=20&limit=39&state=pending"));
        pull(todo, -300);
        // Only the request is checked for the third page.
        waitFor(() -> asked("GET /approval/list?offset=40&limit=59&state=pending"));
        // A long pull down reloads from the start, bringing the list back to one page of 20.
        pull(todo, 800);
        waitFor(() -> list(home, 0).getAdapter().getCount() == 20);

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> list(home, 1).getAdapter() != null);
        assertTrue(asked("GET /approval/list?offset=0&limit=19&state=finished"));
        assertTrue(titles(list(home, 1)).contains("高温一线慰问"));
        // The done tab holds finished approvals only, so a pending one must not appear.
        assertFalse(titles(list(home, 1)).contains("住院慰问"));
        pull(list(home, 1), -300);
        waitFor(() -> asked("GET /approval/list?offset=20&limit=39&state=finished"));
    }

    /** Tabs whose first page was lost to the network leave no progress dialog and load it on a pull up; a lost load-more leaves none. */
    @Test
    public void failedLoadsThenPullUp() throws Exception {
        for (int i = 0; i < 20; i++) backend.openApproval("sympathy", backend.find("sympathy", "1"), backend.find("user", "3"));
        final AuditingMain home;
        // Holding the lock keeps the first list request blocked inside the backend; the polled
        // entry has no offset or limit, unlike paging requests, and the network drops once it has
        // been logged.
        synchronized (backend) { // its first request waits for the lock, so the tabs ask only once the network is down
            home = Robolectric.buildActivity(AuditingMain.class).setup().get();
        }
        while (!asked("GET /approval/list?state=pending")) Thread.sleep(10);
        TestSupport.networkDown();
        try {
            // One toast for each tab's lost first page.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            // A failed load must still close the progress dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Calling backend() again brings the network back.
            TestSupport.backend();
            // A pull up on a tab with nothing loaded asks for the first page, giving 20 rows.
            pull(list(home, 0), -300);
            waitFor(() -> list(home, 0).getAdapter() != null && list(home, 0).getAdapter().getCount() == 20);
            ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
            pull(list(home, 1), -300);
            waitFor(() -> titles(list(home, 1)).contains("高温一线慰问"));

            TestSupport.networkDown();
            pull(list(home, 1), -300);
            // The lost load-more adds a third toast and leaves no dialog showing.
            waitFor(() -> ShadowToast.shownToastCount() == 3);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The network comes back even when an assertion fails, so later tests are unaffected.
            TestSupport.backend();
        }
    }

    /** Typing searches the shown tab; the hint shows only while the box is empty. */
    @Test
    public void searchAsTyped() {
        AuditingMain home = home().get();
        // The hint hides while the box holds text and shows again once it is cleared below.
        assertEquals(Arrays.asList("住院慰问"), search(home, 0, "住院"));
        assertEquals(View.GONE, home.findViewById(R.id.tv_hint).getVisibility());
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> list(home, 1).getAdapter() != null);
        assertEquals(Arrays.asList("高温一线慰问"), search(home, 1, "慰问"));
        // Clearing the box is a search too: it replaces the adapter before the hint is checked.
        search(home, 1, "");
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_hint).getVisibility());
    }

    /** Types into the search box; the titles of the tab's list once the answer has replaced it. */
    static List<String> search(AuditingMain home, int tab, String text) {
        ListAdapter before = list(home, tab).getAdapter();
        ((EditText) home.findViewById(R.id.search)).setText(text);
        // Each answer installs a new adapter, so a changed reference marks its arrival; an answer
        // reusing the same adapter object would leave this waiting.
        waitFor(() -> list(home, tab).getAdapter() != before);
        return titles(list(home, tab));
    }

    /** An activity, a sympathy and a grant approval with their projects, flows, lists and attachments. */
    @Test
    public void opensEachKind() {
        // 王强 submits a copy of 季度工会会议 (budget, image, attachment) as a fixed-asset grant with 安全培训's items
        JsonObject copy = backend.find("activity", "1").deepCopy();
        copy.addProperty("state", "1");
        copy.addProperty("publisher", "3");
        // Grant type 7 is what the screen shows as 固定资产, as asserted below.
        copy.getAsJsonObject("grant_apply").addProperty("type", 7);
        // Items come from another activity so the asset list has a row to read.
        copy.getAsJsonObject("grant_apply").add("items", backend.find("activity", "4").getAsJsonObject("grant_apply").get("items"));
        // insert returns the stored row, which openApproval then puts up for approval with user 3
        // as submitter.
        backend.openApproval("activity", backend.insert("activity", copy), backend.find("user", "3"));
        AuditingMain home = home().get();

        ActivityAuditing act = open(home, 0, "季度工会会议", ActivityAuditing.class);
        assertEquals("待审批", text(act, R.id.state));
        assertEquals("固定资产", text(act, R.id.txt_things));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_bottom).getVisibility());
        // The copy's approval flow lists two steps.
        assertEquals(2, ((ListView) act.findViewById(R.id.lv_auditlist)).getAdapter().getCount());
        ListView budgets = act.findViewById(R.id.lv_activity_budget);
        assertEquals("500元", text(budgets.getAdapter().getView(0, null, budgets), R.id.txt_budget_cost));
        assertEquals(1, ((AdapterView<?>) act.findViewById(R.id.horizontal_gridview)).getAdapter().getCount());
        ListView items = act.findViewById(R.id.lv_zican);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("投影仪", text(items.getAdapter().getView(0, null, items), R.id.txt_zichan_name));
        ListView files = act.findViewById(R.id.lv_fujian);
        assertEquals("会议议程.pdf", text(files.getAdapter().getView(0, null, files), R.id.txt_file_name));
        // Tapping an attachment starts the PDF viewer with the file's full URL.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent pdf = shadowOf(act).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://203.0.113.10:3000/files/activity-sample.pdf", pdf.getStringExtra("PDFFILEURL"));

        CondoleAuditing condole = open(home, 0, "住院慰问", CondoleAuditing.class);
        assertEquals("赵敏", text(condole, R.id.txt_hwo));
        assertEquals("生病员工", text(condole, R.id.txt_class));
        assertEquals("￥500", text(condole, R.id.txt_money));

        MoneyAuditing money = open(home, 0, "文体活动", MoneyAuditing.class);
        assertEquals("飞行部", text(money, R.id.txt_section));
        assertEquals("￥3000", text(money, R.id.txt_money));
        ListView flows = money.findViewById(R.id.lv_auditlist);
        assertEquals(3, flows.getAdapter().getCount());
        assertEquals("王强", text(flows.getAdapter().getView(0, null, flows), R.id.txt_name));
        // the middle step in views recycled from the first and the last step shows both connectors
        View first = flows.getAdapter().getView(0, null, flows), last = flows.getAdapter().getView(2, null, flows);
        // Recycled views carry the connector visibility of the first or last step, so only a
        // convertView from those rows shows whether the middle step sets both lines back to
        // visible.
        assertEquals(View.VISIBLE, flows.getAdapter().getView(1, first, flows).findViewById(R.id.line1).getVisibility());
        assertEquals(View.VISIBLE, flows.getAdapter().getView(1, last, flows).findViewById(R.id.line2).getVisibility());
    }

    /** Agreeing and refusing: the approval moves to the done tab, its record takes the result, the count drops. */
    @Test
    public void agreeAndRefuse() {
        ActivityController<AuditingMain> ctl = home();
        // The count before any decision, compared after both decisions.
        int pending = list(ctl.get(), 0).getAdapter().getCount();
        // Stopping home puts it behind the detail screens; restart().resume() below must then
        // reload the tabs.
        ctl.pause().stop();

        CondoleAuditing condole = open(ctl.get(), 0, "住院慰问", CondoleAuditing.class);
        AuditingSuggestion s = decide(condole, true, "同意慰问", "无");
        waitFor(s::isFinishing);
        assertTrue(condole.isFinishing());
        assertEquals("提交审批成功", ShadowToast.getTextOfLatestToast());
        // Agreeing sets the record's state to "2", refusing below to 3.
        assertEquals("2", backend.find("sympathy", "1").get("state").getAsString());

        MoneyAuditing money = open(ctl.get(), 0, "文体活动", MoneyAuditing.class);
        waitFor(decide(money, false, "预算不足", "李娜")::isFinishing);
        assertEquals(3, backend.find("grant", "1").get("state").getAsInt());

        ctl.restart().resume();
        TabLayout tabs = ctl.get().findViewById(R.id.xTablayout);
        // Two decisions must lower the pending count in the tab title by exactly two.
        waitFor(() -> tabs.getTabCount() == 2 && tabs.getTabAt(0).getText().toString().equals("待我审批的(" + (pending - 2) + ")"));
        ((ViewPager) ctl.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> titles(list(ctl.get(), 1)).contains("住院慰问") && titles(list(ctl.get(), 1)).contains("文体活动"));
        assertFalse(titles(list(ctl.get(), 0)).contains("住院慰问"));
    }

    // ---- branches ------------------------------------------------------------------------------

    /** A comment over 50 characters is refused on the screen and nothing is sent. */
    @Test
    public void commentOverFiftyRefused() {
        CondoleAuditing condole = open(home().get(), 0, "住院慰问", CondoleAuditing.class);
        TestSupport.settle();
        // The log size before deciding, so assertNoRequest checks only entries added afterwards.
        int asked = backend.log.size();
        // new char[51] holds 51 NUL characters, each replaced, giving a 51-character comment, one
        // over the limit.
        decide(condole, true, new String(new char[51]).replace('\0', '好'), "无");
        assertEquals("审批意见最多50个字", ShadowToast.getTextOfLatestToast());
        TestSupport.assertNoRequest(backend, asked, "/approval/execute");
        // The record stays at state 1, as no request was sent.
        assertEquals(1, backend.find("sympathy", "1").get("state").getAsInt());
    }

    /** An approval opened from the done tab shows no agree/refuse bar. */
    @Test
    public void doneTabHidesAgreeAndRefuse() {
        AuditingMain home = home().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The done tab loads when shown, so the test waits until its row appears.
        waitFor(() -> titles(list(home, 1)).contains("乘务员疗休养"));
        MoneyAuditing money = open(home, 1, "乘务员疗休养", MoneyAuditing.class);
        assertEquals("通过", text(money, R.id.state));
        // Opened from tab 1, the detail screen gets "2" and hides the agree/refuse bar.
        assertEquals(View.GONE, money.findViewById(R.id.ll_bottom).getVisibility());
    }
}
