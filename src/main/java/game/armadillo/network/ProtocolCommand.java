/*
 * One decoded frame: its type and any parameter bytes.
 */
package game.armadillo.network;

import game.armadillo.network.GameProtocol.ProtocolCommandType;

public class ProtocolCommand {
	public ProtocolCommandType type;
	public byte[] parameters;
	
}
