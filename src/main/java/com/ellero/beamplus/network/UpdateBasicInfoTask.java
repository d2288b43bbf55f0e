/*
 * Saves a parsed UpdateBasicInfo response through the DatabaseOperation singleton off the main
 * thread, then reports request type 1 with status 1 to the callback on the main thread.
 */
package com.ellero.beamplus.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ellero.beamplus.APIModel.UpdateBasicInfo;
import com.ellero.beamplus.databases.DatabaseOperation;

public class UpdateBasicInfoTask extends AsyncTask<Void, Void, Void> {
    VolleyModule.VolleyCallback interfaces;
    UpdateBasicInfo updateBasicInfo;
    Context context;

    public UpdateBasicInfoTask(Context context, VolleyModule.VolleyCallback interfaces, UpdateBasicInfo infos) {
        this.context = context;
        this.interfaces = interfaces;
        this.updateBasicInfo = infos;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        DatabaseOperation.getInstance().updateBasicInfo(updateBasicInfo);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // doPost starts this task only when the response status is 1, so success here always
        // reports status 1.
        interfaces.onVolleySuccess(1, 1);
    }
}
