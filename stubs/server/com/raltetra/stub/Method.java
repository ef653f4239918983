// Stand-in of one request method of the operator's servers (a MethodName or form function), for running the app here.
package com.raltetra.stub;

import org.json.JSONObject;

/** Computes the answer to one request from the operator's state; groups of methods register under their names. */
public interface Method
{
	JSONObject answer( Operator op, Call call ) throws Exception;
}
