package game.armadillo.network;

import game.armadillo.network.GameProtocol.ProtocolCommandType;
import game.armadillo.network.NetworkConnectionFactory.NetworkType;

import java.io.IOException;
import java.util.Map;

/**
 * 
 * Class, which incapsulates all the neccesary functionality
 * for establishing a network connection, server and client side. 
 *
 */
public interface NetworkConnection {
	
	/**
	 * If present, the connection acts as client; if absent, as server. The value's type depends on
	 * the transport.
	 */
	public static final String ADDRESS_PARAM = "address";
	public static final String PORT_PARAM = "port";
	
	public static enum NetworkMode{CLIENT,SERVER}
	
	public abstract void send(ProtocolCommandType commandType, byte... data);
	
	public abstract ProtocolCommand receive();
	
	public void configureAndConnect(Map<String, Object> params) throws IOException;
	
	public void close();
	
	public NetworkType getNetworkType();
}
