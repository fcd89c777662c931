/*
 * Entry screen where the user types a nine-character card number and picks a civil status radio
 * button. Pressing the keyboard's Next key only checks the number and moves focus to the first
 * radio button. onGetDetailsClick checks the number again, builds an IDCardDetailVO with the
 * chosen status and starts CardHolderDetailActivity with it as an extra under ID_CARD_REFERENCE.
 * Validation failures arrive as exceptions whose messages are mapped to string resources, then
 * shown as a toast on the Next path and as an alert dialog on the button path.
 */
package com.beldarel.idinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.beldarel.idinfo.vo.IDCardDetailVO;

public class IDInfoActivity extends SherlockActivity{

	public static final int CARD_HOLDER_DETAIL_REQUEST_CODE = 1;
	/**
	 * Extra key shared with CardHolderDetailActivity, which reads the card back under the same
	 * name.
	 */
	public static final String ID_CARD_REFERENCE = "idCardData";
	private IDCardDetailVO idDetail ; 

		@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idinfo);
		
		EditText editText = (EditText) findViewById(R.id.idNumEditText);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener () {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, 
		    		KeyEvent event) {
		        boolean handled = false;
		        // Only the Next action is handled; Done, Go and other actions fall through and
		        // return false.
		        if (actionId == EditorInfo.IME_ACTION_NEXT) {
		        	EditText editText = (EditText) findViewById(R.id.idNumEditText);					
					try {
						IDCardDetailVO.validateNumber(editText.getText().toString());
		        		hideKeyboard(editText);
						
						RadioButton rButton = (RadioButton) findViewById(R.id.radio0);
						rButton.requestFocusFromTouch();
						handled = true;
					} catch (Exception ex) {
						Context context = getApplicationContext();
						String errorMsg = ex.getMessage(); 
	
						// Known validation messages are swapped for localized text; any other
						// exception, such as a parse failure on non-digit characters, shows its
						// raw message.
						if(ex.getMessage().equals(IDCardDetailVO.EXCEPTION_INVALID_LENGTH)){
							errorMsg = getString(R.string.should_be_9_chars_ERROR);
						}else if (ex.getMessage().equals(IDCardDetailVO.EXCEPTION_INVALID_CARD_NUMBER)){
							errorMsg = getString(R.string.errorneus_card_number_ERROR);
						}

						int duration = Toast.LENGTH_SHORT;

						Toast toast = Toast.makeText(context, errorMsg, duration);
						toast.show();  
						// Returning false leaves the action unconsumed, so the keyboard's default
						// Next handling still runs after the toast.
						handled = false;
					}
		        }
		        return handled;
		    }
		});				
	}
		
		@Override
		protected void onResume() {
			super.onResume();
			// sets focus to the txt and shows keyboard
			EditText et = (EditText)findViewById(R.id.idNumEditText);
			et.setFocusableInTouchMode(true);
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Asks for the soft keyboard implicitly so the user can type the number as soon as the
			// screen appears.
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			et.requestFocus();
		}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate our menu from the resources by using the menu inflater.
		getSherlock().getMenuInflater().inflate(R.menu.activity_idinfo, menu);
		return true;
	}

	// Determines which action bar item has been selected
	// and handles it appropriately.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch( item.getItemId() ) {
		case R.id.menu_about:
			startActivity(new Intent( this, AboutIdinfoAppActivity.class ));
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	public void onGetDetailsClick(View view) {
		getIDCardDetails();
	}

	private void getIDCardDetails () {

		EditText et = (EditText) findViewById(R.id.idNumEditText);
		hideKeyboard(et);
		try {
			RadioGroup rGroup = (RadioGroup) findViewById(R.id.radioGroup1);
    	    // The checked radio button's visible label becomes the civil status, so it must read
    	    // exactly "V" for the detail screen to show the V text.
    	    RadioButton checkedRadioButton = (RadioButton)rGroup.findViewById(rGroup.getCheckedRadioButtonId());
			idDetail = IDCardDetailVO.validateNumber(et.getText().toString(),checkedRadioButton.getText().toString());
			initUI();
		} catch (Exception ex) {
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Error");
			
			String errorMsg = ex.getMessage(); 

			if(ex.getMessage().equals(IDCardDetailVO.EXCEPTION_INVALID_LENGTH)){
				errorMsg = getString(R.string.should_be_9_chars_ERROR);
			}else if (ex.getMessage().equals(IDCardDetailVO.EXCEPTION_INVALID_CARD_NUMBER)){
				errorMsg = getString(R.string.errorneus_card_number_ERROR);
			}
			
			alert.setMessage(errorMsg);
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			alert.show();
		}
	}

	/**
	 * Hides the soft keyboard of the window that holds the given field; both the Next path and the
	 * button path call it.
	 */
	private void hideKeyboard(EditText et) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);				
	}

	private void initUI(){        	
		Intent intent = new Intent(IDInfoActivity.this, CardHolderDetailActivity.class);

		// The card is passed as a Serializable extra, so IDCardDetailVO must stay Serializable for
		// this hand-off to work.
		intent.putExtra(ID_CARD_REFERENCE, idDetail);
		startActivity(intent);
	}
	
}
