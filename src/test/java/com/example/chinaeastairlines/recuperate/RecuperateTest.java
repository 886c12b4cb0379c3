/*
 * Drives the relax-action screens end to end under Robolectric against an in-process Backend,
 * which each test seeds with JsonObject rows and whose request log it reads. Every test starts
 * logged in as user 1. RecuperateMain lists the records, AddRecuperate creates or edits one,
 * RecuperateDetails shows one, and the statistics screens group them by department. Static helpers
 * find the list, read row titles by building rows through the adapter, and fake the pull-up and
 * swipe gestures with drag. Tests that add rows remove them again in finally blocks, so the shared
 * seed data stays as the other tests expect.
 */
package com.example.chinaeastairlines.recuperate;

import static com.example.chinaeastairlines.TestSupport.drag;
import static com.example.chinaeastairlines.TestSupport.pickDate;
import static com.example.chinaeastairlines.TestSupport.text;
import static com.example.chinaeastairlines.TestSupport.type;
import static com.example.chinaeastairlines.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.recuperate.AddRecuperate;
import com.example.chinaeastairlines.main.recuperate.RecuperateDetails;
import com.example.chinaeastairlines.main.recuperate.RecuperateMain;
import com.example.chinaeastairlines.main.recuperate.RecuperateStatisticsActivity;
import com.example.chinaeastairlines.main.recuperate.RecuperateStatisticsDetails;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RecuperateTest {
    /**
     * Assigned in setUp from TestSupport.backend(). record() inserts through it, and the
     * assertions read its tables and its log of requests such as "GET
     * /relax_action/list?offset=20&limit=39".
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // Logs in through a throwaway Activity as the first seeded account, whose permissions let
        // the add and statistics entries show.
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), "13800000001", "123456");
        // The flag is static, and loadMorePagesOnce sets it to true to mimic coming back from a
        // new record, so it is reset here before any test can read it.
        RecuperateMain.isRecuperateSubback = false;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static ListView list(RecuperateMain main) {
        return main.findViewById(R.id.lv_recuperate_list);
    }

    /**
     * Builds the row through the adapter with a null convertView instead of reading list children,
     * so rows scrolled off screen can be read too; position must be below getCount().
     */
    static String rowTitle(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_theme)).getText().toString();
    }

    static java.util.List<String> titles(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Collects every row title in adapter order; indexOf on the result gives the position
        // later passed to getView and performItemClick, or -1 when the title is absent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(rowTitle(list, i));
        return out;
    }

    /** Scrolls to the last row, then pulls the list up. */
    static void pullUp(RecuperateMain main) {
        ListView list = list(main);
        // Scrolling to the last row first puts the list at its bottom, where an upward drag counts
        // as load-more rather than as an ordinary scroll.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Idling the main looper lets the selection be laid out before the drag reads the layout's
        // size.
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = main.findViewById(R.id.swiperefresh);
        // Starts at 80% of the layout's height and moves 200 pixels up.
        drag(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.8f, 0, -200);
    }

    /** Swipes the row left and taps the menu item behind it. */
    static void swipeDelete(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible position; without the setSelection and idle above, the row might not be laid
        // out.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        // Drags from 10 pixels inside the right edge, 300 pixels to the left, at the row's
        // vertical middle, to reveal the menu behind the row; the next line taps that menu's first
        // item.
        drag(list, list.getWidth() - 10, row.getTop() + row.getHeight() / 2f, -300, 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }

    /** A record of user 1 put straight into the backend's state. */
    JsonObject record(String title, int state, String date, String deptId) {
        // The fixed fields give a two-day trip for two people of category 4 at 800 each, hence the
        // total "1600.00". Callers choose the title, state, date and department, and the tests
        // later read the object that insert returns, id included.
        JsonObject a = new JsonParser().parse("{\"action_type\":1,\"per_capita_budget\":\"800\",\"days\":2,\"place\":\"宁波\","
                + "\"people_number\":2,\"total\":\"1600.00\",\"apply_time\":\"1780000000\",\"user_id\":\"1\",\"people\":"
                + "[{\"person_category\":4,\"people_number\":2}]}").getAsJsonObject();
        a.addProperty("title", title);
        a.addProperty("state", state);
        a.addProperty("date", date);
        a.addProperty("dept_id", deptId);
        return backend.insert("relax_action", a);
    }

    RecuperateMain openList() {
        RecuperateMain main = Robolectric.buildActivity(RecuperateMain.class).setup().get();
        // Returns once the first list request has set an adapter.
        waitFor(() -> list(main).getAdapter() != null);
        return main;
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** The list shows its rows and the entries the permissions allow, pulled down it reloads; without them nothing is asked for. */
    @Test
    public void listAndEntriesByPermission() throws Exception {
        RecuperateMain main = openList();
        ListView list = list(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_add).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_statistics).getVisibility());
        // The first page holds at most 20 rows.
        assertTrue(list.getAdapter().getCount() > 0 && list.getAdapter().getCount() <= 20);
        View row = list.getAdapter().getView(titles(list).indexOf("黄山一线职工疗休养"), null, list);
        assertEquals("黄山一线职工疗休养", ((TextView) row.findViewById(R.id.txt_theme)).getText().toString());
        assertEquals("待处理", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("￥18000.00", ((TextView) row.findViewById(R.id.txt_money)).getText().toString());
        // Inserted after the screen has loaded, so it can only appear through the pull-down
        // reload; the test expects its date to sort it first.
        JsonObject fresh = record("新到疗休养", 1, "1790000000", "1");
        list.setSelection(0);
        View refresh = main.findViewById(R.id.swiperefresh);
        // With the list at its first row, dragging 400 pixels down from 10 pixels below the top is
        // the pull-to-refresh gesture.
        drag(refresh, refresh.getWidth() / 2f, 10, 0, 400);
        waitFor(() -> "新到疗休养".equals(rowTitle(list(main), 0)));
        // Removed by identity so later tests see the seed rows unchanged.
        backend.table("relax_action").remove(fresh);

        // Switches to the second seeded account, whose permissions hide the entries; the next
        // activity reads this new session.
        TestSupport.login(main, "13800000002", "123456");
        TestSupport.settle();
        // Baseline of the request log, so assertNoRequest checks only the requests made after this
        // point.
        int asked = backend.log.size();
        RecuperateMain none = Robolectric.buildActivity(RecuperateMain.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.img_add).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.txt_statistics).getVisibility());
        // With the refresh layout gone, the list inside it is hidden as well.
        assertEquals(View.GONE, none.findViewById(R.id.swiperefresh).getVisibility());
        TestSupport.assertNoRequest(backend, asked, "/relax_action/");
    }

    /** Load-more asks 20..39, then 40..59 (S2: the end index moved once a page) and appends each row once;
     *  after the list is reloaded (back from a new record) the next pull-up asks 20..39 again. */
    @Test
    public void loadMorePagesOnce() {
        java.util.List<JsonObject> old = new java.util.ArrayList<>();
        // Sixty extra rows give enough for three full pages of 20.
        for (int i = 0; i < 60; i++) old.add(record("往年疗休养" + i, 1, "1000000", "2"));
        try {
            ActivityController<RecuperateMain> ctl = Robolectric.buildActivity(RecuperateMain.class).setup();
            RecuperateMain main = ctl.get();
            ListView list = list(main);
            waitFor(() -> list.getAdapter() != null);
            // The first request returns 20 rows.
            assertEquals(20, list.getAdapter().getCount());
            pullUp(main);
            waitFor(() -> list.getAdapter().getCount() == 40);
            pullUp(main);
            waitFor(() -> list.getAdapter().getCount() == 60);
            // offset is the first index and limit the last, so the second page is asked as 20..39
            // and the third as 40..59; a limit that did not move would ask for an overlapping
            // range.
            assertTrue(backend.log.contains("GET /relax_action/list?offset=20&limit=39"));
            assertTrue(backend.log.contains("GET /relax_action/list?offset=40&limit=59"));
            // Sixty distinct titles in sixty rows means no page was appended twice.
            assertEquals(60, new java.util.HashSet<>(titles(list)).size());
            // Set before the restart so the return is treated as coming back from a new record,
            // which reloads from the first page.
            RecuperateMain.isRecuperateSubback = true;
            // Replays leaving the screen and returning to it on the same instance, so main still
            // refers to the live screen.
            ctl.pause().stop().restart();
            // The reload replaces the 60 rows with the first 20.
            waitFor(() -> list.getAdapter().getCount() == 20);
            pullUp(main);
            waitFor(() -> list.getAdapter().getCount() == 40);
            // Forty distinct titles show the paging restarted at 20..39 instead of continuing from
            // 60.
            assertEquals(40, new java.util.HashSet<>(titles(list)).size());
        } finally {
            // Runs even when an assertion fails, so the 60 rows never leak into later tests.
            backend.table("relax_action").removeAll(old);
        }
    }

    /** After a first load failed at the network a pull-up loads the first page; a failed load-more closes its dialog. */
    @Test
    public void pullUpAfterNetworkFailures() throws Exception {
        // From here requests fail at the network, so the first load can only end in the failure
        // toast.
        TestSupport.networkDown();
        RecuperateMain main = Robolectric.buildActivity(RecuperateMain.class).setup().get();
        waitFor(() -> "获取疗休养列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // The return value is ignored; the test relies on this call bringing the backend back for
        // the next request.
        TestSupport.backend();
        // With no rows shown yet, an upward drag on the refresh layout must load the first page
        // instead of asking for a next one.
        TestSupport.dragUp(main.findViewById(R.id.swiperefresh));
        waitFor(() -> list(main).getAdapter() != null && titles(list(main)).contains("黄山一线职工疗休养"));
        // Clearing the toasts keeps the earlier failure toast from satisfying the next wait.
        ShadowToast.reset();
        TestSupport.networkDown();
        pullUp(main);
        waitFor(() -> "获取疗休养列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // The load-more progress dialog must be dismissed on failure too, not only on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Swiping a row and confirming removes it from the backend and from the list. */
    @Test
    public void deleteBySwipe() {
        // Inserted before the screen opens, so the row is part of the first page.
        String id = record("待删除疗休养", 1, "1790000000", "1").get("id").getAsString();
        RecuperateMain main = openList();
        ListView list = list(main);
        int at = titles(list).indexOf("待删除疗休养");
        swipeDelete(list, at);
        // The confirm dialog's yes button sends the delete; the wait below needs both the backend
        // row to be gone and the list to be reloaded.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> backend.find("relax_action", id) == null && !titles(list(main)).contains("待删除疗休养"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** A new relax action: counters, total worked out on screen, submitted, then first in the refreshed list. */
    @Test
    public void addRelaxAction() {
        ActivityController<RecuperateMain> ctl = Robolectric.buildActivity(RecuperateMain.class).setup();
        RecuperateMain main = ctl.get();
        waitFor(() -> list(main).getAdapter() != null);
        // The add icon only starts AddRecuperate; the test reads the intent from the shadow and
        // builds the activity from it by hand.
        main.findViewById(R.id.img_add).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddRecuperate.class.getName(), next.getComponent().getClassName());
        AddRecuperate add = Robolectric.buildActivity(AddRecuperate.class, next).setup().get();
        assertEquals("东方工会", text(add, R.id.txt_section));
        type(add, R.id.txt_theme, "苏州园林疗休养");
        ((EditText) add.findViewById(R.id.txt_long)).setText("3");
        // Picks the start date through its row and checks the label's formatted form on the next
        // line.
        pickDate(add.findViewById(R.id.rl_start_time), 2026, 8, 10);
        assertEquals("2026年08月10日", text(add, R.id.txt_start_time));
        ((EditText) add.findViewById(R.id.txt_standard)).setText("1500.5");
        type(add, R.id.txt_site, "苏州");
        // After this tap the saved record is expected to carry action_type 2.
        add.findViewById(R.id.ll_shape).performClick();
        add.findViewById(R.id.txt_classes1_add).performClick();
        add.findViewById(R.id.txt_classes1_add).performClick();
        add.findViewById(R.id.txt_classes3_add).performClick();
        // Lowering a counter that is at 0 must leave it at 0, as asserted two lines down.
        add.findViewById(R.id.txt_classes8_reduce).performClick();
        assertEquals("2", text(add, R.id.txt_classes1));
        assertEquals("0", text(add, R.id.txt_classes8));
        ((EditText) add.findViewById(R.id.edt_all_classes)).setText("3");
        // The total is the standard times the total number of people: 1500.5 × 3 = 4501.5, shown
        // with two decimals.
        assertEquals("4501.50", text(add, R.id.txt_sponsor_stetion));
        add.findViewById(R.id.txt_submit_comment).performClick();
        // Submitting finishes AddRecuperate once the post succeeds.
        waitFor(add::isFinishing);

        // New rows are appended at the end of the backend table, so the last element is the one
        // just saved.
        JsonObject saved = backend.table("relax_action").get(backend.table("relax_action").size() - 1);
        assertEquals("苏州园林疗休养", saved.get("title").getAsString());
        assertEquals("苏州", saved.get("place").getAsString());
        // action_type 2 is the value expected after the shape tap above, against the 1 that
        // record() uses.
        assertEquals(2, saved.get("action_type").getAsInt());
        assertEquals("4501.50", saved.get("total").getAsString());
        assertEquals(1, saved.get("state").getAsInt());
        JsonArray people = saved.getAsJsonArray("people");
        // People entries are indexed by class number minus one: the two taps on class 1 land at
        // index 0, and the one tap on class 3 at index 2.
        assertEquals(2, people.get(0).getAsJsonObject().get("people_number").getAsInt());
        assertEquals(1, people.get(2).getAsJsonObject().get("people_number").getAsInt());

        // Returning to the list reloads it, and the new record is expected as its first row.
        ctl.pause().stop().restart();
        waitFor(() -> "苏州园林疗休养".equals(rowTitle(list(main), 0)));
    }

    /** Each check the form makes, in its order; nothing is posted while one fails. */
    @Test
    public void formChecks() {
        // Built without an intent, so the form starts empty with nothing prefilled.
        AddRecuperate add = Robolectric.buildActivity(AddRecuperate.class).setup().get();
        TestSupport.settle();
        // Request-log baseline; nothing after it may reach /relax_action/.
        int asked = backend.log.size();
        View submit = add.findViewById(R.id.txt_submit_comment);
        // A counter cannot be raised before the standard is filled: the tap gives the standard
        // toast and the counter stays at 0.
        add.findViewById(R.id.txt_classes1_add).performClick();
        assertEquals("请填写人均标准", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(add, R.id.txt_classes1));
        // Each step fills one more field, keeping the earlier ones, then submits. The toast paired
        // with a step is the first check that still fails, so the row order is the order of the
        // form's checks. The 101-character site is one over the 100-character limit.
        String[][] steps = {
                {"", "请填写主题"},
                {"theme:团队疗休养", "请填写天数"},
                {"long:5000", "天数超出规定最大天数(1000天以内)"},
                {"long:10", "请填写开始时间"},
                {"date", "请填写地点"},
                {"site:" + new String(new char[101]).replace('\0', '地'), "疗休养地点文字长度超出限制(100个字)"},
                {"site:杭州", "请填写人均标准"},
                {"standard:10000000", "人均标准超出规定金额（一千万元以内）"},
                {"standard:100", "请填写总人数"},
                {"all:100000", "填写的总人数超过限制（99999人）"},
        };
        for (String[] step : steps) {
            // Splitting with limit 2 keeps any colon inside the value; "" and "date" have no value
            // part.
            String[] kv = step[0].split(":", 2);
            if (kv[0].equals("theme")) type(add, R.id.txt_theme, kv[1]);
            if (kv[0].equals("long")) ((EditText) add.findViewById(R.id.txt_long)).setText(kv[1]);
            if (kv[0].equals("date")) pickDate(add.findViewById(R.id.rl_start_time), 2026, 9, 1);
            if (kv[0].equals("site")) type(add, R.id.txt_site, kv[1]);
            if (kv[0].equals("standard")) ((EditText) add.findViewById(R.id.txt_standard)).setText(kv[1]);
            if (kv[0].equals("all")) ((EditText) add.findViewById(R.id.edt_all_classes)).setText(kv[1]);
            submit.performClick();
            // step[0] is the assertion message, so a failure names the step that broke the order.
            assertEquals(step[0], step[1], ShadowToast.getTextOfLatestToast());
        }
        // The form stays open because every submit was refused.
        assertFalse(add.isFinishing());
        TestSupport.assertNoRequest(backend, asked, "/relax_action/");
    }

    /** Days and the standard take digits only: any other sign typed on the phone keypad is dropped. */
    @Test
    public void numberFieldsTakeDigits() {
        AddRecuperate add = Robolectric.buildActivity(AddRecuperate.class).setup().get();
        EditText days = add.findViewById(R.id.txt_long), standard = add.findViewById(R.id.txt_standard);
        // commitText through an input connection delivers the characters as typed text rather than
        // through setText.
        days.onCreateInputConnection(new EditorInfo()).commitText("3;", 1);
        standard.onCreateInputConnection(new EditorInfo()).commitText("1,500", 1);
        // The ";" and "," are dropped, leaving digits only.
        assertEquals("3", days.getText().toString());
        assertEquals("1500", standard.getText().toString());
    }

    /** A draft opens only with the edit permission, prefilled from its details, and is submitted with its id. */
    @Test
    public void editDraft() {
        // State 0 makes the row a draft, which opens the edit form instead of the details.
        JsonObject draft = record("宁波疗休养草稿", 0, "1790000000", "1");
        String id = draft.get("id").getAsString();
        RecuperateMain main = openList();
        ListView list = list(main);
        int at = titles(list).indexOf("宁波疗休养草稿");
        // Permissions live in the static GlobalData.permissions, so the change takes effect
        // without a new login; it is added back below.
        GlobalData.permissions.getRelax_action().remove("edit");
        // performItemClick needs a view, which is built through the adapter as in rowTitle.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
        assertEquals("您没有编辑草稿权限", ShadowToast.getTextOfLatestToast());
        // The refusal shows only the toast and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        GlobalData.permissions.getRelax_action().add("edit");
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddRecuperate.class.getName(), next.getComponent().getClassName());
        // The draft's id travels as the "id" extra, from which AddRecuperate loads and later
        // updates the record.
        assertEquals(id, next.getStringExtra("id"));

        AddRecuperate add = Robolectric.buildActivity(AddRecuperate.class, next).setup().get();
        // Waiting on the days field shows that the details request has filled the form.
        waitFor(() -> "2".equals(text(add, R.id.txt_long)));
        // Theme and site are prefilled as hints, not as text.
        assertEquals("宁波疗休养草稿", ((EditText) add.findViewById(R.id.txt_theme)).getHint().toString());
        assertEquals("宁波", ((EditText) add.findViewById(R.id.txt_site)).getHint().toString());
        // The record's category 4 shows on the fifth counter.
        assertEquals("2", text(add, R.id.txt_classes5));
        // 800 × 2 people = 1600.00.
        assertEquals("1600.00", text(add, R.id.txt_sponsor_stetion));
        ((EditText) add.findViewById(R.id.txt_long)).setText("3");
        add.findViewById(R.id.txt_submit_comment).performClick();
        waitFor(add::isFinishing);
        // Editing a draft posts to the update-submit endpoint instead of adding a new row.
        assertTrue(backend.log.contains("POST /relax_action/update/submit"));
        // These assertions read the object returned by record(), so they pass only because the
        // backend updates that same stored object.
        assertEquals(1, draft.get("state").getAsInt());
        assertEquals(3, draft.get("days").getAsInt());
        // After the update, the category-4 people stay at index 4 with their count of 2.
        assertEquals(2, draft.getAsJsonArray("people").get(4).getAsJsonObject().get("people_number").getAsInt());
    }

    /** Tapping a submitted row shows its details: the record, its people and its publisher. */
    @Test
    public void details() {
        RecuperateMain main = openList();
        ListView list = list(main);
        int at = titles(list).indexOf("黄山一线职工疗休养");
        // A submitted seed row opens RecuperateDetails, unlike the draft in editDraft.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecuperateDetails.class.getName(), next.getComponent().getClassName());
        RecuperateDetails details = Robolectric.buildActivity(RecuperateDetails.class, next).setup().get();
        waitFor(() -> text(details, R.id.txt_theme).equals("黄山一线职工疗休养"));
        assertEquals("王强", text(details, R.id.txt_name));
        assertEquals("待处理", text(details, R.id.txt_status));
        assertEquals("委托", text(details, R.id.txt_shape));
        assertEquals("4天", text(details, R.id.txt_date));
        assertEquals("3000元/人", text(details, R.id.txt_standard));
        // Six people in all: 4 in the third class and 2 in the fourth, as the next two lines
        // check.
        assertEquals("6", text(details, R.id.txt_all_peoplenum));
        assertEquals("4", text(details, R.id.txt_classes3));
        assertEquals("2", text(details, R.id.txt_classes4));
        // 3000 per person × 6 people = 18000.00.
        assertEquals("￥18000.00", text(details, R.id.txt_sponsor_stetion));
    }

    /** Statistics by department over a date range, a wrong range refused, and a row's details. */
    @Test
    public void statisticsWithRangeAndDetails() {
        RecuperateMain main = openList();
        main.findViewById(R.id.txt_statistics).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        RecuperateStatisticsActivity stats = Robolectric.buildActivity(RecuperateStatisticsActivity.class, next).setup().get();
        ListView rows = stats.findViewById(R.id.lv_recuperate_statistic);
        // Without a range, the statistics hold at least two departments.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        ListAdapter all = rows.getAdapter();
        // Each date pick reloads the statistics, and a new adapter instance is the sign that the
        // reload happened.
        pickDate(stats.findViewById(R.id.edt_start_time), 2026, 5, 1);
        waitFor(() -> rows.getAdapter() != all);
        // A stop date before the start is refused: the toast shows, the field is cleared and the
        // list is not reloaded.
        pickDate(stats.findViewById(R.id.edt_stop_time), 2026, 4, 1);
        assertEquals("请选择正确的结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(stats, R.id.edt_stop_time));
        // Captured after the refusal, so the next wait needs a reload caused by the valid stop
        // date.
        ListAdapter fromMay = rows.getAdapter();
        pickDate(stats.findViewById(R.id.edt_stop_time), 2026, 5, 31);
        waitFor(() -> rows.getAdapter() != fromMay);
        // Within the chosen month, only one department has records.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("客舱部", ((TextView) row.findViewById(R.id.txt_tu_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("6", ((TextView) row.findViewById(R.id.txt_people_number)).getText().toString());
        // The same 18000.00 as the seed row's details: one record with six people.
        assertEquals("18000.00", ((TextView) row.findViewById(R.id.total)).getText().toString());

        // Tapping a statistics row opens RecuperateStatisticsDetails with that department's
        // figures.
        row.performClick();
        Intent detail = shadowOf(stats).getNextStartedActivity();
        RecuperateStatisticsDetails d = Robolectric.buildActivity(RecuperateStatisticsDetails.class, detail).setup().get();
        assertEquals("客舱部", text(d, R.id.tv_name));
        assertEquals("1", text(d, R.id.times));
        assertEquals("6", text(d, R.id.people_num));
        assertEquals("4", text(d, R.id.txt_classes3));
        assertEquals("2", text(d, R.id.txt_classes4));
        assertEquals("￥18000.00", text(d, R.id.money));
    }
}
