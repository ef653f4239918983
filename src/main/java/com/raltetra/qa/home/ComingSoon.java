/*
 * Shows a header taken from the launching intent's "Class Name" extra and offers two ways out. The
 * previous button and the back key just close the screen. The logout button first asks for
 * confirmation and, on yes, closes it with result code 2 so the activity that started it can
 * react.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;

public class ComingSoon extends MainActivity {
	Button btnLogout,btnPrevious;
	TextView tvHeaderText;	
	
	@Override
	public void onBackPressed() {
		finish();
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);

		//-----------ASSIGNING OF ALL  VIEWS REFERENCES FROM LAYOUT FILE--------------------
		btnLogout=(Button)findViewById(R.id.btnLogout);
		btnPrevious=(Button)findViewById(R.id.btnPrevious);
		tvHeaderText=(TextView)findViewById(R.id.tv_headerText);
		//-------------------------------------------------------------------------------------------
		String classname=getIntent().getStringExtra("Class Name");
		// An empty name hides the header with INVISIBLE rather than GONE, so the view keeps its
		// space in the layout and the buttons around it do not shift.
		if(classname.length()>0){
			tvHeaderText.setText(classname);		
		}else{
			tvHeaderText.setVisibility(View.INVISIBLE);
		}
		

		btnLogout.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				
				new AlertDialog.Builder(ComingSoon.this)
			    .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
			    .setMessage(getResources().getString(R.string.msg_logout))
			    .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener()
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	// Result code 2 is what the starting activity receives in its result
			        	// callback; the negative button below only dismisses the dialog and leaves
			        	// this screen open.
			        	setResult(2);
						finish();
			        }

					public void onClick(View v) {
						
					}
			    })
			    .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}

					public void onClick(View v) {
						
					}
			    })
				.show();
				
				
					
					
					
				
			}
		});
		
		btnPrevious.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				//to exit from the current activity
				finish();
			}
		});
		
	}
	
}
