/*
 * Checks the technical circular and FAQ pages under menu group 3. Both start from the same twelve
 * coloured categories laid out by LinearListLayout; the energy category leads to a list of
 * letters, whose first group opens the PDF page, or to a list of questions, whose groups expand to
 * show their answers.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.fragment.FAQ_Question_Answers_Fragment;
import com.ellero.beamplus.fragment.TechnicalCircularRowFragment;
import com.ellero.beamplus.fragment.TechnicalCircularRowPDFFragment;
import com.ellero.beamplus.model.CircularLetterDescriptionModel;
import com.ellero.beamplus.model.FAQ_Question_Answer_Model;
import com.ellero.beamplus.views.LinearListLayout;

import org.junit.Test;

public class CircularAndFaqTest extends AppTest {

    /** Taps the energy category, the third of the twelve coloured ones. */
    private static void openEnergyCategory(MainActivity main) {
        // LinearListLayout adds every row as a child, so getChildCount is the category count and
        // getChildAt(2) is the third row itself.
        LinearListLayout categories = page(main).getView().findViewById(R.id.expandableListView);
        assertEquals(12, categories.getChildCount());
        // The row's background colour is compared with the energy colour resource, so the test
        // proves it taps the energy category before relying on its content.
        int colour = ((ColorDrawable) categories.getChildAt(2).findViewById(R.id.faq_list_background).getBackground()).getColor();
        assertEquals(main.getResources().getColor(R.color.energy_use_item_color), colour);
        // performClick runs the listener LinearListLayout.setAdapter set on the row, which passes
        // the row's item and position 2 to the page's listener.
        categories.getChildAt(2).performClick();
        idle(main);
    }

    @Test
    public void circularCategoryListsItsLettersAndALetterOpensItsPdf() {
        MainActivity main = openMain();
        openMenu(main, 3, 1);
        openEnergyCategory(main);
        assertTrue(page(main) instanceof TechnicalCircularRowFragment);
        ExpandableListView letters = page(main).getView().findViewById(R.id.expandableListView);
        assertEquals(2, letters.getExpandableListAdapter().getGroupCount());
        assertEquals("Circular Letter 03", ((CircularLetterDescriptionModel) letters.getExpandableListAdapter().getGroup(0)).getName());

        // With no group expanded, flat position 0 with id 0 is the first header.
        letters.performItemClick(letters.getExpandableListAdapter().getGroupView(0, false, null, letters), 0, 0);
        idle(main);
        assertTrue(page(main) instanceof TechnicalCircularRowPDFFragment);
        ManualsTest.waitForPdf(main);
    }

    @Test
    public void faqCategoryShowsItsQuestionsBySeqWithTheirAnswers() {
        MainActivity main = openMain();
        openMenu(main, 3, 2);
        openEnergyCategory(main);
        assertTrue(page(main) instanceof FAQ_Question_Answers_Fragment);
        ExpandableListView questions = page(main).getView().findViewById(R.id.expandableListView);
        assertEquals(2, questions.getExpandableListAdapter().getGroupCount());
        assertEquals("Is sub-metering required?", ((FAQ_Question_Answer_Model) questions.getExpandableListAdapter().getGroup(0)).getName());

        questions.performItemClick(questions.getExpandableListAdapter().getGroupView(0, false, null, questions), 0, 0);
        idle(main);
        assertTrue(questions.isGroupExpanded(0));
        // getChildView builds a fresh row from the adapter, so the answer text is read without
        // depending on which rows the list has laid out.
        TextView answer = questions.getExpandableListAdapter().getChildView(0, 0, true, null, questions).findViewById(R.id.tv_answer);
        assertEquals("Yes, for each major energy use.", answer.getText().toString());
    }
}
