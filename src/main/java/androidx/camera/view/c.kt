/*
 * Lets one object answer three unrelated callbacks by holding a single untyped field and casting
 * it to whatever each callback needs. Each method works on its own, so the caller must pass an a
 * that matches the interface it registers this object under.
 */
package androidx.camera.view

import androidx.fragment.app.Fragment

import app.events.TaskRunner

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.ol.R

import config.ConfigSource

class c(@JvmField val a: Any) : RotationProvider.Listener, ConfigSource.Listener, TabLayoutMediator.TabConfigurationStrategy {
    override fun onRotationChanged(
        rotation: Int,
    ) { (a as CameraController).mDeviceRotationListener.onRotationChanged(rotation) }

    override fun execute(): Any { val taskRunner = a as TaskRunner
// The runner's result is returned unchanged.
return taskRunner.runTask() }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
val fragment: Fragment = a as UserFragment
// The list holds a single title, so position 0 is the only index that gets a label.
tab.text = listOf(fragment.getString(R.string.user_story)).get(position) }
}
