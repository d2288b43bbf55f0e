/*
 * Exercises the enquiry form under menu group 6: its validation messages, a valid submission and
 * the loading dialog. pick opens the picker beside a field and clicks an item, type sets text
 * directly, and submitError taps submit and reads the error dialog that results. A valid form is
 * checked by what the CMS server received on the submit path, then by the confirmation dialog and
 * the cleared fields.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.fragment.EnquiryFormFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class EnquiryTest extends AppTest {

    private static MainActivity openForm() {
        MainActivity main = openMain();
        openMenu(main, 6, -1);
        return main;
    }

    private static void type(MainActivity main, int field, String text) {
        ((EditText) main.findViewById(field)).setText(text);
    }

    /** Picks an item of the picker that the indicator beside a field opens. */
    private static void pick(MainActivity main, int indicator, int item) {
        main.findViewById(indicator).performClick();
        idle(main);
        // clickOnItem picks by zero-based index, so item 2 is the third choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle(main);
    }

    /** Submits the form and returns the message of the error dialog it shows. */
    private static String submitError(MainActivity main) {
        // Resetting first means a submission that shows no dialog returns null instead of an
        // earlier dialog's message.
        ShadowAlertDialog.reset();
        main.findViewById(R.id.btn_submit).performClick();
        idle(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void fill(MainActivity main) {
        // The third salutation, index 2, is sent as "3", and index 1 of the second picker as
        // enquiry_type "2".
        pick(main, R.id.imageView_Salutation_Indicator, 2);
        // The spaces around the name are trimmed: the server receives "Mei".
        type(main, R.id.editText_FirstName, " Mei ");
        type(main, R.id.editText_LastName, "Wong");
        type(main, R.id.editText_CompanyName, "Green Works");
        type(main, R.id.editText_Email, "mei@example.com");
        type(main, R.id.editText_PhoneNumber, "91234567");
        pick(main, R.id.imageView_NoName_Indicator, 1);
        type(main, R.id.editText_Content, "When is the next course?");
    }

    @Test
    public void emptyFormAsksForSalutationAndAValidFormIsSent() {
        MainActivity main = openForm();
        assertEquals("Please select your Salutation", submitError(main));

        fill(main);
        // Counting first makes the wait and get(sent) point at this submission, since the server
        // is shared by every test of the class.
        int sent = cms.received("/CMS/bsl_enquiry/submit").size();
        main.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> cms.received("/CMS/bsl_enquiry/submit").size() == sent + 1);
        Map<String, String> enquiry = cms.received("/CMS/bsl_enquiry/submit").get(sent);
        assertEquals("3", enquiry.get("salutation"));
        assertEquals("2", enquiry.get("enquiry_type"));
        assertEquals("Mei", enquiry.get("first_name"));
        assertEquals("mei@example.com", enquiry.get("email"));
        assertEquals("", enquiry.get("member_no"));

        // The latest dialog may still be the loading one, so the wait holds until the latest
        // dialog has btn_okay, which marks the confirmation.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay) != null);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertNotNull(confirmation.findViewById(R.id.btn_okay));
        assertEquals("", ((EditText) main.findViewById(R.id.editText_FirstName)).getText().toString());
        assertEquals("", ((EditText) main.findViewById(R.id.editText_Salutation)).getText().toString());
    }

    @Test
    public void refusedSubmissionClosesTheLoadingDialog() {
        MainActivity main = openForm();
        fill(main);
        main.findViewById(R.id.btn_submit).performClick();
        // Read right after the tap, before any idle, the latest dialog is the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ((EnquiryFormFragment) page(main)).onVolleySuccess(5, 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        MainActivity main = openForm();
        fill(main);
        // Fields are spoiled from last to first and each submit reports the earliest invalid one:
        // after content becomes " " and phone "phone", the phone message shows, not the content
        // one, so each field is checked before those after it. A lone space counts as empty.
        type(main, R.id.editText_Content, " ");
        assertEquals("Please enter your Enquiry Content", submitError(main));
        type(main, R.id.editText_PhoneNumber, "phone");
        assertEquals("Please enter a valid Phone Number", submitError(main));
        type(main, R.id.editText_Email, "mei@");
        assertEquals("Please enter a valid Email", submitError(main));
        type(main, R.id.editText_CompanyName, "");
        assertEquals("Please enter your Organisation", submitError(main));
        type(main, R.id.editText_LastName, "");
        assertEquals("Please enter your Last Name", submitError(main));
        type(main, R.id.editText_FirstName, "   ");
        assertEquals("Please entry your First Name", submitError(main));
    }
}
