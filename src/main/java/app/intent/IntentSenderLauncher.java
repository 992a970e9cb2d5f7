package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Starts an {@link IntentSender} on behalf of the caller.
 */
public interface IntentSenderLauncher {
    /** Launch an intent sender. */
    public void startIntentSender(
        @NonNull IntentSender intent,
        int requestCode,
        @Nullable Intent fillInIntent,
        int flagsMask,
        int flagsValues,
        int extraFlags,
        @Nullable Bundle options)
        throws IntentSender.SendIntentException;
}
