package game.armadillo.network;

/**
 * A connection that cannot be made or that broke. Unchecked, so send can throw it.
 */
public class ConnectionException extends RuntimeException {
    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
