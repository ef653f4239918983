/*
 * Holds the description of one date input field, with its name, type and required flag as strings
 * and a nested BillPayString for its validation settings.
 */
package com.raltetra.qa.modal;

public class BillPayDate {
  String fieldName;
  String fieldType;
  String required;
  /**
   * Null until setValidation is called, because no default object is created.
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
