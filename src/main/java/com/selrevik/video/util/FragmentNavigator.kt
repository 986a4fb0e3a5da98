package com.selrevik.video.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator

/**
 * The navigator of the comment sheet's pages (CommentDetailNavHostFragment): fragment
 * destinations shown in the sheet's container.
 */
@Navigator.Name("fragment")
class FragmentNavigator(context: Context, manager: FragmentManager, containerId: Int) :
    androidx.navigation.fragment.FragmentNavigator(context, manager, containerId)
