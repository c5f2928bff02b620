package homeui

import kotlinx.coroutines.Deferred

/** One step the home runs later, once whatever holds it (a sheet, a prompt button) lets it go on. */
fun interface SuspendAction {
    suspend fun runSuspend()

    suspend fun perform() = runSuspend()
}

/** A task line of the home prompt: how far the user is towards its target. */
data class PromptItem(
    val title: String,
    val skillId: Int,
    val startedCount: Int,
    val targetCount: Int,
    val isPassing: Boolean,
)

/** What the player home shows over its content: a sheet, a prompt, or the freshman guide. */
sealed class HomeUiState {
    /** A state shown until the user closes it; then the home goes on with [onContinue]. */
    interface ContinueEffect {
        fun onContinue(): SuspendAction
    }

    abstract class Effect(private val next: SuspendAction) : HomeUiState(), ContinueEffect {
        override fun onContinue(): SuspendAction = next
    }

    /** A bottom sheet of the home. */
    class SheetEffect(next: SuspendAction) : Effect(next)

    /** A task's sheet (a finished task or a reward to collect). */
    class TaskEffect(next: SuspendAction) : Effect(next)

    /** A sheet shown when the home comes back to the front. */
    class ResumeEffect(next: SuspendAction) : Effect(next)

    /** A sheet whose dismissal goes on with the next step. */
    class DismissEffect(next: SuspendAction) : Effect(next)

    /** A sheet waiting behind another one. */
    class QueuedEffect(next: SuspendAction) : Effect(next)

    /** A notice; dropped, not continued, when the sheets are cleared. */
    class NoticeEffect(val text: String) : HomeUiState()

    /** The prompt listing the day's tasks, with its three buttons. */
    class Prompt(
        val items: List<PromptItem>,
        val onContinueAction: SuspendAction,
        val onStartNextAction: SuspendAction,
        val onQuitAction: SuspendAction,
    ) : HomeUiState()

    /** The guide of a new user, which goes before every other state. */
    object Freshman : HomeUiState()

    /** What a button of the home does when tapped. */
    fun interface Action {
        suspend fun execute()
    }

    /** A call to action: its button runs [action]. */
    class Cta(private val action: Action) : HomeUiState() {
        fun action(): Action = action
    }

    /** A sheet whose closing runs [handler]. */
    class Dismiss(private val handler: SuspendAction) : HomeUiState() {
        fun handler(): SuspendAction = handler
    }

    /** A place of the home (an ad's) that gets ready before it is used and settles after. */
    interface Slot {
        fun prepare(): Deferred<Unit>

        fun finish(): Deferred<Unit>
    }

    /** Work a sheet leaves behind, done before the sheet's flag is cleared. */
    interface Pending {
        fun complete(): Deferred<Unit>
    }
}

/** The player's way into its data: ready once the data source is there. */
sealed class PlayerEntry {
    /** Fetches what the player shows. */
    fun interface DataSource {
        suspend fun fetchData()
    }

    class Ready(private val dataSource: DataSource) : PlayerEntry() {
        fun dataSource(): DataSource = dataSource
    }
}
