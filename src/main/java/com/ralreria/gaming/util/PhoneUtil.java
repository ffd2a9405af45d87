package com.ralreria.gaming.util;

import java.util.regex.Pattern;

public class PhoneUtil {

    /** A mainland mobile number: 11 digits, starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String number) {
        // Null fails; the whole string must match, so spaces or a +86 prefix fail.
        return number != null && MOBILE.matcher(number).matches();
    }
}
