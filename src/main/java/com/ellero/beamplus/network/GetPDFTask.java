/*
 * Writes downloaded PDF bytes to a file on a background thread, then tells the callback on the
 * main thread as request type 2 with status 1. ProjectUtils.getPDFFile picks the target file from
 * the file name and the context.
 */
package com.ellero.beamplus.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ellero.beamplus.utils.ProjectUtils;

public class GetPDFTask extends AsyncTask {
    private byte[] mResponses;
    private VolleyModule.VolleyCallback mInterfaces;
    private String pdfFileName;
    private Context mContext;

    public GetPDFTask(Context context, byte[] response, VolleyModule.VolleyCallback interfaces, String fileName) {
        this.mContext = context;
        this.mResponses = response;
        this.mInterfaces = interfaces;
        pdfFileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        ProjectUtils.convertPdfByteToFile(mResponses, ProjectUtils.getPDFFile(pdfFileName, mContext));

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        // This runs only after the write has returned. Type 2 is the same type downloadPDFFile
        // reports when the download fails.
        mInterfaces.onVolleySuccess(2, 1);
    }
}
