/*
 * Collects a first name, last name, email and message on the contact screen, checks them, and
 * posts them as a form to the contact URL. The send button runs validateFields first and calls
 * submitMessage only when every field passed. submitMessage shows a blocking progress dialog,
 * builds the form from the current field texts, and enqueues the call through the injected OkHttp
 * client, wrapped for Firebase performance tracing. The callbacks run off the main thread, so each
 * one switches to runOnUiThread before touching the dialog or the fields. Success clears the
 * fields; failure keeps them and offers a retry that reads them again.
 */
package ch.stv.turnfest.ui.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import base.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import ch.stv.wyland23.R
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.FormBody
import java.io.IOException
import java.util.Locale
import timber.log.Timber
import org.koin.android.ext.android.inject

/**
 * This class is only responsible for layouting the UI and making the request.
 *
 * It sends the contents of its text fields as form parameters.
 */
class ContactActivity : BaseActivity() {
    /**
     * Supplied lazily by Koin on first use, and the same client then serves every submit,
     * including retries.
     */
    private val httpClient: OkHttpClient by inject()

    override fun getScreenName() = "Contact"

    companion object {
        /**
         * Builds the intent that opens this screen; it carries no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ContactActivity::class.java)
        }
    }

    /**
     * Clears all text fields.
     */
    private fun clearFields() {
        findViewById<EditText>(R.id.firstName).setText(null)
        findViewById<EditText>(R.id.lastName).setText(null)
        findViewById<EditText>(R.id.email).setText(null)
        findViewById<EditText>(R.id.message).setText(null)
    }

    /**
     * Builds the request and sends it to the server.
     */
    private fun submitMessage() {
        // Indeterminate and non-cancelable, so the user can't send again while a request is
        // running; only the two callbacks below dismiss it.
        val dialog = MaterialDialog.Builder(this).content(R.string.contact_sending)
                .progress(true, 100).cancelable(false).build()
        dialog.show()
        // After submit, so hide keyboard.
        currentFocus?.let {
            val imm = getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        // Field texts are read at call time, so a retry sends whatever the fields hold then; lang
        // is the device's default language code, for example "de" under a German locale.
        val formBody = FormBody.Builder().apply {
            add("firstname", findViewById<EditText>(R.id.firstName).text.toString())
            add("lastname", findViewById<EditText>(R.id.lastName).text.toString())
            add("email", findViewById<EditText>(R.id.email).text.toString())
            add("message", findViewById<EditText>(R.id.message).text.toString())
            add("platform", "Android")
            add("lang", Locale.getDefault().language)
        }
        val request = Request.Builder().url(getString(R.string.URL_CONTACT)).post(formBody.build()).build()
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object : Callback {
            /**
             * Runs when the server answered the request.
             *
             * @param call The call that was answered.
             * @param response The server's response.
             */
            override fun onResponse(call: Call, response: Response) {
                // The body is never read; isSuccessful and code() below use only the status line,
                // which stays available after close.
                response.close()
                // An error status is a failure: the fields stay and a retry is offered.
                if (!response.isSuccessful) {
                    // Reuses the failure path, so for example a 500 reply is logged as "HTTP 500"
                    // and leads to the retry dialog.
                    onFailure(call, IOException("HTTP " + response.code()))
                    return
                }
                // OkHttp runs callbacks on a background thread, so the dialog and views are
                // touched only on the UI thread.
                runOnUiThread {
                    dialog.dismiss()
                    clearFields()
                    MaterialDialog.Builder(this@ContactActivity)
                            .content(R.string.contact_submit_success).positiveText(
                                    android.R.string.ok).show()
                }
            }

            /**
             * Runs when the request could not be completed.
             *
             * @param call The call that failed.
             * @param e Exception that occured.
             */
            override fun onFailure(call: Call, e: IOException) {
                Timber.e(e, "Failed to send message")
                runOnUiThread {
                    dialog.dismiss()
                    MaterialDialog.Builder(this@ContactActivity)
                            .content(R.string.contact_submit_failed).positiveText(
                                    R.string.btn_retry).onPositive { _,
                                                            _ ->
                                // Retry request.
                                submitMessage()
                            }.show()
                }
            }
        })
    }

    /**
     * Checks all four fields without stopping at the first error, so each bad field shows its own
     * error at once; returns false if any field failed.
     */
    private fun validateFields(): Boolean {
        val views = arrayListOf<EditText>(findViewById<EditText>(R.id.firstName),
                findViewById<EditText>(R.id.lastName),
                findViewById<EditText>(R.id.email),
                findViewById<EditText>(R.id.message))
        var result = true
        views.forEach {
            if (TextUtils.isEmpty(it.text.toString())) {
                it.error = getString(R.string.contact_error_required)
                result = false
            } else if (it.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS && !Patterns.EMAIL_ADDRESS.matcher(
                            it.text.toString()).matches()) {
                // Reached only for a non-empty field whose inputType equals the text class
                // combined with the email-address variation and whose text fails the email
                // pattern, so for example "name@" is flagged here.
                it.error = getString(R.string.contact_error_email_invalid)
                result = false
            }
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        findViewById<TextView>(R.id.sendButton).setOnClickListener {
            if (validateFields()) {
                submitMessage()
            }
        }
    }
}
