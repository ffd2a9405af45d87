package datepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * Stand-in for the datepicker library's CustomDatePickerUtil: opens a CustomDatePicker on today.
 */
public class CustomDatePickerUtil {

    public static void showDatePicker(Context context, CustomDatePicker.ResultHandler handler) {
        new CustomDatePicker(context, handler).show(Calendar.getInstance());
    }
}
