package game.armadillo.ui.helper;

/**
 * 
 * Factory class to instantiate the desired implementation of {@link GameMode}
 *
 */
public class GameModeFactory {

    /**
     * Creates the {@link GameMode} corresponding to the provided input type
     */
    public static GameMode getGameMode(GameMode.GameModeType type) {
        AbstractGameMode gameMode = null;
        // A null type throws NullPointerException here; a constant without a case leaves the
        // result null.
        switch (type) {
        case SINGLE:
            gameMode = new SingleGameMode();
            break;
        case MULTI_CLIENT:
            // The flag selects the server role.
            gameMode = new MultiGameMode(false);
            break;
        case MULTI_SERVER:
            gameMode = new MultiGameMode(true);
            break;
        }
        return gameMode;
    }
}
