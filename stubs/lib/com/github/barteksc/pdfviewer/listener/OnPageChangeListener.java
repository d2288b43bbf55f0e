// Stand-in for the PDF viewer library's page listener (see PDFView in this folder).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
