/*
 * Helpers for EditText fields: one wires a clear button that shows only while the field has focus
 * and text, and empties the field when tapped; another toggles a password field between hidden and
 * plain text.
 */
package com.syteza.lahm.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class EditTextUtils {
	
	/**
	 * Callback passed to bindCleaner, called after each text change once the clear view's
	 * visibility is updated.
	 */
	public interface EditTextChangedListener {
		void afterTextChanged(Editable s);
	}
	
    /**
     * Same as the three-argument form with no change listener.
     */
    public static void bindCleaner(final EditText editText, final View clearView) {
       bindCleaner(editText, clearView, null);
    }
    /**
     * Sets the click listener on clearView and the focus listener on editText, replacing any set
     * before; the text watcher is added alongside existing ones.
     */
    public static void bindCleaner(final EditText editText, final View clearView, final EditTextChangedListener listener) {
        TextWatcher textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable editable) {
                // Clearing via the button also lands here, so the button hides itself once the
                // text is empty.
                clearView.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
                if (listener != null) {
                    listener.afterTextChanged(editable);
                }
            }
        };

        View.OnFocusChangeListener focusChangeListener
                = new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Hidden when focus leaves, even if text remains; shown on focus only when text
                // exists.
                clearView.setVisibility(!hasFocus || TextUtils.isEmpty(editText.getText())
                        ? View.INVISIBLE : View.VISIBLE);
            }
        };

        View.OnClickListener clearClickListener
                = new View.OnClickListener() {
            public void onClick(View view) {
                if (view == clearView) {
                    editText.getEditableText().clear();
                }
            }
        };

        clearView.setOnClickListener(clearClickListener);
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusChangeListener);
    }
    
    /**
     * Either branch moves the cursor to the end, because changing the transformation method leaves
     * it elsewhere.
     */
    public static void setEditTextPassVisiable(EditText edit , boolean visiable) {  
        if (visiable) {  
            edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
            edit.setSelection(edit.getEditableText().length());  
        } else {  
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());  
            edit.setSelection(edit.getEditableText().length());  
        }  
    } 
}
