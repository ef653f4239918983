/*
 * Holds a module ID and module name, each null until set; the name is read through GetmoduleName
 * and written through setmoduleName.
 */
package com.raltetra.qa.modal;

public class TransactionMenuInfo
{
	private String moduleID = null;

	private String moduleName =null;
	
	public String GetmoduleName() {
		return moduleName;
	}
	
	public String getmoduleID() {
		return moduleID;
	}
	
	public void setmoduleID(String moduleID) {
		this.moduleID = moduleID;
	}
	public void setmoduleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
