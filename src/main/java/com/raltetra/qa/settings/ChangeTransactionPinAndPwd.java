/*
 * Collects a new login password and a new transaction PIN in one dialog and saves both. onClick
 * validates the password first: the trimmed length, the two AppData validators, and reuse via
 * checkForUsedpwd. It then checks the PIN and starts updateRunnable on a worker thread.
 * checkForUsedpwd leaves the stored history in dbpassword and sets isNewPassword, which
 * updateRunnable reads to decide whether to delete the entry at index 0 before inserting. The
 * constructor flag decides whether the dialog can be cancelled and what Cancel does.
 */
package com.raltetra.qa.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.ButtonPayActivity;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MD5Generator;

import java.util.ArrayList;

public class ChangeTransactionPinAndPwd extends Dialog implements
    View.OnClickListener {
  private TextView dialogHeader = null;
  EditText edt_pwd = null;
  EditText edt_pin = null;
  private Button btnOk = null;
  private Button btnCancel = null;
  /**
   * Set by checkForUsedpwd; it is true only when the history held exactly four entries and the new
   * password was not among them.
   */
  boolean isNewPassword = false;
  /**
   * Password history as returned by GetDbPassword, kept after the check so updateRunnable can
   * delete its element at index 0.
   */
  ArrayList dbpassword = null;
  ProgressDialog pd = null;
  Handler handler = new Handler();
  Context mContext = null;
  MD5Generator mD5Generator = new MD5Generator();
  /**
   * A value of 1 makes the dialog non-cancellable and turns Cancel into leaving the host activity
   * for ButtonPayActivity; any other value gives a normal closable dialog.
   */
  private int flag = 0;

  public ChangeTransactionPinAndPwd(Context mContext,int flag) {
    super(mContext);
    this.mContext = mContext;
    this.flag = flag;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.change_login_pin_pwd);
    this.edt_pwd = (EditText) findViewById(R.id.edt_new_pwd);
    this.edt_pin = (EditText) findViewById(R.id.edt_new_pin);
    this.btnOk = (Button) findViewById(R.id.btn_ok);
    this.btnCancel = (Button) findViewById(R.id.btn_Cancel);
    this.dialogHeader = (TextView) findViewById(R.id.dialog_header);

    this.dialogHeader.setText(this.mContext.getResources().getString(
        R.string.lbl_change_login_pin_pwd));
    this.btnOk.setOnClickListener(this);
    this.btnCancel.setOnClickListener(this);
    Log.d("Flag",String.valueOf(flag));
    // With flag 1, the back key cannot dismiss the dialog, so the user must either save or press
    // Cancel.
    if(flag == 1)
        this.setCancelable(false);
    else
        this.setCancelable(true);
  }

  // Returns true if the password was used before; flags whether the oldest stored one must be replaced
  private boolean checkForUsedpwd(String enteredpwd) {
    // The history is reloaded on each call. With four stored passwords, an unseen entry returns
    // false and sets isNewPassword to true. With three, an unseen entry returns false and sets it
    // to false. A seen entry returns true and leaves the flag unchanged.
    DataHelper db = new DataHelper(mContext);
    dbpassword = db.GetDbPassword();
    Log.d("Dbstore password", "" + dbpassword.size());
    db.close();
    // Only a size of exactly four marks the oldest entry for replacement; any other size, larger
    // ones included, just appends later.
    if (dbpassword.size() == 4) {
      if (dbpassword.contains(enteredpwd)) {
        return true;
      } else {
        isNewPassword = true;
        return false;
      }
    } else if (dbpassword.contains(enteredpwd)) {
      return true;
    } else {
      isNewPassword = false;
      return false;
    }
  }

  @Override
  public void onClick(View v) {
    if (v == this.btnOk) {
      try {
        // Password rules stop at the first failure: empty, fewer than 8 characters after trimming,
        // the AppData number and alphabet validators, then reuse. For example, " abc123 " trims to
        // 6 characters and is rejected before the validators run.
        if (this.edt_pwd.getText().toString().equals("")) {
          this.edt_pwd.requestFocus();
          this.edt_pwd.setError(mContext.getResources().getString(
              R.string.msg_new_enter_password));
        } else if (this.edt_pwd.getText().toString().length() > 0) {
          // Only this check uses the trimmed text; the validators see, and the save step stores,
          // the text as typed.
          if (this.edt_pwd.getText().toString().trim().length() < 8) {
            edt_pwd.requestFocus();
            edt_pwd.setError(getContext().getResources().getString(
                R.string.msg_plz_enter_min_n_cahracter));
          } else if (!AppData.passWordNumberValidation(edt_pwd.getText()
              .toString())) {
            edt_pwd.requestFocus();
            edt_pwd.setError(getContext().getResources().getString(
                R.string.msg_plz_enter_numeric_password));
          } else if (!AppData.passWordAlphabetValidation(edt_pwd.getText()
              .toString())) {
            edt_pwd.requestFocus();
            edt_pwd.setError(getContext().getResources().getString(
                R.string.msg_plz_enter_1alphabetic_password));
          } else if (checkForUsedpwd(this.edt_pwd.getText().toString())) {
            this.edt_pwd.requestFocus();
            // A reused password is cleared and reported with a toast instead of an inline error.
            this.edt_pwd.setText("");
            Toast.makeText(mContext,
                mContext.getResources().getString(R.string.msg_new_enter_password_used),
                Toast.LENGTH_LONG).show();
          } else if (this.edt_pin.getText().toString().equals("")) {
            this.edt_pin.requestFocus();
            this.edt_pin.setError(mContext.getResources().getString(
                R.string.msg_enter_new_pin));
          }

          else if (this.edt_pin.getText().toString().length() > 0
              && this.edt_pin.getText().toString().length() < 4) {
            // The PIN must have at least 4 characters: "123" is rejected here and "1234" passes;
            // no upper limit is checked.
            this.edt_pin.requestFocus();
            this.edt_pin
                .setError(mContext
                    .getResources()
                    .getString(
                        R.string.msg_plz_enter_transaction_pin_max4));
          }

          else {

            // Reached only when every check passes; the spinner covers the dialog while
            // updateRunnable writes to the database.
            pd = ProgressDialog.show(mContext, null, mContext
                .getResources().getString(R.string.lbl_please_wait),
                true);
            pd.setContentView(R.layout.progress);
            Thread thread = new Thread(updateRunnable,
                "Change_Credentials");
            thread.start();

          }
        }
      } catch (Exception ex) {
        // Validation or database errors are only printed, and the dialog stays open.
        ex.printStackTrace();
      }

    } else if (v == this.btnCancel) {
        Log.e("Flaag", "" + flag);
        // With flag 1, mContext is cast to Activity and finished, and ButtonPayActivity is started
        // in its place.
        if (flag == 1) {
            ((Activity) mContext).finish();
            Intent mIntent = new Intent(mContext, ButtonPayActivity.class);
            mContext.startActivity(mIntent);
        } else {
            this.dismiss();
        }

    }
  }

  /**
   * On the worker thread, stores the MD5 value of the PIN but the password as typed, adds the
   * password to the history and updates the notify date.
   */
  Runnable updateRunnable = new Runnable() {
    String pin;
    String pwd;
    String notifyDate;

    public void run() {
      try {
        pin = mD5Generator.MD5(edt_pin.getText().toString());
        pwd = edt_pwd.getText().toString();
        // One notify date value is written to the database and then copied into AppData, so both
        // hold the same value.
        notifyDate = AppData.GetNotifyDate();
        DataHelper db = new DataHelper(mContext);
        Log.e("Boolean", "" + isNewPassword);
        // Both branches apply the same updates. The first also removes dbpassword's index-0 entry,
        // so a history of four stays at four after the insert.
        if (isNewPassword) {
          // History is full: drop the oldest stored password first
          db.delete_Usedpwd((String) dbpassword.get(0));
          db.insert_UsedPassword(pwd);
          db.update_TranPin(pin);
          db.update_Loginpwd(pwd);
          db.update_Notifydate(notifyDate);
          Log.d("Updateed Value is length 4", "password updated");

        } else {
          db.insert_UsedPassword(pwd);
          db.update_Loginpwd(pwd);
          db.update_TranPin(pin);
          db.update_Notifydate(notifyDate);
          Log.d("Updateed Value is length less tehen4", "password updated");
        }
        db.close();

        // The AppData cache update and all UI work run on handler's thread. ButtonPayActivity is
        // started and the host activity finished whatever the flag.
        handler.post(new Runnable() {
          @Override
          public void run() {

            AppData.getUserInfo().setTransactionPassword(pin);
            AppData.getUserInfo().setLoginPassword(pwd);
            AppData.getUserInfo().setNotifydate(notifyDate);
            pd.dismiss();
            dismiss();

            Toast toast = Toast.makeText(mContext, mContext
                .getResources().getString(
                    R.string.lbl_Credentials_changed_successfully),
                Toast.LENGTH_SHORT);
            toast.show();
            Intent mIntent = new Intent(mContext, ButtonPayActivity.class);
            mContext.startActivity(mIntent);
            ((Activity) mContext).finish();


          }
        });
      } catch (final Exception e) {
        // On failure AppData is left unchanged and the host activity is not replaced; only the
        // spinner and the dialog close.
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (pd.isShowing()) {
              pd.dismiss();
            }
            dismiss();
            Toast toast = Toast.makeText(mContext, "" + e.getMessage(),
                Toast.LENGTH_SHORT);
            toast.show();
            e.printStackTrace();
          }
        });
      }
    }
  };

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
}
