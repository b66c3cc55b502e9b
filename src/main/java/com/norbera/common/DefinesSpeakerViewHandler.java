/*
 * Told on the main thread when a photo for a URL has loaded or failed.
 */
package com.norbera.common;

public interface DefinesSpeakerViewHandler {
	void OnDefinesSpeakerViewUpdate(String url);
	void OnDefinesSpeakerViewUpdateFailed(String url);
}
