package screen

import androidx.fragment.app.Fragment
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy

/**
 * A dialog made on first use while the fragment has a view, and handed to [onDestroy] (to close it)
 * when that view is destroyed.
 */
fun <T> Fragment.uiMessageDialog(onDestroy: (T) -> Unit, init: () -> T): Lazy<T> =
    LifecycleAwareLazy(this, onDestroy, init)
