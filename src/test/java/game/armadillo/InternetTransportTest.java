/*
 * Runs a real TCP server and client on this machine through NetworkConnectionFactory's Internet
 * transport and checks the commands that arrive. The server listens on port 7070. The first test
 * exchanges commands both ways and checks that a hang-up closes the server and frees the port. The
 * second feeds raw bytes from a plain socket to check how frames are split.
 */
package game.armadillo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.armadillo.network.GameProtocol.ProtocolCommandType;
import game.armadillo.network.NetworkConnection;
import game.armadillo.network.NetworkConnectionFactory;
import game.armadillo.network.NetworkConnectionFactory.NetworkType;
import game.armadillo.network.ProtocolCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The Internet transport: a server on TCP 7070 and a client on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetTransportTest {

    /**
     * Polls receive every 5 ms for up to 5 seconds. receive returns null while nothing has
     * arrived.
     */
    static ProtocolCommand awaitCommand(NetworkConnection connection) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            ProtocolCommand command = connection.receive();
            if (command != null)
                return command;
        }
        throw new AssertionError("no command");
    }

    @Test
    public void commandsFlowBothWaysAndCloseEndsBoth() throws Exception {
        GameHarness h = new GameHarness().frame();
        NetworkConnection server = NetworkConnectionFactory.getNetwork(NetworkType.INTERNET, h.game);
        // Without an address the connection acts as the server on port 7070.
        server.configureAndConnect(new HashMap<>());
        NetworkConnection client = NetworkConnectionFactory.getNetwork(NetworkType.INTERNET, h.game);
        Map<String, Object> address = new HashMap<>();
        address.put(NetworkConnection.ADDRESS_PARAM, "127.0.0.1");
        // With an address it connects to that host as the client.
        client.configureAndConnect(address);
        assertEquals(NetworkType.INTERNET, client.getNetworkType());
        MultiplayerTest.awaitConnected(client);
        MultiplayerTest.awaitConnected(server);

        client.send(ProtocolCommandType.FIRE, (byte) 1, (byte) 2, (byte) 3);
        ProtocolCommand fire = awaitCommand(server);
        assertEquals(ProtocolCommandType.FIRE, fire.type);
        server.send(ProtocolCommandType.GAME_OVER, (byte) 1);
        // The received parameters are not overwritten by the frame that the server encodes.
        assertArrayEquals(new byte[]{1, 2, 3}, fire.parameters);
        ProtocolCommand gameOver = awaitCommand(client);
        assertEquals(ProtocolCommandType.GAME_OVER, gameOver.type);
        assertArrayEquals(new byte[]{1}, gameOver.parameters);

        // The client hangs up: the server's reader sees the end of the stream and stops.
        client.close();
        // Reads the server's private closed flag by reflection until its reader thread has
        // stopped, failing after 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; !(Boolean) MultiplayerTest.field(server, "closed"); Thread.sleep(5))
            assertTrue("reader still running", System.currentTimeMillis() < end);
        server.close();
        // Both ends are closed: the port is free for the next game.
        new java.net.ServerSocket(7070).close();
    }

    @Test
    public void framesThatArriveTogetherOrInPiecesAreEachDecodedWhole() throws Exception {
        GameHarness h = new GameHarness().frame();
        NetworkConnection server = NetworkConnectionFactory.getNetwork(NetworkType.INTERNET, h.game);
        server.configureAndConnect(new HashMap<>());
        // A plain socket stands in for the peer, so the test controls exactly how the bytes are
        // chunked on the wire.
        try (java.net.Socket peer = new java.net.Socket("127.0.0.1", 7070)) {
            MultiplayerTest.awaitConnected(server);
            OutputStream out = peer.getOutputStream();
            // Two frames in one write: a LEFT command, then a command whose parameters are 1, 2
            // and 3.
            out.write(new byte[]{0x01, 0x05, 1, 2, 3, 0x05});
            out.flush();
            assertEquals(ProtocolCommandType.LEFT, awaitCommand(server).type);
            assertArrayEquals(new byte[]{1, 2, 3}, awaitCommand(server).parameters);
            // A FIRE frame in two pieces, with a parameter equal to its type byte.
            out.write(new byte[]{0x05, 4});
            out.flush();
            // The pause makes the two halves likely to arrive in separate reads.
            Thread.sleep(100);
            out.write(new byte[]{5, 6, 0x05});
            out.flush();
            ProtocolCommand fire = awaitCommand(server);
            assertEquals(ProtocolCommandType.FIRE, fire.type);
            assertArrayEquals(new byte[]{4, 5, 6}, fire.parameters);
        } finally {
            // Closing the server frees port 7070 for the other test, even when an assertion fails.
            server.close();
        }
    }
}
