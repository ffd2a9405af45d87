package com.ralreria.gaming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts (a RadioGroup only sees its direct
 * children). Every RadioButton in a child added to it, at any depth, joins the group, so checking
 * one unchecks the others. Buttons put into a nested layout after that layout was added are not
 * seen.
 */
public class MyRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    // set while the group itself changes a button, so the button's callback does not act again
    private boolean protectFromCheckedChange = false;

    /**
     * One listener shared by every joined button; it replaces any checked-change listener a button
     * had before.
     */
    private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            // A RadioButton only turns itself on, never off, so only a newly checked one lands here.
            if (isChecked) {
                setCheckedButton(buttonView.getId());
            }
        }
    };

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Joined before the child is in the group, so a button that comes in checked is not yet
        // found by id; it is already checked, so only the former one needs unchecking.
        joinButtons(child);
        super.addView(child, index, params);
    }

    /**
     * Hooks every RadioButton under view; a button that comes in checked becomes the checked one.
     * A button without an id gets a generated one, since the group tells buttons apart by id.
     */
    private void joinButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                setCheckedButton(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                joinButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Checks the button with this id and unchecks the one checked before; the listener hears of
     * it unless the id was already checked.
     */
    public void check(int id) {
        setCheckedButton(id);
    }

    private void setCheckedButton(int id) {
        // Checking the checked id again changes nothing and tells the listener nothing.
        if (id == checkedId) {
            return;
        }
        // setChecked calls childListener at once; the flag keeps that call from re-entering here.
        protectFromCheckedChange = true;
        // check(View.NO_ID) clears the group: the old button is unchecked and the listener hears
        // NO_ID.
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;
        // Recorded and reported even when no RadioButton under the group has this id.
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // Buttons are found by id, so each id must be unique under the group.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
