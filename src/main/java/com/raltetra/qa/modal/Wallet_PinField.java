/*
 * Describes one input field as six package-private strings: name, type, length limits, a pattern
 * and a required flag. Each stays null until set, and nothing here parses or applies them.
 */
package com.raltetra.qa.modal;

public class Wallet_PinField 
{
	String fieldName,fieldType,maxLength,minLength,regularExpression,required;
	
	
	public String getFieldName() {
		return fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	/**
	 * Returns maxLength as text; the accessor pair uses the Max_Length spelling, as does the
	 * Min_Length pair.
	 */
	public String getMax_Length() {
		return maxLength;
	}

	public String getMin_Length() {
		return minLength;
	}

	public String getRegularExpression() {
		return regularExpression;
	}

	public String getRequired() {
		return required;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public void setMax_Length(String max_Length) {
		this.maxLength = max_Length;
	}

	public void setMin_Length(String min_Length) {
		this.minLength = min_Length;
	}

	/**
	 * The pattern is stored as plain text and is never compiled or tested here, so a malformed
	 * expression only fails where it is used.
	 */
	public void setRegularExpression(String regularExpression) {
		this.regularExpression= regularExpression;
	}

	public void setRequired(String required) {
		this.required= required;
	}
	
}
