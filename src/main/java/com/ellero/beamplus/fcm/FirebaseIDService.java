/*
 * Keeps the device's Firebase instance-ID token in shared preferences, under the key
 * "register_token_TAG". When Firebase reports a new token, onTokenRefresh reads it and
 * sendRegistrationToServer stores it. The Volley callbacks are empty, and nothing here sends the
 * token over the network.
 */
package com.ellero.beamplus.fcm;

import com.ellero.beamplus.BeamApplication;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.SharedPreferenceUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService implements VolleyModule.VolleyCallback {
    private static final String TAG = "FirebaseIDService";

    @Override
    public void onVolleySuccess(int requestCode, int result) {

    }

    @Override
    public void onVolleyError(int requestCode, int result, String error) {

    }

    @Override
    public void onTokenRefresh() {
        String refreshingToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshingToken);
    }

    private void sendRegistrationToServer(String token) {
        // Other code must read the token back with this same key string.
        SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "register_token_TAG", token);
    }
}
