/*
 * Shows an information card for the current question's topic: its picture, the word, the text from
 * getMeanCn, an example sentence and its exam info with a "*" in front. The sentence audio starts
 * as soon as the view is built. The next button stops the audio and calls
 * finishStepWithDelay(true, 0L). A wiki flag, read from the arguments in onCreate, decides what
 * onStepDone reports: code 2 with this fragment in wiki mode, and code 0 with null otherwise.
 */
package com.cyvofen.main.phrasetraining.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.main.utils.AudioPlayButton;
import com.veldetro.andriod.card.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PhraseWikiFragment extends PhraseTrainingFragment {

	/**
	 * Plays the sentence audio; the next button stops it.
	 */
	private AudioPlayButton audioPlayer;

	private Button nextButton;

	/**
	 * Set from the arguments in onCreate; it stays false when there are no arguments.
	 */
	private boolean isWikiMode = false;

	private static final String WIKI_KEY = "is_wiki";

	/**
	 * The flag goes in the arguments bundle, which Android keeps when it recreates the fragment.
	 */
	static PhraseWikiFragment newWikiInstance(boolean isWiki) {
		PhraseWikiFragment fragment = new PhraseWikiFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(WIKI_KEY, isWiki);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null != getArguments()) {
			// getBoolean also returns false when the key is missing.
			isWikiMode = getArguments().getBoolean(WIKI_KEY);
		}
		else {
			isWikiMode = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A restored instance builds no view and starts no audio.
		if (isRestored(savedInstanceState)) {
			return null;
		}

		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.phrase_training_fragment_66, container, false);

		PhraseTrainingActivity activity = (PhraseTrainingActivity) getActivity();
		bindWordInfo(view, activity);
		bindNextButton(view, activity);
		bindAudioPlayer(view, activity);

		return view;
	}

	private void bindWordInfo(ViewGroup group, PhraseTrainingActivity activity) {
		// Each value below uses its own topicMap lookup of the same topic id.
		String image = PathUtil.reformSuffix(PathUtil.BCZ_HOME
				+ activity.topicMap.get(activity.currentQuestion.getTopicId()).getWordImage(),
				".jpg");
		String word = activity.topicMap.get(activity.currentQuestion.getTopicId()).getWord();
		String mean = activity.topicMap.get(activity.currentQuestion.getTopicId()).getMeanCn();
		String example = activity.topicMap.get(activity.currentQuestion.getTopicId()).getSentence();
		// The exam info is shown with a "*" in front.
		String from = "*" + activity.topicMap.get(activity.currentQuestion.getTopicId()).getExamInfo();

		ImageView imageView = (ImageView) group.findViewById(R.id.phrase_training_image);
		Picasso.with(activity).load(new File(image)).fit().into(imageView);
		((TextView) group.findViewById(R.id.phrase_training_word)).setText(word);
		((TextView) group.findViewById(R.id.phrase_training_mean)).setText(mean);
		((TextView) group.findViewById(R.id.phrase_training_example)).setText(example);
		((TextView) group.findViewById(R.id.phrase_training_test_from)).setText(from);
	}

	private void bindNextButton(ViewGroup view, PhraseTrainingActivity activity) {
		nextButton = (Button) view.findViewById(R.id.phrase_training_next_q);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The audio is stopped first so the sentence does not keep playing after the step
				// ends.
				audioPlayer.stop();
				finishStepWithDelay(true, 0L);
			}
		});
	}

	private void bindAudioPlayer(ViewGroup view, PhraseTrainingActivity activity) {
		View sound = view.findViewById(R.id.phrase_training_sound_frame);
		ImageView soundAnim = (ImageView) sound.findViewById(R.id.phrase_training_sound);
		ThemeResUtil.setSoundBg(getActivity(), soundAnim);
		// Plays the topic's sentence audio, not its word audio.
		audioPlayer = new AudioPlayButton(activity.soundPlayer, activity.topicMap.get(Integer.valueOf(activity.currentQuestion
				.getTopicId())).getSentenceAudio(), sound, soundAnim);
		audioPlayer.play();
	}

	@Override
	protected void onStepDone(boolean finishCourse) {
		if (null != listener) {
			// Wiki mode reports code 2 and passes this fragment; otherwise code 0 is sent with
			// null.
			if (isWikiMode) {
				listener.onStepFinished(2, this);
			}
			else {
				listener.onStepFinished(0, null);
			}
		}
	}
}
