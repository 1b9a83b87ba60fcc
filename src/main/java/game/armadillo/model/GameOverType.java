/*
 * Outcome of a game, each tied to a fixed one-byte code: won is 0, lost is 1, draw is 2.
 */
package game.armadillo.model;

public enum GameOverType {
    MAIN_PLAYER_WON((byte) 0x0),
    MAIN_PLAYER_LOST((byte) 0x1),
    DRAW((byte) 0x2);

    public final byte code;

    GameOverType(byte code) {
        this.code = code;
    }
}
