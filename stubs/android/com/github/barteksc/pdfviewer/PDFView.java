// Stand-in for the PDF viewer library's PDFView, whose renderer is native code this machine cannot load.
// Own code written from the app's callers, not the real library: load() reads the file, counts its pages
// (its "/Type /Page" objects, else the page tree's largest "/Count") and shows and reports the current page;
// a tap on the lower half goes to the next page, on the upper half to the previous one.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener listener;
    private int pageCount;
    private int page;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(final File file) {
        return new Configurator() {
            @Override
            InputStream open() throws IOException {
                return new FileInputStream(file);
            }
        };
    }

    public Configurator fromUri(final Uri uri) {
        return new Configurator() {
            @Override
            InputStream open() throws IOException {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                return in;
            }
        };
    }

    public abstract class Configurator {
        private int defaultPage;
        private OnPageChangeListener onPageChange;

        abstract InputStream open() throws IOException;

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        /**
         * This stub reads the file and counts its pages on the calling thread, and it renders
         * nothing. The library decodes the document in the background. Here a read failure is only
         * logged, so pageCount stays 0 and the view shows only grey.
         */
        public void load() {
            listener = onPageChange;
            pageCount = 0;
            try (InputStream in = open()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
                for (Matcher m = PAGE.matcher(text); m.find(); ) {
                    pageCount++;
                }
                if (pageCount == 0) {
                    for (Matcher m = COUNT.matcher(text); m.find(); ) {
                        pageCount = Math.max(pageCount, Integer.parseInt(m.group(1)));
                    }
                }
            } catch (IOException e) {
                Log.e("PDFView", "cannot read the document", e);
            }
            page = -1;
            showPage(defaultPage);
            invalidate();
        }
    }

    private void showPage(int newPage) {
        newPage = Math.max(0, Math.min(pageCount - 1, newPage));
        if (pageCount > 0 && newPage != page) {
            page = newPage;
            invalidate();
            if (listener != null) {
                listener.onPageChanged(page, pageCount);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            showPage(event.getY() > getHeight() / 2f ? page + 1 : page - 1);
        }
        return pageCount > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub draws a blank white sheet with "page / count" on it, where the library draws
        // the rendered page.
        canvas.drawColor(Color.LTGRAY);
        if (pageCount > 0) {
            float margin = getWidth() / 16f;
            paint.setColor(Color.WHITE);
            canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText((page + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
