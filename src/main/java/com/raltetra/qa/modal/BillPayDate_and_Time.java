/*
 * Has the same shape as BillPayDate, for a date-and-time field: name, type and required flag as
 * strings, plus a BillPayString for its validation settings.
 */
package com.raltetra.qa.modal;

public class BillPayDate_and_Time {
	  String fieldName;
	  String fieldType;
	  String required;
	  /**
	   * Starts null, and the setter stores the given reference as it is.
	   */
	  BillPayString validation;
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldType() {
		return fieldType;
	}
	public String getRequired() {
		return required;
	}
	public BillPayString getValidation() {
		return validation;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public void setRequired(String required) {
		this.required = required;
	}
	public void setValidation(BillPayString validation) {
		this.validation = validation;
	}


}
