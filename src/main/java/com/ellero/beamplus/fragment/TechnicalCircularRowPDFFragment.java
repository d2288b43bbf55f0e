/*
 * Shows the PDF of one circular letter, passed as the "CircularLetterDescriptionModel" argument.
 * Each onResume calls createPDF, which loads "<pdf_file>.pdf" from local storage into the PDFView
 * when that file exists. Otherwise it requests the S3 path plus pdf_file_name through
 * VolleyModule, passing the same file name and this fragment as callback. onVolleySuccess loads
 * that local file after a successful download, and onVolleyError hides the progress bar and toasts
 * the message. Pages appear only in the load-complete callback, which also hides the progress bar.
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
import com.ellero.beamplus.model.CircularLetterDescriptionModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class TechnicalCircularRowPDFFragment extends BaseFragment implements VolleyModule.VolleyCallback{
    private CircularLetterDescriptionModel circularLetterDescriptionModel;
    private ProgressBar progressBar;

    private PDFView pdfView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required argument: createPDF and both network callbacks dereference this model with no
        // null check.
        circularLetterDescriptionModel = getArguments().getParcelable("CircularLetterDescriptionModel");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_technical_circular_pdf,container,false);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public void onVolleySuccess(int requestCode, int success) {
        // Only request code 2 with success flag 1 loads the file; other results are ignored and
        // the progress bar stays visible.
        if (requestCode == 2 && success == 1) {

            // Releases any previously loaded document before loading again; the isRecycled check
            // skips views already released.
            if (!pdfView.isRecycled()) {
                pdfView.recycle();
            }
            pdfView.fromFile(ProjectUtils.getPDFFile(circularLetterDescriptionModel.getPdf_file() + ".pdf", getContext()))
                    .enableSwipe(true).onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {

                    Log.d("ContentValues", "loadComplete: onVolleySuccess");
                    progressBar.setVisibility(View.INVISIBLE);

                    pdfView.setVisibility(View.VISIBLE);
                }
            })
                    .defaultPage(0).load();

        }
    }

    @Override
    public void onVolleyError(int requestCode, int failureResponseCode, String failureMsg) {
        // Only request codes 2 and 0 produce the toast; other codes are dropped.
        if (requestCode == 2
                || requestCode == 0) {
            Log.e("ContentValues", "onVolleyError: ");
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(mContext, failureMsg, Toast.LENGTH_LONG).show();
        }
    }

    private void createPDF() {
        String path = ProjectUtils.getPDFFile(
                circularLetterDescriptionModel.getPdf_file()
                + ".pdf", getContext()).getAbsolutePath();
        // The existence check chooses between local storage and a download; the download receives
        // the same file name that onVolleySuccess opens afterwards.
        if (new File(path).exists()) {

            if (!pdfView.isRecycled()) {
                pdfView.recycle();
            }

            pdfView.fromFile(
                    ProjectUtils.getPDFFile(circularLetterDescriptionModel.getPdf_file() + ".pdf", getContext()))

                    .enableSwipe(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {


                            // Checks the view field, which onCreateView assigned, before changing
                            // visibility.
                            if(pdfView!=null){
                                progressBar.setVisibility(View.INVISIBLE);

                                pdfView.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {

                        }
                    }).defaultPage(0).load();


        } else
            VolleyModule.downloadPDFFile(mContext, ProjectUtils.getS3Path()+circularLetterDescriptionModel.getPdf_file_name(),this,
                    circularLetterDescriptionModel.getPdf_file() + ".pdf");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen reloads the file or requests the
        // download again.
        createPDF();
    }
}
