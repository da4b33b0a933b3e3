package ch.stv.turnfest.ui.document

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.ui.widget.LinkifyTransformation
import base.BaseActivity
import ch.stv.wyland23.R

/**
 * Shows one document of the info screen: its title in the action bar and its content as text,
 * with web and e-mail addresses as links that open outside the app.
 */
class DocumentActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"

        fun createIntent(context: Context, title: String, content: String): Intent {
            val intent = Intent(context, DocumentActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_CONTENT, content)
            return intent
        }
    }

    override fun getScreenName(): String = "Document"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document)
        // getStringExtra gives null when the extra is missing.
        title = intent.getStringExtra(EXTRA_TITLE)
        val contentText = findViewById<TextView>(R.id.contentText)
        // The movement method comes first, so the text is kept as a Spannable that the
        // transformation can put its links on.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.transformationMethod = LinkifyTransformation()
        // The content is set last, so it passes through the movement and transformation methods
        // already in place.
        contentText.text = intent.getStringExtra(EXTRA_CONTENT)
    }
}
