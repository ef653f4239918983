/*
 * Editor-action listener for a dynamically built string field. On Enter or done in the field
 * tagged ToAccount with non-blank text, it stores the trimmed text as the dialog's account number.
 * It then shows a blocking progress dialog and starts invalidAccountRunnable on a new thread. The
 * method always returns false, so the editor's own handling of the action still runs.
 */
package com.raltetra.qa.wallet;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPayString;

class WalletDialog$1
  implements TextView.OnEditorActionListener
{
  final WalletDialog walletDialog;
  final Object billPayItem;

  WalletDialog$1(WalletDialog paramWalletDialog, Object paramObject)
  {
    this.walletDialog = paramWalletDialog;
    this.billPayItem = paramObject;
  }

  @Override
  public boolean onEditorAction(TextView paramTextView, int actionId, KeyEvent paramKeyEvent)
  {
    System.out.println("Editex" + this.walletDialog.edtDynamic.getText());
    // Enter key or the IME "done" action
    if (((paramKeyEvent != null) && (paramKeyEvent.getKeyCode() == 66)) || (actionId == 6))
    {
      // Reset on every Enter or done, even when the field is not ToAccount or is blank and no
      // lookup follows.
      this.walletDialog.accountName = "";
      BillPayString localBillPayString = (BillPayString)this.billPayItem;
      // Looks the field up again by its name tag and overwrites the shared edtDynamic with it,
      // which the other listeners also read.
      this.walletDialog.edtDynamic = ((EditText)this.walletDialog.dynamicLayout.findViewWithTag(localBillPayString.getFieldName()));
      // Text that is blank after trimming, such as "   ", starts no lookup.
      if ((localBillPayString.getFieldName().equals("ToAccount")) && (this.walletDialog.edtDynamic.getText().toString().trim().length() > 0))
      {
        this.walletDialog.accountNumber = this.walletDialog.edtDynamic.getText().toString().trim();
        // The progress dialog is stored on WalletDialog so the runnables posted after the lookup
        // can dismiss it.
        this.walletDialog.progressDialog = ProgressDialog.show(this.walletDialog.context, null, this.walletDialog.context.getResources().getString(R.string.lbl_please_wait), true);
        this.walletDialog.progressDialog.setContentView(R.layout.progress);
        new Thread(this.walletDialog.invalidAccountRunnable).start();
      }
    }
    return false;
  }
}
