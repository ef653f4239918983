/*
 * Editor-action listener for a dynamic input field. On Enter or Done it clears the owner's
 * customerName and re-finds the field's EditText by tag. If that field holds non-blank text, it
 * shows a progress dialog and starts VoucherSellDialog$3$1 on a new thread to run the
 * customer-name lookup.
 */
package com.raltetra.qa.voucher;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPayString;

class VoucherSellDialog$3
  implements TextView.OnEditorActionListener
{
  final VoucherSellDialog dialog;
  /**
   * Cast to BillPayString in onEditorAction, so any other type throws ClassCastException there.
   */
  final Object fieldInfo;
  
  VoucherSellDialog$3(VoucherSellDialog paramVoucherSellDialog, Object paramObject)
  {
    dialog = paramVoucherSellDialog;
    fieldInfo = paramObject;
  }
  
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    System.out.println("Editex" + dialog.edtDynamic.getText());
    // Key code 66 is KEYCODE_ENTER and action 6 is IME_ACTION_DONE. The key event can be null for
    // soft-keyboard actions, hence the null check before reading it.
    if (((paramKeyEvent != null) && (paramKeyEvent.getKeyCode() == 66)) || (paramInt == 6))
    {
      dialog.customerName = "";
      BillPayString localBillPayString = (BillPayString)fieldInfo;
      // edtDynamic is shared by the owner, so it is pointed at this listener's own field before
      // the text is checked and before the worker thread reads it.
      dialog.edtDynamic = ((EditText)dialog.ll_dynamicFieldInfo.findViewWithTag(localBillPayString.getFieldName()));
      // Whitespace-only input starts no lookup and shows no progress dialog, though customerName
      // has already been cleared.
      if (dialog.edtDynamic.getText().toString().trim().length() > 0)
      {
        dialog.progressDialog = ProgressDialog.show(dialog.context, null, dialog.context.getResources().getString(R.string.lbl_please_wait), true);
        dialog.progressDialog.setContentView(R.layout.progress);
        new Thread(new VoucherSellDialog$3$1(this)).start();
      }
    }
    // Returning false leaves the action unconsumed, so the editor's default handling still runs.
    return false;
  }
}
