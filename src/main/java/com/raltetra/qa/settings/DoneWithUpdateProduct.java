/*
 * Callback for reporting an outcome: Success with no data, or fail with a message.
 */
package com.raltetra.qa.settings;

public interface DoneWithUpdateProduct {
	public void Success();
	public void fail(String msg);
}
