/*
 * Pairs a system service ID with its name as two private strings, each null until its setter runs;
 * the getters return them unchanged.
 */
package com.raltetra.qa.modal;

public class Services 
{
	private String SystemServiceName=null;
	private String SystemServiceID= null;

	public String getSystemServiceID() {
		return SystemServiceID;
	}

	public String getSystemServiceName() 
	{
		return SystemServiceName;
	}

	public void setSystemServiceID(String SystemServiceID) {
		this.SystemServiceID = SystemServiceID;
	}

	public void setSystemServiceName(String SystemServiceName) {
		this.SystemServiceName = SystemServiceName;
	}
	
	
}
