/*
 * Tests the calculator, ideal-range and tips screens, each reached from the menu through the
 * helpers of MenuActivityTest. The calculator is checked for result text, category, the
 * invalid-input and empty-field cases, and clearing. The range screen is checked for live updates
 * as the height is typed.
 */
package valvadex.ai_obida_alquraan.Ideal_weight_3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static valvadex.ai_obida_alquraan.Ideal_weight_3.MenuActivityTest.open;
import static valvadex.ai_obida_alquraan.Ideal_weight_3.MenuActivityTest.startMenu;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Works for EditText fields too, since EditText is a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Setting text fires any text watchers. The range screen relies on this to recompute without a
	 * click.
	 */
	static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	@Test
	public void calculatorShowsBmiAndCategoryAndClears() throws Exception {
		MainActivity bmi = open(startMenu(), R.id.btn_play, MainActivity.class);
		assertEquals(bmi.getString(R.string.menu_calculator), text(bmi, R.id.tv_title));
		type(bmi, R.id.ed_weight, "70");
		type(bmi, R.id.ed_height, "175");
		bmi.findViewById(R.id.btn_calc).performClick();
		// 70 / 1.75² = 70 / 3.0625 = 22.857…, shown rounded to two decimals.
		assertEquals("22.86", text(bmi, R.id.tv_result_no));
		assertEquals(bmi.getString(R.string.result_2), text(bmi, R.id.tv_result));
		assertEquals(View.VISIBLE, bmi.findViewById(R.id.avgtext).getVisibility());

		// 25 is the lower bound of result_3; the keyboard's Done calculates too
		type(bmi, R.id.ed_weight, "100");
		type(bmi, R.id.ed_height, "200");
		((EditText) bmi.findViewById(R.id.ed_weight)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// 100 / 2.0² = 25 exactly, shown without trailing decimals.
		assertEquals("25", text(bmi, R.id.tv_result_no));
		assertEquals(bmi.getString(R.string.result_3), text(bmi, R.id.tv_result));

		// a lone decimal point is no number: no result, and no crash
		type(bmi, R.id.ed_weight, ".");
		bmi.findViewById(R.id.btn_calc).performClick();
		// Concatenating the two texts checks with one assertion that both are empty.
		assertEquals("", text(bmi, R.id.tv_result_no) + text(bmi, R.id.tv_result));
		assertEquals(View.INVISIBLE, bmi.findViewById(R.id.avgtext).getVisibility());

		bmi.findViewById(R.id.btn_again).performClick();
		assertEquals("", text(bmi, R.id.ed_weight) + text(bmi, R.id.ed_height) + text(bmi, R.id.tv_result));
		assertEquals(View.INVISIBLE, bmi.findViewById(R.id.tv_result_no).getVisibility());
		assertEquals(View.INVISIBLE, bmi.findViewById(R.id.avgtext).getVisibility());
		open(bmi, R.id.btn_next_page, SecondActivity.class);
		open(bmi, R.id.btn_back, MenuActivity.class);
	}

	@Test
	public void emptyWeightShowsItsOwnNoticeAndNoNumber() throws Exception {
		MainActivity bmi = open(startMenu(), R.id.btn_play, MainActivity.class);
		type(bmi, R.id.ed_height, "175");
		bmi.findViewById(R.id.btn_calc).performClick();
		assertEquals(View.VISIBLE, bmi.findViewById(R.id.tv_weight_notify).getVisibility());
		assertEquals(View.GONE, bmi.findViewById(R.id.tv_height_notify).getVisibility());
		assertEquals(View.INVISIBLE, bmi.findViewById(R.id.tv_result_no).getVisibility());
		assertEquals("", text(bmi, R.id.tv_result_no));

		// Focusing the weight field must hide its notice again.
		bmi.findViewById(R.id.ed_weight).requestFocus();
		assertEquals(View.GONE, bmi.findViewById(R.id.tv_weight_notify).getVisibility());
	}

	@Test
	public void idealWeightRangeFollowsTheHeight() throws Exception {
		SecondActivity range = open(startMenu(), R.id.btn_next_page, SecondActivity.class);
		type(range, R.id.ed_height, "170");
		// With 170 cm, 1.7² = 2.89. The expected bounds are 20 × 2.89 = 57.8 and 25 × 2.89 =
		// 72.25.
		assertEquals("57.8 KG", text(range, R.id.tv_from));
		assertEquals("72.25 KG", text(range, R.id.tv_to));
		type(range, R.id.ed_height, ".");
		assertEquals("", text(range, R.id.tv_from) + text(range, R.id.tv_to));
		// An empty height must clear both bounds, just as the lone decimal point does.
		type(range, R.id.ed_height, "");
		assertEquals("", text(range, R.id.tv_from) + text(range, R.id.tv_to));

		open(range, R.id.btn_main, MainActivity.class);
		// Back on this screen finishes it rather than starting another screen.
		range.findViewById(R.id.btn_back).performClick();
		assertTrue(range.isFinishing());
	}

	@Test
	public void tipsShowTitleAndTextAndLeadBackToTheMenu() throws Exception {
		TipsActivity tips = open(startMenu(), R.id.btn_advices, TipsActivity.class);
		assertEquals(tips.getString(R.string.menu_tips), text(tips, R.id.tv_title));
		assertEquals(tips.getString(R.string.tips), text(tips, R.id.tv_tips));
		open(tips, R.id.btn_back, MenuActivity.class);
	}
}
