/*
 * Fills the Android data-binding items held by wiki view holders from the payload of a
 * DataAdapter. Most bind methods cast holder.item to their binding class and adapter.getData() to
 * the matching model, then log and return when either is null. Listeners come from a
 * WikiBinderFactory. Many are reused from the binding when one is already set, so a recycled
 * holder updates them instead of getting new ones. Items with child containers (deforms,
 * sentences, similar words) inflate their children again only when the child count differs from
 * the data size; otherwise they rebind the existing children in place. The adapter's flags decide
 * playback, voice animation and expand state, and text is styled by TextStyler, with word taps
 * shown in the host's bottom sheet.
 */
package com.cyvofen.main.wiki;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.SimilarWordRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.managers.CollectWordsManager;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.uri.UriUtil;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.business.widget.WikiVideoView;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.main.customview.BottomSheetHost;
import com.cyvofen.main.utils.TextStyler;
import com.cyvofen.main.wiki.data.BaseWord;
import com.cyvofen.main.wiki.data.DataAdapter;
import com.cyvofen.main.wiki.data.ExtendedWordInfo;
import com.cyvofen.main.wiki.data.MoreSentence;
import com.cyvofen.main.wiki.data.Sentence;
import com.cyvofen.main.wiki.data.SimilarWords;
import com.cyvofen.main.wiki.data.SingleText;
import com.cyvofen.main.wiki.data.WordDeforms;
import com.cyvofen.main.wiki.data.WordImg;
import com.cyvofen.main.wiki.listener.AccentClickListener;
import com.cyvofen.main.wiki.listener.SentenceClickListener;
import com.cyvofen.main.wiki.listener.SubHeaderBinder;
import com.cyvofen.main.wiki.listener.Type1ExpandClickListener;
import com.cyvofen.main.wiki.listener.Type3ExpandClickListener;
import com.cyvofen.main.wiki.listener.MoreSentenceClickListener;
import com.cyvofen.main.wiki.listener.WikiBinderFactory;
import com.cyvofen.main.wiki.listener.WikiVideoEndListener;
import com.cyvofen.main.wiki.listener.WikiVideoToggleListener;
import com.cyvofen.main.wiki.listener.WordErrorFeedbackClickListener;
import com.veldetro.andriod.card.binding.DeformElementItem;
import com.veldetro.andriod.card.binding.PictogramItem;
import com.veldetro.andriod.card.binding.PlaceholderItem;
import com.veldetro.andriod.card.binding.SentenceElementItem;
import com.veldetro.andriod.card.binding.SentenceItem;
import com.veldetro.andriod.card.binding.SimilarWordsItem;
import com.veldetro.andriod.card.binding.SubHeaderItem;
import com.veldetro.andriod.card.binding.TextItem;
import com.veldetro.andriod.card.binding.VideoItem;
import com.veldetro.andriod.card.binding.WordDeformsItem;
import com.veldetro.andriod.card.binding.WordItem;
import com.veldetro.andriod.card.binding.MoreSentenceItem;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class WikiViewBinder {

    public static final String TAG = "ViewBinderWiki";

    /**
     * Dispatches on adapter.getEnd(). A value of 3 or 4 goes to a binder that does nothing and 5
     * goes to bindSimilarWords. For example, getEnd() == 5 fills the similar-words row, while
     * getEnd() == 6 only writes an error log and leaves the view as it was.
     */
    public static void bindBySection(DataAdapter adapter, WikiViewHolderFactory.WikiViewHolder holder) {
        switch (adapter.getEnd()) {
            case 3:
                bindEmpty(holder, adapter);
                break;
            case 4:
                bindEmptyPlaceholder(holder, adapter);
                break;
            case 5:
                bindSimilarWords(holder, adapter);
                break;
            default:
                Logger2.e(TAG, "bind compare failed for illegal params: " + adapter.getEnd());
                break;
        }
    }

    /**
     * Binds a WordMediaRecord to a VideoItem. It sets the title, the media and the video URI on
     * every call, picks the snapshot only when the record changes, sets playback from the adapter
     * flags, and attaches a new toggle listener and a new fullscreen listener each time.
     */
    public static void bindVideo(DataAdapter adapter, WikiBinderFactory factory, WikiViewHolderFactory.WikiViewHolder holder) {
        final VideoItem binding = (VideoItem) holder.item;

        final WordMediaRecord data = (WordMediaRecord) adapter.getData();
        if (null == data || null == binding) {
            Logger2.e(TAG, String.format(Locale.CHINA, "bind tv failed for null data or null binding." +
                    " data => %s; binding => %s", data, binding));
            return;
        }

        binding.setTitle(AppContextHolder.getContext().getString(com.veldetro.andriod.card.R.string.wiki_item_title_tv));
        binding.setMedia(data);

        WikiVideoView videoView = binding.videoView;
        videoView.setFullscreenEnabled(true);
        videoView.setVideoURI(UriUtil.fromPath(data.getTvpath()));

        // The tag holds the record whose snapshot is shown, so the snapshot is chosen again
        // whenever the view is bound to a different record.
        if (data != videoView.getTag()) {
            // The snapshot loads only on Wi-Fi. On any other network it is set to null, so a
            // snapshot from a record that was shown earlier is not kept.
            if (NetworkUtil.getNetworkType(videoView.getContext()) == NetworkUtil.TYPE_WIFI) {
                videoView.setSnapshot(UriUtil.fromPath(data.getTvSnapshotPath()));
            } else {
                videoView.setSnapshot(null);
            }
            videoView.setTag(data);
        }

        // Playback changes only while flag1 is false. In that case flag5 starts the video;
        // otherwise a video that is playing, or prepared but not yet finished, is paused. For
        // example, with flag1 false, flag5 false and a prepared video halfway through, pause() is
        // called. With flag1 true, nothing here changes.
        if (!adapter.isFlag1()) {
            if (adapter.isFlag5()) {
                videoView.play();
            } else if (videoView.isPlaying() || (!videoView.isCompleted() && videoView.isPrepared())) {
                videoView.pause();
            }
        }

        // Unlike the sentence and word listeners, both video listeners are built again on every
        // bind and linked to the current binding and adapter.
        WikiVideoToggleListener toggleListener = factory.createVideoToggleListener();
        toggleListener.setCard(binding);
        toggleListener.setAdapter(adapter);
        videoView.setOnToggleListener(toggleListener);

        WikiVideoEndListener endListener = factory.createVideoEndListener();
        endListener.setCard(binding);
        videoView.setOnFullscreenListener(endListener);
    }

    /**
     * Binds a Sentence to a SentenceItem. It sets the title, the tap hint, the highlight type, the
     * translation and display-mode settings, loads the image, styles the sentence text, and wires
     * the click and expand listeners. It also drives the holder's shared voice animation from
     * flag1.
     */
    public static void bindSentence(DataAdapter adapter, boolean showTap,
                                    WikiBinderFactory factory, WikiViewHolderFactory.WikiViewHolder holder,
                                    int highlightType, BottomSheetHost host) {
        final SentenceItem binding = (SentenceItem) holder.item;

        final Sentence data = ((Sentence) adapter.getData());
        if (null == data || null == binding) {
            Logger2.e(TAG, String.format(Locale.CHINA, "bind sentence failed for null data or null binding." +
                    " data => %s; binding => %s", data, binding));
            return;
        }

        binding.setTitle(AppContextHolder.getContext().getString(com.veldetro.andriod.card.R.string.wiki_item_title_sentence));
        binding.setSentence(data);
        binding.setShowTap(showTap);
        binding.setHighlightType(highlightType);
        // The translation setting is read from ConfigHelper under the key
        // show_sentence_translation, with true passed as the default.
        binding.setShowTranslation(ConfigHelper.getBoolean("show_sentence_translation", true));
        binding.setDisplayMode(WikiSettings.getInstance().getDisplayMode());

//      更新ImageView
        binding.sentenceImage.setVisibility(View.VISIBLE);
        // Topic sentences load through ZPackUtils with a broken-image fallback. Other sentences
        // load through Picasso only when they have an image path.
        if (data.fromTopic) {
            ZPackUtils.loadImageCompat(data.topicRecord, data.imagePath)
                    .error(com.cyvofen.gameshow.R.drawable.image_broke_normal_default)
                    .into(binding.sentenceImage);
        } else if (data.imagePath != null){
            PicassoUtil.loadWikiSentenceImage(binding.getRoot().getContext(), binding.sentenceImage, data.imagePath);
        } else {
            binding.sentenceImage.setVisibility(View.GONE);
        }
        // The sentence text gets the word styled and sentencePhrase drawn with a background color.
        // Keyword highlighting is added only for highlight types 1, 3 and 5, and taps go to the
        // host's bottom sheet.
        showHighlightedTextWithBackground(data.sentence, data.word, data.sentencePhrase,
                binding.sentenceText, isHighlightType(highlightType), host);

        /*绑定对应的clicklistener*/
        SentenceClickListener listener = (SentenceClickListener) binding.getSentenceListener();
        if (null == listener) {
            listener = factory.createSentenceClickListener();
        }
        listener.setAdapter(adapter);
        binding.setSentenceListener(listener);

//      更新音标声音对应的Imageview动画
        AnimationDrawable animaitionDrawable = holder.getVoiceAnimation();
        if (adapter.isFlag1()) {
            binding.voiceIcon.setImageDrawable(animaitionDrawable);
            animaitionDrawable.start();
        } else {
            animaitionDrawable.stop();
            binding.voiceIcon.setImageResource(com.cyvofen.gameshow.R.drawable.searchwords_voice_2_normal_default);
        }
        // The icon is hidden when the sentence has no audio, whatever the animation branch above
        // did.
        binding.voiceIcon.setVisibility(TextUtils.isEmpty(data.sentenceAudio) ? View.GONE : View.VISIBLE);

        // Flag3 marks the row as expandable, flag2 marks it as first in its section, and flag4
        // marks it as collapsed.
        binding.setExpandable(adapter.isFlag3());
        binding.setFirstInSection(adapter.isFlag2());
        boolean close = adapter.isFlag4();
        binding.setCollapsed(close);

        Type3ExpandClickListener type3ExpandClickListener = (Type3ExpandClickListener) binding.getExpandListener();
        if (null == type3ExpandClickListener) {
            type3ExpandClickListener = factory.createType3ExpandClickListener();
        }

        type3ExpandClickListener.setAdapter(adapter);
        // The listener's expanded state is the inverse of the collapsed flag, so both stay in step
        // on each bind. For example, flag4 true gives collapsed true and expanded false.
        type3ExpandClickListener.setExpanded(!close);
        type3ExpandClickListener.setSectionId(data.word);
        type3ExpandClickListener.setPosition(data.topicId);

        binding.setExpandListener(type3ExpandClickListener);


    }

    /**
     * Binds a BaseWord to a WordItem: word, font, highlight type, tap hint, collected state,
     * error-feedback, accent, tap and expand listeners, and the voice animation. It follows the
     * same flag rules as bindSentence.
     */
    public static void bindWord(DataAdapter adapter, boolean showTap,
                                WikiBinderFactory factory, WikiViewHolderFactory.WikiViewHolder holder,
                                int highlightType) {
        final BaseWord data = (BaseWord) adapter.getData();
        final WordItem binding = (WordItem) holder.item;

        if (null == data || null == binding) {
            Logger2.e(TAG, String.format(Locale.CHINA, "bind word failed for null data or null binding." +
                    " data => %s; binding => %s", data, binding));
            return;
        }

        binding.setWord(data);
        binding.setFont(CustomFont.getFont(3));
        binding.setHighlightType(highlightType);
        // The tap hint shows only when the caller asks for it and LearnRecordManager reports the
        // word's topic as learned.
        binding.setShowTap(showTap && LearnRecordManager.getInstance().isLearned(data.topicId));
        binding.setDisplayMode(WikiSettings.getInstance().getDisplayMode());

        binding.setFirstInSection(adapter.isFlag2());

        // The feedback listener is built only when the binding has none yet; its word is set on every bind.
        if (null == binding.getErrorFeedbackListener()) {
            WordErrorFeedbackClickListener wordErrorFeedbackClickListener = factory.createWordErrorFeedbackClickListener();
            wordErrorFeedbackClickListener.setWord(data);
            binding.setErrorFeedbackListener(wordErrorFeedbackClickListener);
        }
        ((WordErrorFeedbackClickListener) binding.getErrorFeedbackListener()).setWord(data);

        if (null == binding.getAccentListener()) {
            binding.setAccentListener(factory.createAccentClickListener());
        }

        // The accent listener is kept across binds, but its adapter is set on every call so it
        // points at the current item.
        if (null != binding.getAccentListener()) {
            ((AccentClickListener) binding.getAccentListener()).setAdapter(adapter);
        }

        // A topicId of 0 counts as no topic, so the word shows as not collected without asking
        // CollectWordsManager.
        binding.setCollected(data.topicId != 0 && CollectWordsManager.getInstance().containsTopic(data.topicId));
        // A new click listener is set on every bind. It captures this call's data, so a tap posts
        // a WordSelectEvent with the topicId of the word bound at that moment.
        binding.wordView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WikiTypes.WordSelectEvent(data.topicId));
            }
        });

