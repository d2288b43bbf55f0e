/*
 * Shows the PDF of one assessment procedure, passed as the "APModel" argument. Each onResume calls
 * createPDF, which opens "<pdf_file>.pdf" from local storage in the PDFView if that file exists.
 * Otherwise it asks VolleyModule to download the S3 path plus pdf_file_name, passing the same file
 * name and this fragment as callback. A successful download (request code 2, success 1) makes
 * onVolleySuccess load that local file, and an error hides the progress bar and toasts the
 * message. On both load paths the progress bar is hidden and the PDFView shown only once loading
 * completes.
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
import com.ellero.beamplus.model.AssessmentProceduresModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class ProceduresPDF_Fragment extends BaseFragment implements
		VolleyModule.VolleyCallback {

	private AssessmentProceduresModel procedures;
	private ProgressBar progressBar;

	private PDFView pdfView;

	public ProceduresPDF_Fragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must supply this argument: onCreateView and createPDF dereference procedures
		// with no null check.
		procedures = getArguments().getParcelable("APModel");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity.setToolBarTitle(procedures.getName());
		View view = inflater.inflate(R.layout.fragment_assessment_manuals_pdf,
				container, false);

		pdfView = (PDFView) view.findViewById(R.id.pdfView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		return view;
	}

	@Override
	public void onVolleySuccess(int requestCode, int success) {

		// Only request code 2 with success flag 1 loads the file; any other combination is ignored
		// and the progress bar stays visible.
		if (requestCode == 2 && success == 1) {


			// Recycling releases the previously loaded document before a new load; the isRecycled
			// check skips it when the view is already released.
			if (!pdfView.isRecycled()) {
				pdfView.recycle();
			}
			pdfView.fromFile(ProjectUtils.getPDFFile(procedures.getPdf_file() + ".pdf", getContext()))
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
	public void onVolleyError(int requestCode, int failureResponseCode,
			String failureMsg) {
		// Errors are reported only for request codes 2 and 0; any other code is dropped silently.
		if (requestCode == 2
				|| requestCode == 0) {
			Log.e("ContentValues", "onVolleyError: ");
			progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(mContext, failureMsg, Toast.LENGTH_LONG).show();
		}
	}

	private void createPDF() {
		String path = ProjectUtils.getPDFFile(procedures.getPdf_file()
				+ ".pdf", getContext()).getAbsolutePath();
		// The existence check chooses between reading local storage and downloading; the download
		// is given the same "<pdf_file>.pdf" name that onVolleySuccess later opens.
		if (new File(path).exists()) {

			if (!pdfView.isRecycled()) {
				pdfView.recycle();
			}

			pdfView.fromFile(ProjectUtils.getPDFFile(procedures.getPdf_file()
					+ ".pdf", getContext()))

					.enableSwipe(true)
					.onLoad(new OnLoadCompleteListener() {
						@Override
						public void loadComplete(int nbPages) {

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
			VolleyModule.downloadPDFFile(mContext, ProjectUtils.getS3Path()+procedures.getPdf_file_name(),
					ProceduresPDF_Fragment.this, procedures.getPdf_file()+".pdf");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Because this runs on every resume, returning to the screen reloads the document from
		// disk or requests the download again.
		createPDF();
	}
}
