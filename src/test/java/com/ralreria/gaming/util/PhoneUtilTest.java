/*
 * Checks PhoneUtil.isPhoneNumber: eleven digits starting with 1 pass when the second digit is 3 or
 * 9. Null, empty input, wrong lengths, a second digit of 2, a leading 2, a letter and a leading
 * space are all refused, so input is not trimmed first.
 */
package com.ralreria.gaming.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilTest {

    @Test
    public void elevenDigitMobileNumbersPass() {
        assertTrue(PhoneUtil.isPhoneNumber("13812345678"));
        assertTrue(PhoneUtil.isPhoneNumber("19912345678"));
    }

    @Test
    public void otherInputIsRefused() {
        assertFalse(PhoneUtil.isPhoneNumber(null));
        assertFalse(PhoneUtil.isPhoneNumber(""));
        assertFalse(PhoneUtil.isPhoneNumber("1381234567"));
        assertFalse(PhoneUtil.isPhoneNumber("138123456789"));
        assertFalse(PhoneUtil.isPhoneNumber("12812345678"));
        assertFalse(PhoneUtil.isPhoneNumber("23812345678"));
        assertFalse(PhoneUtil.isPhoneNumber("1381234567a"));
        assertFalse(PhoneUtil.isPhoneNumber(" 13812345678"));
    }
}