//        更新音标声音对应的Imageview动画
        AnimationDrawable animaitionDrawable = holder.getVoiceAnimation();
        // The same voice-animation rule as in bindSentence: flag1 runs the holder's shared
        // animation, and otherwise it is stopped and the static icon is restored.
        if (adapter.isFlag1()) {
            binding.voiceIcon.setImageDrawable(animaitionDrawable);
            animaitionDrawable.start();
        } else {
            animaitionDrawable.stop();
            binding.voiceIcon.setImageResource(com.cyvofen.gameshow.R.drawable.searchwords_voice_2_normal_default);
        }

        binding.setExpandable(adapter.isFlag3());

        boolean close = adapter.isFlag4();
        binding.setCollapsed(close);

        Type1ExpandClickListener type1ExpandClickListener = (Type1ExpandClickListener) binding.getExpandListener();

        if (null == type1ExpandClickListener) {
            type1ExpandClickListener = factory.createType1ExpandClickListener();
        }

        // The Type1 listener is reused when present. Its expanded state is set to the inverse of
        // flag4, and its adapter, section and position are updated on each bind.
        type1ExpandClickListener.setAdapter(adapter);
        type1ExpandClickListener.setExpanded(!close);
        type1ExpandClickListener.setSectionId(data.word);
        type1ExpandClickListener.setPosition(data.topicId);
        binding.setExpandListener(type1ExpandClickListener);
    }

    /**
     * Binds a SingleText to a TextItem based on getEnd(). With 6 it sets the root title and the
     * plain content. With 7 it sets the English-meaning title and content, then styles contentText
     * with no word, highlighting only for types 1, 3 and 5. Any other value is logged and nothing
     * is set.
     */
    public static void bindTextItem(DataAdapter adapter, WikiViewHolderFactory.WikiViewHolder holder,
                                    int highlightType, BottomSheetHost host) {
        final TextItem binding = (TextItem) holder.item;

        final SingleText data = (SingleText) adapter.getData();
        if (null == data || null == binding) {
            Logger2.e(TAG, String.format(Locale.CHINA, "bind text failed for null data or null binding." +
                    " data => %s; binding => %s", data, binding));
            return;
        }

        final int titleResId;
        switch (adapter.getEnd()) {
            case 6:
                titleResId = com.veldetro.andriod.card.R.string.wiki_item_title_root;

                binding.setTitle(AppContextHolder.getContext().getString(titleResId));
                binding.setContent(data.text);
                break;
            case 7:
                titleResId = com.veldetro.andriod.card.R.string.wiki_item_title_enmean;

                binding.setTitle(AppContextHolder.getContext().getString(titleResId));
                binding.setContent(data.text);

                showHighlightedText(data.text, null, binding.contentText, isHighlightType(highlightType), host);
                break;
            default:
                Logger2.e(TAG, "bind text failed for illegal params: " + adapter.getEnd());
                break;
        }
    }

    /**
     * Fills the deform container with one inflated child per word deform. Null or empty data
     * empties the container and marks the item empty.
     */
    public static void bindWordDeforms(DataAdapter adapter, WikiBinderFactory factory,
                                       WikiViewHolderFactory.WikiViewHolder holder) {
        final WordDeformsItem binding = (WordDeformsItem) holder.item;

        if (null == binding) {
            Logger2.e(TAG, "binding null");
            return;
        }

        WordDeforms data = (WordDeforms) adapter.getData();
        // Null data is treated the same as an empty deform list.
        final List<ExtendedWordInfo.WordDeform> elements = null == data ? null :
                data.getDeforms();
        if (CollectionUtils.isEmpty(elements)) {
            Logger2.e(TAG, "wordDeforms null");
            // Old children are removed so a recycled holder does not keep showing deforms from an
            // earlier word.
            binding.deformContainer.removeAllViews();
            binding.setEmpty(true);
            return;
        } else {
            binding.setEmpty(false);
        }

        final int deformSize = elements.size();

        // The container is rebuilt only when the child count differs from the data size. For
        // example, 3 children and 3 deforms are rebound in place, while 3 children and 2 deforms
        // are all removed and 2 new children are inflated.
        if (binding.deformContainer.getChildCount() != deformSize) {
            binding.deformContainer.removeAllViews();
            for (int i = 0; i < deformSize; i++) {
                final DeformElementItem deformBinding = DataBindingUtil.inflate(LayoutInflater.from(
                        binding.deformContainer.getContext()),
                        com.veldetro.andriod.card.R.layout.lookup_wiki_word_deform_element, binding.deformContainer, false);
                deformBinding.setDeform(elements.get(i));
                // Each child's root is tagged with its own binding, because the in-place branch
                // below gets the binding back through getTag().
                deformBinding.getRoot().setTag(deformBinding);
                binding.deformContainer.addView(deformBinding.getRoot());
            }
        } else {
            for (int i = 0; i < deformSize; i++) {
                final DeformElementItem deformBinding = (DeformElementItem) binding.deformContainer.getChildAt(i).getTag();
                deformBinding.setDeform(elements.get(i));
            }
        }
    }

    /**
     * Fills the sentence container with one row per example sentence. Each row gets a new click
     * listener holding its sentence and styled text with the word highlighted. Rows are rebuilt on
     * a size change and rebound in place otherwise.
     */
    public static void bindSentences(DataAdapter adapter, WikiBinderFactory factory,
                                     WikiViewHolderFactory.WikiViewHolder holder,
                                     int highlightType, BottomSheetHost host) {
        final MoreSentenceItem binding = (MoreSentenceItem) holder.item;

        if (null == binding) {
            Logger2.e(TAG, "null Binding");
            return;
        }

        final MoreSentence data = (MoreSentence) adapter.getData();
        final List<ExtendedWordInfo.Sentence> elements = data.getSentences();
        if (CollectionUtils.isEmpty(elements)) {
            Logger2.e(TAG, "null sentences");
            binding.sentenceContainer.removeAllViews();
            binding.setEmpty(true);
            // With no sentences, the item is marked empty and the expanded state is forced to
            // true.
            binding.setSentencesExpanded(true);
            return;
        } else {
            binding.setEmpty(false);
        }

        binding.setTitle("\u4f8b\u53e5");

        final int sentenceSize = elements.size();

        // Flag5 sets the expanded state, and the divider rule in both loops below uses it as well.
        binding.setSentencesExpanded(adapter.isFlag5());
        final boolean highlightEnabled = isHighlightType(highlightType);
        if (binding.sentenceContainer.getChildCount() != sentenceSize) {
            binding.sentenceContainer.removeAllViews();
            for (int i = 0; i < sentenceSize; i++) {
                final ExtendedWordInfo.Sentence element = elements.get(i);
                final SentenceElementItem sentenceBinding = DataBindingUtil.inflate(LayoutInflater.from(
                        binding.sentenceContainer.getContext()),
                        com.veldetro.andriod.card.R.layout.lookup_wiki_sentence_element, binding.sentenceContainer, false);
                final MoreSentenceClickListener clickListener = factory.createMoreSentenceClickListener();
                clickListener.setAdapter(adapter);
                clickListener.setSentence(element);
                sentenceBinding.setListener(clickListener);
                sentenceBinding.setSentence(element);
                // Every row but the first shows a divider, and the first shows one too when flag5
                // is set. For example, with flag5 false and 3 rows, only rows 1 and 2 have
                // dividers.
                sentenceBinding.setShowDivider(adapter.isFlag5() || (i != 0));
                showHighlightedText(element.primaryText, data.getWord(), sentenceBinding.sentenceText, highlightEnabled, host);
                // The tag lets the in-place branch below get this row's binding back.
                sentenceBinding.getRoot().setTag(sentenceBinding);
                binding.sentenceContainer.addView(sentenceBinding.getRoot());
            }
        } else {
            // One animation from the holder is shared by every row. It is attached to each row
            // whose sentence is playing, and the other rows get the static icon.
            final AnimationDrawable animaitionDrawable = holder.getVoiceAnimation();
            boolean animationStop = true;
            for (int i = 0; i < sentenceSize; i++) {
                final ExtendedWordInfo.Sentence element = elements.get(i);
                final SentenceElementItem sentenceBinding = (SentenceElementItem) binding.sentenceContainer.getChildAt(i).getTag();
                sentenceBinding.setSentence(element);
                // New listeners are built for each row on every in-place bind, so each one holds
                // the current adapter and sentence.
                final MoreSentenceClickListener clickListener = factory.createMoreSentenceClickListener();
                clickListener.setAdapter(adapter);
                clickListener.setSentence(element);
                sentenceBinding.setListener(clickListener);
                sentenceBinding.setShowDivider(adapter.isFlag5() || (i != 0));
                if (element.playing) {
                    animationStop = false;
//                    更新音标声音对应的Imageview动画
                    sentenceBinding.voiceIcon.setImageDrawable(animaitionDrawable);
                    animaitionDrawable.start();
                } else {
                    sentenceBinding.voiceIcon.setImageResource(com.cyvofen.gameshow.R.drawable.searchwords_voice_2_normal_default);
                }
                showHighlightedText(element.primaryText, data.getWord(), sentenceBinding.sentenceText, highlightEnabled, host);
            }
            // The shared animation is stopped only after the loop finds no playing row. For
            // example, if row 2 of 3 is playing, the animation keeps running in row 2's icon.
            if (animationStop) {
                animaitionDrawable.stop();
            }
        }
    }

    /**
     * Reuses the binding's SubHeaderBinder, or creates one from the factory when none is set, and
     * then stores it back on the binding.
     */
    public static void bindSubHeader(WikiViewHolderFactory.WikiViewHolder holder, WikiBinderFactory factory) {
        final SubHeaderItem binding = (SubHeaderItem) holder.item;
        SubHeaderBinder binder = binding.getBinder();
        if (null == binder) {
            binder = factory.createSubHeaderBinder();
        }

        binding.setBinder(binder);
    }

    /**
     * Shows each similar word as a tappable TextView in a FlowLayout container. A tap posts a
     * SimilarWordClickEvent carrying the tapped record and the full record list.
     */
    public static void bindSimilarWords(WikiViewHolderFactory.WikiViewHolder holder, DataAdapter adapter) {
        final SimilarWordsItem binding = (SimilarWordsItem) holder.item;
        final SimilarWords dataSimilarWords = (SimilarWords) adapter.getData();

        if (dataSimilarWords == null) {
            Logger2.e(TAG, "null == dataSimilarWords");
            return;
        }

        List<SimilarWordRecord> records = dataSimilarWords.getRecords();

        if (CollectionUtils.isEmpty(records) || null == binding) {
            Logger2.e(TAG, "bind similar failed for null data or null binding." +
                    " data => %s; binding => %s", records, binding);
            return;
        }

        // List.remove(Object) drops only the first null entry. It runs before the size is read, so
        // that null does not get its own text view.
        records.remove(null);

        binding.setTitle(AppContextHolder.getContext().getString(com.veldetro.andriod.card.R.string.wiki_item_title_similar));

        // As with the other containers, the views are rebuilt only when the child count differs
        // from the record count; otherwise each TextView is rebound in place.
        final int similarWordSize = records.size();
        if (binding.similarWordsContainer.getChildCount() != similarWordSize) {
            binding.similarWordsContainer.removeAllViews();
            Context context = binding.similarWordsContainer.getContext();
            // The sizes are given in dp and turned into pixels here, and createTextView applies
            // the text size in pixel units.
            final int textSize = DensityUtil.dip2px(context, 14.f);
            final int rightMargin = DensityUtil.dip2px(context, 25.f);
            final int vMargin = DensityUtil.dip2px(context, 4.f);
            for (final SimilarWordRecord record : records) {
                final TextView tv = createTextView(context, textSize, rightMargin, vMargin);
                tv.setText(record.word);
                // The click handler reads its record from the view's tag, so rebinding a recycled
                // view only needs the tag changed for taps to report the new record.
                tv.setTag(record);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new WikiTypes.SimilarWordClickEvent((SimilarWordRecord) v.getTag(), records));
                    }
                });
                binding.similarWordsContainer.addView(tv);
            }
        } else {
            // This branch runs only when the child count equals records.size(), so records.get(i)
            // stays within range.
            for (int i = 0; i < binding.similarWordsContainer.getChildCount(); i++) {
                TextView tv = (TextView) binding.similarWordsContainer.getChildAt(i);
                tv.setText(records.get(i).word);
                tv.setTag(records.get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new WikiTypes.SimilarWordClickEvent((SimilarWordRecord) v.getTag(), records));
                    }
                });
            }
        }
    }

    /**
     * Binds nothing; bindBySection sends getEnd() value 3 here.
     */
    public static void bindEmpty(WikiViewHolderFactory.WikiViewHolder holder, DataAdapter adapter) {
    }

    public static void bindPlaceholder(DataAdapter adapter, WikiBinderFactory factory, WikiViewHolderFactory.WikiViewHolder holder) {
    }

    /**
     * Binds nothing; bindBySection sends getEnd() value 4 here.
     */
    public static void bindEmptyPlaceholder(WikiViewHolderFactory.WikiViewHolder holder, DataAdapter adapter) {

    }

    public static void bindPlaceholderItem(DataAdapter adapter, WikiViewHolderFactory.WikiViewHolder holder) {
        final PlaceholderItem binding = (PlaceholderItem) holder.item;

    }

    /**
     * Binds a WordImg to a PictogramItem. A deformed image loads the topic record's deformation
     * image path through ZPackUtils with a broken-image fallback. Any other image loads data.url
     * through Picasso.
     */
    public static void bindPictogram(DataAdapter adapter, WikiViewHolderFactory.WikiViewHolder holder) {
        final PictogramItem binding = (PictogramItem) holder.item;

        final WordImg data = (WordImg) adapter.getData();
        if (null == data || null == binding) {
            Logger2.e(TAG, String.format(Locale.CHINA, "bind pictogram failed for null data or null binding." +
                    " data => %s; binding => %s", data, binding));
            return;
        }

        binding.setTitle(AppContextHolder.getContext().getString(com.veldetro.andriod.card.R.string.wiki_item_title_pictogram));
        if (data.deformed) {
            ZPackUtils.loadImageCompat(data.topicRecord,
                    data.topicRecord.deformationImagePath).error(com.cyvofen.gameshow.R.drawable.image_broke_normal_default)
                    .into(binding.pictogramImage);
        } else {
            PicassoUtil.loadWikiDeformation(binding.getRoot().getContext(), binding.pictogramImage, data.url);
        }

    }

    /**
     * Styles the source text in the main_blue color, marks the given word, and makes the spans
     * clickable, with taps sent to the host's sheet. Keyword highlighting is added only when
     * highlight is true. bindTextItem passes a null word.
     */
    private static void showHighlightedText(String source, String word, TextView v, boolean highlight, BottomSheetHost host) {
        final TextStyler.StyledTextBuilder builder = TextStyler.StyledTextBuilder.from(source)
                .color(AppContextHolder.getContext().getResources().getColor(com.cyvofen.gameshow.R.color.main_blue))
                .word(word)
                .clickable()
                .listener(sheetListener(host));
        if (highlight) {
            builder.highlight();
        }
        builder.into(v);
    }

    /**
     * Works like showHighlightedText, but also gives the background phrase the
     * sentence_half_tran_bg color resource.
     */
    private static void showHighlightedTextWithBackground(String source, String word, String background,
                                                          TextView v, boolean highlight, BottomSheetHost host) {
        final int bgColor = AppContextHolder.getContext().getResources().getColor(com.cyvofen.gameshow.R.color.sentence_half_tran_bg);
        final TextStyler.StyledTextBuilder builder = TextStyler.StyledTextBuilder.from(source)
                .color(AppContextHolder.getContext().getResources().getColor(com.cyvofen.gameshow.R.color.main_blue))
                .word(word)
                .phrase(background, bgColor)
                .clickable()
                .listener(sheetListener(host));
        if (highlight) {
            builder.highlight();
        }
        builder.into(v);
    }

    /** A word tapped in the text is shown in the host's bottom sheet. */
    private static TextStyler.OnSpanClickListener sheetListener(final BottomSheetHost host) {
        return new TextStyler.OnSpanClickListener() {
            @Override
            public void onClick(String text, TextStyler.SpanEvent where) {
                // A null host, or a host with no sheet, turns the tap into a no-op. Otherwise a
                // new TextView holding the tapped text is shown as the sheet's view.
                com.flipboard.bottomsheet.BottomSheetLayout sheet = host == null ? null : host.getBottomSheetLayout();
                if (sheet != null) {
                    TextView view = new TextView(sheet.getContext());
                    view.setText(text);
                    sheet.showWithSheetView(view);
                }
            }
        };
    }

    // Only these highlight types show the keyword highlighted.
    private static boolean isHighlightType(int types) {
        // For example, highlight type 3 returns true, while type 2 or 0 returns false.
        switch (types) {
            case 1:
            case 3:
            case 5:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds one similar-word label for a FlowLayout. It sizes the text in pixels, adds the right
     * margin between labels and the vertical padding, and uses the theme's
     * selectableItemBackground for touch feedback.
     */
    public static TextView createTextView(Context context, int textSize, int rightMargin, int vMargin) {
        final TextView view = new TextView(context);
        final FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = rightMargin;
        view.setLayoutParams(lp);

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(0xFF369DF0);
        view.setPadding(0, vMargin , 0, vMargin);
        TypedValue outValue = new TypedValue();
        // With resolveRefs set to true, resolveAttribute follows the attribute to a concrete
        // resourceId, which setBackgroundResource then uses.
        context.getTheme().resolveAttribute(android.support.design.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);

        return view;
    }
}
