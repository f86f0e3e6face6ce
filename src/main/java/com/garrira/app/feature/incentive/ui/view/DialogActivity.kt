/*
 * Shows a notification dialog whose text comes from intent extras and whose image and currency
 * symbol follow the currency held by the DataManager. onCreate binds the views, sets the image,
 * then reads the launching intent. onNewIntent repeats only the intent step, so a reused activity
 * shows the new message. The TITLE extra decides which of two layouts is visible, and both buttons
 * just close the activity.
 */
package com.garrira.app.feature.incentive.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.garrira.R
import com.garrira.app.SmartinhalerApplication
import com.garrira.app.common.data.DataManager

class DialogActivity : AppCompatActivity() {

    private lateinit var notificationTitle: TextView

    private lateinit var notificationTitleContent: TextView

    private lateinit var notificationTitleImage: ImageView

    private lateinit var notificationContent: TextView

    private lateinit var notificationImage: ImageView

    private lateinit var titleLayout: ConstraintLayout

    private lateinit var noTitleLayout: ConstraintLayout

    private var mDataManager: DataManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)

        // Must be set before setUpCurrencyResources and extractIntent, which both read the
        // currency from it.
        mDataManager = SmartinhalerApplication.get(this).component.dataManager()

        findViewById<Button>(R.id.notificationTitleButton).setOnClickListener { finish() }
        findViewById<Button>(R.id.notificationButton).setOnClickListener { finish() }

        titleLayout = findViewById(R.id.titleLayout)
        noTitleLayout = findViewById(R.id.noTitleLayout)

        notificationImage = findViewById(R.id.notificationImage)
        notificationTitle = findViewById(R.id.notificationTitle)
        notificationTitleContent = findViewById(R.id.notificationTitleContent)
        notificationContent = findViewById(R.id.notificationContent)

        title = ""

        setUpCurrencyResources()

        extractIntent(intent)
    }

    companion object {

        const val TITLE_KEY = "TITLE"

        const val BODY_KEY = "BODY"
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        extractIntent(intent)
    }

    /**
     * A null intent or one without extras changes nothing, so the views keep what they showed
     * before. With TITLE present, the title layout is filled and shown and the other is hidden;
     * otherwise the body goes to the no-title layout. Any "$(Currency)" marker in the body is
     * replaced, so with currency GBP the body "Save $(Currency)5" becomes "Save £5".
     */
    private fun extractIntent(intent: Intent?) {
        val extras = intent?.extras
        if (extras != null) {
            if (extras.containsKey(TITLE_KEY)) {
                notificationTitle.text = extras.getString(TITLE_KEY)
                notificationTitleContent.text = extras.getString(BODY_KEY)?.replace("\$(Currency)", getCurrency())
                titleLayout.visibility = View.VISIBLE
                noTitleLayout.visibility = View.GONE
            } else {
                notificationContent.text = extras.getString(BODY_KEY)?.replace("\$(Currency)", getCurrency())
                noTitleLayout.visibility = View.VISIBLE
                titleLayout.visibility = View.GONE
            }
        }
    }

    /**
     * GBP maps to the pound image, USD and AUD share the dollar image, and any other value gets
     * the generic image.
     */
    private fun setUpCurrencyResources() {
        when (mDataManager!!.currency) {
            "GBP" -> {
                notificationImage.setImageResource(R.drawable.notification_pound)
            }
            "USD", "AUD" -> {
                notificationImage.setImageResource(R.drawable.notification_dollar)
            }
            else -> {
                notificationImage.setImageResource(R.drawable.notification_generic)
            }
        }
    }

    /**
     * Uses the same grouping as setUpCurrencyResources, so the symbol put into the text matches
     * the image chosen.
     */
    private fun getCurrency(): String {
        return when (mDataManager!!.currency) {
            "GBP" -> {
                "£"
            }
            "USD", "AUD" -> {
                "$"
            }
            else -> {
                ""
            }
        }
    }
}
