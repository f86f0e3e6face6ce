/*
 * Builds a send intent that carries a PDF report as a content URI from the app's FileProvider,
 * with the sensor serial as subject and its identifier as body, and launches it through a chooser.
 * Each instance holds one serial, identifier and file. getEmptyEmailIntent stands apart and lets
 * callers test beforehand whether an e-mail app exists.
 */
package com.garrira.app.common.ui.view.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the user's e-mail app with the usage report attached, naming the sensor it is for.
 */
public class EmailSender {
    /**
     * Sent as the e-mail subject.
     */
    private final String deviceSerialNumber;
    /**
     * Sent as the e-mail body text.
     */
    private final String deviceIdentifier;
    /**
     * The PDF to attach; it has to sit under a path the FileProvider serves.
     */
    private final File file;

    public EmailSender(String deviceSerialNumber, String deviceIdentifier, File file) {
        this.deviceSerialNumber = deviceSerialNumber;
        this.deviceIdentifier = deviceIdentifier;
        this.file = file;
    }

    /**
     * An e-mail with no address, to ask whether any app can send one.
     */
    public static Intent getEmptyEmailIntent() {
        // A bare mailto URI matches only apps that handle e-mail addresses.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    }

    /**
     * noEmailApp runs when no app can send it.
     */
    public void sendEmail(Context context, Runnable noEmailApp) {
        // The authority is the package name plus ".fileprovider" (package x.y gives
        // x.y.fileprovider) and must match the provider declared for the app. A file outside its
        // configured paths makes getUriForFile throw IllegalArgumentException.
        Uri report = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_SUBJECT, deviceSerialNumber).putExtra(Intent.EXTRA_TEXT, deviceIdentifier)
                .putExtra(Intent.EXTRA_STREAM, report)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser has no title. NEW_TASK lets a context that is not an activity start it.
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity at all accepts the chooser.
            noEmailApp.run();
        }
    }
}
