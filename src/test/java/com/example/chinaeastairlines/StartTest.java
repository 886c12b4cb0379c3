/*
 * Finds the launcher by asking the package manager for MAIN/LAUNCHER activities of this package,
 * instead of naming a class. It then drives that activity through setup and makes it visible. It
 * waits for the start page to hide, renders the decor view into a bitmap, and walks the view tree
 * for visible text. Both outputs go to disk and the text is printed, before the test checks for
 * the login label.
 */
package com.example.chinaeastairlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

/**
 * The start: runs the backend replacement, launches the manifest's launcher activity under Robolectric and
 * leaves a picture of the first screen and its visible texts in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        // Starts the backend and points the JVM proxy at it before the activity launches, so the
        // screen's first requests reach it.
        TestSupport.backend();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry must exist; otherwise the choice of activity below would be
        // ambiguous.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, main).setup().visible().get();
        // the splash shows for 3 s, then the login form
        View splash = first.findViewById(R.id.start_page);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // waitFor runs the main looper repeatedly, for up to 10 s, until the start page is gone.
        TestSupport.waitFor(() -> splash.getVisibility() == View.GONE);
        View decor = first.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, "first-screen.png"))) {
            // compress must return true; otherwise no usable PNG was written.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, png));
        }
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        try (PrintWriter out = new PrintWriter(new File(dir, "first-screen.txt"), "UTF-8")) {
            out.print(texts);
        }
        System.out.println("First screen (" + launcher.getSimpleName() + "):\n" + texts);
        // The visible texts or hints must include the login label.
        assertTrue(texts.toString().contains("登录"));
    }

    /**
     * Depth-first walk that returns at the first invisible view, so a hidden parent also skips all
     * its children. A TextView contributes its text, or its hint when the text is empty, one per
     * line.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.append(t).append('\n');
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
