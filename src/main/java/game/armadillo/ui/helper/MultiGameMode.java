/*
 * Runs a two-player match over a network connection, in either the server or the client role. The
 * server owns the world. Each frame it applies at most one command from the client to the second
 * character and advances the world. When the world reports a change, it packs character positions,
 * scores and shots into a fixed byte image and sends it. The client's updateWorld never advances
 * the world: it sends its moves and shots, then overwrites positions, scores and shots from each
 * image it receives. Play begins when the client sends START and the server's verifyStartGame sees
 * it.
 */
package game.armadillo.ui.helper;

import game.armadillo.audio.AudioAssets;
import game.armadillo.model.GameCharacter;
import game.armadillo.model.GameCharacter.CharacterDirection;
import game.armadillo.model.GameOverType;
import game.armadillo.model.Part;
import game.armadillo.model.Shot;
import game.armadillo.model.World;
import game.armadillo.network.GameProtocol;
import game.armadillo.network.GameTranslator;
import game.armadillo.network.NetworkConnection;
import game.armadillo.network.ProtocolCommand;
import game.armadillo.ui.Game;
import game.armadillo.ui.GameScreen;

import java.util.Arrays;
import java.util.List;

public class MultiGameMode extends AbstractGameMode {

    /**
     * Role fixed at construction; it decides whether this instance drives the world or mirrors it,
     * and which character index belongs to the local player.
     */
    private boolean server;
    /**
     * Reusable buffer for the state image; it is zeroed and refilled on each changed frame, and
     * slots left unused are set to 50.
     */
    private byte[] gameImage = new byte[35];

    public MultiGameMode(boolean server) {
        this.server = server;
    }

