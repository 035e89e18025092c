/*
 * Text-to-speech init callback for SelectStationActivity. When the engine did not report ERROR, it
 * sets a Spanish locale on the activity's engine; on ERROR it disables the button2 view.
 */
package belvabex.devstd.onrailsspain;

import android.speech.tts.TextToSpeech;
import android.widget.Button;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {
	SelectStationActivity activity;
	TtsInitListener(SelectStationActivity activity) {
		this.activity = activity; 
	}
	@Override
	public void onInit(int status) {
		if (status != TextToSpeech.ERROR) {
			Locale spa = new Locale("spa");
			activity.tts.setLanguage(spa);
		} else {
			Button b = (Button) activity.findViewById(R.id.button2);
			b.setEnabled(false);
		}
	}
}
