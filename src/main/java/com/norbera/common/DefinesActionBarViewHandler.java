/*
 * Callbacks that supply an action bar's content and receive its taps.
 */
package com.norbera.common;

public interface DefinesActionBarViewHandler {
	void ActionBarButtonPressed();
	boolean ActionBarHidden();
	int ActionBarHeight();
	String ActionBarIcon();
	String ActionBarText();
}
