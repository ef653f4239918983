/*
 * Body for a background thread: it calls GettingCustomerName on the owning dialog with the trimmed
 * text of edtDynamic, read when the thread runs.
 */
package com.raltetra.qa.voucher;

class VoucherSellDialog$3$1
  implements Runnable
{
  final VoucherSellDialog$3 outer;
  
  VoucherSellDialog$3$1(VoucherSellDialog$3 param3)
  {
    outer = param3;
  }
  
  public void run()
  {
    outer.dialog.GettingCustomerName(outer.dialog.edtDynamic.getText().toString().trim());
  }
}
