/*
 * Shortcuts for adding a fragment into the R.id.container view and for loading a drawable
 * resource. By default the fragment is also pushed onto the back stack under its tag, so pressing
 * back removes it.
 */
package best.hh.musicplayerapp.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import best.hh.musicplayerapp.R

fun FragmentActivity.addFragment(fragment: Fragment, tag: String? = null, addToBack: Boolean = true) =
    supportFragmentManager.beginTransaction().add(R.id.container, fragment, tag).apply { if (addToBack) addToBackStack(tag) }.commit()

fun Context.drawable(id: Int) = ContextCompat.getDrawable(this, id)
