/*
 * Shows a list that mixes section headings (plain strings) and MarkedWord rows, and binds each
 * word row according to edit mode. Outside edit mode a row offers expand, detail, audio and
 * swipe-delete actions. In edit mode a row toggles selection in the view model's selectedTopics
 * set, and the count is published through selectedCount. Audio is downloaded, then played, while
 * the row's speaker animation follows the player state. The adapter must be registered as a
 * lifecycle observer so that onPause and onDestroy can stop the animation and release the player.
 */
package com.cyvofen.main.examassistant

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.client.business.util.expandTouchArea
import com.cyvofen.client.business.util.getDp
import com.cyvofen.client.business.util.getDrawable
import com.cyvofen.client.business.util.getGlobalApplicationContext
import com.cyvofen.client.business.util.getString
import com.cyvofen.client.framework.audio.IAudioPlayer
import com.cyvofen.main.examassistant.data.MarkedWord
import com.cyvofen.main.wikiv2.lookup.WordWikiActivity
import com.veldetro.andriod.card.R
import com.cyvofen.main.examassistant.SectionItemBinding
import com.cyvofen.main.examassistant.WordItemBinding
import download.AudioDownloader
import logging.AppLogger
import audio.AudioPlayer
import schedulers.UiSchedulers
import toast.ToastUtil
import viewext.clickWithOptDebounce
import viewext.extend
import viewext.isVisible

