/*
 * Receives taps on the Prev and Next buttons of a DefinesRightLeftButtonView.
 */
package com.norbera.common;

public interface DefinesRightLeftButtonHandler {
	void OnLeftButtonClick();
	void OnRightButtonClick();
}
