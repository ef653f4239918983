/*
 * Builds the balance screen on the shared tab layout, with a header label, a hidden previous
 * button and a logout button. The back key and the logout button raise the same yes/no
 * confirmation dialog. Yes on back only finishes the activity, while yes on logout first sets
 * result code 2. A caller that started this screen for a result can therefore tell logout apart
 * from leaving by the back key.
 */
package com.raltetra.qa.balance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;

public class BalanceTab extends MainActivity{
	
	Button	logoutButton, previousButton;
	TextView headerText;

	@Override
	public void onBackPressed() {
		// The default back handling is replaced, so back leaves the screen only after the user
		// confirms with yes.
		new AlertDialog.Builder(BalanceTab.this)
        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
        .setMessage(getResources().getString(R.string.msg_logout))
        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            	BalanceTab.this.finish();

            }

        })
        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            	// No just closes the dialog and the activity stays open.
            	dialog.dismiss();

            }

        }).show();

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Must come before the findViewById calls below, which return null until the layout is
		 // set.
		 setContentView(R.layout.tab);
		 logoutButton = (Button) findViewById(R.id.btnLogout);
		 previousButton = (Button) findViewById(R.id.btnPrevious);
		 headerText = (TextView) findViewById(R.id.tv_headerText);
		 // The header view comes from the shared tab layout, so its label is set per screen here.
		 headerText.setText(getResources().getString(R.string.lbl_balance));
		 // INVISIBLE keeps the button's space in the header, which GONE would give up.
		 previousButton.setVisibility(View.INVISIBLE); // for invisible
		 
		 logoutButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 new AlertDialog.Builder(BalanceTab.this)
		        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
		        .setMessage(getResources().getString(R.string.msg_logout))
		        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

		            public void onClick(DialogInterface dialog, int which) {

		            	// The result has to be set before finish() for code 2 to reach the caller.
		            	BalanceTab.this.setResult(2);
	            		BalanceTab.this.finish();

		            }

		        })
		        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

		            public void onClick(DialogInterface dialog, int which) {

		            	// Cancelling logout leaves the activity and its result untouched.
		            	dialog.dismiss();

		            }

		        }).show();
				
			}
		});
		
		
		
	}
	

}
