/*
 * Holds one Volley request queue and one image loader for the whole app, created lazily by
 * getInstance from BeamApplication's context. doPost sends form-encoded POSTs with Basic auth
 * headers and routes each reply by its URL: the info endpoint is parsed and passed to
 * UpdateBasicInfoTask, and the other endpoints report to the caller directly. Every outcome
 * reaches the caller through VolleyCallback, where requestType names the source: 1 info, 2 PDF, 3
 * statistic, 4 token, 5 enquiry, and 0 for network failures and parse errors. downloadPDFFile
 * hands the fetched bytes to GetPDFTask to be written. The image helpers fill ImageViews and fall
 * back to transparent.
 */
package com.ellero.beamplus.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellero.beamplus.APIModel.SubmitEnquiry;
import com.ellero.beamplus.APIModel.UpdateBasicInfo;
import com.ellero.beamplus.BeamApplication;
import com.ellero.beamplus.R;
import com.ellero.beamplus.utils.ProjectUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyModule {

    /**
     * This is built from BeamApplication's context, not from any context a caller passes to the
     * static helpers.
     */
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private static VolleyModule mModuleInstance;


    private VolleyModule() {
        // mRequestQueue is still null at this point, so this call builds the queue. The
        // ImageLoader below needs that queue to exist first.
        mRequestQueue = getRequestQueue();

        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // LruCache counts each entry as 1 unless sizeOf is overridden, so this holds at most
            // 20 bitmaps whatever their size.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }


    /**
     * The method is synchronized so that two threads making the first call at once still create
     * only one instance.
     */
    public static synchronized VolleyModule getInstance() {
        if (mModuleInstance == null) {
            mModuleInstance = new VolleyModule();
        }
        return mModuleInstance;
    }


    public RequestQueue getRequestQueue() {

        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(BeamApplication.getContext());
        }

        return mRequestQueue;
    }

    /**
     * requestType tells the caller which request finished. status is the server's status for the
     * info and enquiry replies, and a fixed 1 or 0 otherwise.
     */
    public interface VolleyCallback {
        void onVolleySuccess(int requestType, int status);

        void onVolleyError(int requestType, int status, String errorMessage);
    }

    // dopost to url
    public static void doPost(final Context context, final String url, final String[] paramString, final String[] paramStringValue, final VolleyCallback volleyCallbackInterface, final String... value) {

        RequestQueue requestQueue = VolleyModule.getInstance().getRequestQueue();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();

                try {
                    // Every caller posts to one of these URLs; any other falls to default, so a
                    // successful response makes no callback at all.
                    switch (url) {
                        case "https://app.portal.example/CMS/api/all":
                            // Throws if the response is not valid JSON
                            new JSONObject(response);

                            // A status of 1 hands the parsed info to UpdateBasicInfoTask, which
                            // reports success once it has been stored. Any other status is
                            // reported as an error carrying that status and an empty message.
                            UpdateBasicInfo updateBasicInfo = gson.fromJson(response, UpdateBasicInfo.class);

                            if (updateBasicInfo.getStatus() == 1) {
                                UpdateBasicInfoTask updateBasicInfoTask = new UpdateBasicInfoTask(context, volleyCallbackInterface, updateBasicInfo);
                                updateBasicInfoTask.execute();
                            } else {
                                volleyCallbackInterface.onVolleyError(1, updateBasicInfo.getStatus(), "");
                            }
                            break;
                        // Any non-null body counts as success here, and the body is not parsed.
                        case "https://app.portal.example/CMS/bsl_statistic/submit":
                            if (response != null) {
                                volleyCallbackInterface.onVolleySuccess(3, 1);
                            } else {
                                volleyCallbackInterface.onVolleyError(3, 0, "Error");
                            }
                            break;
                        case "https://app.portal.example/CMS/api/reg_token":
                            if (response != null) {
                                volleyCallbackInterface.onVolleySuccess(4, 1);
                            } else {
                                volleyCallbackInterface.onVolleyError(4, 0, "Error");
                            }
                            break;
                        case "https://app.portal.example/CMS/bsl_enquiry/submit":
                            if (response != null) {
                                SubmitEnquiry submitEnquiry = gson.fromJson(response, SubmitEnquiry.class);
                                // The status comes back as a string. For example, "1" gives
                                // onVolleySuccess(5, 1), while a non-numeric or null status makes
                                // parseInt throw, which the catch turns into onVolleyError(0, 0,
                                // null).
                                volleyCallbackInterface.onVolleySuccess(5, Integer.parseInt(submitEnquiry.getStatus()));
                            } else {
                                volleyCallbackInterface.onVolleyError(5, 0, "Error");
                            }
                            break;

                        default:

                            break;
                    }


                } catch (Exception e) {
                    // This catches failures in JSON and Gson parsing, and also any exception
                    // thrown by the caller's callback inside the try. All of them are reported as
                    // type 0 with a null message.
                    e.printStackTrace();
                    volleyCallbackInterface.onVolleyError(0, 0, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures give type 0 whatever the URL, so the caller cannot tell from
                // the type which request failed.
                volleyCallbackInterface.onVolleyError(0, 0, networkErrorMessage(context));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramas = new HashMap<>();
                // Keys and values pair up by index. For example, {"token"} and {"abc"} give
                // token=abc. paramStringValue must be at least as long as paramString, and a
                // repeated key keeps its last value.
                for (int i = 0; i < paramString.length; i++) {
                    paramas.put(paramString[i], paramStringValue[i]);
                }
                return paramas;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                String creds = String.format("%s:%s", "YOUR_API_USERNAME", "YOUR_API_PASSWORD");
                // The credentials are joined as user:password. NO_WRAP keeps Base64 from adding a
                // line break, which would corrupt the header value.
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // This keeps Volley's default retry count and backoff multiplier but passes 0 ms as the
        // initial timeout.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    // The message for a failed request: no network, or a connection that failed.
    private static String networkErrorMessage(Context context) {
        // The choice is made when the error arrives: if checkNetwork returns true the message is
        // connection_error, and if it returns false the message is no_network.
        return context.getString(ProjectUtils.checkNetwork(context) ? R.string.connection_error : R.string.no_network);
    }


    public ImageLoader getImageLoader() {
        return mImageLoader;
    }


    // Loads an image and scales it to the given width, keeping its aspect ratio.
    public static void loadImageByRequest(final ImageView imageView, String url, final double widths) {

        // A maximum width and height of 0 make ImageRequest decode at full size. Any resizing
        // happens in the listener, and this path bypasses the ImageLoader cache.
        VolleyModule.getInstance().getRequestQueue().add(new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {

                        double resultWidth = widths;
                        double responseWidth = response.getWidth();
                        double responseHight = response.getHeight();
                        // The new height keeps the aspect ratio. For example, a 600x400 image with
                        // widths 300 gives (400/600)*300 = 200, so the result is 300x200, with
                        // both values truncated to int.
                        double resultHight = (responseHight / responseWidth) * resultWidth;
                        Bitmap alteredBitmap = Bitmap.createScaledBitmap(response, (int) resultWidth, (int) resultHight, false);
                        imageView.setImageBitmap(alteredBitmap);
                    }
                }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the view is cleared to transparent rather than left showing its old
                // image.
                imageView.setImageResource(android.R.color.transparent);
            }
        }));
    }


    //This method loads an Image from the url into an image view.
    public static void loadImage(ImageView imageView, final String filepath) {
        // Transparent is used as both the loading image and the error image, so the view shows
        // nothing until the bitmap arrives. Repeat URLs are served from the 20-entry cache.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, android.R.color.transparent, android.R.color.transparent);
        VolleyModule.getInstance().getImageLoader().get(filepath, listener);
    }


    //This method download an PDF file from the url and stored in the phone.
    public static void downloadPDFFile(final Context context, final String url, final VolleyCallback volleyCallbackInterface, final String fileName) {

        // Success is reported only after a non-null body has been written. A failed download is
        // reported as request type 2 with the same messages doPost gives.
        VolleyModule.getInstance().getRequestQueue().add(new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        // A null body stops here, and no callback of either kind is made.
                        if (response != null) {
                            GetPDFTask getPDFTask = new GetPDFTask(context, response, volleyCallbackInterface, fileName);
                            getPDFTask.execute();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                volleyCallbackInterface.onVolleyError(2, 0, networkErrorMessage(context));
            }
        }, null));
    }


}
