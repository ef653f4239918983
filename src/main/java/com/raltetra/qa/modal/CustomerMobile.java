package com.raltetra.qa.modal;

/**
 * Customer mobile number field of a product's FieldInfo ("Phone" key). All values are kept as the
 * strings DataHelper reads, so MinLength and MaxLength must be parsed by the caller.
 */
public class CustomerMobile {
	String title, pattern, required, minLength, maxLength;

	public String getTitle() {
		return title;
	}

	public String getPattern() {
		return pattern;
	}

	public String getRequired() {
		return required;
	}

	public String getMinLength() {
		return minLength;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
}
