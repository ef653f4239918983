/*
 * Callbacks for a top-up's outcome: success with status, failure message, or expired session.
 */
package com.raltetra.qa.home;

public interface TopUpListener {
    public void topUpSuccess(TopUpStatus result, TopUpProcess topUpProcess, String refNo);
    public void onTopUpFailure(String errorMessage);
    public void onTopUpSessionExpired();

}
