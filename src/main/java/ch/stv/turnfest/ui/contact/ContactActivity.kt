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
import c3.f_2
import ch.stv.wyland23.R
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import ec.d0_2
import ec.g0_2
import ec.g_2
import ec.h_2
import ec.i0_2
import ec.w_2
import java.io.IOException
import java.util.Locale
import logging.ErrorLogger
import org.koin.android.ext.android.inject
import res.ResourceIds

/**
 * This class is only responsible for layouting the UI and making the request.
 *
 * It sends the contents of its text fields as form parameters.
 */
class ContactActivity : BaseActivity() {
    private val clientLazy = inject<d0_2>()
    private val httpClient
        get() = clientLazy.value

    override val screenName = "Contact"

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ContactActivity::class.java)
        }
    }

    /**
     * Clears all text fields.
     */
    private fun clearFields() {
        findViewById<EditText>(ResourceIds.firstName).setText(null)
        findViewById<EditText>(ResourceIds.lastName).setText(null)
        findViewById<EditText>(ResourceIds.email).setText(null)
        findViewById<EditText>(ResourceIds.message).setText(null)
    }

    /**
     * Builds the request and sends it to the server.
     */
    private fun submitMessage() {
        val dialog = f_2.d_2(this).d(R.string.contact_sending)
                .p(true, 100).b(false).a()
        dialog.show()
        // After submit, so hide keyboard.
        val view = currentFocus
        view?.let {
            val imm = getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        val fb = w_2.a_2()
        fb.apply {
            a("firstname", findViewById<EditText>(ResourceIds.firstName).text.toString())
            a("lastname", findViewById<EditText>(ResourceIds.lastName).text.toString())
            a("email", findViewById<EditText>(ResourceIds.email).text.toString())
            a("message", findViewById<EditText>(ResourceIds.message).text.toString())
            a("platform", "Android")
            // Only the language code of the default locale is sent, without the country.
            a("lang", Locale.getDefault().language)
        }
        // The form fields go in as the request body, and the URL is read from a string resource.
        val request = g0_2.a_2().j(getString(R.string.URL_CONTACT)).f(fb.c()).b()
        FirebasePerfOkHttpClient.enqueue(httpClient.a(request), object : h_2 {
            /**
             * Runs when the server answered the request.
             *
             * @param call The call that was answered.
             * @param response The server's response.
             */
            override fun a(call: g_2, response: i0_2) {
                // Callbacks arrive off the main thread, so the dialog and the views are touched
                // only inside runOnUiThread.
                runOnUiThread {
                    dialog.dismiss()
                    // The fields are cleared on any answer from the server, whatever its status
                    // code, so a server-side failure still counts as success here.
                    clearFields()
                    f_2.d_2(this@ContactActivity)
                            .d(R.string.contact_submit_success).n(
                                    android.R.string.ok).q()
                }
            }

            /**
             * Runs when the request could not be completed.
             *
             * @param call The call that failed.
             * @param e Exception that occured.
             */
            override fun b(call: g_2, e: IOException) {
                ErrorLogger.logError(e, "Failed to send message")
                runOnUiThread {
                    dialog.dismiss()
                    f_2.d_2(this@ContactActivity)
                            .d(R.string.contact_submit_failed).n(
                                    R.string.btn_retry).m { _,
                                                            _ ->
                                // Retry request.
                                submitMessage()
                            }.q()
                }
            }
        })
    }

    /**
     * Each field gets its own error, so the loop keeps going after a failure; every invalid field
     * is marked rather than only the first.
     */
    private fun validateFields(): Boolean {
        val views = arrayListOf<EditText>(findViewById<EditText>(ResourceIds.firstName),
                findViewById<EditText>(ResourceIds.lastName),
                findViewById<EditText>(ResourceIds.email),
                findViewById<EditText>(ResourceIds.message))
        var result = true
        views.forEach {
            // An empty field counts as missing, but a field holding only spaces passes.
            if (TextUtils.isEmpty(it.text.toString())) {
                it.error = getString(R.string.contact_error_required)
                result = false
            } else if (it.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS && !Patterns.EMAIL_ADDRESS.matcher(
                            it.text.toString()).matches()) {
                it.error = getString(R.string.contact_error_email_invalid)
                result = false
            }
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        findViewById<TextView>(ResourceIds.sendButton).setOnClickListener {
            // Nothing is sent while any field is invalid.
            if (validateFields()) {
                submitMessage()
            }
        }
    }
}