class MarkedWordRecyclerAdapter(val vm: WordListViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DefaultLifecycleObserver {

    companion object {
        const val TAG = "WordDetailRecyclerAdapter"

        /**
         * Any item that is not a MarkedWord gets TYPE_SECTION, so section items must be strings
         * for onBindViewHolder's cast to succeed.
         */
        const val TYPE_SECTION = 1
        const val TYPE_WORD = 2
    }


    /**
     * Read both at bind time and later inside click listeners, so a listener checks the mode in
     * force when it is tapped.
     */
    var isEditMode: Boolean = false
    /**
     * Remembers the last row animation, so a new playback or onPause can reset it.
     */
    private var playingAnim: AnimationDrawable? = null
    // set before a delete so the next submit is animated with DiffUtil
    private var animateChanges = false

    /**
     * Holds both item kinds in display order; submitItems changes it in place, so it must not be
     * changed elsewhere without a notify call.
     */
    val items: MutableList<Any> = mutableListOf()

    /**
     * Set with postValue, so observers see the new count on the main thread, possibly after a
     * delay; it has no value until the first selection change.
     */
    private val _selectedCount = MutableLiveData<Int>()
    val selectedCount: LiveData<Int> = _selectedCount

    /**
     * Clears the selection so that switching modes always starts with nothing selected; every
     * row's layout depends on the mode, so all rows are rebound.
     */
    fun updateEditMode(editMode: Boolean) {
        clearSelection()
        isEditMode = editMode
        notifyDataSetChanged()
    }

    private val audioPlayer: AudioPlayer by lazy { AudioPlayer(getGlobalApplicationContext()) }

    /**
     * Cancels the download in flight, so a newer request or onDestroy can drop an older one.
     */
    private var disposeAudio: (() -> Unit)? = null

    /**
     * Stops the previous animation, then swaps the player listener so state changes drive only
     * this call's drawable.
     */
    fun playAudio(url: String, anim: AnimationDrawable) {
        val current = playingAnim
        if (current != null && current.isRunning) {
            current.stopAnimation()
        }

        playingAnim = anim

        audioPlayer.setOnStateChangeListener { state ->
            if (IAudioPlayer.State.Playing == state) {
                anim.start()
            }

            if (IAudioPlayer.State.Stopped == state || IAudioPlayer.State.Completed == state) {
                anim.stopAnimation()
            }
        }

        // Cancelled before subscribing, so a slower older download cannot start playback after a
        // newer tap.
        disposeAudio?.invoke()
        val audioSubscription = AudioDownloader.getInstance().download(url).J3(UiSchedulers.mainThread()).subscribe({
            audioPlayer.play(it)
        }, {
            onAudioError(it)
        })
        disposeAudio = { audioSubscription.unsubscribe() }
    }


    private fun onAudioError(e: Throwable) {
        AppLogger.d(TAG, "play audio error:${e.message}")
        ToastUtil.show(getString(R.string.word_book_voice_no_file), Toast.LENGTH_SHORT)
    }

    /**
     * Returns to frame 0 so the icon rests on its idle frame instead of wherever the animation
     * stopped.
     */
    fun AnimationDrawable.stopAnimation() {
        stop()
        selectDrawable(0)
    }

    /**
     * The diff must run before items is cleared, because the callback compares the old list with
     * data; moves are not detected.
     */
    fun submitItems(data: List<Any>) {
        if (animateChanges) {
            val diffUtil = WordDiffCallback(items, data)

            DiffUtil.calculateDiff(diffUtil, false).dispatchUpdatesTo(this)
        }
        items.clear()
        items.addAll(data)

        if (!animateChanges) {
            notifyDataSetChanged()
        }

        // Reset on every call, so only the submit right after a delete is animated.
        animateChanges = false
    }

    override fun getItemCount(): Int = items.size

    /**
     * For example, ["Unit 1", word] gives position 0 TYPE_SECTION and position 1 TYPE_WORD.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is MarkedWord -> TYPE_WORD
        else -> TYPE_SECTION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is WordViewHolder -> {
                holder.infoBinding.run {

                    val item = items[position] as MarkedWord

                    // Swiping is blocked in edit mode, so the swipe delete action is hidden while
                    // rows are being selected.
                    swipeLayout.setForbidSwipe(isEditMode)

                    // setCompoundDrawables draws only with set bounds, so the arrow gets a 16dp
                    // square.
                    wordMoreInfo.setCompoundDrawables(null, null, getDrawable(R.drawable.ic_arrow_a7e_more)?.also {
                        it.setBounds(0, 0, getDp(16), getDp(16))
                    },
                            null
                    )

                    wordVoice.setBackgroundResource(R.drawable.animation_word_book_sound)
                    wordVoice.expandTouchArea(8)


                    val anim = wordVoice.background as AnimationDrawable
                    // A recycled row may hold a drawable stopped mid-frame; it is reset to the
                    // idle frame.
                    anim.selectDrawable(0)

                    selectCheck.extend(isEditMode)
                    // Selection is looked up by topic, so it survives view recycling.
                    selectCheck.isSelected = vm.selectedTopics.contains(item.topic)

                    wordName.setText(item.wordText)
                    wordMeaning.setText(item.meaningText)

                    // If editing is false the meaning stays hidden; otherwise the topic's stored
                    // state wins, then defaultExpanded, and edit mode always hides it. Example:
                    // editing null, no map entry, defaultExpanded true, edit mode off gives a
                    // visible view.
                    hideChView.extend(
                            if (vm.editing.value == false) {
                                false
                            } else {
                                (vm.expandedMap[item.topic] ?: vm.defaultExpanded) && !isEditMode
                            }
                    )

                    if (!isEditMode) {

                        itemArea.extend(false)

                        // The toggled state is stored per topic, so the next bind restores it.
                        wordMeaning.setOnClickListener {
                            if (!isEditMode && vm.editing.value != false) {
                                hideChView.extend(!hideChView.isVisible())
                                vm.expandedMap[item.topic] = hideChView.isVisible()
                            }
                        }

                        wordMoreInfo.clickWithOptDebounce {
                            if (!isEditMode) {
                                WordWikiActivity.start(holder.itemView.context, item.topic)
                            }
                        }

                        wordVoice.clickWithOptDebounce {
                            if (!isEditMode) {
                                playAudio(item.audioUrl, anim)
                            }
                        }

                        tvDelete.clickWithOptDebounce {
                            animateChanges = true
                            vm.deleteWord(item.topic)
                        }
                    } else {
                        itemArea.extend(true)
                        // Flips the check mark and updates vm.selectedTopics to match, then
                        // publishes the new set size.
                        itemArea.setOnClickListener {
                            selectCheck.isSelected = !selectCheck.isSelected
                            if (selectCheck.isSelected) {
                                vm.selectedTopics.add(item.topic)
                            } else {
                                vm.selectedTopics.remove(item.topic)
                            }

                            _selectedCount.postValue(vm.selectedTopics.size)
                        }
                    }
                }
            }
            else -> {
                (holder as SectionViewHolder).sectionBinding.run {
                    // Section items are cast to String, matching the getItemViewType rule above.
                    sectionTitle.setText(items[position] as String)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any viewType other than TYPE_WORD gets a section holder.
        if (viewType == TYPE_WORD) {
            return WordViewHolder(WordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        return SectionViewHolder(SectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }


    /**
     * Cancels any pending download before stopping and releasing the player.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposeAudio?.invoke()
        disposeAudio = null
        audioPlayer.stop()
        audioPlayer.destroy()
    }

    /**
     * Only the animation is reset here; the player itself is not stopped.
     */
    override fun onPause(owner: LifecycleOwner) {
        playingAnim?.run {
            stopAnimation()
        }
    }

    class WordViewHolder(val infoBinding: WordItemBinding) : RecyclerView.ViewHolder(infoBinding.root)

    class SectionViewHolder(val sectionBinding: SectionItemBinding) : RecyclerView.ViewHolder(sectionBinding.root)

    /**
     * True adds the topics of all loaded word rows; false empties the selection. All rows are
     * rebound afterwards to redraw the check marks.
     */
    fun selectAll(selectAll: Boolean) {
        if (!selectAll) {
            clearSelection()
        }

        if (selectAll) {
            vm.selectedTopics.addAll(items.filterIsInstance<MarkedWord>().map {
                it.topic
            })

            _selectedCount.postValue(vm.selectedTopics.size)
        } else {
            vm.selectedTopics.clear()
            _selectedCount.postValue(vm.selectedTopics.size)
        }

        notifyDataSetChanged()
    }

    /**
     * No rebind is done here, so callers must refresh the rows themselves, as updateEditMode and
     * selectAll do.
     */
    fun clearSelection() {
        vm.selectedTopics.clear()
        _selectedCount.postValue(0)
    }
}
