/*
 * Checks the VO's number parsing on its own: length, the day ranges for men and women, gender, and
 * how the day count is walked into a month and day. rejection turns a thrown exception into its
 * message, so range bounds can be checked in a loop.
 */
package com.beldarel.idinfo.vo;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class IDCardDetailVOTest {

	private static String rejection(String idText) {
		try {
			IDCardDetailVO.validateNumber(idText);
			// Null means the number was accepted.
			return null;
		} catch (Exception ex) {
			return ex.getMessage();
		}
	}

	private static Calendar birth(String idText) throws Exception {
		return IDCardDetailVO.validateNumber(idText, IDCardDetailVO.CIVIL_STATUS_V).getDateOfBirthCalendar();
	}

	@Test
	public void numberMustHaveNineCharacters() {
		assertEquals(IDCardDetailVO.EXCEPTION_INVALID_LENGTH, rejection("85512123"));
		assertEquals(IDCardDetailVO.EXCEPTION_INVALID_LENGTH, rejection("8551212345"));
	}

	@Test
	public void dayMustBeWithinTheMenOrWomenRange() {
		// Bounds just inside each range: men from 1 to 366, women from 501 to 866.
		for (String day : new String[] {"001", "366", "501", "866"}) {
			assertNull(day, rejection("85" + day + "1234"));
		}
		// Bounds just outside each range must give the invalid-number message, not the length one.
		for (String day : new String[] {"000", "367", "500", "867"}) {
			assertEquals(day, IDCardDetailVO.EXCEPTION_INVALID_CARD_NUMBER, rejection("85" + day + "1234"));
		}
	}

	@Test(expected = NumberFormatException.class)
	public void nonDigitDayIsRejected() throws Exception {
		// A letter in the day part fails as a NumberFormatException, not with the invalid card
		// number message.
		IDCardDetailVO.validateNumber("85a121234");
	}

	@Test
	public void genderComesFromThe500Offset() throws Exception {
		assertEquals(IDCardDetailVO.GENDER_FEMALE, IDCardDetailVO.validateNumber("855121234", "V").getGender());
		assertEquals(IDCardDetailVO.GENDER_MALE, IDCardDetailVO.validateNumber("850121234", "V").getGender());
	}

	@Test
	public void monthWalkFixesFebruaryAt29Days() throws Exception {
		// Day 60 in 1984, a leap year: 31 + 29 puts it on 29 February.
		Calendar leap = birth("845601234");
		assertEquals(Calendar.FEBRUARY, leap.get(Calendar.MONTH));
		assertEquals(29, leap.get(Calendar.DAY_OF_MONTH));

		// Day 60 in 1985 also lands on 29 February, which that year lacks, so the Calendar rolls
		// it over to 1 March.
		Calendar common = birth("850601234");
		assertEquals(Calendar.MARCH, common.get(Calendar.MONTH));
		assertEquals(1, common.get(Calendar.DAY_OF_MONTH));

		// Day 366 is the end of the walk and lands on 31 December.
		Calendar last = birth("853661234");
		assertEquals(1985, last.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, last.get(Calendar.MONTH));
		assertEquals(31, last.get(Calendar.DAY_OF_MONTH));
	}
}
