/*
 * Shows one user's card from the uid extra. If the user row cannot be read, the screen finishes.
 * Otherwise a speaker view is filled with the image, names and a monogram, and the view it builds
 * from tags becomes the content. When the speaker view reports an update, that view is rebuilt
 * from tags.
 */
package com.norbera.common;

import android.os.Bundle;
import android.view.View;

public class UserProfileActivity extends NorbeRaActivity implements DefinesSpeakerViewHandler {
	private DefinesSpeakerView speakerView;
	private View view;

	@Override protected boolean BeforeActivityCreated(Bundle savedInstanceState) {
		UserData data = new UserData();
		if (!ApplicationData.GetUserProfile().GetUserDataFromId(getIntent().getStringExtra("uid"), data))
			return false;
		speakerView = new DefinesSpeakerView(this, this);
		speakerView.SetStoreImages(this, true);
		view = speakerView.BuildView(this);
		speakerView.SetMonogram(true);
		speakerView.SetIconImage(data.GetImage());
		speakerView.SetName(data.GetFirst() + " " + data.GetLast());
		speakerView.SetFirstName(data.GetFirst());
		speakerView.SetLastName(data.GetLast());
		setContentView(speakerView.BuildViewFromTags(this, view));
		return true;
	}

	@Override public void OnDefinesSpeakerViewUpdate(String url) { speakerView.BuildViewFromTags(this, view); }

	@Override public void OnDefinesSpeakerViewUpdateFailed(String url) { }
}
