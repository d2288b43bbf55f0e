/*
 * Collects an enquiry from the user and posts it to the server. The salutation and enquiry-type
 * fields are not typed into: tapping them or their arrow icons opens a list dialog, which stores a
 * 1-based choice in salutation_Answer or enquiry_Answer. On submit, valueValid trims the text
 * fields into the cached string fields and returns the first failing check as a code.
 * callSubmitApi then sends those cached values through VolleyModule with this fragment as the
 * callback. The loading dialog opened after the post is hidden in both callbacks. A success with
 * request code 5 and status 1 shows a confirmation dialog and resets the form through
 * initEditText.
 */
package com.ellero.beamplus.fragment;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

public class EnquiryFormFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, VolleyModule.VolleyCallback {


    private ScrollView scrollView;
    private RelativeLayout fill_form_layout;
    private ImageView imageView_logos;
    private ImageView imageView_tree;
    private ImageView imageView_Salutation_indicator;
    private ImageView imageView_NoName_indicator;
    private Button btn_submit;


    private EditText editText_Enquiry;
    private EditText editText_Salutation;
    private EditText editText_Email;
    private EditText editText_PhoneNumber;
    private EditText editText_FirstName;
    private EditText editText_LastName;
    private EditText editText_BPBANumber;
    private EditText editText_CompanyName;
    private EditText editText_Content;

    /**
     * Filled by valueValid and read by callSubmitApi, so they hold the values from the last
     * validation; initEditText sets them back to null.
     */
    private String bp_ba_Number;
    private String firstName;
    private String lastName;
    private String companyName;
    private String content;


    /**
     * Set to -1 when nothing is chosen. The pickers store which + 1, so the first list item
     * becomes 1, and valueValid treats any value below 1 as missing.
     */
    private int salutation_Answer = -1;
    private int enquiry_Answer = -1;


    /**
     * Codes returned by valueValid: 0 means every check passed, -1 means no network, and 1 to 8
     * follow the order of the checks; onClick maps each nonzero code to an error message.
     */
    private static final  int  FIELDS_VLIAD = 0;
    private static final  int  SALUTATION_ERROR = 1;
    private static final  int  FIRST_NAME_ERROR = 2;
    private static final  int  LAST_NAME_ERROR = 3;
    private static final  int  COMPANY_NAME_ERROR = 4;
    private static final  int  EMAIL_ERROR = 5;
    private static final  int  PHONE_ERROR = 6;
    private static final  int  ENQUIRY_ERROR = 7;
    private static final  int  CONTENT_ERROR = 8;
    private static final  int  NETWORK_ERROR = -1;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate( R.layout.fragment_enquiry_form,container,false);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity.setToolBarTitle(getResources().getString(R.string.enquiry_form));


        scrollView =  (ScrollView)view.findViewById(R.id.scrollView_fill_form);

         fill_form_layout = (RelativeLayout)view.findViewById(R.id.fill_form_layout);
         imageView_logos =  (ImageView)view.findViewById(R.id.imageView_logos_BEAMP_HKGBC);
         imageView_tree =  (ImageView)view.findViewById(R.id.imageView_tree_logo);
         imageView_Salutation_indicator = (ImageView)view.findViewById(R.id.imageView_Salutation_Indicator);
        imageView_NoName_indicator = (ImageView)view.findViewById(R.id.imageView_NoName_Indicator);
         btn_submit = (Button) view.findViewById(R.id.btn_submit);


        editText_Enquiry =  (EditText)view.findViewById(R.id.editText_Enquiry);
        editText_Salutation =  (EditText)view.findViewById(R.id.editText_Salutation) ;
        editText_Email =  (EditText) view.findViewById(R.id.editText_Email);
        editText_PhoneNumber =  (EditText) view.findViewById(R.id.editText_PhoneNumber);

        editText_FirstName =  (EditText)view.findViewById(R.id.editText_FirstName);
        editText_LastName =  (EditText)view.findViewById(R.id.editText_LastName);
        editText_BPBANumber =  (EditText) view.findViewById(R.id.editText_BPBA_Number);
        editText_CompanyName =  (EditText) view.findViewById(R.id.editText_CompanyName);
        editText_Content =  (EditText)view.findViewById(R.id.editText_Content);



