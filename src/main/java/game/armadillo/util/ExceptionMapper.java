/*
 * Turns connection errors into an alert for the user. Known exception types whose message contains
 * a specific phrase get a localized string in its place. Any other exception, or a null message,
 * is alerted with its own message unchanged.
 */
package game.armadillo.util;

import game.armadillo.ui.Game;
import game.armadillo.ui.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionMapper {

    public static void handleException(Exception e, Game game) {
        String defaultMessage = e.getMessage();
        String message = defaultMessage;

        if (e instanceof UnknownHostException) {
            if (defaultMessage != null
                    && defaultMessage.contains("Host is unresolved:")) {
                message = Utils.getString(R.string.ipNotValid);
            }
        } else if (e instanceof SocketTimeoutException) {
            if (defaultMessage != null
                    && defaultMessage.contains("failed to connect to")) {
                message = Utils.getString(R.string.failedConnection);
            }
        } else if (e instanceof IllegalArgumentException) {
            if (defaultMessage != null
                    && defaultMessage
                            .contains("is not a valid Bluetooth address")) {
                message = Utils.getString(R.string.bluetoothNotValid);
            }
        } else if (e instanceof IOException) {
            if (defaultMessage != null
                    && defaultMessage.contains("Service discovery failed")) {
                message = Utils.getString(R.string.bluetoothNotFound);
            }
        }

        game.alert(message);
    }

}
