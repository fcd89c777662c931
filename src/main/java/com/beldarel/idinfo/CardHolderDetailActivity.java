/*
 * Shows the details of one identity card. onResume reads the IDCardDetailVO that IDInfoActivity
 * put in the launching intent, turns gender and civil status into display strings and an image,
 * and fills the text and image views of activity_card_holder_detail. daysBetween works out the
 * holder's age from the birth date as whole years plus leftover days. The action bar offers the
 * about screen, and its up button just finishes this activity.
 */
package com.beldarel.idinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.beldarel.idinfo.vo.IDCardDetailVO;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public class CardHolderDetailActivity extends SherlockActivity {

	private IDCardDetailVO idCard; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Selects Joda-Time's UTC-only zone provider through a system property, before any Period
		// is built in daysBetween.
		System.setProperty("org.joda.time.DateTimeZone.Provider", "org.joda.time.tz.UTCProvider");

		setContentView(R.layout.activity_card_holder_detail);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate our menu from the resources by using the menu inflater.
		getSherlock().getMenuInflater().inflate(R.menu.activity_card_holder_detail, menu);
		return true;
	}

	// Determines which action bar item has been selected
	// and handles it appropriately.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch( item.getItemId() ) {
		case R.id.menu_about: {
			startActivity(new Intent(this,AboutIdinfoAppActivity.class));
			result = true;
			break;
		}
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	protected void onResume() {
		
		// The card is read again from the intent extra on every resume, so the views always show
		// the card that started this activity.
		idCard = (IDCardDetailVO)getIntent().getSerializableExtra(IDInfoActivity.ID_CARD_REFERENCE);
		String genderString;     
		int genderImageResource;      				
		// Gender is a boolean where false means male, so any card not marked female gets the male
		// text and image.
		if(idCard.getGender() == IDCardDetailVO.GENDER_MALE){
			genderString = this.getString(R.string.gender_male);
			genderImageResource = R.drawable.male;

		}else{
			genderString = this.getString(R.string.gender_female);
			genderImageResource = R.drawable.female;
		}


		String civilStatusString;
		// Only the exact value "V" shows the V text; any other civil status, including the X radio
		// choice, shows the X text.
		if(idCard.getCivilSatusIdentifier().equals(IDCardDetailVO.CIVIL_STATUS_V)){
			civilStatusString = this.getString(R.string.civil_status_v);
		}else{
			civilStatusString = this.getString(R.string.civil_status_x);			
		}

		String ageInDays = daysBetween( idCard.getDateOfBirthCalendar());

		//IDCardNumberText
		TextView cardNumberText = (TextView) findViewById(R.id.cardNumberText);
		cardNumberText.setText(idCard.getIDCardNumber());

		TextView genderText = (TextView) findViewById(R.id.genderText);
		genderText.setText(genderString);

		ImageView genderImage = (ImageView) findViewById(R.id.genderImage);
		genderImage.setImageResource(genderImageResource);

		TextView dateOfBirthText = (TextView) findViewById(R.id.dateOfBirthText);
		dateOfBirthText.setText(idCard.getDateOfBirthString());

		TextView dayOfBirthText = (TextView) findViewById(R.id.dayOfBirthText);
		dayOfBirthText.setText(idCard.getDayOfBirthString());

		TextView ageTodayText = (TextView) findViewById(R.id.ageTodayText);
		ageTodayText.setText(ageInDays);

		TextView civilStatusText = (TextView) findViewById(R.id.civilStatusText);
		civilStatusText.setText(civilStatusString);
		
		super.onResume();
	}


	/**
	 * Splits the time from the birth date to now into years and days with a year-day period, then
	 * formats it. A holder 30 years and 12 days old gives "30 years 12 days", one leftover day
	 * gives "30 years 1 day", and zero days gives "30 years " with only the year part.
	 */
	public String daysBetween(Calendar startDate){	

		Period period = new Period(startDate.getTime().getTime(), new Date().getTime(), PeriodType.yearDay());

		//TODO Internationalize
		String daysString = "";		
		switch(period.getDays()){
		case 0:
			break;
		case 1:
			daysString =  "1 day";
			break;
		default:
			daysString = period.getDays() + " days";
			break;
		}	
		
		return	new StringBuilder()
		.append(period.getYears())
		.append(" years ")
		.append(daysString)
		.toString();	
	}	
}
