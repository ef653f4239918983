package com.raltetra.qa.modal;

/**
 * Customer email field of a product's FieldInfo ("Email" key): its title and whether it is
 * required ("true"/"false" as sent).
 */
public class CustomerEmail {
	String title, required;

	public String getTitle() {
		return title;
	}

	public String getRequired() {
		return required;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRequired(String required) {
		this.required = required;
	}
}