        // initView resizes the logo ImageViews, so it has to run after the findViewById calls
        // above have assigned them.
        initView();
        btn_submit.setOnClickListener(this);
        imageView_Salutation_indicator.setOnClickListener(this);
        imageView_NoName_indicator.setOnClickListener(this);

        editText_Salutation.setOnFocusChangeListener(this);
        editText_Enquiry.setOnFocusChangeListener(this);



        // The list dialog opens on finger release. Returning false leaves the event unconsumed, so
        // the EditText still takes focus, and onFocusChange then hides the keyboard.
        editText_Salutation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_UP){
                    showSalutationSelectableDialog();
                }
                return false;
            }
        });


        // Same pattern as the salutation field, opening the enquiry-type list instead.
        editText_Enquiry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_UP ){
                    showEnquirySelectableDialog();

                }
                return false;
            }
        });



        // A tap anywhere on the scroll area hides the soft keyboard. The salutation field's window
        // token serves here because every view in the fragment shares the same window.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_UP ) {
                    InputMethodManager inputManager = (InputMethodManager)
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText_Salutation.getWindowToken(), 0);

                }
                return false;
            }
        });

        // Tapping the activity's toolbar hides the keyboard too; returning false lets the toolbar
        // still handle the touch.
        mActivity.getToolbar().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_UP ) {
                    ProjectUtils.hideKeyboard(mActivity);

                }
                return false;
            }
        });

    }



    /**
     * Sets the big logo to the height returned for 15.0 percent and the tree logo to the height
     * returned for 10.0; the cast to int drops any fractional pixels.
     */
    public void initView(){
        int imageView_logos_BEAMP_HKGBC_H = (int)ProjectUtils.getPerferScreenHeightWithPercentage(mActivity, 15.0);
        imageView_logos.getLayoutParams().height = imageView_logos_BEAMP_HKGBC_H;


        int imageView_tree_logo_H = (int)ProjectUtils.getPerferScreenHeightWithPercentage(mActivity, 10.0);
        imageView_tree.getLayoutParams().height = imageView_tree_logo_H;


    }


    /**
     * Returns the form to its empty state after a successful submit. Both answers go back to -1,
     * so the next submit fails on the salutation check until a new choice is made. The content
     * field gets an empty hint, unlike the others. Clearing focus on every field removes the
     * cursor left from the submitted entry.
     */
    public void initEditText(){
        editText_Salutation.setText("");
        editText_Salutation.setHint(R.string.Salutation);

        editText_Enquiry.setText("");
        editText_Enquiry.setHint(R.string.Enquiry);

        salutation_Answer = -1;
        enquiry_Answer = -1;

        editText_Email.setText("");
        editText_Email.setHint(R.string.Email);

        editText_PhoneNumber.setText("");
        editText_PhoneNumber.setHint(R.string.Phone_Number);

        editText_FirstName.setText("");
        editText_FirstName.setHint(R.string.First_Name);

        editText_LastName.setText("");
        editText_LastName.setHint(R.string.Last_Name);

        editText_BPBANumber.setText("");
        editText_BPBANumber.setHint(R.string.BEAM_Pro_BEAM_Affiliate_No);

        editText_CompanyName.setText("");
        editText_CompanyName.setHint(R.string.Organisation);

        editText_Content.setText("");
        editText_Content.setHint("");

        firstName = null;
        lastName = null;
        bp_ba_Number = null;
        companyName = null;
        content = null;


        editText_Salutation.clearFocus();
        editText_Email.clearFocus();
        editText_CompanyName.clearFocus();
        editText_Content.clearFocus();
        editText_FirstName.clearFocus();
        editText_LastName.clearFocus();
        editText_BPBANumber.clearFocus();
        editText_PhoneNumber.clearFocus();

    }



    /**
     * Builds the confirmation dialog at full screen width and one fifth of the screen height; for
     * a 1080 by 1920 screen that is 1080 by 384. It cannot be cancelled with back or an outside
     * tap, so its button is the only way to close it.
     */
    public void showDialog() {

        final int screenWidth = ProjectUtils.getScreenWidth(mActivity) * 1;
        int dialogWidth = screenWidth;
        int dialogHeight = (int)((double)ProjectUtils.getScreenHeight(mActivity) * 0.2);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);

        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.custom_alert_dialog, null);


        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView, layoutParams);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));



        // Looks up the platform title divider by resource name. With the title feature removed,
        // the lookup can return nothing, which is why the result is null-checked before it is
        // recoloured.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // This button from the custom layout is the dialog's only control; it just dismisses the
        // dialog.
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_okay);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setCancelable(false);
        dialog.show();

    }


    @Override
    public void onClick(View v) {


        switch (v.getId()){
            case R.id.btn_submit:
                // When every check passes, this logs an analytics event, starts the post, and then
                // shows the loading dialog that the Volley callbacks hide. Otherwise valueValid
                // runs a second time and its code selects the message. Code 0 has no case here.
                if( valueValid() == FIELDS_VLIAD ){

                    ProjectUtils.sendGoogleAnalyticsEvent("Enquiry Form","Submit Click", null);
                    callSubmitApi();
                    mActivity.showLoadingDialog();
                }else {
                    switch (valueValid()){
                        case NETWORK_ERROR:
                            mActivity.showErrorDialog("Please check your network connection");
                            break;
                        case SALUTATION_ERROR:
                            mActivity.showErrorDialog("Please select your Salutation");
                            break;
                        case FIRST_NAME_ERROR:
                            mActivity.showErrorDialog("Please entry your First Name");
                            break;
                        case LAST_NAME_ERROR:
                            mActivity.showErrorDialog("Please enter your Last Name");
                            break;
                        case COMPANY_NAME_ERROR:
                            mActivity.showErrorDialog("Please enter your Organisation");
                            break;
                        case EMAIL_ERROR:
                            mActivity.showErrorDialog("Please enter a valid Email");
                            break;
                        case PHONE_ERROR:
                            mActivity.showErrorDialog("Please enter a valid Phone Number");
                            break;
                        case ENQUIRY_ERROR:
                            mActivity.showErrorDialog("Please select Enquiry Type");
                            break;
                        case CONTENT_ERROR:
                            mActivity.showErrorDialog("Please enter your Enquiry Content");
                            break;

                    }
                }

                break;
            // The arrow icons beside the two picker fields focus the field first, which hides the
            // keyboard through onFocusChange, and then open the same list dialog as tapping the
            // field.
            case R.id.imageView_Salutation_Indicator:
                editText_Salutation.requestFocus();
                showSalutationSelectableDialog();
                break;
            case R.id.imageView_NoName_Indicator:
                editText_Enquiry.requestFocus();
                showEnquirySelectableDialog();
                break;
        }


    }


    /**
     * The trimmed values are stored into the fields before any check runs, so they are updated
     * even when a check fails. The checks run in this order: network, salutation, first name, last
     * name, organisation, email, phone, enquiry type, content. Only the first failure is returned,
     * so with a salutation chosen and a blank first name, the result is 2 no matter what the later
     * fields hold. The BEAM Pro / Affiliate number is trimmed but never checked, so it may be
     * empty. Email and phone are checked on their untrimmed text.
     */
    public int valueValid(){

        bp_ba_Number = ProjectUtils.trimFirstAndLastChar(editText_BPBANumber.getText().toString());
        firstName = ProjectUtils.trimFirstAndLastChar(editText_FirstName.getText().toString());
        lastName = ProjectUtils.trimFirstAndLastChar(editText_LastName.getText().toString());
        companyName = ProjectUtils.trimFirstAndLastChar(editText_CompanyName.getText().toString());
        content = ProjectUtils.trimFirstAndLastChar(editText_Content.getText().toString());


        if( !ProjectUtils.checkNetwork(mContext)){
            return NETWORK_ERROR;

        }else if( salutation_Answer < 1 ){
            return SALUTATION_ERROR;

        }else if( ProjectUtils.isEmptyString(firstName) ){
            return FIRST_NAME_ERROR;

        }else if( ProjectUtils.isEmptyString(lastName) ){
            return LAST_NAME_ERROR;

        }else if( ProjectUtils.isEmptyString(companyName)){
            return COMPANY_NAME_ERROR;

        }else if( !ProjectUtils.emailChecking(editText_Email.getText().toString()) ){
            return EMAIL_ERROR;

        }else if( ! ProjectUtils.isValidPhone(editText_PhoneNumber.getText().toString(), true)){
            return PHONE_ERROR;

        }else if( enquiry_Answer < 1){
            return ENQUIRY_ERROR;

        }else if( ProjectUtils.isEmptyString(content)){
            return CONTENT_ERROR;

        }

        return FIELDS_VLIAD;

    }



    /**
     * The post values are positional: API version, enquiry type, salutation, first name, last
     * name, BP/BA number, organisation, email, phone, content. The names, number, organisation and
     * content come from the fields cached by valueValid, so this must follow a passing valueValid.
     * Email and phone are read straight from their EditTexts.
     */
    public void callSubmitApi(){
        String[] postValues = {ProjectUtils.API_VERSION,
                String.valueOf(enquiry_Answer),
                String.valueOf(salutation_Answer),
                firstName,
                lastName,
                bp_ba_Number,
                companyName,
                editText_Email.getText().toString(),
                editText_PhoneNumber.getText().toString(),
                content};

        // The outcome comes back through onVolleySuccess or onVolleyError on this fragment, with
        // the request code that those methods test for.
        VolleyModule.doPost(mContext,
                "https://app.portal.example/CMS/bsl_enquiry/submit",
                ProjectUtils.API_KEY_SUBMIT_ENQUIRY_FORM,
                postValues,
                EnquiryFormFragment.this);

    }


    /**
     * The chosen index is stored as which + 1, and the item's text is shown in the read-only style
     * field. The strings array is kept final so the click listener can read it.
     */
    public void showSalutationSelectableDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final String[] strings = getResources().getStringArray(R.array.salutation_array);
        builder.setTitle(R.string.Salutation)
                .setItems(strings, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        salutation_Answer = which + 1;
                        editText_Salutation.setText(strings[which]);
                        Log.e(TAG, "SALUTATION_ANSWER: " + (which + 1));
                    }
                });
        builder.show();

    }


    /**
     * setItems takes the resource id, while the labels come from the same array loaded separately,
     * so index which points to the same item in both.
     */
    public void showEnquirySelectableDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final String[] strings = getResources().getStringArray(R.array.enquiry_array);
        builder.setTitle(R.string.Enquiry)
                .setItems(R.array.enquiry_array, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        enquiry_Answer = which + 1;
                        editText_Enquiry.setText(strings[which]);
                        Log.e(TAG,"ENQUIRY_ANSWER: " + (which + 1));
                    }
                });
        builder.show();

    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.editText_Salutation:
                if(hasFocus){
                    imageView_Salutation_indicator.setImageResource(R.drawable.edit_text_indicator_to_down);
                    // hide keyboard
                    InputMethodManager inputManager = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText_Salutation.getWindowToken(), 0);
                }else {
                    imageView_Salutation_indicator.setImageResource(R.drawable.edit_text_indicator_to_down_gray);
                }
                break;
            case R.id.editText_Enquiry:
                if(hasFocus){
                    imageView_NoName_indicator.setImageResource(R.drawable.edit_text_indicator_to_down);

                    // hide keyboard
                    InputMethodManager inputManager = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText_Enquiry.getWindowToken(), 0);
                }else {
                    imageView_NoName_indicator.setImageResource(R.drawable.edit_text_indicator_to_down_gray);
                }
                break;
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar belongs to the activity, so its listener is dropped with this view.
        mActivity.getToolbar().setOnTouchListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Enquiry Form");
    }


    @Override
    public void onVolleySuccess(int requestCode, int status) {

        // 5 is the enquiry form submission request
        if( (requestCode == 5) && (status == 1) ){
            mActivity.hideLoadingDialog();
            showDialog();
            initEditText();

        }else {
            mActivity.hideLoadingDialog();
            Log.e(TAG, "onVolleyStatus Error Code: " + status);
        }
    }

    @Override
    public void onVolleyError(int requestCode, int statusCode, String errorMsg) {
        // For the enquiry request, the loading dialog is hidden and no message is shown, so the
        // form keeps its contents.
        if(requestCode == 5){
            mActivity.hideLoadingDialog();

        }
    }
}
