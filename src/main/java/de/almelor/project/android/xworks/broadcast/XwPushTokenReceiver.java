package de.almelor.project.android.xworks.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.almelor.project.android.xworks.components.notification.XwFirebaseMessagingService;

import unnamed.SubscriptionStore;

/**
 * Receives the push token change that XwFirebaseMessagingService broadcasts while a user is signed in
 * (extras "token" and "scopes", the account types to push) and registers the token with the server
 * (notify/register) for this device.
 */
public final class XwPushTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        if (XwFirebaseMessagingService.actionTokenChange.equals(intent.getAction()) && token != null && !token.isEmpty()) {
            new SubscriptionStore(context.getApplicationContext()).register(token, intent.getStringArrayExtra("scopes"));
        }
    }
}
