/*
 * Edits one custom event through an EventEditPresenter that drives the screen via the editView
 * object. onCreate wires each tap to a presenter call, hands over the club and event ids from the
 * intent, and then binds editView. The presenter answers through editView's methods, which fill
 * the inputs, open the date, time and location pickers, and show progress or errors. The location
 * picker returns through onActivityResult under request code 1, and onDestroy detaches the
 * presenter.
 */
package ch.stv.turnfest.ui.event.custom

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import ch.stv.turnfest.ui.map.locations.LocationsActivity
import ch.stv.wyland23.R
import eventedit.EventEditPresenter
import eventedit.EventEditView
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.koin.android.ext.android.inject

/**
 * Creates, changes or deletes a custom event of the club. Finishes with RESULT_OK once the server
 * has taken the change.
 */
class CustomEventActivity : BaseActivity() {

    companion object {
        /**
         * Intent to edit the event with this id; the club extra stays unset, so onCreate reads it
         * as 0.
         */
        fun createEventIntent(context: Context, eventId: Long): Intent {
            return Intent(context, CustomEventActivity::class.java).putExtra("EXTRA_EVENT_ID", eventId)
        }

        /**
         * Intent for a new event of the club with this login id; the event extra stays unset, so
         * onCreate reads it as 0.
         */
        fun createClubIntent(context: Context, clubLoginId: Long): Intent {
            return Intent(context, CustomEventActivity::class.java).putExtra("EXTRA_CLUB_ID", clubLoginId)
        }
    }

    private val presenter: EventEditPresenter by inject()

    /**
     * Each view is looked up on first use, which has to come after setContentView in onCreate.
     */
    private val titleInput by lazy { findViewById<EditText>(R.id.titleInput) }
    private val infoInput by lazy { findViewById<EditText>(R.id.infoInput) }
    private val locationText by lazy { findViewById<TextView>(R.id.locationText) }
    private val dateText by lazy { findViewById<TextView>(R.id.dateText) }
    private val timeText by lazy { findViewById<TextView>(R.id.timeText) }
    private val progressBar by lazy { findViewById<View>(R.id.progressBar) }

    /**
     * The view the presenter drives. It is a separate object because EventEditView's getTitle()
     * cannot be implemented by an Activity, whose getTitle() is final.
     */
    private val editView = object : EventEditView {
        override fun getTitle() = titleInput.text.toString()

        override fun getInfo() = infoInput.text.toString()

        override fun showTitleAndInfo(title: String?, info: String?) {
            titleInput.setText(title)
            infoInput.setText(info)
        }

        override fun showDatePicker(date: LocalDate) {
            // DatePickerDialog counts months from 0 and Joda counts from 1, hence the shift in
            // each direction. March arrives as month 3 and opens the picker at 2, and a pick of 2
            // goes back to the presenter as 3.
            DatePickerDialog(this@CustomEventActivity, { _, year, month, day ->
                presenter.setDate(LocalDate(year, month + 1, day))
            }, date.year, date.monthOfYear - 1, date.dayOfMonth).show()
        }

        override fun showTimePicker(time: LocalTime) {
            // The final true opens the clock in 24-hour form.
            TimePickerDialog(this@CustomEventActivity, { _, hour, minute ->
                presenter.setTime(LocalTime(hour, minute))
            }, time.hourOfDay, time.minuteOfHour, true).show()
        }

        override fun openPicker(classSort: Int) {
            // Request code 1 is what onActivityResult checks for the picked location.
            startActivityForResult(LocationsActivity.createIntent(this@CustomEventActivity, false, IntArray(0)), 1)
        }

        override fun showLoading(message: Int) {
            progressBar.visibility = View.VISIBLE
            Toast.makeText(this@CustomEventActivity, message, Toast.LENGTH_SHORT).show()
        }

        override fun showLoadedData() {
            // The delete button becomes visible only through this call, so it stays hidden until
            // the presenter reports loaded data.
            findViewById<View>(R.id.deleteButton).visibility = View.VISIBLE
        }

        override fun closeView() {
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun showError(message: Int) {
            progressBar.visibility = View.GONE
            Toast.makeText(this@CustomEventActivity, message, Toast.LENGTH_LONG).show()
        }

        override fun setLocation(title: String?) {
            locationText.text = title
        }

        override fun setDate(date: String) {
            dateText.text = date
        }

        override fun setTime(time: String) {
            timeText.text = time
        }
    }

    override fun getScreenName() = "CustomEvent"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_event)
        locationText.setOnClickListener { presenter.openLocationPicker() }
        dateText.setOnClickListener { presenter.openDatePicker() }
        timeText.setOnClickListener { presenter.openTimePicker() }
        findViewById<View>(R.id.saveButton).setOnClickListener { presenter.onSaveClicked() }
        findViewById<View>(R.id.deleteButton).setOnClickListener { presenter.onDeleteClicked() }
        // Each intent carries only one of the two ids, so the other one is passed as 0. Both ids
        // are set before bindView, so they are in place when the presenter gets its view.
        presenter.setClubId(intent.getLongExtra("EXTRA_CLUB_ID", 0))
        presenter.setEventId(intent.getLongExtra("EXTRA_EVENT_ID", 0))
        presenter.bindView(editView)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored; a result without the location extra
        // passes -1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            presenter.selectLocation(data.getIntExtra("EXTRA_LOCATION_ID", -1))
        }
    }
}
