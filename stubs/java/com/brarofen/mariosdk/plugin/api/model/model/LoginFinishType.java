/* Stand-in for Wandoujia's game SDK (sign-in and billing, not to be had here): how a sign-in ended. */
package com.brarofen.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
	LOGIN, CANCEL
}
