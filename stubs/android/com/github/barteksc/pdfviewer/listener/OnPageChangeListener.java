// Stand-in for the PDF viewer library's page listener. Own code written from the app's callers.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page counts from 0. */
    void onPageChanged(int page, int pageCount);
}
