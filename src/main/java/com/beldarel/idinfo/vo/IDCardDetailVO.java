/*
 * Holds one identity card number and derives the holder's gender and date of birth from it. The
 * two validateNumber methods are the only way to build an instance: they check the length and the
 * day-of-year field, then the private constructor reads the birth year from the first two digits
 * and the day of year from the next three. A day value above 500 marks a female holder. Getters
 * expose the number with its civil status suffix and the birth date as a Date, a Calendar and
 * formatted strings.
 */
package com.beldarel.idinfo.vo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class IDCardDetailVO implements Serializable {

	public static final boolean GENDER_MALE = false;
	public static final boolean GENDER_FEMALE = true;
	public static final String CIVIL_STATUS_V = "V";
	public static final String CIVIL_STATUS_X = "X";
	public static final String EXCEPTION_INVALID_LENGTH = "invalidLength";
	public static final String EXCEPTION_INVALID_CARD_NUMBER = "invalidCardNumber";

	private static final long serialVersionUID = 1L;
	private String _idText;
	private String _civilStatus;
	private Date _dateOfBirth;
	private Calendar _dateOfBirthCalendar;
	private boolean _gender;
	private int _daysOfYear;
	
	/**
	 * February always counts 29 days, so day of year 60 maps to 29 February whatever the year.
	 */
	private int[] _daysInMonthArray = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	
	
	// private to force using the validation static method
	private IDCardDetailVO(String idText, String civilStatus){ 
			_idText = idText;
			_daysOfYear = getDaysOfYear( _idText );
			_civilStatus = civilStatus;
			// setGender must run before setDateOfBirth, because setDateOfBirth subtracts 500 from
			// _daysOfYear and would hide the female marker.
			setGender();
			setDateOfBirth();
	}
	
	// TODO enhance validation
	public static IDCardDetailVO validateNumber (String idText, String civilStatus) throws Exception {

		validateNumber(idText) ;

		return new IDCardDetailVO(idText,civilStatus);
	}
	
	// TODO enhance validation
	public static String validateNumber (String idText) throws Exception {
		if(idText.length() != 9){
			throw new Exception(EXCEPTION_INVALID_LENGTH);
		}

		// Characters three to five are parsed as a number, so non-digits there throw
		// NumberFormatException, which callers receive like any other validation Exception.
		int daysOfYearInt = getDaysOfYear( idText);

		// day of year 1-366, or 501-866 for women
		if(daysOfYearInt <= 0 ||
				(daysOfYearInt > 366 && daysOfYearInt <= 500)|| (daysOfYearInt > 866 ) 
		){
			throw new Exception (EXCEPTION_INVALID_CARD_NUMBER);
		}

		return idText;   
	}

	private static int getDaysOfYear (final String idText){
		return Integer.parseInt(idText.substring(2, 5));
	}
	
	private void setGender() {

		if(	_daysOfYear > 500){
			_gender = GENDER_FEMALE ;
		}
	}

	private void setDateOfBirth() {
		// The year always lands in the 1900s: an id starting "90" gives 1990.
		int year = Integer.parseInt("19" + _idText.substring(0,2));

		if(_daysOfYear > 500){
			_daysOfYear = _daysOfYear -500;
		}	    
	    int dayOfMonth = _daysOfYear;
		
	    int monthNum;
		// Subtracts whole months until the remainder fits. Day 75 becomes 44 after January and 15
		// after February, leaving monthNum 2, which is March in Calendar's zero-based months.
		for(monthNum=0 ; monthNum < _daysInMonthArray.length ; monthNum++){
			if ( dayOfMonth > (_daysInMonthArray[monthNum]) ) {
				dayOfMonth = dayOfMonth - _daysInMonthArray[monthNum];
			}else{
				break;
			}
		}

		_dateOfBirthCalendar = new GregorianCalendar();
		_dateOfBirthCalendar.set(Calendar.YEAR, year);
		_dateOfBirthCalendar.set(Calendar.MONTH, monthNum);
		_dateOfBirthCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		_dateOfBirth = _dateOfBirthCalendar.getTime();

	}

	public boolean getGender() {
		return _gender;
	}
	
	public String getIDCardNumber(){
		// Appends the civil status to the digits, so "900751234" with "V" gives "900751234V".
		return new StringBuilder().append(_idText).append(_civilStatus).toString();
	}
	
	public String getIDCardDigitsOnly(){
		return _idText ;
	}
	
	public String getCivilSatusIdentifier(){
		return _civilStatus ;
	}
	
	public String getDateOfBirthString() {
		//TODO Internationalize
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy");
		return sdf.format(_dateOfBirth);

	}
	
	public String getDayOfBirthString() {
		//TODO Internationalize
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(_dateOfBirth);
	}
	
	public Date getDateOfBirth(){
		return _dateOfBirth;
	}
	
	public Calendar getDateOfBirthCalendar(){
		return _dateOfBirthCalendar;
	}
}
