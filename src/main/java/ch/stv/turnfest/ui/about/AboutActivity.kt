/*
 * Shows the about screen with the installed version name and version code, read from the package
 * manager; createIntent builds the intent that opens it.
 */
package ch.stv.turnfest.ui.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.BaseActivity
import ch.stv.wyland23.R

/**
 * The about screen: the app's name and its version.
 */
class AboutActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }

    override fun getScreenName(): String = "About"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setTitle(R.string.info_general_about)
        // Flags 0 ask only for the basic package info, and the app's own package is always
        // installed, so this lookup finds it.
        val info = packageManager.getPackageInfo(packageName, 0)
        // The format string receives the version name first, then the version code.
        findViewById<TextView>(R.id.versionText).text =
                getString(R.string.info_app_version, info.versionName, info.versionCode)
    }
}
