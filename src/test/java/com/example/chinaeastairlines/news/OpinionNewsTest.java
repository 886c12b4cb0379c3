/*
 * Tests the opinion box (list, details with voting, the add form) and the news screens (grouped
 * categories, article pages, the video list), each logging in and driving activities through
 * Robolectric against the test backend. Rows inserted into the backend's "intention" and "article"
 * tables are removed in finally blocks. Paging is checked through adapter counts and the backend's
 * request log, where a page is asked for by offset and an inclusive end index (offset 20 gives
 * limit 39). Network failures come from TestSupport.networkDown and end when TestSupport.backend()
 * is called again. Direct OkHttp calls with the stored access token check server answers the UI
 * does not show.
 */
package com.example.chinaeastairlines.news;

import static com.example.chinaeastairlines.TestSupport.next;
import static com.example.chinaeastairlines.TestSupport.pullUp;
import static com.example.chinaeastairlines.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.main.Intentionsolicitation.AddIS;
import com.example.chinaeastairlines.main.Intentionsolicitation.ISDetails;
import com.example.chinaeastairlines.main.Intentionsolicitation.ISMain;
import com.example.chinaeastairlines.main.dynamic.DynamicClassifyActivity;
import com.example.chinaeastairlines.main.dynamic.NewDtailsActivity;
import com.example.chinaeastairlines.main.dynamic.VideoDynamicDtailsActivity;
import com.example.chinaeastairlines.main.dynamic.VideoDynamicListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Opinion box and news, reached as the app reaches them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class OpinionNewsTest {
    /**
     * The application serves as Context for logins and for Intents built by hand.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRowOpensItsOpinionAndTheVoteCountsOnce() throws Exception {
        Backend b = TestSupport.backend();
        // This account may add opinions and vote, and has not voted on the opinion inserted next.
        TestSupport.login(app, "13800000003", "123456");
        // Inserted with one vote already, from user "1", so the count starts at 1.
        JsonObject opinion = opinion(b, "班车增加早班", "1");
        String id = opinion.get("id").getAsString();
        try {
            ISMain list = Robolectric.buildActivity(ISMain.class).setup().get();
            // The add button shows only for an account allowed to add opinions.
            assertEquals(View.VISIBLE, list.findViewById(R.id.img_add).getVisibility());
            ListView lv = list.findViewById(R.id.is_main_list);
            TestSupport.waitFor(() -> lv.getAdapter() != null);
            // Row 0 is the opinion just inserted, so its title is expected there.
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals("班车增加早班", ((TextView) row.findViewById(R.id.title)).getText().toString());
            row.findViewById(R.id.ll_item).performClick();
            // The row's click starts ISDetails with the opinion's id as an extra.
            Intent intent = next(list, ISDetails.class);
            assertEquals(id, intent.getStringExtra("id"));

            ISDetails details = Robolectric.buildActivity(ISDetails.class, intent).setup().get();
            // The button text carries the vote count, so this waits for the details to load.
            TestSupport.waitFor(() -> text(details, R.id.submit).equals("(1) 投它一票"));
            assertEquals("张伟", text(details, R.id.name));
            assertEquals("班车增加早班", text(details, R.id.txt_theme));
            details.findViewById(R.id.submit).performClick();
            TestSupport.waitFor(() -> text(details, R.id.submit).equals("(2) 已投票"));
            // After voting the button is disabled and reads "voted" with the count 2.
            assertFalse(details.findViewById(R.id.submit).isClickable());
            // The static flag is set so that ISMain reloads its list when shown again.
            assertTrue(ISMain.isNeedGetData);
            // The vote is checked in the backend's record as well as on screen.
            assertEquals(2, opinion.getAsJsonArray("votes").size());

            ISDetails again = Robolectric.buildActivity(ISDetails.class, intent).setup().get();
            TestSupport.waitFor(() -> text(again, R.id.submit).equals("(2) 已投票"));
            // A fresh details screen for an opinion already voted on sets no listener at all.
            assertFalse(again.findViewById(R.id.submit).hasOnClickListeners());
            JSONObject second = post("/intention/vote", "{\"id\":\"" + id + "\"}");
            // A second vote sent straight to the server is refused with code 2007 and the count
            // stays at 2.
            assertEquals(2007, second.getInt("code"));
            assertEquals(2, opinion.getAsJsonArray("votes").size());
        } finally {
            b.table("intention").remove(opinion);
        }
    }

    @Test
    public void addingAnOpinionChecksTheFormAndListsIt() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        // The controller is kept so the list screen can be sent through its lifecycle later.
        ActivityController<ISMain> main = Robolectric.buildActivity(ISMain.class).setup();
        main.get().findViewById(R.id.img_add).performClick();
        AddIS add = Robolectric.buildActivity(AddIS.class, next(main.get(), AddIS.class)).setup().get();
        EditText theme = add.findViewById(R.id.txt_theme), target = add.findViewById(R.id.txt_target);
        View submit = add.findViewById(R.id.txt_submit);
        // Recorded before any submit so refused submits can be shown to store nothing.
        int before = b.table("intention").size();

        submit.performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        // 51 characters, one over the 50 allowed for a theme.
        type(theme, repeat("主", 51), target);
        submit.performClick();
        assertEquals("主题不能超过50个字", ShadowToast.getTextOfLatestToast());
        // A theme of only spaces counts as empty.
        type(theme, "  ", target);
        submit.performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        type(theme, "停车场照明", target);
        submit.performClick();
        assertEquals("请填写意见内容", ShadowToast.getTextOfLatestToast());
        // 101 characters, one over the 100 allowed for the content.
        type(target, repeat("内", 101), theme);
        submit.performClick();
        assertEquals("意见内容不能超过100个字", ShadowToast.getTextOfLatestToast());
        // None of the five refused submits reached the backend.
        assertEquals(before, b.table("intention").size());

        type(target, "地下停车场灯光太暗，建议更换。", theme);
        submit.performClick();
        // The form finishing is the sign the opinion was stored.
        TestSupport.waitFor(add::isFinishing);
        // The new opinion is appended, so it sits at index before.
        JsonObject added = b.table("intention").get(before);
        try {
            assertEquals("停车场照明", added.get("title").getAsString());
            assertEquals("地下停车场灯光太暗，建议更换。", added.get("content").getAsString());
            // Going back through pause, stop, restart, start and resume makes the list reload and
            // show the new opinion first.
            main.pause().stop().restart().start().resume();
            ListView lv = main.get().findViewById(R.id.is_main_list);
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == before + 1);
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals("停车场照明", ((TextView) row.findViewById(R.id.title)).getText().toString());
            // A newly added opinion starts with no votes.
            assertEquals("0票", ((TextView) row.findViewById(R.id.vote_count)).getText().toString());
        } finally {
            b.table("intention").remove(added);
        }
    }

    @Test
    public void opinionListPagesOnPullUp() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        List<JsonObject> added = new ArrayList<>();
        while (b.table("intention").size() < 45) added.add(opinion(b, "意见" + added.size(), "3"));
        try {
            ISMain list = Robolectric.buildActivity(ISMain.class).setup().get();
            ListView lv = list.findViewById(R.id.is_main_list);
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            pullUp(list, lv);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 40);
            pullUp(list, lv);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 45);
            // The third page asks offset 40 with inclusive end 59 and gets the last 5 rows.
            assertTrue(b.log.contains("GET /intention/list?offset=40&limit=59"));
        } finally {
            b.table("intention").removeAll(added);
        }
    }

    @Test
    public void withoutPermissionsThereIsNoAddNoVoteAndNoNews() throws Exception {
        Backend b = TestSupport.backend();
        // This account lacks the add, vote and news permissions.
        TestSupport.login(app, "13800000002", "123456");
        ISMain list = Robolectric.buildActivity(ISMain.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.img_add).getVisibility());
        ISDetails details = Robolectric.buildActivity(ISDetails.class,
                new Intent(app, ISDetails.class).putExtra("id", "2")).setup().get();
        // The vote button shows the count 0 but cannot be clicked.
        TestSupport.waitFor(() -> text(details, R.id.submit).equals("(0) 投它一票"));
        assertFalse(details.findViewById(R.id.submit).isClickable());
        // The server answers a vote without permission with code 2006.
        assertEquals(2006, post("/intention/vote", "{\"id\":\"2\"}").getInt("code"));

        // Marks where the log stands so only requests made from here on are checked.
        int asked = b.log.size();
        Robolectric.buildActivity(DynamicClassifyActivity.class).setup();
        assertEquals("您没有查看我们家的事的权限", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(VideoDynamicListActivity.class,
                new Intent(app, VideoDynamicListActivity.class).putExtra("videoId", "3")).setup();
        assertEquals("您没有查看我们家的事的权限", ShadowToast.getTextOfLatestToast());
        // Pending work is run before the log is read, so a late article request would still be
        // caught.
        TestSupport.settle();
        for (String request : b.log.subList(asked, b.log.size()))
            assertFalse(request, request.startsWith("GET /article"));
    }

    @Test
    public void newsGroupsShowTheirCategoriesAndAnArticleOpensAsAPage() throws Exception {
        TestSupport.login(app, "13800000001", "123456");
        DynamicClassifyActivity news = Robolectric.buildActivity(DynamicClassifyActivity.class).setup().get();
        LinearLayout groups = news.findViewById(R.id.ll_group);
        ViewPager pager = news.findViewById(R.id.viewPager);
        // Three groups are shown; the first has two categories, so the pager has two pages.
        TestSupport.waitFor(() -> groups.getChildCount() == 3);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("要闻", pager.getAdapter().getPageTitle(0));

        // Category "1" is the first page of the first group.
        ListView lv = page(news, "1").getView().findViewById(R.id.lv_public_pd);
        TestSupport.waitFor(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        // Row layouts depend on the article's covers: this row has one cover and is pinned,
        // showing the stick label and date.
        View pinned = lv.getAdapter().getView(0, null, lv); // one cover, pinned
        assertEquals("工会召开年度会员代表大会", ((TextView) pinned.findViewById(R.id.title_1)).getText().toString());
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.txt_stick_1).getVisibility());
        assertEquals("2024-01-01", ((TextView) pinned.findViewById(R.id.time_1)).getText().toString());
        View three = lv.getAdapter().getView(1, null, lv); // three covers
        assertNotNull(three.findViewById(R.id.img_2_3));
        assertEquals(View.GONE, three.findViewById(R.id.txt_stick_2).getVisibility());
        assertNotNull(lv.getAdapter().getView(2, null, lv).findViewById(R.id.title_3)); // no cover

        // The item click carries position 0 and opens the article with id "1".
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent intent = next(news, NewDtailsActivity.class);
        assertEquals("1", intent.getStringExtra("id"));
        NewDtailsActivity article = Robolectric.buildActivity(NewDtailsActivity.class, intent).setup().get();
        String url = ((WebView) article.findViewById(R.id.webview)).getUrl();
        assertEquals("http://203.0.113.10:80/dynamicView?id=1", url);
        // The article's WebView is set up without file access.
        assertFalse(((WebView) article.findViewById(R.id.webview)).getSettings().getAllowFileAccess());
        // The page is fetched over HTTP to check that the server renders the article's title and
        // text into it.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = page.body().string();
            assertTrue(html.contains("<h2>工会召开年度会员代表大会</h2>"));
            assertTrue(html.contains("会议审议通过了工会工作报告和经费审查报告。"));
        }
        // The back button finishes the article screen.
        article.findViewById(R.id.back_1).performClick();
        assertTrue(article.isFinishing());

        // Switching group rebuilds the pager with that group's two categories, "3" and "4".
        groups.getChildAt(1).performClick(); // 会员风采: 先进人物 and the empty 文体
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("先进人物", pager.getAdapter().getPageTitle(0));
        ListView people = page(news, "3").getView().findViewById(R.id.lv_public_pd);
        TestSupport.waitFor(() -> people.getAdapter() != null);
        assertEquals(1, people.getAdapter().getCount());
        View empty = page(news, "4").getView();
        // Category "4" has no articles, so its hint shows and the list's refresh layout is hidden.
        TestSupport.waitFor(() -> empty.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.swiperefresh).getVisibility());

        // The third group holds videos: a click opens the video list with videoId "3" instead of
        // filling the pager.
        groups.getChildAt(2).performClick(); // the video group
        assertEquals("3", next(news, VideoDynamicListActivity.class).getStringExtra("videoId"));
    }

    @Test
    public void newsListLoadsMoreByPages() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        // 24 unpinned, coverless articles added to group "1", category "2", which with the one
        // there makes 25: pages of 20 and then 5.
        List<JsonObject> added = articles(b, "1", "2", 24); // 基层 then holds 25
        try {
            DynamicClassifyActivity news = Robolectric.buildActivity(DynamicClassifyActivity.class).setup().get();
            TestSupport.waitFor(() -> ((LinearLayout) news.findViewById(R.id.ll_group)).getChildCount() == 3);
            ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(1);
            Fragment page = page(news, "2");
            ListView lv = page.getView().findViewById(R.id.lv_public_pd);
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            pullUp(page.getView().findViewById(R.id.swiperefresh), lv);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 25);
            // The category and group go into the query after offset and inclusive end.
            assertTrue(b.log.contains("GET /article/list?offset=20&limit=39&category=2&group=1"));
        } finally {
            b.table("article").removeAll(added);
        }
    }

    /** A failed load-more closes its dialog; pulling up on a page whose first load failed loads that page. */
    @Test
    public void newsListAfterNetworkFailures() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        List<JsonObject> added = articles(b, "1", "2", 24);
        try {
            DynamicClassifyActivity news = Robolectric.buildActivity(DynamicClassifyActivity.class).setup().get();
            LinearLayout groups = news.findViewById(R.id.ll_group);
            TestSupport.waitFor(() -> groups.getChildCount() == 3);
            ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(1);
            View page = page(news, "2").getView();
            ListView lv = page.findViewById(R.id.lv_public_pd);
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            // The first page loaded; only the load-more below fails.
            TestSupport.networkDown();
            pullUp(page.findViewById(R.id.swiperefresh), lv);
            // Checks the failure toast and that the load-more left no progress dialog showing.
            failed("获取公文列表列表失败");
            // With the network still down, switching group makes the new pages' first loads fail.
            groups.getChildAt(1).performClick(); // 会员风采, its pages' first loads fail
            failed("获取公文列表列表失败");
            TestSupport.backend();
            View people = page(news, "3").getView();
            // A drag on a page whose first load failed loads that page once the backend is back.
            TestSupport.dragUp(people.findViewById(R.id.swiperefresh));
            ListView peopleList = people.findViewById(R.id.lv_public_pd);
            TestSupport.waitFor(() -> peopleList.getAdapter() != null && peopleList.getAdapter().getCount() == 1);
        } finally {
            // Restoring the backend here keeps a failure above from leaving the network down for
            // later tests.
            TestSupport.backend();
            b.table("article").removeAll(added);
        }
    }

    /** The video list: a pull-up after a failed first load loads the first page; a failed load-more closes its dialog. */
    @Test
    public void videoNewsListAfterNetworkFailures() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        // 40 articles in group "3" with an empty category, as the video list asks only by group.
        List<JsonObject> added = articles(b, "3", "", 40);
        try {
            TestSupport.networkDown();
            VideoDynamicListActivity list = Robolectric.buildActivity(VideoDynamicListActivity.class,
                    new Intent(app, VideoDynamicListActivity.class).putExtra("videoId", "3")).setup().get();
            // The first load of the video list shows a failure toast.
            failed("获取公文列表列表失败");
            TestSupport.backend();
            ListView lv = list.findViewById(R.id.lv_auditmain_list);
            // After the failed first load, a drag loads the first page of 20.
            TestSupport.dragUp(list.findViewById(R.id.swiperefresh));
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            TestSupport.networkDown();
            pullUp(list, lv);
            // A failed load-more on the video list shows a toast with different text from the
            // first-load failure.
            failed("获取新闻列表失败");
        } finally {
            TestSupport.backend();
            b.table("article").removeAll(added);
        }
    }

    @Test
    public void videoNewsListPagesAndOpensTheVideoWithItsPage() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        // With 2 already there the pages hold 20, 40 and then 42.
        List<JsonObject> added = articles(b, "3", "", 40); // the video group then holds 42
        try {
            VideoDynamicListActivity list = Robolectric.buildActivity(VideoDynamicListActivity.class,
                    new Intent(app, VideoDynamicListActivity.class).putExtra("videoId", "3")).setup().get();
            ListView lv = list.findViewById(R.id.lv_auditmain_list);
            TestSupport.waitFor(() -> lv.getAdapter() != null);
            assertEquals(20, lv.getAdapter().getCount());
            View first = lv.getAdapter().getView(0, null, lv);
            assertEquals("职工书画展开幕", ((TextView) first.findViewById(R.id.title)).getText().toString());
            // Row 0 is pinned; the added articles are unpinned and older, so they sort after it.
            assertEquals(View.VISIBLE, first.findViewById(R.id.txt_stick).getVisibility());
            pullUp(list, lv);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 40);
            pullUp(list, lv);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 42);
            assertTrue(b.log.contains("GET /article/list?offset=40&limit=59&group=3"));

            // Opening row 0 passes the article's id and its video file's URL to the player screen.
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            Intent intent = next(list, VideoDynamicDtailsActivity.class);
            assertEquals("7", intent.getStringExtra("id"));
            assertEquals("http://203.0.113.10:3000/files/news/clip.mp4", intent.getStringExtra("url"));
            VideoDynamicDtailsActivity video = Robolectric.buildActivity(VideoDynamicDtailsActivity.class, intent)
                    .setup().get();
            // The video screen shows the article page in a WebView next to a player view, again
            // without file access.
            assertEquals("http://203.0.113.10:80/dynamicView?id=7",
                    ((WebView) video.findViewById(R.id.webview)).getUrl());
            assertNotNull(video.findViewById(R.id.videoplayer));
            assertFalse(((WebView) video.findViewById(R.id.webview)).getSettings().getAllowFileAccess());
        } finally {
            b.table("article").removeAll(added);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Waits for the failure's toast; then no progress dialog is left showing. */
    private static void failed(String toast) {
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Pending work is run so a dialog still being dismissed has finished before it is checked.
        TestSupport.settle();
        // Resetting the toast keeps the next wait from matching this one.
        ShadowToast.reset();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or the latest one has closed.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    /**
     * Inserts an opinion whose content is derived from its title and which already carries one
     * vote, from user "1", so its count starts at 1.
     */
    private static JsonObject opinion(Backend b, String title, String publisher) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", title + "的理由");
        o.addProperty("publisher", publisher);
        o.addProperty("create_at", Backend.now());
        JsonArray votes = new JsonArray();
        votes.add("1");
        o.add("votes", votes);
        return b.insert("intention", o);
    }

    /** n older, unpinned articles without covers in a group and category. */
    private static List<JsonObject> articles(Backend b, String group, String category, int n) {
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("title", "动态" + i);
            a.addProperty("group", group);
            a.addProperty("category", category);
            // Each is one second older than the last: i = 0 gives "1600000000", i = 23 gives
            // "1599999977".
            a.addProperty("create_at", String.valueOf(1600000000 - i));
            a.addProperty("is_top", false);
            // Empty covers give the coverless row layout; videos and content are empty arrays.
            a.add("covers", new JsonArray());
            a.add("videos", new JsonArray());
            a.add("content", new JsonArray());
            added.add(b.insert("article", a));
        }
        return added;
    }

    /** Back from a new opinion the list shows its first page again, and the next pull-up asks 20..39. */
    @Test
    public void opinionListReloadedPagesFromItsStart() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        List<JsonObject> added = new ArrayList<>();
        while (b.table("intention").size() < 45) added.add(opinion(b, "意见" + added.size(), "3"));
        try {
            ActivityController<ISMain> ctl = Robolectric.buildActivity(ISMain.class).setup();
            ListView lv = ctl.get().findViewById(R.id.is_main_list);
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            pullUp(ctl.get(), lv);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 40);
            // Setting the flag, as the add form would after a save, makes the next restart reload
            // from the start.
            ISMain.isNeedGetData = true;
            ctl.pause().stop().restart();
            // The reload replaces the 40 rows with the first 20 instead of appending to them.
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 20);
            pullUp(ctl.get(), lv);
            // The next pull-up asks for 20..39 again, so paging restarted with the reload.
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 40);
        } finally {
            b.table("intention").removeAll(added);
        }
    }

    /** After a first load failed at the network a pull-up loads the first page; a failed load-more closes its dialog. */
    @Test
    public void opinionListPullUpAfterNetworkFailures() throws Exception {
        TestSupport.login(app, "13800000001", "123456");
        TestSupport.networkDown();
        ISMain list = Robolectric.buildActivity(ISMain.class).setup().get();
        ListView lv = list.findViewById(R.id.is_main_list);
        // The first load fails at the network and shows the list's failure toast.
        TestSupport.waitFor(() -> "获取意见箱列表列表失败".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.backend();
        // Once the backend is back, a drag on the empty list loads its first page.
        TestSupport.dragUp(list.findViewById(R.id.swiperefresh));
        TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Cleared so the wait below sees the load-more's toast and not the earlier one.
        ShadowToast.reset();
        TestSupport.networkDown();
        pullUp(list, lv);
        TestSupport.waitFor(() -> "获取意见箱列表列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // A progress dialog was shown for the load-more and must be closed after its failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Types into a field and moves the focus on, as AddIS keeps a field's text in its hint on focus loss. */
    private static void type(EditText field, String text, EditText next) {
        field.requestFocus();
        field.setText(text);
        next.requestFocus();
    }

    /**
     * Returns n copies of s; n of zero or less gives an empty string.
     */
    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(s);
        return sb.toString();
    }

    /**
     * Sends a JSON POST to the backend with the access token stored at login, as the app sends it,
     * and parses the reply body as a JSON object.
     */
    private static JSONObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url("http://203.0.113.10:3000" + path)
                .header("X-ACCESS-TOKEN", com.example.chinaeastairlines.util.Utils.getCookieString("access_token",
                        RuntimeEnvironment.getApplication()))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The pager's page of a category, once the pager has laid it out. */
    private static Fragment page(DynamicClassifyActivity a, String category) {
        // A one-element array lets the lambda store the fragment it finds.
        Fragment[] found = new Fragment[1];
        TestSupport.waitFor(() -> {
            // Scans every fragment on each poll; if several match the category, the last one wins.
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f.getArguments() != null && category.equals(f.getArguments().getString("NEWS_LIST_ID"))) found[0] = f;
            // A fragment with no view yet has not been laid out, so the wait keeps going.
            return found[0] != null && found[0].getView() != null;
        });
        return found[0];
    }
}
