package com.syteza.lahm.merchant.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

/**
 * A confirmation dialog: the message with a cancel and a confirm button. Confirm runs the given
 * listener; either button closes the dialog.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, String message, final View.OnClickListener onConfirm) {
		super(context, R.style.Mydialog);
		setContentView(R.layout.view_my_dialog);
		((TextView) findViewById(R.id.tv_my_dialog_message)).setText(message);
		findViewById(R.id.tv_my_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.tv_my_dialog_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes before the listener runs, so anything the listener opens comes after the
				// dialog is gone. With a null listener, confirm only closes, like cancel.
				dismiss();
				if (onConfirm != null) {
					onConfirm.onClick(v);
				}
			}
		});
	}
}
