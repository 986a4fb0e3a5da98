package app.fragment.callbacks

import androidx.navigation.fragment.findNavController
import app.options.OptionItem
import com.selrevik.video.fragment.UserFragment

// For the first option, hands the story's user to the comment view model and navigates back
internal class UserDialogResultHandler(private val fragment: UserFragment) :
    (Int, OptionItem) -> Unit {

    override fun invoke(index: Int, item: OptionItem) {
        // Only the first option is handled, and other indices are ignored. If no user is loaded,
        // the screen stays open.
        when (index) {
            0 -> {
                val user = fragment.storyViewModel.value.userLiveData.value
                if (user != null) {
                    fragment.commentViewModel.value.blockUser(user)
                    fragment.findNavController().navigateUp()
                }
            }
        }
    }
}
