/*
 * Collects KYC info, phone and email in a non-cancelable dialog. When validateinput passes, it
 * saves the email to AppPreferences and starts Async_getActivationKey with the trimmed values and
 * this dialog, while cancel just dismisses it.
 */
package com.raltetra.qa;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.settings.AppPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterDialog extends Dialog implements android.view.View.OnClickListener
{
	Context ownerContext;
	Button okButton, cancelButton;
	private EditText etKYCInfo, etPhoneNumber, etEmail;
	public RegisterDialog(Context context)
	{
		super(context);
		this.ownerContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_dialog);
		// Back and outside touches do not close it; the cancel button calls dismiss().
		setCancelable(false);

		etKYCInfo = findViewById(R.id.etKYCInfo);
		etPhoneNumber = findViewById(R.id.etPhoneNumber);
		etEmail = findViewById(R.id.etEmail);

		okButton = findViewById(R.id.btn_ok);
		cancelButton = findViewById(R.id.btn_Cancel);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	private static boolean emailValidation(String email) {
		Pattern pattern;
		Matcher matcher;
		final String Email_PATTERN = ".+@.+\\.[a-z]+";
		pattern = Pattern.compile(Email_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}
	/**
	 * Runs every check without returning early, so several errors and Toasts can appear together;
	 * the result is false if any check fails.
	 */
	private boolean validateinput() {
		boolean result = true;

		// KYC info is required; whitespace alone counts as empty.
		if (etKYCInfo.getText().toString().trim().length() == 0) {
			result = false;
			etKYCInfo.setError(getContext().getResources().getString(R.string.msg_enter_kyc_info));
			etKYCInfo.requestFocus();
		}
		// Email is optional, but when given it must match the same pattern as emailValidation.
		if (etEmail.getText().toString().trim().length() > 0 && etEmail.getText().toString().trim().length() > 0) {
			String email = etEmail.getText().toString().trim();
			Pattern pattern;
			Matcher matcher;
			final String Email_PATTERN = ".+@.+\\.[a-z]+";
			pattern = Pattern.compile(Email_PATTERN);
			matcher = pattern.matcher(email);
			if (matcher.matches() == false) {
				result = false;
				Toast.makeText(ownerContext, getContext().getResources().getString(R.string.msg_enter_email_add), Toast.LENGTH_SHORT).show();
			}
		}
		// Length uses the trimmed text, so surrounding spaces do not count. Example: "1234567 " has
		// length 7 and fails.
		if (etPhoneNumber.getText().toString().trim().length() > 0 && etPhoneNumber.getText().toString().trim().length() < 8) {
			result = false;
			Toast.makeText(ownerContext, getContext().getResources().getString(R.string.msg_phone_no_minimum_8_digit), Toast.LENGTH_SHORT).show();
		}
		// At least one of phone or email must be non-blank.
		if (etPhoneNumber.getText().toString().trim().length() == 0 && etEmail.getText().toString().trim().length() == 0){
			result = false;
			Toast.makeText(ownerContext, getContext().getResources().getString(R.string.msg_enter_either_email_or_phone), Toast.LENGTH_LONG).show();
		}

		return result;
	}

	@Override
	public void onClick(View v)
	{
		if (v == okButton)
		{
			if (validateinput()){
				// The email is saved before the request starts, and an empty string is saved when
				// only a phone was entered.
				AppPreferences preferences = new AppPreferences(ownerContext);
				preferences.setEmailAddress(etEmail.getText().toString().trim());
				// The dialog stays open here and is handed to Async_getActivationKey.
				new Async_getActivationKey(ownerContext, etKYCInfo.getText().toString().trim(), etPhoneNumber.getText().toString().trim(), etEmail.getText().toString().trim(), this).execute();
			}

		} else if (v == cancelButton)
		{
			dismiss();
		}
	}
}
