/*
 * Shows a message dialog built from custom_noti_dialog in one of two modes chosen by dialogType.
 * With 1 it is a warning with a single centred OK that only closes the dialog. With any other
 * value, OK opens ChangeTransactionPinAndPwd, while cancel or back finishes the host Activity and
 * starts ButtonPayActivity.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.settings.ChangeTransactionPinAndPwd;

public class NotificationDialog extends Dialog implements
        android.view.View.OnClickListener {

	public Context mContext;
	public Dialog dialog;

	public ChangeTransactionPinAndPwd mTransactionPinAndPwd;

	public Button yes, no;
	public String Message;
	public TextView tv_dialog_header, tv_Message;

	/**
	 * Fixed at 1 here and passed to ChangeTransactionPinAndPwd when OK is pressed.
	 */
	int transactionType = 1;
	int dialogType = 0;

	public NotificationDialog(Context context, String msg, int dialogType) {
		super(context);
		mContext = context;
		Message = msg;
		this.dialogType = dialogType;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_noti_dialog);
		tv_dialog_header = (TextView) findViewById(R.id.dialog_header);
		tv_Message = (TextView) findViewById(R.id.txtMessage);
		yes = (Button) findViewById(R.id.btn_ok);
		no = (Button) findViewById(R.id.btn_Cancel);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		tv_Message.setText(Message);
		// Warning mode hides the OK button and relabels cancel as OK, so cancel is the visible
		// button left.
		if(this.dialogType == 1){
			tv_dialog_header.setText(context.getResources().getString(R.string.lbl_warning));
			yes.setVisibility(View.GONE);
			no.setText(context.getResources().getString(R.string.btn_ok));
			// A fixed 150 by 35 dp size is converted to pixels by display density and truncated,
			// e.g. 300 by 70 px at density 2.0; CENTER_IN_PARENT centres the lone button.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics()), 	(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics()));
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			no.setLayoutParams(lp);
		}
	}

	 @Override
	 public void onBackPressed() {
	        super.onBackPressed();
	        // Dialog's onBackPressed cancels the dialog when it is cancelable; the other branch
	        // casts mContext, so mContext must be an Activity for it to work.
	        if(dialogType == 1){
	        	dismiss();
	        }else {
				((Activity) mContext).finish();
				Intent intent = new Intent(mContext, ButtonPayActivity.class);
				mContext.startActivity(intent);
			}
	    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			 mTransactionPinAndPwd = new ChangeTransactionPinAndPwd(mContext,transactionType);
			 mTransactionPinAndPwd.show();
			break;
		case R.id.btn_Cancel:
			if(dialogType == 1){
	        	dismiss();
	        }else {
				((Activity) mContext).finish();
				Intent intent = new Intent(mContext, ButtonPayActivity.class);
				mContext.startActivity(intent);
			}
			break;
		default:
			break;
		}
		// Runs after every click, so OK also closes this dialog once the PIN dialog is shown.
		dismiss();
	}
}
