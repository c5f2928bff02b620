package com.veldetro.andriod.card.voice;

import android.os.Bundle;

/**
 * What the speech recognizer reports to its screen: partial results while the user speaks
 * ("hyp", "volume", "recordBuffSizeCount"), the final result ("hyp") and errors.
 */
public interface RecognitionListener {

	void onPartialResults(Bundle resultsBundle);

	void onResults(Bundle resultsBundle);

	void onError(int err);
}
