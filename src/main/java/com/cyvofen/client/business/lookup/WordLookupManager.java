/*
 * Asks the resource service for a word's topic entry and rebuilds a Word from the answer. A caller
 * creates an instance, sets a listener and FLAG_ bits, then calls lookup. The request runs through
 * ThriftRequestManager, fill builds the word in the background, and the listener hears either the
 * filled word with flag 0 or null with RESULT_FAILED and the error's message. The static helpers
 * test a word for pictures or audio, and load them from the resource host with Picasso or
 * AudioPlayer.
 */
package com.cyvofen.client.business.lookup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.online.resource_api.GetTopicResourceChannel;
import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordBasicInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Looks a word up in the resource service (its wiki entry) and hands the filled-in word to the
 * listener; the flags choose what is filled in besides the basics (FLAG_ bits).
 */
public final class WordLookupManager {

    /**
     * Bits to OR together: FLAG_MEAN | FLAG_EXAMPLE is 3 and fills the Chinese meaning and the
     * first example sentence. The basics, the vivid picture included, are filled whatever the
     * flags.
     */
    public static final int FLAG_MEAN = 0x1;
    public static final int FLAG_EXAMPLE = 0x2;
    public static final int FLAG_ENMEAN = 0x4;
    public static final int FLAG_ROOT = 0x8;

    /** The flag the listener gets when the lookup failed. */
    public static final int RESULT_FAILED = -100;

    public interface WordLookupListener {
        /**
         * @param word the looked-up word, null when the lookup failed
         * @param flag 0, or RESULT_FAILED
         * @param tips what went wrong, when it did
         */
        void onLookupResult(Word word, int flag, String tips);
    }

    private WordLookupListener listener;

    /**
     * Read by fill when the answer arrives, not when lookup is called, so a change made in between
     * applies to a lookup already running.
     */
    private int flags;

    private WordLookupManager() {
    }

    public static WordLookupManager create() {
        return new WordLookupManager();
    }

    public WordLookupManager setListener(WordLookupListener listener) {
        this.listener = listener;
        return this;
    }

    public WordLookupManager setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public void lookup(Context context, final Word word) {
        ThriftRequestManager.getInstance().execute(
                new ThriftRequest<ResourceService.Client, Word>("/rpc/resource_api") {
                    @Override
                    protected Word doInBackground(ResourceService.Client client) throws Exception {
                        // The word's id must be a numeric string, because Integer.parseInt throws
                        // otherwise.
                        TopicResourceV2 resource = client.get_topic_resource_v2(
                                Integer.parseInt(word.getId()), word.getBookId(), GetTopicResourceChannel.LOOK_UP);
                        return fill(word, resource);
                    }

                    @Override
                    protected void onResult(Word result) {
                        // With a null listener the result goes nowhere; the field is read at this
                        // moment, so the most recently set listener is the one told.
                        if (listener != null) {
                            listener.onLookupResult(result, 0, null);
                        }
                    }

                    @Override
                    protected void onError(Exception e) {
                        if (listener != null) {
                            listener.onLookupResult(null, RESULT_FAILED, e.getMessage());
                        }
                    }
                });
    }

    private Word fill(Word asked, TopicResourceV2 resource) {
        // Builds a fresh word and keeps only the id and book from the asked one, so fields the
        // flags don't select stay null even if the asked word had them.
        Word word = new Word();
        word.setId(asked.getId());
        word.setBookId(asked.getBookId());
        WordBasicInfo basic = resource.dict.word_basic_info;
        word.setWord(basic.word);
        // The US phonetic wins, and the UK one is used only when the US one is null or empty; the
        // audio picks its source the same way, independently.
        word.setAccent(TextUtils.isEmpty(basic.accent_usa) ? basic.accent_uk : basic.accent_usa);
        word.setAudio(TextUtils.isEmpty(basic.accent_usa_audio_uri)
                ? basic.accent_uk_audio_uri : basic.accent_usa_audio_uri);
        word.setVividImage(basic.deformation_img_uri);
        if ((flags & FLAG_MEAN) != 0) {
            word.setCnmean(joinMeans(resource.dict.chn_means));
        }
        if ((flags & FLAG_ENMEAN) != 0) {
            word.setEnmean(joinMeans(resource.dict.en_means));
        }
        if ((flags & FLAG_ROOT) != 0) {
            word.setRoot(basic.etyma);
        }
        List<SentenceInfo> sentences = resource.dict.sentences;
        // Only the first sentence is used, and only when the list is present and not empty.
        if ((flags & FLAG_EXAMPLE) != 0 && sentences != null && !sentences.isEmpty()) {
            SentenceInfo sentence = sentences.get(0);
            word.setExample(sentence.sentence);
            word.setCnexample(sentence.sentence_trans);
            word.setExampleImage(sentence.img_uri);
        }
        return word;
    }

    /** "n. apple; v. to pick" from the means, each with its type. */
    private static String joinMeans(List<MeanInfo> means) {
        // Returns null rather than an empty string, so the meaning stays unset when the service
        // gave none.
        if (means == null || means.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (MeanInfo mean : means) {
            if (text.length() > 0) {
                text.append("; ");
            }
            // A mean with no type adds only its text, so types "" and "n." with means "apple" and
            // "fruit" give "apple; n. fruit".
            if (!TextUtils.isEmpty(mean.mean_type)) {
                text.append(mean.mean_type).append(' ');
            }
            text.append(mean.mean);
        }
        return text.toString();
    }

    public static boolean hasExampleImage(Word word) {
        return !TextUtils.isEmpty(word.getExampleImage());
    }

    public static boolean hasVividImage(Word word) {
        return !TextUtils.isEmpty(word.getVividImage());
    }

    public static boolean hasAccent(Word word) {
        // Unlike the image checks, this one also accepts a null word and answers false.
        return word != null && !TextUtils.isEmpty(word.getAudio());
    }

    public static void loadExampleImage(Context context, ImageView view, Word word, Callback callback) {
        loadImage(context, view, word.getExampleImage(), callback);
    }

    public static void loadVividImage(Context context, ImageView view, Word word, Callback callback) {
        loadImage(context, view, word.getVividImage(), callback);
    }

    private static void loadImage(Context context, ImageView view, String uri, Callback callback) {
        // With no picture, Picasso is not called and the callback's onError is invoked directly,
        // so the callback must not be null here.
        if (TextUtils.isEmpty(uri)) {
            callback.onError();
            return;
        }
        Picasso.with(context).load(PathUtil.getResDns() + uri).into(view, callback);
    }

    /** Plays the word's accent audio, when it has one. */
    public static void play(AudioPlayer player, Word word) {
        if (hasAccent(word)) {
            player.play(PathUtil.getResDns() + word.getAudio());
        }
    }
}
