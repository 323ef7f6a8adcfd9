/*
 * Initialises the preferences helper before anything can read it, then starts Koin with one module
 * that builds MainViewModel for the screens that request it.
 */
package best.hh.musicplayerapp

import android.app.Application
import best.hh.musicplayerapp.main.MainViewModel
import best.hh.musicplayerapp.util.SharedHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SharedHelper.init(this)
        startKoin { modules(module { viewModel { MainViewModel() } }) }
    }
}
