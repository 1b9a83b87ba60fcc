package game.armadillo.network;

import android.util.SparseArray;

public class GameProtocol {
	
	/**
	 * Codes must be unique, because decodeCommand takes the first type whose code matches the
	 * leading byte.
	 */
	public enum ProtocolCommandType{
		UP((byte)0x00),LEFT((byte)0x01),DOWN((byte)0x02),RIGHT((byte)0x03),START((byte)0x04),
		GAME_OVER((byte)0x08,1),IMAGE((byte)0x78,35),FIRE((byte)0x05,3);
		
		public final byte code;
		public final boolean containParams;
		/**
		 * Parameter bytes in a frame of this type, as its senders write them.
		 */
		public final int paramsLength;
		
		ProtocolCommandType(byte code){
			this(code, 0);
		}
		
		ProtocolCommandType(byte code, int paramsLength){
			this.code = code;
			this.containParams = paramsLength > 0;
			this.paramsLength = paramsLength;
		}
	}
	
	private SparseArray<byte[]> compositeCommands;
	/**
	 * Types without parameters encode to this single byte, and the same array is returned every
	 * time.
	 */
	private byte[] simpleCommand;
	
	public GameProtocol(){
		simpleCommand = new byte[1];
		
		//key is the size of the reused byte array...
		compositeCommands = new SparseArray<byte[]>();
		compositeCommands.put(3, new byte[3]);
		compositeCommands.put(19, new byte[19]);
		compositeCommands.put(1, new byte[1]);
		compositeCommands.put(17, new byte[17]);
	}
	
	/**
	 * A parameter command is framed as type byte, parameters, type byte. For example, FIRE with
	 * {7, 9} arrives as {0x05, 7, 9, 0x05}, giving 2 parameter bytes. Null, empty and unknown-type
	 * input return null.
	 */
	public ProtocolCommand decodeCommand(byte[] encodedCommand){
		if(encodedCommand == null || encodedCommand.length == 0){
			return null;
		}
		
		ProtocolCommand command = new ProtocolCommand();
		
		//find the command by its type byte...
		for(ProtocolCommandType commandType :ProtocolCommandType.values()){
			if(commandType.code == encodedCommand[0]){
				command.type = commandType;
				break;
			}
		}
		
		//unknown command type byte
		if(command.type == null){
			return null;
		}
		
		if(command.type.containParams){
			//a command with parameters holds at least the leading and the ending type byte
			if(encodedCommand.length < 2){
				return null;
			}
			//each decoded command gets its own parameter array: it waits in the connection's queue
			//while later commands are decoded and encoded.
			command.parameters = new byte[encodedCommand.length - 2];
			
			/*
			 * This uses the fact that the beginning value of the command array is the command's type.
			 * It fills the command parameter array with the passed byte array's bytes starting at position 1
			 * and ending at the length - 1, i.e. the value before the command type byte.
			 */
			for(int i = 1, len = encodedCommand.length - 1; i < len; i++){
				command.parameters[i - 1] = encodedCommand[i];
			}
		}
		
		return command;
	}
	
	/**
	 * Bytes in a frame that starts with this type byte: the type byte alone, or type, parameters,
	 * type. An unknown byte stands alone.
	 */
	public int frameLength(byte code){
		for(ProtocolCommandType commandType : ProtocolCommandType.values()){
			if(commandType.code == code && commandType.containParams){
				return commandType.paramsLength + 2;
			}
		}
		return 1;
	}
	
	/**
	 * The returned array is reused for every later call with the same type or parameter length. It
	 * must be written out before encoding again.
	 */
	public byte[] encodeCommand(ProtocolCommandType commandType, byte[] params){
		byte[] command;
		if(commandType.containParams){
			//re-use commands if possible...
			//command size is constructed by the size of the command type byte + size of the passed parameters
			//array + the size of command type byte once again (this is since the end byte is also a copy 
			//of the command type byte).
			//So for commands with no parameters the size is 2. For a parameter array of size 3 the command
			//size is 5 and so on...
			command = compositeCommands.get(params.length + 2);
			if(command == null){
				command = new byte[params.length + 2];
				compositeCommands.put(params.length + 2, command);
			}
			//first byte is always the command type.
			command[0] = commandType.code;
			//copying the parameters into the command array, starting from index 1.
			System.arraycopy(params, 0, command, 1, params.length);
			//end byte is always a copy of the command type byte.
			command[command.length - 1] = commandType.code;
		}else{
			command = simpleCommand;
			command[0] = commandType.code;
		}
		
		return command;
	}
}
