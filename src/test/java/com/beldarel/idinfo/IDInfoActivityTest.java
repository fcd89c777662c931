/*
 * Exercises the card number entry screen as a user would: it is launched through the manifest's
 * launcher intent, a number is typed, and then either the keyboard Next action or the Get details
 * button is triggered. Errors surface as a toast on Next and as an alert dialog on Get details. A
 * valid number with a chosen civil status starts the details screen carrying the parsed card. Each
 * test launches its own activity, but toasts and dialogs are read as the latest ones recorded, so
 * assertions must follow the action that raised them.
 */
package com.beldarel.idinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.beldarel.idinfo.vo.IDCardDetailVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IDInfoActivityTest {

	/** Starts the activity that the manifest names as the launcher, as Android would. */
	private Activity startFromLauncher() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.beldarel.idinfo");
		// The launcher class is looked up from the manifest rather than named, so the first test
		// also checks that the manifest points at IDInfoActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	private Activity typed(String number) throws Exception {
		Activity activity = startFromLauncher();
		((EditText) activity.findViewById(R.id.idNumEditText)).setText(number);
		return activity;
	}

	/**
	 * Sends IME_ACTION_NEXT to the field as the keyboard's Next key would, which runs the
	 * activity's editor-action handling on the typed text.
	 */
	private Activity next(String number) throws Exception {
		Activity activity = typed(number);
		((EditText) activity.findViewById(R.id.idNumEditText)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		return activity;
	}

	/** Taps the Get details button, which the layout binds by android:onClick. */
	private void getDetails(Activity activity) {
		((ViewGroup) activity.findViewById(R.id.radioGroup1).getParent()).getChildAt(2).performClick();
	}

	@Test
	public void startsFromLauncherWithNumberFocused() throws Exception {
		Activity activity = startFromLauncher();
		EditText number = (EditText) activity.findViewById(R.id.idNumEditText);
		assertTrue(activity instanceof IDInfoActivity);
		assertTrue(number.isFocused());
		// The soft keyboard must be shown at launch, not just the field focused.
		assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		System.out.println("Started " + activity.getClass().getName() + " from the launcher: '"
				+ activity.getTitle() + "' is open, its number field focused");
	}

	@Test
	public void nextMovesFocusToVOrToastsTheError() throws Exception {
		// A valid number moves focus on to the first radio button, radio0.
		assertTrue(next("855121234").findViewById(R.id.radio0).isFocused());

		// Five digits fail the length check before any date is read.
		Activity activity = next("85512");
		assertEquals(activity.getString(R.string.should_be_9_chars_ERROR), ShadowToast.getTextOfLatestToast());

		// Day part 400 lies between 366 and 501, so the length check passes but the number is
		// rejected as erroneous.
		activity = next("854001234");
		assertEquals(activity.getString(R.string.errorneus_card_number_ERROR), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getDetailsStartsDetailsWithTheCard() throws Exception {
		Activity activity = typed("855121234");
		((RadioButton) activity.findViewById(R.id.radio1)).setChecked(true);
		// With radio1 checked, the card number gains "X", as the expected "855121234X" shows.
		getDetails(activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CardHolderDetailActivity.class.getName(), started.getComponent().getClassName());
		// The card travels as a Serializable extra under ID_CARD_REFERENCE, the same key the
		// details tests fill.
		assertEquals("855121234X", ((IDCardDetailVO) started.getSerializableExtra(IDInfoActivity.ID_CARD_REFERENCE)).getIDCardNumber());
	}

	@Test
	public void getDetailsWithBadNumberShowsErrorDialog() throws Exception {
		// "12" fails the length check.
		Activity activity = typed("12");
		getDetails(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.should_be_9_chars_ERROR), shadowOf(dialog).getMessage());
		// A failed check must not start the details screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aboutItemStartsAbout() throws Exception {
		Activity activity = startFromLauncher();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_about));
		assertEquals(AboutIdinfoAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
