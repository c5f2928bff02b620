/*
 * Loads a book's training home from the user study service over Thrift and holds its trainings,
 * banners and page state in Compose state, so screens that read them recompose when they change.
 * refresh shows loading only while no trainings are held, fetches on the IO dispatcher, then sets
 * content, or error on any exception. progress derives the done share from the trainings held.
 */
package training

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.client.business.thrift.ThriftClientFactory
import com.cyvofen.online.user_study_api.UserStudyApiService
import com.cyvofen.online.user_study_api.UserTraining
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The training home of the book studied: its trainings and banners from the user study service
 * (get_training_home), the page's state and the share of the trainings' words done.
 */
class TrainingViewModel : ViewModel() {

    private val trainings = mutableStateOf<List<UserTraining>>(emptyList())
    private val banners = mutableStateOf<List<Banner>>(emptyList())
    private val state = mutableStateOf(PAGE_LOADING)

    fun trainingList(): List<UserTraining> = trainings.value

    fun bannerList(): List<Banner> = banners.value

    fun pageState(): Int = state.value

    /** The words done of all the trainings' words, 0 to 1. */
    fun progress(): Float {
        // This sums over all trainings rather than averaging their shares: 3 of 10 and 2 of 5 give
        // 5 of 15, about 0.33. With no words at all it gives 0 instead of dividing by zero.
        val total = trainings.value.sumOf { it.total_count }
        return if (total == 0) 0f else trainings.value.sumOf { it.done_count }.toFloat() / total
    }

    fun refresh(context: Context, bookId: Int) {
        // With trainings already on screen, a refresh keeps them showing rather than switching
        // back to loading.
        if (trainings.value.isEmpty()) {
            state.value = PAGE_LOADING
        }
        viewModelScope.launch {
            try {
                val home = withContext(Dispatchers.IO) {
                    ThriftClientFactory.create<UserStudyApiService.Client>("/rpc/user_study")
                        .toBlocking().first().get_training_home(bookId)
                }
                // A null home still counts as content, with empty lists.
                trainings.value = home?.trainings.orEmpty()
                banners.value = home?.banners.orEmpty()
                state.value = PAGE_CONTENT
            } catch (e: Exception) {
                state.value = PAGE_ERROR
            }
        }
    }

    companion object {
        const val PAGE_LOADING = 0
        const val PAGE_CONTENT = 1
        const val PAGE_ERROR = 2
    }
}
