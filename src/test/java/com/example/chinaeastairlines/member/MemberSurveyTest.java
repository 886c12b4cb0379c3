/*
 * Drives the member and satisfaction-survey screens through Robolectric against a test backend,
 * logged in as one account before each test. Each test builds an activity, waits with waitFor for
 * its asynchronous load, acts on views, then builds the next screen from the Intent the previous
 * one started, as the app would navigate. Tests that add users to the backend's "user" table
 * remove them in a finally block, so later tests see the table unchanged. Rating tests find the
 * new rating by comparing the "rating" table's size before and after a submit.
 */
package com.example.chinaeastairlines.member;

import static com.example.chinaeastairlines.TestSupport.text;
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.main.member.MemberDetails;
import com.example.chinaeastairlines.main.member.MemberList;
import com.example.chinaeastairlines.main.member.MemberMain;
import com.example.chinaeastairlines.main.member.OrganizationFramework;
import com.example.chinaeastairlines.main.member.SearchMember;
import com.example.chinaeastairlines.main.satisfaction.SatisfactionMain;
import com.example.chinaeastairlines.main.satisfaction.SiteCommentDetails;
import com.google.gson.JsonObject;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MemberSurveyTest {
    /**
     * Backend from TestSupport; tests read its tables and request log to check what the screens
     * asked for and stored.
     */
    Backend backend;
    /**
     * A bare Activity built without setup, used only as a Context for logging in.
     */
    Activity ctx;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        ctx = Robolectric.buildActivity(Activity.class).get();
        // Logging in first stores the session the screens below send with their requests; this
        // account sees every list used here.
        TestSupport.login(ctx, "13800000001", "123456");
    }

    /** Members home → list → a member's details. */
    @Test
    public void memberListAndDetails() {
        // setup() runs create, start and resume, so the screen has started its first load when
        // get() returns.
        MemberMain home = Robolectric.buildActivity(MemberMain.class).setup().get();
        home.findViewById(R.id.ll_top_1).performClick();
        // Building MemberList from the Intent the home screen started checks that the tap really
        // navigates there.
        MemberList list = Robolectric.buildActivity(MemberList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView lv = list.findViewById(R.id.lv_member_list);
        // Matching the count against the whole user table waits for the full data, not merely for
        // an adapter to be set.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == backend.table("user").size());
        // Stays -1 if no row carries the name; if several do, the last one is kept.
        int row = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if ("王强".equals(text(lv.getAdapter().getView(i, null, lv), R.id.member_name))) row = i;
        // The row click is expected to start MemberDetails, whose Intent is picked up next.
        shadowOf(lv).performItemClick(row);
        MemberDetails details = Robolectric.buildActivity(MemberDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Details load asynchronously, so the name is awaited before the other fields are read.
        waitFor(() -> "王强".equals(text(details.getWindow().getDecorView(), R.id.txt_name)));
        assertEquals("男", text(details.getWindow().getDecorView(), R.id.txt_sex));
        assertEquals("客舱部", text(details.getWindow().getDecorView(), R.id.txt_section));
    }

    /** On screen: a pull-up after the first page failed loads it; rows fill the list; pulling up at its end loads
     *  the next members (rows 20..39, then 40..59), which a drag then scrolls into view, and the last one opens its details. */
    @Test
    public void memberListLoadsMore() throws Exception {
        // 25 copies of user "2" with distinct names and mobiles; with the wait for 28 rows below,
        // the table held 3 users before, so the second page brings 8 rows (positions 20..27).
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 25; i++) {
            JsonObject u = backend.find("user", "2").deepCopy();
            u.addProperty("name", "会员" + i);
            u.addProperty("mobile", "1390000" + (1000 + i));
            added.add(backend.insert("user", u));
        }
        try {
            // The network is cut before the screen starts, so its first load fails and shows the
            // failure toast.
            TestSupport.networkDown();
            MemberList list = Robolectric.buildActivity(MemberList.class).setup().visible().get();
            ListView lv = list.findViewById(R.id.lv_member_list);
            SuperSwipeRefreshLayout layout = list.findViewById(R.id.swiperefresh);
            waitFor(() -> "获取会员列表失败".equals(ShadowToast.getTextOfLatestToast()));
            // Calling TestSupport.backend() again brings the backend back before the retry.
            TestSupport.backend();
            // A drag on a list whose first load failed loads the first page of 20.
            TestSupport.dragUp(layout);
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            // The rows must be laid out and the list must fill the refresh layout, or the scroll
            // checks below would mean nothing.
            assertTrue("rows on screen: " + lv.getChildCount(), lv.getChildCount() > 1 && lv.getHeight() == layout.getHeight());
            TestSupport.pullUp(layout, lv);
            // 20 + 8 = 28 rows, and the spinner must have stopped before scrolling.
            waitFor(() -> lv.getAdapter().getCount() == 28 && !layout.isRefreshing());
            // At most five drags, each followed by 500 ms of main-looper time; the loop stops once
            // position 27 is on screen.
            for (int i = 0; i < 5 && lv.getLastVisiblePosition() < 27; i++) {
                TestSupport.dragUp(layout);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                // While the list can still scroll, a drag must scroll it rather than start another
                // load.
                assertFalse("a drag that can scroll asks for more", layout.isRefreshing());
            }
            assertEquals(27, lv.getLastVisiblePosition());
            View last = lv.getChildAt(lv.getChildCount() - 1);
            // The last child is fully inside the list, so the row clicked is the one actually
            // shown.
            assertTrue(lv.getChildCount() > 1 && last.getBottom() <= lv.getHeight());
            String name = text(last, R.id.member_name);
            // ListView.performItemClick with the visible row, its position and id, as a real tap
            // would report them.
            lv.performItemClick(last, 27, lv.getItemIdAtPosition(27));
            MemberDetails details = Robolectric.buildActivity(MemberDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
            waitFor(() -> name.equals(text(details.getWindow().getDecorView(), R.id.txt_name)));
            // With all 28 shown, a further pull-up asks for the page after it.
            TestSupport.pullUp(layout, lv);
            // Pages are logged as offset and an inclusive end: offset 20 gives limit 39, offset 40
            // gives limit 59.
            waitFor(() -> backend.log.contains("GET /member/list_users?offset=40&limit=59"));
            assertTrue(backend.log.contains("GET /member/list_users?offset=20&limit=39"));
        } finally {
            // Removing the added users keeps the table as other tests expect, even when an
            // assertion above failed.
            backend.table("user").removeAll(added);
        }
    }

    /** Without the member "view" permission the list is hidden and nothing is asked for. */
    @Test
    public void memberListNeedsViewPermission() throws Exception {
        // A second account, lacking the member view permission, replaces the one from setUp.
        TestSupport.login(ctx, "13800000002", "123456");
        MemberList list = Robolectric.buildActivity(MemberList.class).setup().get();
        assertEquals("您没有查看列表权限", ShadowToast.getTextOfLatestToast());
        // The list's container is gone rather than shown empty.
        assertEquals(View.GONE, list.findViewById(R.id.swiperefresh).getVisibility());
    }

    /** Searching as the user types, then opening the one found. */
    @Test
    public void searchMembersAsTheUserTypes() {
        SearchMember search = Robolectric.buildActivity(SearchMember.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("李");
        ListView lv = search.findViewById(R.id.lv_search);
        // Exactly one member matches the typed character.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("李娜", text(lv.getAdapter().getView(0, null, lv), R.id.member_name));
        shadowOf(lv).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        // Only the target class of the started Intent is checked; the details screen is not built
        // here.
        assertEquals(MemberDetails.class.getName(), next.getComponent().getClassName());
    }

    /** Organisation tree: departments with their members, one group open at a time. */
    @Test
    public void organisationTree() {
        OrganizationFramework of = Robolectric.buildActivity(OrganizationFramework.class).setup().visible().get();
        ExpandableListView tree = of.findViewById(R.id.expand_list);
        waitFor(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 1);
        // Expanding group 1 while group 0 is open must collapse group 0.
        tree.expandGroup(0);
        tree.expandGroup(1);
        assertTrue(!tree.isGroupExpanded(0) && tree.isGroupExpanded(1));
        // A null convertView makes the adapter inflate a fresh child view for the first child of
        // group 0.
        View child = tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree);
        assertTrue(((ViewGroup) child.findViewById(R.id.section_members)).getChildCount() > 0);
    }

    /** Survey sites, and rating one: the checks, then the rating kept by the backend. */
    @Test
    public void rateASite() {
        SatisfactionMain main = Robolectric.buildActivity(SatisfactionMain.class).setup().visible().get();
        ListView sites = main.findViewById(R.id.lv_public_pd);
        // The survey list holds three sites; row 0 is the canteen.
        waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 3);
        View canteen = sites.getAdapter().getView(0, null, sites);
        assertEquals("机关食堂（每月5次以上用餐人员点评）", text(canteen, R.id.name));
        canteen.findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The canteen flag is passed as the string "true", not as a boolean extra.
        assertEquals("true", next.getStringExtra("isCanteen"));
        SiteCommentDetails rate = Robolectric.buildActivity(SiteCommentDetails.class, next).setup().get();
        // Choosing this rating makes a dissatisfaction item required, so the first submit is
        // refused with a toast.
        rate.findViewById(R.id.tv_3).performClick();
        rate.findViewById(R.id.submit).performClick();
        assertEquals("请选择不满意事项", ShadowToast.getTextOfLatestToast());
        rate.findViewById(R.id.rl_3_2).performClick();
        ((EditText) rate.findViewById(R.id.reason)).setText(new String(new char[101]).replace('\0', '差'));
        rate.findViewById(R.id.submit).performClick();
        assertEquals("评价理由不能超过100个字", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.reason)).setText("不太干净");
        // Counted just before the valid submit, so exactly one new row is expected.
        int before = backend.table("rating").size();
        rate.findViewById(R.id.submit).performClick();
        // The screen finishing is the sign the backend accepted the rating.
        waitFor(rate::isFinishing);
        List<JsonObject> ratings = backend.table("rating");
        assertEquals(before + 1, ratings.size());
        JsonObject last = ratings.get(ratings.size() - 1);
        // A site rating targets "survey:" plus the site's key, and the item chosen above becomes
        // the first tag.
        assertEquals("survey:default.survey.canteen", last.get("target").getAsString());
        assertEquals("卫生", last.getAsJsonArray("tags").get(0).getAsString());
    }

    /** People tab: a person tapped in the tree is rated through the same screen. */
    @Test
    public void ratePersonFromPeopleTab() {
        SatisfactionMain main = Robolectric.buildActivity(SatisfactionMain.class).setup().visible().get();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewPager);
        // Page 1 of the pager is the people tab holding the organisation tree.
        pager.setCurrentItem(1);
        ExpandableListView tree = main.findViewById(R.id.expand_list);
        waitFor(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 0);
        View child = tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree);
        ((ViewGroup) child.findViewById(R.id.section_members)).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("true", next.getStringExtra("isPeople"));
        SiteCommentDetails rate = Robolectric.buildActivity(SiteCommentDetails.class, next).setup().get();
        int before = backend.table("rating").size();
        // Submitted with nothing chosen: unlike the canteen, a person can be rated with no
        // dissatisfaction item.
        rate.findViewById(R.id.submit).performClick();
        waitFor(rate::isFinishing);
        // The new row sits at index before; a person rating targets "user:" plus the id passed in
        // the Intent.
        assertEquals("user:" + next.getStringExtra("id"), backend.table("rating").get(before).get("target").getAsString());
        // The tags array of this rating is empty.
        assertNull(backend.table("rating").get(before).get("tags").getAsJsonArray().size() == 0 ? null : "tags");
    }
}