    @Override
    public void updateWorld(GameScreen screen, float deltaTime) {
        NetworkConnection network = screen.game.getNetworkConnection();
        if (server) {
            // The server's own character is index 0, so commands from the client steer index 1,
            // matching getCharacter.
            GameCharacter otherCharacter = screen.world.mode.characters[1];
            // At most one command is consumed per frame; null means nothing has arrived yet.
            ProtocolCommand command = network.receive();
            if (command != null) {
                switch (command.type) {
                case UP:
                    otherCharacter.direction = CharacterDirection.UP;
                    break;
                case DOWN:
                    otherCharacter.direction = CharacterDirection.DOWN;
                    break;
                case LEFT:
                    otherCharacter.direction = CharacterDirection.LEFT;
                    break;
                case RIGHT:
                    otherCharacter.direction = CharacterDirection.RIGHT;
                    break;
                case FIRE:
                    // A FIRE command carries x, y and a direction ordinal; shorter commands and
                    // out-of-range ordinals are dropped without a shot.
                    if (!hasParameters(command, 3)) {
                        break;
                    }
                    int bulletX = command.parameters[0];
                    int bulletY = command.parameters[1];
                    CharacterDirection direction = directionOf(command.parameters[2]);
                    if (direction != null) {
                        screen.world.addShot(bulletX, bulletY, direction);
                    }
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Command type received from server [" + command.type + " is not supported.");
                }
            }

            // Only a frame in which the world reports a change is sent, so idle frames produce no
            // network traffic.
            boolean worldUpdated = screen.world.update(deltaTime);

            if (worldUpdated) {
                // Layout: x and y for each part of each character in order, then one byte per
                // score, then x, y and direction ordinal per shot; mountCompleteImageInClient
                // reads it back in the same order.
                int i = 0;
                Arrays.fill(gameImage, (byte) 0);
                for (GameCharacter character : screen.world.mode.characters) {
                    for (Part part : character.parts) {
                        gameImage[i++] = (byte) part.x;
                        gameImage[i++] = (byte) part.y;
                    }
                }
                for (int score : screen.world.mode.scores) {
                    // Scores go out in tens so they fit a byte; the client multiplies by 10, so a
                    // score of 127 arrives as 120.
                    gameImage[i++] = (byte) (score / 10);
                }
                for (Shot shot : screen.world.shots) {
                    gameImage[i++] = (byte) shot.x;
                    gameImage[i++] = (byte) shot.y;
                    gameImage[i++] = (byte) shot.direction.ordinal();
                }
                // fill the rest of the byte array with 50 to mark the
                // slots as empty
                while (i < gameImage.length) {
                    // mountShots treats a shot slot whose first byte is 50 as empty.
                    gameImage[i++] = 50;
                }
                network.send(GameProtocol.ProtocolCommandType.IMAGE, gameImage);
            }
        } else {
            ProtocolCommand command = network.receive();
            if (command != null) {
                // The client only reacts to IMAGE and GAME_OVER here; other command types are
                // ignored.
                if (command.type == GameProtocol.ProtocolCommandType.IMAGE) {
                    mountCompleteImageInClient(command, screen);
                } else if (command.type == GameProtocol.ProtocolCommandType.GAME_OVER) {
                    GameOverType[] gameOverTypes = GameOverType.values();
                    // The received byte is used as an index into GameOverType values, so it is
                    // bounds-checked before the lookup.
                    if (hasParameters(command, 1) && command.parameters[0] >= 0
                            && command.parameters[0] < gameOverTypes.length) {
                        GameOverType gameOver = gameOverTypes[command.parameters[0]];
                        screen.world.gameOver = gameOver;
                    }
                }
            }
        }
    }

    /**
     * Notifies the end of the world to the other console implying in reverse
     * the final result
     */
    @Override
    public void notifyGameOver(Game game, GameOverType reason) {
        // Only the server reports game over; the client learns of it through the GAME_OVER branch
        // of updateWorld.
        if (server) {
            // The reason is seen from the server's player, so it is swapped before sending: a
            // server loss is a client win. Any other reason is sent unchanged.
            if (reason == GameOverType.MAIN_PLAYER_LOST) {
                reason = GameOverType.MAIN_PLAYER_WON;
            } else if (reason == GameOverType.MAIN_PLAYER_WON) {
                reason = GameOverType.MAIN_PLAYER_LOST;
            }
            game.getNetworkConnection().send(GameProtocol.ProtocolCommandType.GAME_OVER, reason.code);
        }
    }

    @Override
    public void moveCharacter(GameCharacter character, CharacterDirection direction, Game game) {
        // The direction applies locally at once in both roles; the client also sends it so the
        // server sets the same direction on character 1.
        character.direction = direction;

        if (!server) {
            game.getNetworkConnection().send(GameTranslator.getProtocolCommandType(direction));
        }
    }

    /**
     * Client will always return the second character, whereas Server will
     * always return the first character
     */
    @Override
    public GameCharacter getCharacter(World world) {
        return server ? world.mode.characters[0] : world.mode.characters[1];
    }

    /**
     * Mount the entire image received in one call
     */
    private void mountCompleteImageInClient(ProtocolCommand command, GameScreen screen) {
        // Each character takes six bytes and each score one byte. With two characters and two
        // scores, for example, an image needs at least 14 bytes, and a shorter one is ignored as a
        // whole.
        int required = screen.world.mode.characters.length * 6 + screen.world.mode.scores.length;
        if (!hasParameters(command, required)) {
            return;
        }
        // Each step returns the index where the next section begins.
        int i = mountCharacters(command, 0, screen);
        i = mountScores(command, i, screen);
        mountShots(command, i, screen);
    }

    /**
     * Bullets have a variable length, so we always need to parse the entire
     * list again
     */
    private int mountShots(ProtocolCommand command, int i, GameScreen screen) {
        List<Shot> shots = screen.world.shots;
        // The list is rebuilt from scratch for each image, so shots absent from it disappear.
        shots.clear();

        for (int j = i; j < command.parameters.length; j++) {
            if (command.parameters[j] != 50) {
                // A partial slot at the end of the parameters is not read.
                if (j + 2 >= command.parameters.length) {
                    break;
                }
                byte x = command.parameters[j++];
                byte y = command.parameters[j++];
                CharacterDirection direction = directionOf(command.parameters[j]);
                if (direction != null) {
                    shots.add(new Shot(x, y, direction));
                }
            } else {
                // Together with the loop's j++, this moves past the three bytes of an empty slot.
                j = j + 2;
            }
            // i advances by three for every slot visited, empty or not, and ends up just past the
            // last slot.
            i += 3;
        }
        return i;
    }

    /**
     * Characters always have a fixed width, so we can copy the image
     * specifically
     */
    private int mountCharacters(ProtocolCommand command, int i, GameScreen screen) {
        int CHARACTER_SIZE = 6;

        int j = 0;
        for (GameCharacter character : screen.world.mode.characters) {
            // Each character gets a six-byte slice starting at i, read as x,y pairs for its parts
            // in order.
            byte[] imageAppliedToCurrentCharacter = Arrays.copyOfRange(command.parameters, i, i + CHARACTER_SIZE);

            j = 0;
            for (Part part : character.parts) {
                part.x = imageAppliedToCurrentCharacter[j++];
                part.y = imageAppliedToCurrentCharacter[j++];
            }
            i = i + CHARACTER_SIZE;
        }
        return i;
    }

    private int mountScores(ProtocolCommand command, int i, GameScreen screen) {
        int j = 0;
        for (int score : screen.world.mode.scores) {
            // The value is stored through the array index, because assigning only the loop
            // variable would leave the stored score unchanged; multiplying by 10 restores the
            // server's tens.
            score = command.parameters[i++] * 10;
            screen.world.mode.scores[j++] = score;
        }
        return i;
    }

    /**
     * Client sends the start command to the server and starts right away,
     * whereas the server waits for it.
     */
    @Override
    public void startGame(GameScreen screen) {
        // The server does nothing here and waits for START in verifyStartGame.
        if (!server) {
            screen.game.getNetworkConnection().send(GameProtocol.ProtocolCommandType.START);
            changeToStartState(screen);
        }
    }

    private void changeToStartState(GameScreen screen) {
        // Both roles use this, so both switch to running, play the song and start the timer the
        // same way.
        screen.state = screen.runningState;
        screen.game.getAudio().play(AudioAssets.song);
        screen.world.startTimer();

    }

    @Override
    public void verifyStartGame(GameScreen screen) {
        // Polled while waiting; a null receive leaves the state unchanged, so the next call tries
        // again.
        ProtocolCommand command = screen.game.getNetworkConnection().receive();
        if (command != null) {
            if (command.type == GameProtocol.ProtocolCommandType.START) {
                changeToStartState(screen);
            } else if (command.type == GameProtocol.ProtocolCommandType.GAME_OVER) {
                // Other player did not agree to start game
                this.quitGame(screen);
            }
        }

    }

    @Override
    public GameModeType getType() {
        return server ? GameMode.GameModeType.MULTI_SERVER : GameMode.GameModeType.MULTI_CLIENT;
    }

    @Override
    public void addShot(int bulletX, int bulletY, CharacterDirection direction, GameScreen screen) {
        // The server adds its own shots directly. The client sends x, y and the direction ordinal
        // as bytes, which the FIRE branch of the server's updateWorld decodes.
        if (server) {
            screen.world.addShot(bulletX, bulletY, direction);
        } else {
            screen.game.getNetworkConnection().send(GameProtocol.ProtocolCommandType.FIRE, (byte) bulletX,
                    (byte) bulletY, (byte) direction.ordinal());
        }
    }

    @Override
    public void quitGame(GameScreen screen) {
        if (server) {
            // The client reads any GAME_OVER received before the start as a refusal and quits;
            // during play it sets the world's game-over value from this code.
            getNetworkConnection(screen).send(GameProtocol.ProtocolCommandType.GAME_OVER,
                    GameOverType.MAIN_PLAYER_LOST.code);
        }
        // The connection is closed in both roles before the main menu is shown.
        getNetworkConnection(screen).close();
        super.quitGame(screen);
    }

    private NetworkConnection getNetworkConnection(GameScreen s) {
        return s.game.getNetworkConnection();
    }

    private static boolean hasParameters(ProtocolCommand command, int count) {
        return command.parameters != null && command.parameters.length >= count;
    }

    /**
     * Maps a received ordinal back to a direction, or to null when the value is outside the enum,
     * so callers can drop the command.
     */
    private static CharacterDirection directionOf(byte value) {
        CharacterDirection[] directions = CharacterDirection.values();
        return value >= 0 && value < directions.length ? directions[value] : null;
    }

    @Override
    public void changeScreenAfterGameOver(GameScreen screen) {
        // After game over the connection is closed before the menu screen is shown.
        screen.game.getNetworkConnection().close();
        super.changeScreenAfterGameOver(screen);
    }

    @Override
    public void playSong(GameScreen gameScreen) {
        gameScreen.game.getAudio().play(AudioAssets.song);
    }

    @Override
    public void stopSong() {
        AudioAssets.song.pause();
    }
}
