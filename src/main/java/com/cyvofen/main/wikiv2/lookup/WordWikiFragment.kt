/*
 * Shows one word's page from a topic fetched over the resource channel, switching among loading,
 * error and content panels. The host activity, if it implements WordWikiListener, is asked for a
 * topic once each time a view starts; a caller or subclass answers through loadTopic, which stores
 * the topic, book and channel and calls load. load cancels any earlier request, fetches through Rx
 * and hands the result to show on the main thread, which fills the word, its forms and its
 * sentences. Extra sentences stay folded until the more-sentences button opens them, and back
 * folds them again.
 */
package com.cyvofen.main.wikiv2.lookup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvofen.main.wiki.WikiApi
import com.cyvofen.main.wiki.data.BaseWord
import com.cyvofen.main.wiki.data.MoreSentence
import com.cyvofen.main.wiki.data.Sentence
import com.cyvofen.main.wiki.data.WordDeforms
import com.cyvofen.online.resource_api.GetTopicResourceChannel
import com.cyvofen.online.resource_api.TopicResourceV2
import com.veldetro.andriod.card.R
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * A word's wiki: the word, its accent, its meanings, its forms and its example sentences, from the
 * resource service. The host (a WordWikiListener) is asked for the word to show once the page has started,
 * and again (refresh) when the user retries a failed load.
 */
open class WordWikiFragment : Fragment() {

    interface WordWikiListener {
        fun onTopicLoadRequested(refresh: Boolean)
    }

    private var listener: WordWikiListener? = null

    /**
     * Keeps the host from being asked again on each onStart; reset in onDestroyView so a rebuilt
     * view asks once more.
     */
    private var loadRequested = false

    private var subscription: Subscription? = null

    private var topicId = 0

    private var bookId = 0

    private var channel = GetTopicResourceChannel.LOOK_UP

    /** Whether all the sentences are shown; back folds them to the first again. */
    private var sentencesExpanded = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves this null, and every call on it is
        // then skipped.
        listener = context as? WordWikiListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_word_wiki, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A retry tells the host it is a refresh and also reloads the stored topic itself.
        view.requireViewById<View>(R.id.wiki_error).setOnClickListener {
            listener?.onTopicLoadRequested(true)
            load()
        }
        view.requireViewById<View>(R.id.wiki_more_sentences).setOnClickListener {
            expandSentences(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Asked once the host is created, so the host finds this fragment when it answers.
        if (!loadRequested) {
            loadRequested = true
            listener?.onTopicLoadRequested(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending fetch so no result lands on a view that is gone.
        subscription?.unsubscribe()
        loadRequested = false
    }

    fun loadTopic(topicId: Int, bookId: Int, channel: GetTopicResourceChannel) {
        this.topicId = topicId
        this.bookId = bookId
        this.channel = channel
        load()
    }

    /**
     * Folds the sentences opened with "more sentences"; false when there is nothing to close.
     */
    fun handleBackPressed(): Boolean {
        if (sentencesExpanded) {
            expandSentences(false)
            return true
        }
        return false
    }

    private fun load() {
        // Cancels an earlier fetch so an older response cannot overwrite a newer one.
        subscription?.unsubscribe()
        // Topic 0 names no word: nothing to ask the server for.
        if (topicId == 0) {
            showState(error = true)
            return
        }
        showState(loading = true)
        // Both success and failure are delivered on the main thread, since both touch views.
        subscription = WikiApi.fetchTopic(topicId, bookId, channel)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource -> show(resource) }, { showState(error = true) })
    }

    private fun show(resource: TopicResourceV2?) {
        val view = view ?: return
        // A result without the word's basic info counts as a failure, the same as a network error.
        if (resource?.dict?.word_basic_info == null) {
            showState(error = true)
            return
        }
        val word = BaseWord.fromTopicResource(resource, bookId)
        view.requireViewById<TextView>(R.id.wiki_word).text = word.word
        view.requireViewById<TextView>(R.id.wiki_accent).text = word.phonetic.orEmpty()
        view.requireViewById<TextView>(R.id.wiki_meaning).text = word.meaning.orEmpty()

        val deforms = view.requireViewById<LinearLayout>(R.id.wiki_deforms)
        deforms.removeAllViews()
        WordDeforms.fromTopicResource(resource)?.deforms?.forEach {
            // Each form is a row of its two texts; when one side is empty, trim removes the
            // two-space gap.
            deforms.addView(row("${it.primaryText}  ${it.secondaryText}".trim()))
        }

        // The first sentence, then the rest ("more sentences"); each is taken from the resource.
        val sentences = view.requireViewById<LinearLayout>(R.id.wiki_sentences)
        sentences.removeAllViews()
        Sentence.fromTopicResource(resource)?.let {
            sentences.addView(row("${it.sentence.orEmpty()}\n${it.sentenceTrans.orEmpty()}"))
        }
        MoreSentence.fromTopicResource(resource)?.sentences?.forEach {
            sentences.addView(row("${it.primaryText.orEmpty()}\n${it.secondaryText.orEmpty()}"))
        }
        // New content always starts folded, showing only the first sentence row.
        expandSentences(false)
        showState(content = true)
    }

    private fun row(text: String): TextView = TextView(requireContext()).apply { this.text = text }

    private fun expandSentences(expanded: Boolean) {
        val view = view ?: return
        val sentences = view.requireViewById<LinearLayout>(R.id.wiki_sentences)
        sentencesExpanded = expanded
        // Row 0 stays visible; e.g. with three rows, folding hides rows 1 and 2 and shows the more
        // button, while unfolding shows all three and hides it. With one row the button never
        // shows.
        for (i in 1 until sentences.childCount) {
            sentences.getChildAt(i).visibility = if (expanded) View.VISIBLE else View.GONE
        }
        view.requireViewById<View>(R.id.wiki_more_sentences).visibility =
            if (!expanded && sentences.childCount > 1) View.VISIBLE else View.GONE
    }

    /**
     * Each call shows just the panels passed as true and hides the rest, so showState(error =
     * true) also hides loading and content.
     */
    private fun showState(loading: Boolean = false, error: Boolean = false, content: Boolean = false) {
        val view = view ?: return
        view.requireViewById<View>(R.id.wiki_loading).visibility = if (loading) View.VISIBLE else View.GONE
        view.requireViewById<View>(R.id.wiki_error).visibility = if (error) View.VISIBLE else View.GONE
        view.requireViewById<View>(R.id.wiki_content).visibility = if (content) View.VISIBLE else View.GONE
    }
}
