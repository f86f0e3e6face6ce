/*
 * Handles incoming Firebase push messages whose NotificationType is an incentive alert or an
 * app-user-group alert. Incentive alerts open DialogActivity with the message title and body. For
 * both alert kinds, the service then either stores the lite-app flag or requests extra
 * configuration for the active account, depending on that flag and the stored features value. Any
 * exception during handling is logged and dropped.
 */
package com.garrira.app.feature.firebase;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.incentive.ui.view.DialogActivity;

import rx.Single;

import timber.log.Timber;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    private final String ALERT_CONTENT_KEY = "MessageContent";
    private final String ALERT_LITE_APP_KEY = "IsLiteAppEnabled";
    private final String ALERT_TITLE_KEY = "MessageTitle";
    private final String ALERT_TYPE_APP_USER = "AppUserGroupAlert";
    private final String ALERT_TYPE_INCENTIVE = "IncentivisationAlert";
    private final String ALERT_TYPE_KEY = "NotificationType";

    /**
     * Token refreshes arrive here but nothing is stored or sent.
     */
    @Override
    public void onNewToken(String str) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = remoteMessage.toIntent();
        Timber.i("Notification received " + intent.getExtras(), new Object[0]);
        Intent intent2 = remoteMessage.toIntent();
        Bundle extras = intent2.getExtras();
        try {
            // Messages without a NotificationType extra end here with no action.
            if (!extras.containsKey(this.ALERT_TYPE_KEY)) {
                return;
            }
            if (extras.getString(this.ALERT_TYPE_KEY).equals(this.ALERT_TYPE_INCENTIVE) || extras.getString(this.ALERT_TYPE_KEY).equals(this.ALERT_TYPE_APP_USER)) {
                Intent intent3 = new Intent(this, DialogActivity.class);
                intent3.setFlags(268435456);
                if (extras.getString(this.ALERT_TYPE_KEY).equals(this.ALERT_TYPE_INCENTIVE)) {
                    // The title is added only when it is non-empty, so DialogActivity gets no
                    // TITLE extra for an empty one. A missing title key yields null here, and the
                    // equals call throws into the catch below.
                    if (!extras.getString(this.ALERT_TITLE_KEY).equals("")) {
                        intent3.putExtra("TITLE", extras.getString(this.ALERT_TITLE_KEY));
                    }
                    intent3.putExtra("BODY", extras.getString(this.ALERT_CONTENT_KEY));
                    startActivity(intent3);
                }
                // With z meaning the stored features value is 0, the cases are: lite "true" and z
                // requests config; z alone stores lite false; lite "true" alone stores lite true;
                // neither requests config. Example: features 0 and lite "false" lead to
                // setLiteApp(false).
                boolean z = SmartinhalerApplication.get(this).getComponent().dataManager().getFeatures() == 0;
                if (extras.getString(this.ALERT_LITE_APP_KEY).equals("true") && z) {
                    requestAdditionalConfig();
                } else if (z || extras.getString(this.ALERT_LITE_APP_KEY).equals("true")) {
                    SmartinhalerApplication.get(this).getComponent().dataManager().setLiteApp(extras.getString(this.ALERT_LITE_APP_KEY).equals("true"));
                } else {
                    requestAdditionalConfig();
                }
            }
        } catch (Exception e) {
            Timber.e(e.getMessage(), new Object[0]);
        }
    }

    private void requestAdditionalConfig() {
        SmartinhalerApplicationBase instance = SmartinhalerApplicationBase.getInstance();
        Single activeAccount = instance.getComponent().accountRepository().getActiveAccount();
        // Blocks the calling thread until the active-account Single emits, and falls back to an
        // empty username when the account is null.
        Account account = (Account) activeAccount.toBlocking().value();
        instance.getComponent().dataManager().requestAdditionalConfig(account != null ? account.username() : "");
    }
}
