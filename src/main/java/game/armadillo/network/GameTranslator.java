/*
 * Maps each of the four character directions to the protocol command of the same name, so a move
 * can be passed to send.
 */
package game.armadillo.network;

import game.armadillo.model.GameCharacter.CharacterDirection;
import game.armadillo.network.GameProtocol.ProtocolCommandType;

import java.util.HashMap;
import java.util.Map;

public class GameTranslator {
	private static final Map<CharacterDirection, ProtocolCommandType> protocolTypeMap;
	
	static {
		// With capacity 4 and load factor 1, the four entries fit without a resize.
		protocolTypeMap = new HashMap<CharacterDirection, ProtocolCommandType>(4, 1f);
		protocolTypeMap.put(CharacterDirection.LEFT, ProtocolCommandType.LEFT);
		protocolTypeMap.put(CharacterDirection.RIGHT, ProtocolCommandType.RIGHT);
		protocolTypeMap.put(CharacterDirection.UP, ProtocolCommandType.UP);
		protocolTypeMap.put(CharacterDirection.DOWN, ProtocolCommandType.DOWN);
	}
	
	/**
	 * Returns null for null or any unmapped direction.
	 */
	public static ProtocolCommandType getProtocolCommandType(CharacterDirection direction){
		return protocolTypeMap.get(direction);
	}
}
