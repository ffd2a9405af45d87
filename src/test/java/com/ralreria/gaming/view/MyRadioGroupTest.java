/*
 * Checks that MyRadioGroup keeps exactly one RadioButton checked when buttons sit two
 * LinearLayouts below it, as well as directly inside it. The check may come from check(id) or from
 * a click. The listener must receive each new checked id once, in order.
 */
package com.ralreria.gaming.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRadioGroupTest {

    /** As ApplyCouponActivity: a direct "not use" button, then coupon rows each holding a button. */
    @Test
    public void keepsOneButtonCheckedAcrossNestedLayoutsAndReportsIt() {
        Context context = RuntimeEnvironment.getApplication();
        MyRadioGroup group = new MyRadioGroup(context, null);
        // Ids are set by hand because check(id) and the listener's checkedId refer to buttons only
        // by view id.
        RadioButton notUse = button(context, 100);
        group.addView(notUse);
        RadioButton coupon1 = button(context, 101);
        RadioButton coupon2 = button(context, 102);
        for (RadioButton coupon : new RadioButton[]{coupon1, coupon2}) {
            LinearLayout row = new LinearLayout(context);
            LinearLayout inner = new LinearLayout(context);
            // Two layout levels between group and button, so the group must reach buttons among
            // its descendants, not only its direct children.
            inner.addView(coupon);
            row.addView(inner);
            group.addView(row);
        }
        final List<Integer> reported = new ArrayList<>();
        group.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup g, int checkedId) {
                reported.add(checkedId);
            }
        });

        group.check(100);
        assertTrue(notUse.isChecked());

        // performClick on an unchecked RadioButton checks it; the group must then uncheck every
        // other button, nested or not.
        coupon2.performClick();
        assertTrue(coupon2.isChecked());
        assertFalse(notUse.isChecked());
        assertFalse(coupon1.isChecked());

        coupon1.performClick();
        assertTrue(coupon1.isChecked());
        assertFalse(coupon2.isChecked());

        // a click on the checked button changes nothing
        coupon1.performClick();
        // RadioButton.toggle leaves an already checked button checked, so this click must not
        // produce a listener call.
        assertTrue(coupon1.isChecked());

        group.check(100);
        assertTrue(notUse.isChecked());
        assertFalse(coupon1.isChecked());
        // Four reports from five checks or clicks: the first check(100) counts although nothing
        // was checked before, and the repeated click on coupon1 adds nothing.
        assertEquals(java.util.Arrays.asList(100, 102, 101, 100), reported);
    }

    /**
     * Gives each button the id that check and checkedId use.
     */
    private static RadioButton button(Context context, int id) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        return button;
    }
}
