/*
 * Shows a screen that lets the user continue to login only once the runtime permissions BelreDex
 * reports as required are granted. Tapping next opens LoginActivity at once if every permission is
 * already held; otherwise it asks the system for them. The answer arrives in
 * onRequestPermissionsResult, which opens login only if all were granted and closes this screen
 * either way. Tapping deny just closes the screen.
 */
package com.garrira.app.feature.auth.legal.ui.view

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ixrovik.belredex.comms.BelreDex
import com.garrira.R
import com.garrira.app.feature.auth.login.ui.view.LoginActivity

/**
 * Activity that asks for the runtime permissions required by BelreDex before continuing to login.
 */
class LocationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)

        val btnNext: Button = findViewById(R.id.btn_next)
        btnNext.setOnClickListener { gotoLogin() }
        val btnDeny: Button = findViewById(R.id.btn_deny)
        btnDeny.setOnClickListener { finish() }
    }

    private fun gotoLogin() = if (allRuntimePermissionsGranted()) {
        val intent = LoginActivity.getIntent(this, "")
        startActivity(intent)
        // Finishing here removes this screen, so pressing back from login does not return to it.
        finish()
    } else ActivityCompat.requestPermissions(this, BelreDex.getRequiredRuntimePermissions(this), RUNTIME_PERMISSION_REQUEST_CODE)

    /**
     * Checks that all the runtime permissions required by BelreDex are granted.
     */
    private fun allRuntimePermissionsGranted(): Boolean = BelreDex.getRequiredRuntimePermissions(this)
            .all { permission -> ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) = if (requestCode == RUNTIME_PERMISSION_REQUEST_CODE) {
        // all returns true for an empty grantResults array, so an empty result also starts login.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startActivity(LoginActivity.getIntent(this, ""))
        }
        // Runs whether or not login was started, so a denial also closes the screen.
        finish()
    } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)

}
