/*
 * Receives handout button clicks; for like, a return of 1 shows the button on.
 */
package com.norbera.common;

public interface DefinesHandoutViewHandler {
	int OnHandoutButtonClick(String tag, int id, int index);
}
