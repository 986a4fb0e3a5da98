package app.fragment.callbacks

import com.selrevik.video.fragment.SearchFragment

// The suggested word of the config becomes the input's hint, which an empty search falls back to
internal class SearchHintLambda(private val fragment: SearchFragment) : (String?) -> Unit {
    override fun invoke(hint: String?) {
        fragment.binding.searchLayout.edtSearch.hint = hint
    }
}
