// Stand-in of one request as the operator's servers receive it, for running the app here.
package com.raltetra.stub;

import org.json.JSONObject;

public class Call
{
	/** The path called, e.g. "/productrest/productrest". */
	public final String path;
	/** The terminal number of an encrypted request; null on the form paths. */
	public final String terminal;
	/** The request's open session; null on the form paths and for DstGenerateSessionID. */
	public final String session;
	/** The decrypted JSON of an encrypted request, or the form fields (the integration path: its data JSON). */
	public final JSONObject request;

	public Call( String path, String terminal, String session, JSONObject request )
	{
		this.path = path;
		this.terminal = terminal;
		this.session = session;
		this.request = request;
	}
}
