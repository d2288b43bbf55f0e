/*
 * Shows one assessment manual's PDF; the book arrives in the "AMModel" argument. Each onResume
 * calls createPDF. If a local file named getPdf_file plus ".pdf" exists, it opens that file.
 * Otherwise it asks VolleyModule to download from ProjectUtils.getS3Path() plus getPdf_file_name.
 * The outcome returns through the callbacks: onVolleySuccess loads the file when requestCode is 2
 * and result is 1, and onVolleyError hides the progress bar and shows the error. The progress bar
 * stays visible until a load completes or an error arrives.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ellero.beamplus.R;
import com.ellero.beamplus.model.AssessmentManualBooksModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class AssessmentManualsPdfFragment extends BaseFragment implements VolleyModule.VolleyCallback {

    private static final String TAG = "ContentValues";

    private AssessmentManualBooksModel assessmentManualBooksModel;
    private PDFView pdfView;
    private ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every fragmentTransaction shown passes the book under "AMModel". Opening this fragment
        // without arguments throws here.
        assessmentManualBooksModel = getArguments().getParcelable("AMModel");
        View view = inflater.inflate(R.layout.fragment_assessment_manuals_pdf, container, false);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public void onVolleySuccess(int requestCode, int result) {
        // PDF download finished: show the downloaded file
        if (requestCode == 2 && result == 1) {
            // An earlier document is recycled before a new load starts on the same view.
            if(!pdfView.isRecycled()){
                pdfView.recycle();
            }
            // The file name is built exactly as in createPDF, so the downloaded file is the one
            // the existence check finds next time.
            pdfView.fromFile(ProjectUtils.getPDFFile(assessmentManualBooksModel.getPdf_file() + ".pdf", progressBar.getContext()))
                    .enableSwipe(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            Log.d(TAG, "loadComplete: onVolleySuccess");
                            progressBar.setVisibility(View.INVISIBLE);
                            pdfView.setVisibility(View.VISIBLE);
                        }
                    })
                    .defaultPage(0)
                    .load();
        }
    }

    @Override
    public void onVolleyError(int requestCode, int result, String error) {
        // A failure stops the progress bar and shows the message. The next resume tries again.
        if (requestCode == 2 || requestCode == 0) {
            Log.e(TAG, "onVolleyError: ");
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();

        }
    }

    private void createPDF() {
        // The path is resolved again on every resume, so a file that finished downloading since
        // the last visit is opened directly.
        String path = ProjectUtils.getPDFFile(assessmentManualBooksModel.getPdf_file() + ".pdf", getContext()).getAbsolutePath();

        if (new File(path).exists()) {
            if(!pdfView.isRecycled()){
                pdfView.recycle();
            }
            pdfView.fromFile(ProjectUtils.getPDFFile(assessmentManualBooksModel.getPdf_file() + ".pdf", getContext()))
                    .enableSwipe(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // The view is only revealed when the load completes, so the progress
                            // bar covers the empty PDFView until then.
                            if(pdfView != null) {
                                progressBar.setVisibility(View.INVISIBLE);
                                pdfView.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                        }
                    })
                    .defaultPage(0)
                    .load();
        } else {
            // The same local name that the existence check uses is passed to the download. The
            // result comes back through onVolleySuccess or onVolleyError.
            VolleyModule.downloadPDFFile(mContext, ProjectUtils.getS3Path() + assessmentManualBooksModel.getPdf_file_name(), this, assessmentManualBooksModel.getPdf_file() + ".pdf");
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the document from page 0, including a return from the background,
        // and may start another download if the file is still absent.
        createPDF();
    }
}
