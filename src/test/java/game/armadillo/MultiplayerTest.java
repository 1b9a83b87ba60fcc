/*
 * Drives the game's two-player Bluetooth modes under Robolectric, with the test acting as the
 * other phone. It takes the shadow socket of a connection, writes bytes into the pipe the game
 * reads, and reads back what the game writes. send and receive frame a message as a type byte; for
 * some types, its parameters and the type byte again follow. Both of them, await and
 * awaitConnected poll with a five-second limit, so the game's reader thread and frames can catch
 * up before a test asserts. The last test relays messages between two harnesses so that a server
 * game and a client game play each other.
 */
package game.armadillo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.KeyEvent;

import game.armadillo.model.GameCharacter;
import game.armadillo.model.GameCharacter.CharacterDirection;
import game.armadillo.model.GameOverType;
import game.armadillo.model.World;
import game.armadillo.ui.ChooseModeScreen;
import game.armadillo.ui.ClientMultiModeScreen;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.MainMenuScreen;
import game.armadillo.ui.MultiModeScreen;
import game.armadillo.ui.helper.GameMode.GameModeType;
import game.armadillo.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Two players over Bluetooth. Robolectric's shadows stand in for the radio and the other phone;
 * the test plays the peer by feeding and reading the socket pipes.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    /**
     * Service UUID under which a test asks the discovered device for the socket the client game
     * connects through.
     */
    static final UUID GAME_UUID = UUID.fromString("8c48475e-c442-4341-bd2d-0e433ceec676");

    /**
     * Runs before every test, so the game's Bluetooth calls pass the runtime permission checks for
     * connecting and scanning.
     */
    @Before
    public void grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * Reads a private field by name, searching the object's class and then each superclass. It
     * rethrows NoSuchFieldException only after the topmost class also lacks the field.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // Object's superclass is null, so the search ends here instead of looping forever.
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** Launches with Bluetooth on and opens the multiplayer menu. */
    static GameHarness multiplayerMenu() {
        // The adapter must be enabled before the menu taps, or the mode choice screen asks the
        // system to turn Bluetooth on instead of opening the multiplayer menu.
        GameHarness h = new GameHarness();
        shadowOf(h.game.getBluetoothAdapter()).setEnabled(true);
        return h.frame().tap(160, 140).tap(160, 192);
    }

    static BluetoothDevice device(GameHarness h, String name) {
        // Every call uses the same address, so a test that calls this twice names the same remote
        // device twice.
        BluetoothDevice device = h.game.getBluetoothAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * Plays a whole discovery round as broadcasts. The progress dialog must show after the start
     * and be gone after the finish, and the final frame draws the found devices.
     */
    static void discover(GameHarness h, BluetoothDevice... devices) {
        h.game.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        h.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (BluetoothDevice device : devices)
            h.game.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        h.game.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        h.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        h.frame();
    }

    /** Waits (at most 5 s) until the condition holds, running frames of the given game. */
    static void await(GameHarness h, float deltaTime, java.util.function.BooleanSupplier condition) throws Exception {
        // Checks the condition before each frame. With a delta of 0, frames only handle input and
        // network messages without adding time toward a world tick.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            h.frame(deltaTime);
        }
    }

    /** Waits until the game's reader thread has opened the socket's streams. */
    static void awaitConnected(Object connection) throws Exception {
        // The connection's private in field stays null until the game's reader thread has opened
        // the socket streams; sending earlier could race that thread.
        for (long end = System.currentTimeMillis() + 5000; field(connection, "in") == null; Thread.sleep(5))
            assertTrue("not connected", System.currentTimeMillis() < end);
    }

    /** One message, written whole, then waits until the game's reader has taken it. */
    static void send(OutputStream feeder, InputStream readerSide, int... bytes) throws Exception {
        for (int b : bytes)
            feeder.write(b);
        feeder.flush();
        // An empty reader side only shows that the bytes were taken. The extra 20 ms gives the
        // game's reader time to act on the message before the test checks its effect.
        for (long end = System.currentTimeMillis() + 5000; readerSide.available() > 0; Thread.sleep(5))
            assertTrue("not read", System.currentTimeMillis() < end);
        Thread.sleep(20);
    }

    /** The next message that the game wrote: one byte, or type, parameters, type. */
    static byte[] receive(InputStream sink) throws Exception {
        // The deadline is set once, so the whole message, not each byte, must arrive within five
        // seconds.
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        long end = System.currentTimeMillis() + 5000;
        int type = next(sink, end);
        message.write(type);
        // Counts the bytes after the type: 0x78 carries 35 parameters plus the closing type, 0x08
        // one, and 0x05 three; any other type is a single byte. For example, 0x08 reads two more
        // bytes, giving {0x08, code, 0x08}.
        int size = type == 0x78 ? 36 : type == 0x08 ? 2 : type == 0x05 ? 4 : 0;
        for (int i = 0; i < size; i++)
            message.write(next(sink, end));
        return message.toByteArray();
    }

    static int next(InputStream sink, long end) throws Exception {
        // Polls available() rather than blocking in read(), so a game that never writes fails the
        // test instead of hanging it.
        while (sink.available() == 0) {
            assertTrue("nothing sent", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        return sink.read();
    }

    @Test
    public void refusingToEnableBluetoothReturnsToTheModeChoiceAndTheBackKeyGoesBack() {
        // Bluetooth is left disabled here, unlike multiplayerMenu.
        GameHarness h = new GameHarness().frame().tap(160, 140).tap(160, 192);
        assertTrue(h.screen() instanceof MultiModeScreen);
        assertTrue(h.key(KeyEvent.KEYCODE_BACK).screen() instanceof ChooseModeScreen);

        // Tapping the multiplayer entry again on the mode choice screen asks the system to enable
        // Bluetooth.
        h.tap(160, 192);
        Intent request = shadowOf(h.game).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // A cancelled enable request must leave the mode choice screen in place.
        shadowOf(h.game).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(h.screen() instanceof ChooseModeScreen);
    }

    @Test
    public void serverListensWaitsForStartRunsTheWorldAndReportsGameOver() throws Exception {
        // On the multiplayer menu, the upper button starts a server game, which first asks to make
        // the device discoverable.
        GameHarness h = multiplayerMenu().tap(160, 140);
        GameScreen screen = h.gameScreen();
        assertEquals(GameModeType.MULTI_SERVER, screen.mode.getType());
        Intent request = shadowOf(h.game).getNextStartedActivityForResult().intent;
        assertEquals(300, request.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        // The discoverable request answers with the granted duration as its result code, so 300
        // here means the request was accepted for 300 seconds.
        shadowOf(h.game).receiveResult(request, 300, null);
        h.idle();
        assertEquals("Connect within 300 seconds", ShadowToast.getTextOfLatestToast());

        Object connection = h.game.getNetworkConnection();
        // The connection holds a wrapper in its serverSocket field, and the wrapper holds the
        // Bluetooth listening socket under the same name.
        BluetoothServerSocket listener = (BluetoothServerSocket) field(field(connection, "serverSocket"), "serverSocket");
        BluetoothSocket peer = shadowOf(listener).deviceConnected(device(h, "Client"));
        // The feeder is what the game reads, and the sink is what the game writes.
        OutputStream toServer = shadowOf(peer).getInputStreamFeeder();
        InputStream fromServer = shadowOf(peer).getOutputStreamSink();
        awaitConnected(connection);
        InputStream serverIn = peer.getInputStream();

        h.frame();
        // Until the client sends its start byte, the server stays in the ready state.
        assertSame(screen.readyState, screen.state);
        send(toServer, serverIn, 0x04);
        await(h, 0, () -> screen.state == screen.runningState);

        World world = screen.world;
        GameCharacter client = world.mode.characters[1];
        // A lone 0x01 from the client turns the second character left; the client test shows that
        // a left turn sends this same byte.
        send(toServer, serverIn, 0x01);
        await(h, 0, () -> client.direction == CharacterDirection.LEFT);
        // A shot request: type, head x, head y, direction ordinal, type. The server puts the shot
        // one cell ahead of (3,12) going right, at (4,12), and the tick below moves it to (5,12).
        // It is not a phantom shot, unlike an enemy's.
        send(toServer, serverIn, 0x05, 3, 12, CharacterDirection.RIGHT.ordinal(), 0x05);
        h.frame(0.11f);
        assertTrue(world.shots.stream().anyMatch(s -> s.x == 5 && s.y == 12 && !s.phantom));
        // The tick also sent a 0x78 message of 37 bytes in all, opened and closed by the type
        // byte.
        byte[] image = receive(fromServer);
        assertEquals(0x78, image[0]);
        assertEquals(0x78, image[36]);
        // Both characters' cells, then the scores, then the shot as x, y, direction.
        assertEquals(world.mode.characters[0].parts.get(0).y, image[2]);
        assertEquals(client.parts.get(0).x, image[7]);
        assertEquals(5, image[15]);

        // Ending the clock with the server ahead makes the next tick decide the game.
        world.mode.scores[0] = 20;
        world.time.finished = true;
        await(h, 0.11f, () -> world.gameOver != null);
        assertEquals(GameOverType.MAIN_PLAYER_WON, world.gameOver);
        byte[] message;
        // Ticks before the game ended may still have queued 0x78 messages, so those are skipped
        // until the game over message.
        do {
            message = receive(fromServer);
        } while (message[0] == 0x78);
        // The server reports the result from the client's side: its own win is sent as
        // MAIN_PLAYER_LOST.
        assertArrayEquals(new byte[]{0x08, GameOverType.MAIN_PLAYER_LOST.code, 0x08}, message);
        // The client hangs up; a tap leaves for the main menu and closes the connection.
        toServer.close();
        // On the game over screen, a tap leaves for the main menu.
        h.tap(160, 300);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    /** A radio whose listening socket cannot be opened. */
    @Implements(BluetoothAdapter.class)
    public static class ShadowAdapterThatCannotListen extends ShadowBluetoothAdapter {
        /**
         * Replaces the adapter's listen call, so opening the server's listening socket fails with
         * this message.
         */
        @Implementation
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
            throw new IOException("Error: -1");
        }
    }

    @Test
    @Config(shadows = ShadowAdapterThatCannotListen.class)
    public void aServerThatCannotListenAlertsAndStaysOnTheMultiplayerMenu() {
        // The failure is shown after the main looper runs, and the player stays on the multiplayer
        // menu instead of entering a game.
        GameHarness h = multiplayerMenu().tap(160, 140);
        h.idle();
        assertEquals("Error: -1", ShadowToast.getTextOfLatestToast());
        assertTrue(h.screen() instanceof MultiModeScreen);
    }

    @Test
    public void serverNotVisibleAlertsAndLeaves() throws Exception {
        GameHarness h = multiplayerMenu().tap(160, 140);
        // Refusing discoverability ends the server game at once.
        shadowOf(h.game).receiveResult(shadowOf(h.game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        h.idle();
        assertTrue(ShadowToast.showedToast("This device is not visible to others"));
        assertTrue(h.screen() instanceof MainMenuScreen);

        h = multiplayerMenu().tap(160, 140);
        shadowOf(h.game).receiveResult(shadowOf(h.game).getNextStartedActivityForResult().intent, 300, null);
        // The discoverable period ends with nobody connected.
        Utils.timerTask.run();
        h.idle();
        assertTrue(ShadowToast.showedToast("This device is not visible to others"));
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void clientDiscoversConnectsSendsStartTurnsAndShotsAndDrawsSnapshots() throws Exception {
        // The lower multiplayer button opens the client's device list.
        GameHarness h = multiplayerMenu().tap(160, 192);
        assertTrue(h.screen() instanceof ClientMultiModeScreen);
        BluetoothDevice server = device(h, "Other phone");
        discover(h, server);
        // Device names become button labels: "Other phone" has more than eight characters, so it
        // is cut to its first five, uppercased, plus "...".
        assertTrue(h.drawn().texts.contains("OTHER..."));
        h.tap(160, 140);
        GameScreen screen = h.gameScreen();
        assertEquals(GameModeType.MULTI_CLIENT, screen.mode.getType());

        // The test relies on the device returning, for this UUID, the socket the game is
        // connecting through, whose pipes then carry the game's traffic.
        BluetoothSocket socket = server.createRfcommSocketToServiceRecord(GAME_UUID);
        InputStream fromClient = shadowOf(socket).getOutputStreamSink();
        OutputStream toClient = shadowOf(socket).getInputStreamFeeder();
        awaitConnected(h.game.getNetworkConnection());
        // The client's tap on the ready menu both starts play locally and sends the start byte
        // 0x04.
        h.tap(160, 140);
        assertSame(screen.runningState, screen.state);
        assertArrayEquals(new byte[]{0x04}, receive(fromClient));
        // The client steers the second armadillo, at (3,6) going up: a tap to its left turns left.
        h.tap(20, 200);
        assertArrayEquals(new byte[]{0x01}, receive(fromClient));
        // The lower middle of the screen is the fire button.
        h.tap(160, 440);
        // A shot leaves in the direction that getDirection reads from the head and neck.
        int heading = screen.world.mode.characters[1].getDirection().ordinal();
        assertArrayEquals(new byte[]{0x05, 3, 6, (byte) heading, 0x05}, receive(fromClient));
        // The client only sends the shot request; the shot appears once a 0x78 message from the
        // server lists it.
        assertTrue(screen.world.shots.isEmpty());

        // 37 bytes make one 0x78 message: the type at 0 and 36, and parameters in between. Bytes
        // past the listed state keep the filler value 50.
        byte[] image = new byte[37];
        java.util.Arrays.fill(image, (byte) 50);
        // Two characters' cells as x,y pairs, then the scores in tens (4 and 1 become 40 and 10),
        // then one shot as x, y and direction ordinal.
        byte[] state = {8, 10, 8, 11, 8, 12, 2, 6, 3, 6, 4, 6, 4, 1, 9, 9, 0};
        System.arraycopy(state, 0, image, 1, state.length);
        image[0] = image[36] = 0x78;
        InputStream clientIn = socket.getInputStream();
        for (byte b : image)
            toClient.write(b);
        toClient.flush();
        // The first head's x is 8 only once the client has applied the whole message, so this
        // waits for that.
        await(h, 0, () -> screen.world.mode.characters[0].parts.get(0).x == 8);
        assertEquals(2, screen.world.mode.characters[1].parts.get(0).x);
        assertEquals(40, screen.world.mode.scores[0]);
        assertEquals(1, screen.world.shots.size());
        assertEquals(java.util.List.of("40", "10"), screen.scores);

        // A game over message: type, result code, type; the client applies the result as given.
        send(toClient, clientIn, 0x08, GameOverType.MAIN_PLAYER_LOST.code, 0x08);
        await(h, 0, () -> screen.state == screen.gameOverState);
        assertEquals(GameOverType.MAIN_PLAYER_LOST, screen.world.gameOver);
        // The server hangs up; a tap leaves for the main menu and closes the connection.
        toClient.close();
        // With the peer gone, the game over screen still leaves for the main menu on a tap.
        assertTrue(h.tap(160, 300).screen() instanceof MainMenuScreen);
    }

    @Test
    public void clientWithNoDevicesOrAFailedConnectionAlerts() throws Exception {
        GameHarness h = multiplayerMenu().tap(160, 192);
        // A discovery round that finds nothing reports it and falls back to the multiplayer menu.
        discover(h);
        h.idle();
        assertEquals("No Bluetooth devices found", ShadowToast.getTextOfLatestToast());
        assertTrue(h.screen() instanceof MultiModeScreen);

        BluetoothDevice server = device(h, "Phone");
        h.tap(160, 192);
        discover(h, server);
        // The peer's service cannot be reached: the socket fails to connect.
        BluetoothSocket socket = server.createRfcommSocketToServiceRecord(GAME_UUID);
        shadowOf(socket).setConnectException(new IOException("Service discovery failed"));
        socket.close();
        // The top device button connects; the failure is shown after the looper runs, and the
        // device list stays open.
        h.tap(160, 140);
        h.idle();
        assertEquals("The Bluetooth device was not found", ShadowToast.getTextOfLatestToast());
        assertTrue(h.screen() instanceof ClientMultiModeScreen);

        // With the adapter turned off, a tap on a device reports that Bluetooth is disabled
        // instead of connecting.
        shadowOf(h.game.getBluetoothAdapter()).setEnabled(false);
        h.tap(160, 140);
        h.idle();
        assertEquals("Bluetooth is not enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(h.screen() instanceof ClientMultiModeScreen);
    }

    /** Passes the next message that one game wrote on to the other game. */
    static void relay(InputStream sink, OutputStream feeder, InputStream readerSide) throws Exception {
        // Bytes come back signed; masking with 0xff restores 0 to 255 for send, so byte -1 becomes
        // 255.
        byte[] message = receive(sink);
        int[] bytes = new int[message.length];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = message[i] & 0xff;
        send(feeder, readerSide, bytes);
    }

    @Test
    public void twoGamesJoinedByTheirSocketsPlayEachOther() throws Exception {
        // A server game that has been granted 300 seconds of discoverability.
        GameHarness server = multiplayerMenu().tap(160, 140);
        shadowOf(server.game).receiveResult(shadowOf(server.game).getNextStartedActivityForResult().intent, 300, null);
        GameHarness client = multiplayerMenu().tap(160, 192);
        BluetoothDevice serverDevice = device(client, "Server");
        discover(client, serverDevice);
        client.tap(160, 140);
        BluetoothSocket clientSide = serverDevice.createRfcommSocketToServiceRecord(GAME_UUID);
        BluetoothServerSocket listener = (BluetoothServerSocket) field(field(server.game.getNetworkConnection(), "serverSocket"), "serverSocket");
        // The server's accepted socket and the client's socket are separate shadow sockets, so the
        // test carries each message across by relay.
        BluetoothSocket serverSide = shadowOf(listener).deviceConnected(client.game.getBluetoothAdapter().getRemoteDevice("66:55:44:33:22:11"));
        InputStream serverSink = shadowOf(serverSide).getOutputStreamSink(), clientSink = shadowOf(clientSide).getOutputStreamSink();
        OutputStream serverFeeder = shadowOf(serverSide).getInputStreamFeeder(), clientFeeder = shadowOf(clientSide).getInputStreamFeeder();
        GameScreen serverScreen = server.gameScreen(), clientScreen = client.gameScreen();
        awaitConnected(server.game.getNetworkConnection());
        awaitConnected(client.game.getNetworkConnection());

        // The client's start byte must reach the server before the server leaves its ready state.
        client.tap(160, 140);
        relay(clientSink, serverFeeder, serverSide.getInputStream());
        await(server, 0, () -> serverScreen.state == serverScreen.runningState);
        client.key(KeyEvent.KEYCODE_DPAD_LEFT);
        relay(clientSink, serverFeeder, serverSide.getInputStream());
        GameCharacter second = serverScreen.world.mode.characters[1];
        await(server, 0, () -> second.direction == CharacterDirection.LEFT);
        // Each server tick writes one 0x78 message; relaying it and running a client frame keeps
        // the two worlds in step.
        for (int tick = 0; tick < 2; tick++) {
            server.frame(0.11f);
            relay(serverSink, clientFeeder, clientSide.getInputStream());
            client.frame();
        }
        // From (3,6) going left, two ticks at one move per second tick take the head to x 2.
        assertEquals(2, second.parts.get(0).x);
        for (int i = 0; i < 2; i++) {
            GameCharacter onServer = serverScreen.world.mode.characters[i], onClient = clientScreen.world.mode.characters[i];
            assertEquals(onServer.parts.get(0).x, onClient.parts.get(0).x);
            assertEquals(onServer.parts.get(0).y, onClient.parts.get(0).y);
        }

        // Both hang up, then each player leaves through the pause menu.
        serverFeeder.close();
        clientFeeder.close();
        // A key other than the D-pad pauses the game, and the pause menu's lower button exits to
        // the main menu.
        assertTrue(server.key(KeyEvent.KEYCODE_A).tap(160, 180).screen() instanceof MainMenuScreen);
        assertTrue(client.key(KeyEvent.KEYCODE_A).tap(160, 180).screen() instanceof MainMenuScreen);
    }
}
