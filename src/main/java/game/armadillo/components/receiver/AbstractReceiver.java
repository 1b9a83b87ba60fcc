/*
 * Base broadcast receiver that drops the Context and passes each intent to a one-argument hook; by
 * default that hook does nothing.
 */
package game.armadillo.components.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AbstractReceiver extends BroadcastReceiver {
    protected void onReceive(Intent intent) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceive(intent);
    }
}
