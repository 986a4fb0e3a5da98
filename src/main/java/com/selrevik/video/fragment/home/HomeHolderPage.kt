package com.selrevik.video.fragment.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selrevik.video.ol.R

/**
 * Page of one main tab: a NavHostFragment on the main graph, started at the tab's destination.
 * The host is not the primary navigation fragment, so back presses stay with the activity.
 */
class HomeHolderPage : Fragment(R.layout.fragment_home_holder) {

    private lateinit var navHost: NavHostFragment

    val navController: NavController
        get() = navHost.navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated page finds its restored host; the graph is set again either way, which also
        // restores the host's back stack.
        navHost = childFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment?
            ?: NavHostFragment().also {
                childFragmentManager.beginTransaction().add(R.id.nav_host_container, it).commitNow()
            }
        val startDestination = requireArguments().getInt(ARG_START_DESTINATION)
        val graph = navController.navInflater.inflate(R.navigation.nav_main)
        // A tab whose first page is not in the graph keeps an empty host.
        if (graph.findNode(startDestination) != null) {
            graph.setStartDestination(startDestination)
            navController.graph = graph
        }
        (activity as? NavController.OnDestinationChangedListener)?.let {
            navController.addOnDestinationChangedListener(it)
        }
    }

    companion object {
        private const val ARG_START_DESTINATION = "start_destination"

        fun newInstance(startDestinationId: Int) = HomeHolderPage().apply {
            arguments = bundleOf(ARG_START_DESTINATION to startDestinationId)
        }
    }
}
