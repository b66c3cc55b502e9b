/*
 * Callback taking a popover button's text and on state, returning a boolean.
 */
package com.norbera.common;

public interface PopoverViewHandler {
	boolean PopoverButtonPress(String buttonText, boolean on);
}
