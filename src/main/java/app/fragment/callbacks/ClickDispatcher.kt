package app.fragment.callbacks

import android.view.View
import app.util.KeyboardHelper
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.home.MessageFragment

/** action picks the branch; target must be the page that branch casts to. */
class ClickDispatcher(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // The search bar's cancel: keyboard, word and search go; the history panel comes back.
            1 -> (target as SearchFragment).let {
                KeyboardHelper.hideKeyboard(it.requireActivity())
                it.viewModel.query.post(null)
                it.binding.searchLayout.edtSearch.setText("")
            }
            3 -> (target as MessageFragment).emojiPopup.toggle()
        }
    }
}
