/* Stand-in for Wandoujia's game SDK (sign-in and billing, not to be had here): a payment's result. */
package com.brarofen.mariosdk.plugin.api.model.model;

public class PayResult {
	private final String message;

	public PayResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
