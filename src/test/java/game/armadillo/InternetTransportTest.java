package game.armadillo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import game.armadillo.network.GameProtocol.ProtocolCommandType;
import game.armadillo.network.NetworkConnection;
import game.armadillo.network.NetworkConnectionFactory;
import game.armadillo.network.NetworkConnectionFactory.NetworkType;
import game.armadillo.network.ProtocolCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The Internet transport: a server on TCP 7070 and a client on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetTransportTest {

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
        server.configureAndConnect(new HashMap<>());
        NetworkConnection client = NetworkConnectionFactory.getNetwork(NetworkType.INTERNET, h.game);
        Map<String, Object> address = new HashMap<>();
        address.put(NetworkConnection.ADDRESS_PARAM, "127.0.0.1");
        client.configureAndConnect(address);
        assertEquals(NetworkType.INTERNET, client.getNetworkType());
        MultiplayerTest.awaitConnected(client);
        MultiplayerTest.awaitConnected(server);

        client.send(ProtocolCommandType.FIRE, (byte) 1, (byte) 2, (byte) 3);
        ProtocolCommand fire = awaitCommand(server);
        assertEquals(ProtocolCommandType.FIRE, fire.type);
        assertArrayEquals(new byte[]{1, 2, 3}, fire.parameters);
        server.send(ProtocolCommandType.START);
        assertEquals(ProtocolCommandType.START, awaitCommand(client).type);

        server.close();
        client.close();
        // Both ends are closed: the port is free for the next game.
        new java.net.ServerSocket(7070).close();
    }
}
