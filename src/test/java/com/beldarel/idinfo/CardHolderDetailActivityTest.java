/*
 * Drives the card details screen under Robolectric by putting a parsed card into the launch
 * intent, then reading back its text views, gender drawable and menu behaviour. Each test builds a
 * fresh activity through show, so no state is shared between tests. Expected values are traced by
 * hand from the card digits: the first two digits give the year, the next three give the day
 * count, and women have 500 added to that count.
 */
package com.beldarel.idinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarel.idinfo.vo.IDCardDetailVO;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardHolderDetailActivityTest {

	/** Opens the details screen as IDInfoActivity does, with the card under idCardData. */
	private CardHolderDetailActivity show(String number, String civilStatus) throws Exception {
		// validateNumber throws on a bad number, so callers pass only numbers the VO tests accept;
		// civilStatus becomes the letter shown after the nine digits.
		Intent intent = new Intent().putExtra(IDInfoActivity.ID_CARD_REFERENCE, IDCardDetailVO.validateNumber(number, civilStatus));
		return Robolectric.buildActivity(CardHolderDetailActivity.class, intent).setup().get();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int image(Activity activity) {
		// Compares resource ids rather than images, since the shadow records which drawable
		// resource the ImageView's image was created from.
		return shadowOf(((ImageView) activity.findViewById(R.id.genderImage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsFemaleVAndMaleXCards() throws Exception {
		// Day part 512 is over 500, so the holder is female, and 512 - 500 = 12 gives 12 January
		// 1985.
		CardHolderDetailActivity activity = show("855121234", "V");
		assertEquals("855121234V", text(activity, R.id.cardNumberText));
		assertEquals(activity.getString(R.string.gender_female), text(activity, R.id.genderText));
		assertEquals(R.drawable.female, image(activity));
		assertEquals("12-January-1985", text(activity, R.id.dateOfBirthText));
		assertEquals("Saturday", text(activity, R.id.dayOfBirthText));
		// Age is measured against today's date, so only the years are pinned; the day part changes
		// with the run date.
		assertTrue(text(activity, R.id.ageTodayText).startsWith(ChronoUnit.YEARS.between(LocalDate.of(1985, 1, 12), LocalDate.now()) + " years "));
		assertEquals(activity.getString(R.string.civil_status_v), text(activity, R.id.civilStatusText));

		// Day part 123 is under 500, so the holder is male; with February counted as 29 days, 31 +
		// 29 + 31 + 30 = 121 leaves 2, giving 2 May 1990.
		activity = show("901231234", "X");
		assertEquals("901231234X", text(activity, R.id.cardNumberText));
		assertEquals(activity.getString(R.string.gender_male), text(activity, R.id.genderText));
		assertEquals(R.drawable.male, image(activity));
		assertEquals("02-May-1990", text(activity, R.id.dateOfBirthText));
		assertEquals(activity.getString(R.string.civil_status_x), text(activity, R.id.civilStatusText));
	}

	@Test
	public void upFinishesDetailsAndAboutItemStartsAbout() throws Exception {
		CardHolderDetailActivity activity = show("855121234", "V");
		// True means the activity handled the about item itself rather than passing it on.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_about));
		assertEquals(AboutIdinfoAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Starting About leaves the details screen running; only the home (Up) item finishes it.
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutOpensFromTheMenuAndUpFinishesIt() throws Exception {
		CardHolderDetailActivity details = show("855121234", "V");
		shadowOf(details).clickMenuItem(R.id.menu_about);
		// About is built from the very intent the details menu started, so the test covers what
		// that intent carries.
		Activity about = Robolectric.buildActivity(AboutIdinfoAppActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		// The about text is found by position, as the second child of the layout set as content,
		// so reordering that layout breaks this test.
		ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), ((TextView) layout.getChildAt(1)).getText().toString());
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}

	@Test
	public void ageWordsZeroOneAndManyDays() throws Exception {
		CardHolderDetailActivity activity = show("855121234", "V");
		// daysBetween is called directly, with birth dates set relative to now so the expected
		// words hold on any run date.
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.YEAR, -30);
		// Exactly 30 years gives no day words but keeps the trailing space after "years".
		assertEquals("30 years ", activity.daysBetween(birth));
		birth.add(Calendar.DAY_OF_YEAR, -1);
		// One day uses the singular "day", while 40 below uses "days".
		assertEquals("30 years 1 day", activity.daysBetween(birth));
		birth.add(Calendar.DAY_OF_YEAR, -39);
		assertEquals("30 years 40 days", activity.daysBetween(birth));
	}
}
