/*
 * Runs a four-way picture quiz for the current question. The word is shown, one of four image
 * slots chosen at random shows that word's picture, and the other three show pictures for the
 * first three ids in getGroupedTopicIds. Each image carries a Boolean tag saying whether it is the
 * right one, and the tag view under the right slot gets the "right" drawable. The first click on
 * an image sends the answer to the listener, turns off all image clicks, stops the word audio,
 * reveals that slot's tag view and calls finishStep. onStepDone reports step code 0 or 1 and hides
 * that tag view again. Word audio starts as soon as the view is built.
 */
package com.cyvofen.main.phrasetraining.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.main.utils.AudioPlayButton;
import com.veldetro.andriod.card.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhraseImageChoiceFragment extends PhraseTrainingFragment implements View.OnClickListener {

	/**
	 * Slot n here pairs with choiceTagn below, and onClick depends on that pairing to find the tag
	 * view to reveal.
	 */
	private ImageView choiceImage0;
	private ImageView choiceImage1;
	private ImageView choiceImage2;
	private ImageView choiceImage3;
	private ImageView choiceTag0;
	private ImageView choiceTag1;
	private ImageView choiceTag2;
	private ImageView choiceTag3;

	/**
	 * The tag view of the clicked slot; set in onClick and hidden again in onStepDone.
	 */
	private ImageView selectedTag;

	/**
	 * Plays the current word's audio; it is stopped once an answer is picked.
	 */
	private AudioPlayButton audioPlayer;

	static PhraseImageChoiceFragment newInstance() {
		return new PhraseImageChoiceFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (isRestored(savedInstanceState)) {
			return null;
		}

		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.phrase_training_fragment_67, container, false);

		PhraseTrainingActivity activity = (PhraseTrainingActivity) getActivity();
		bindChoices(view, activity);
		bindAudioPlayer(view, activity);

		return view;
	}

	private void bindChoices(ViewGroup view, PhraseTrainingActivity activity) {
		int rightId = activity.currentQuestion.getTopicId();

		// These comma-separated ids supply the wrong images, used in order by the loop below; only
		// the first three are read.
		String[] otherIdStrArr = activity.currentQuestion.getGroupedTopicIds().split(",");

		((TextView) view.findViewById(R.id.phrase_training_word)).setText(activity.topicMap.get(rightId).getWord());

		// position of the correct image among the four
		int index = (int) (Math.random() * 4);
		choiceImage0 = (ImageView) view.findViewById(R.id.phrase_training_img_0);
		ThemeResUtil.setCardBg(getActivity(), choiceImage0);
		choiceImage0.setOnClickListener(this);
		choiceImage1 = (ImageView) view.findViewById(R.id.phrase_training_img_1);
		ThemeResUtil.setCardBg(getActivity(), choiceImage1);
		choiceImage1.setOnClickListener(this);
		choiceImage2 = (ImageView) view.findViewById(R.id.phrase_training_img_2);
		ThemeResUtil.setCardBg(getActivity(), choiceImage2);
		choiceImage2.setOnClickListener(this);
		choiceImage3 = (ImageView) view.findViewById(R.id.phrase_training_img_3);
		ThemeResUtil.setCardBg(getActivity(), choiceImage3);
		choiceImage3.setOnClickListener(this);

		ArrayList<ImageView> images = new ArrayList<ImageView>(4);
		images.add(choiceImage0);
		images.add(choiceImage1);
		images.add(choiceImage2);
		images.add(choiceImage3);

		// index comes from truncating random * 4, so it is 0 to 3, each equally likely at 1/4.
		ImageView maskedImage = images.remove(index);
		// Removing the right slot leaves the other three slots in their original order for the
		// wrong images. For example, index 2 leaves slots 0, 1 and 3, which take otherIdStrArr
		// entries 0, 1 and 2.
		maskedImage.setTag(true);
		// The image path is BCZ_HOME plus the topic's image name, run through reformSuffix with
		// ".jpg"; fit() scales the picture to the view.
		Picasso.with(activity).load(new File(PathUtil.reformSuffix(PathUtil.BCZ_HOME
				+ activity.topicMap.get(Integer.valueOf(activity.currentQuestion.getTopicId())).getWordImage(), ".jpg"))).fit()
				.into(maskedImage);

		int imageIndex = 0;
		for (ImageView imageView : images) {
			// A false tag marks a wrong choice; onClick unboxes this tag, so every clickable slot
			// needs one.
			imageView.setTag(false);
			Picasso.with(activity).load(new File(PathUtil.reformSuffix(PathUtil.BCZ_HOME
					+ activity.topicMap.get(Integer.valueOf(otherIdStrArr[imageIndex])).getWordImage(),
					".jpg"))).fit()
				.into(imageView);
			imageIndex++;
		}

		choiceTag0 = (ImageView) view.findViewById(R.id.phrase_training_tag_0);
		choiceTag1 = (ImageView) view.findViewById(R.id.phrase_training_tag_1);
		choiceTag2 = (ImageView) view.findViewById(R.id.phrase_training_tag_2);
		choiceTag3 = (ImageView) view.findViewById(R.id.phrase_training_tag_3);

		ArrayList<ImageView> choiceTags = new ArrayList<ImageView>(4);
		choiceTags.add(choiceTag0);
		choiceTags.add(choiceTag1);
		choiceTags.add(choiceTag2);
		choiceTags.add(choiceTag3);

		// The same index picks the tag view, so the right drawable lands under the right image;
		// the other three tag views keep whatever the layout gives them.
		ImageView rightTag = choiceTags.remove(index);
		rightTag.setImageResource(com.cyvofen.gameshow.R.drawable.right_big_normal_default);
	}

	private void bindAudioPlayer(ViewGroup view, PhraseTrainingActivity activity) {
		View sound = view.findViewById(R.id.phrase_training_sound_frame);
		ImageView soundAnim = (ImageView) sound.findViewById(R.id.phrase_training_sound);
		ThemeResUtil.setSoundBg(getActivity(), soundAnim);
		audioPlayer = new AudioPlayButton(activity.soundPlayer, activity.topicMap.get(Integer.valueOf(activity.currentQuestion
				.getTopicId())).getWordAudio(), sound, soundAnim);
		audioPlayer.play();
	}

	@Override
	protected void onStepDone(boolean finishCourse) {
		// With no listener, nothing happens here, including the hiding of the selected tag view.
		if (null != listener) {
			// Step code 0 is sent when finishCourse is true and 1 otherwise; null is passed in
			// place of a fragment.
			if (finishCourse) {
				listener.onStepFinished(0, null);
			}
			else {
				listener.onStepFinished(1, null);
			}
			selectedTag.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the Boolean set in bindChoices: true only on the slot showing the right
		// word's picture.
		boolean isRight = (Boolean) v.getTag();

		if (null != listener) {
			// The answer is reported before the code works out which slot was hit.
			listener.onAnswer(isRight);
		}

		selectedTag = null;

		// The clicked view is matched to its tag view by identity, so only the four slots map to a
		// tag view.
		if (v == choiceImage0) {
			selectedTag = choiceTag0;
		}
		else if (v == choiceImage1) {
			selectedTag = choiceTag1;
		}
		else if (v == choiceImage2) {
			selectedTag = choiceTag2;
		}
		else if (v == choiceImage3) {
			selectedTag = choiceTag3;
		}

		if (null != selectedTag) {
			// Clearing all four listeners makes later clicks do nothing, so only the first answer
			// counts.
			choiceImage0.setOnClickListener(null);
			choiceImage1.setOnClickListener(null);
			choiceImage2.setOnClickListener(null);
			choiceImage3.setOnClickListener(null);

			audioPlayer.stop();

			selectedTag.setVisibility(View.VISIBLE);

			// The result of this one choice is passed to finishStep.
			finishStep(isRight);
		}
	}

}
