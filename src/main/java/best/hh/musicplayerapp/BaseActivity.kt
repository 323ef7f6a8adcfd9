/*
 * Activity base that sets isFinished once finish() has been called.
 */
package best.hh.musicplayerapp

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    var isFinished = false

    override fun finish() {
        super.finish()
        isFinished = true
    }
}
