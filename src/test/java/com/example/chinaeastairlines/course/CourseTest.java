/*
 * Robolectric tests for the training course screens: category tabs and course grids, load-more
 * paging of the course list, error handling on the three course tabs, and the video and audio
 * players with the progress they post. setUp gets the backend, logs in and registers a 45-second
 * sample audio file with ShadowMediaPlayer so the audio screen can prepare and complete it. Tests
 * fire clicks, drags or key events, poll with waitFor, and read play_history through maxPlayed to
 * see what progress the backend kept. Rows a test inserts, and a network it takes down, are
 * restored in finally blocks.
 */
package com.example.chinaeastairlines.course;

import static com.example.chinaeastairlines.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.main.skilltrain.Mp3Activity;
import com.example.chinaeastairlines.main.skilltrain.SkilltrainMain;
import com.example.chinaeastairlines.main.skilltrain.VedioDetails;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;
import cn.jzvd.JZVideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    Backend backend;
    Activity ctx;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.login(ctx, "13800000001", "123456");
        // MediaInfo takes a duration of 45000 ms and no preparation delay, matching the "45.0"
        // duration extra the audio tests pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:3000/files/sample.mp3"),
                new ShadowMediaPlayer.MediaInfo(45000, 0));
    }

    private int maxPlayed(String vodId) {
        // Returns the first play_history row of user 1 for the course, in whole seconds, or -1
        // when there is none.
        for (com.google.gson.JsonObject h : backend.table("play_history"))
            if (h.get("user_id").getAsString().equals("1") && h.get("vod_id").getAsString().equals(vodId))
                return h.get("max_play_seed").getAsInt();
        return -1;
    }

    /** Categories as tabs, a category's grid, and a video cell opening the player with its extras. */
    @Test
    public void categoriesGridAndOpeningACourse() {
        SkilltrainMain main = Robolectric.buildActivity(SkilltrainMain.class).setup().get();
        XTabLayout tabs = main.findViewById(R.id.xTablayout);
        // Two tabs come from the categories reply, the second named 服务技能.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("服务技能", tabs.getTabAt(1).getText().toString());
        waitFor(() -> main.findViewById(R.id.gridview) != null);
        GridView grid = main.findViewById(R.id.gridview);
        // The first category's grid holds two courses.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("视频", ((TextView) cell.findViewById(R.id.video_or_voice)).getText().toString());
        assertEquals("客舱安全演示", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        cell.findViewById(R.id.rl_option).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VedioDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("vedioID"));
        // The duration reaches the player as the string "60.0".
        assertEquals("60.0", next.getStringExtra("duration"));
    }

    /** Load-more asks /vod/list for the next rows of the same category, advancing the end index once per page. */
    @Test
    public void courseGridLoadsMore() {
        java.util.List<com.google.gson.JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Twenty-five copies of course 2 fall into the same category, which then has 27
            // courses.
            com.google.gson.JsonObject v = backend.find("vod", "2").deepCopy();
            v.addProperty("title", "补充课程" + i);
            added.add(backend.insert("vod", v));
        }
        try {
            SkilltrainMain main = Robolectric.buildActivity(SkilltrainMain.class).setup().visible().get();
            waitFor(() -> main.findViewById(R.id.gridview) != null);
            GridView grid = main.findViewById(R.id.gridview);
            // The first page holds 20; the second pull-up brings the remaining 7, for 27.
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
            View layout = main.findViewById(R.id.swiperefresh);
            TestSupport.pullUp(layout, grid);
            waitFor(() -> grid.getAdapter().getCount() == 27);
            TestSupport.pullUp(layout, grid);
            // Another pull-up after the last course is loaded still asks for the rows 40..59 of
            // category 0.
            waitFor(() -> backend.log.contains("GET /vod/list?offset=40&limit=59&category=0"));
            assertTrue(backend.log.contains("GET /vod/list?offset=20&limit=39&category=0"));
        } finally {
            backend.table("vod").removeAll(added);
        }
    }

    /** On a tab of category 0 holding 26 courses of the kind: a pull-up after the first load failed loads the first
     *  page; a failed pull-down stops its spinner; a failed load-more closes its progress dialog. */
    private GridView gridAfterFailures(int tab, String vodType, String failed, String moreFailed) throws Exception {
        java.util.List<com.google.gson.JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 25; i++) {
            com.google.gson.JsonObject v = backend.find("vod", "2").deepCopy();
            // vod_type decides which tab the copies show under; with the course they are copied
            // from that makes 26 of the kind.
            v.addProperty("vod_type", vodType);
            added.add(backend.insert("vod", v));
        }
        try {
            SkilltrainMain main = Robolectric.buildActivity(SkilltrainMain.class).setup().visible().get();
            waitFor(() -> main.findViewById(tab) != null);
            // The network goes down before the tab is tapped, so the tab's first load fails and
            // its spinner must stop.
            TestSupport.networkDown();
            main.findViewById(tab).performClick();
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())
                    && !((SuperSwipeRefreshLayout) main.findViewById(R.id.swiperefresh)).isRefreshing());
            TestSupport.backend();
            GridView grid = main.findViewById(R.id.gridview);
            SuperSwipeRefreshLayout layout = main.findViewById(R.id.swiperefresh);
            // With nothing loaded, dragging up loads the first page of 20 instead of asking for
            // more.
            TestSupport.dragUp(layout);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20 && !layout.isRefreshing());
            TestSupport.networkDown();
            // Toasts are reset so the wait below sees only the toast of the next failure.
            ShadowToast.reset();
            // Dragging from the top edge to near the bottom is the pull-down refresh, failing
            // here.
            TestSupport.drag(layout, layout.getWidth() / 2f, 1, 0, layout.getHeight() - 2);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()) && !layout.isRefreshing());
            ShadowToast.reset();
            TestSupport.pullUp(layout, grid);
            // The failed load-more shows its own message and must close the progress dialog it
            // opened.
            waitFor(() -> moreFailed.equals(ShadowToast.getTextOfLatestToast()) && !layout.isRefreshing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The grid is returned so a caller can use it after the network is back.
            return grid;
        } finally {
            TestSupport.backend();
            backend.table("vod").removeAll(added);
        }
    }

    @Test
    public void allCoursesGridFailures() throws Exception {
        // On the all-courses tab the refresh and load-more failures show the same text.
        gridAfterFailures(R.id.train_all, "1", "获取全部列表列表失败", "获取全部列表列表失败");
    }

    /** ... and a video picked from the grid (item click) opens with its id and length. */
    @Test
    public void videoGridFailuresAndItemClick() throws Exception {
        // On the video tab the load-more failure text differs from the refresh one.
        GridView grid = gridAfterFailures(R.id.train_video, "0", "获取视频列表失败", "获取视频列表列表失败");
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = TestSupport.next((Activity) grid.getContext(), VedioDetails.class);
        assertEquals("1", next.getStringExtra("vedioID"));
        assertEquals("60.0", next.getStringExtra("duration"));
    }

    @Test
    public void audioGridFailures() throws Exception {
        gridAfterFailures(R.id.train_voice, "1", "获取音频列表失败", "获取音频列表列表失败");
    }

    /** The video can't be sought past the furthest point watched; Back posts the progress, which the backend keeps. */
    @Test
    public void videoSeekLimitAndProgressPost() {
        Intent intent = new Intent().putExtra("vedioID", "3").putExtra("duration", "60.0");
        VedioDetails details = Robolectric.buildActivity(VedioDetails.class, intent).setup().get();
        waitFor(() -> "微笑服务".equals(((TextView) details.findViewById(R.id.tv_title_video)).getText().toString()));
        // 30000 ms is the furthest point already watched, loaded with the details, beyond which
        // seeking is held back.
        assertEquals(30000, JZVideoPlayer.staticBigTime);
        // Progress is 55000 ms, and Back posts it in seconds: max_play_seed becomes 55.
        JZVideoPlayer.subProgress = 55000;
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> maxPlayed("3") == 55);
    }

    /** Audio plays, pauses and resumes; a seek past what was heard snaps back; completion posts the whole duration. */
    @Test
    public void audioPlayPauseSeekAndCompletion() {
        java.util.concurrent.atomic.AtomicReference<ShadowMediaPlayer> created = new java.util.concurrent.atomic.AtomicReference<>();
        // The shadow of the player the screen creates is kept so its completion can be fired
        // below.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.set(shadow));
        Intent intent = new Intent().putExtra("vedioID", "4").putExtra("duration", "45.0");
        Mp3Activity mp3 = Robolectric.buildActivity(Mp3Activity.class, intent).setup().get();
        waitFor(() -> "沟通技巧".equals(((TextView) mp3.findViewById(R.id.tv_title_video)).getText().toString()));
        View start = mp3.findViewById(R.id.start);
        start.performClick();
        // The button's image alternates on each tap: play after the first, pause after the second.
        assertEquals(R.drawable.jz_play_normal, shadowOf(((android.widget.ImageView) start).getDrawable()).getCreatedFromResId());
        start.performClick();
        assertEquals(R.drawable.jz_pause_normal, shadowOf(((android.widget.ImageView) start).getDrawable()).getCreatedFromResId());
        SeekBar seek = mp3.findViewById(R.id.bottom_seek_progress);
        seek.setProgress(90);
        // setProgress alone does not end a drag, so the stop-tracking callback is called by hand;
        // nothing has been heard yet, so 90 goes back to 0.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("snapped back to what was heard", 0, seek.getProgress());
        // Completion posts the whole 45 seconds.
        created.get().invokeCompletionListener();
        waitFor(() -> maxPlayed("4") == 45);
    }

    /** The audio screen whose details failed to load takes a tap on play without crashing. */
    @Test
    public void audioPlayTappedAfterFailedLoad() throws Exception {
        // The details request fails, and the test passes as long as the later tap on start throws
        // nothing.
        TestSupport.networkDown();
        Intent intent = new Intent().putExtra("vedioID", "4").putExtra("duration", "45.0");
        Mp3Activity mp3 = Robolectric.buildActivity(Mp3Activity.class, intent).setup().get();
        waitFor(() -> "获取视频详情失败".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.backend();
        mp3.findViewById(R.id.start).performClick();
    }

    /** An expired session on the audio screen shows the error dialog whose OK leads back to Login. */
    @Test
    public void audioWithExpiredSessionLogsOut() {
        // With no tokens held, every request is treated as an expired session.
        backend.tokens.clear();
        Intent intent = new Intent().putExtra("vedioID", "4").putExtra("duration", "45.0");
        Mp3Activity mp3 = Robolectric.buildActivity(Mp3Activity.class, intent).setup().get();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        // The dialog's yes button leads to the Login screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(com.example.chinaeastairlines.login.Login.class.getName(),
                shadowOf(mp3).getNextStartedActivity().getComponent().getClassName());
    }

    /** Closing the audio screen before its details arrive plays nothing; closing it later stops its listening for calls. */
    @Test
    public void audioScreenClosed() {
        java.util.concurrent.atomic.AtomicInteger players = new java.util.concurrent.atomic.AtomicInteger();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.incrementAndGet());
        Intent intent = new Intent().putExtra("vedioID", "4").putExtra("duration", "45.0");
        int since = backend.log.size();
        // The activity is only created, then finished before the details reply arrives.
        ActivityController<Mp3Activity> early = Robolectric.buildActivity(Mp3Activity.class, intent).create();
        early.get().finish();
        // The wait is for a details request logged after this test began, so one from an earlier
        // test does not count.
        waitFor(() -> backend.log.lastIndexOf("GET /vod/details?id=4") >= since);
        TestSupport.settle();
        early.destroy();
        // No media player was made for the screen closed early.
        assertEquals(0, players.get());
        ActivityController<Mp3Activity> controller = Robolectric.buildActivity(Mp3Activity.class, intent).setup();
        waitFor(() -> "沟通技巧".equals(TestSupport.text(controller.get(), R.id.tv_title_video)));
        TelephonyManager telephony = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        // After setup the screen listens for call-state changes, and once destroyed it listens for
        // none.
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, shadowOf(telephony).getEventFlags());
        controller.pause().stop().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }
}
