package com.ralreria.gaming.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a real-name field to Chinese characters (and the "·" of multi-part names): anything else
 * typed or pasted is dropped.
 */
public class LimitInputTextWatcher implements TextWatcher {

    /**
     * U+4E00 to U+9FA5 are the common CJK ideographs; the leading ^ makes the class match every
     * other character, spaces and digits included.
     */
    private static final String NOT_ALLOWED = "[^\\u4E00-\\u9FA5·]";

    private final EditText editText;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String kept = text.replaceAll(NOT_ALLOWED, "");
        if (!kept.equals(text)) {
            // Setting the text calls this again, and then nothing is left to drop.
            editText.setText(kept);
            // Puts the cursor after the kept text, wherever setText left it.
            editText.setSelection(kept.length());
        }
    }
}
