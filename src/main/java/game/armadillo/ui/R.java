package game.armadillo.ui;

/**
 * This class maps the resource names to their resource ids (int).
 * 
 *
 */
public final class R 
{
	public static final class attr 
	{
	}
	
	public static final class drawable
	{
		public static final int ic_launcher = 0x7f020000;
	}
	
	public static final class id
	{
		public static final int progress_small1 = 0x01010000;
	}
	
	public static final class layout
	{
		public static final int progress_dialog = 0x7f030000;
	}
	
	public static final class string
	{
		public static final int bluetoothNotValid = 0x7f040007;
		
		public static final int failedConnection = 0x7f040008;
		
		public static final int about = 0x7f040013;
		
		public static final int bluetooth = 0x7f04001d;
		
		public static final int bt_make_connect_within = 0x7f040004;
		
		public static final int bt_not_visible = 0x7f040003;
		
		public static final int bluetoothNotFound = 0x7f04000a;
		
		public static final int app_name = 0x7f040000;
		
		public static final int level = 0x7f040001;
		
		public static final int continue2 = 0x7f04001e;
		
		public static final int normal = 0x7f04001a;
		
		public static final int exit = 0x7f040010;
		
		public static final int spanish = 0x7f040016;
		
		public static final int language = 0x7f040012;
		
		public static final int options = 0x7f04000f;
		
		public static final int ready = 0x7f04001f;
		public static final int no_bt_devices = 0x7f040002;
		public static final int typeNetworkAddress = 0x7f040005;
		public static final int english = 0x7f040015;
		public static final int progressDialogTitle = 0x7f040009;
		public static final int restart = 0x7f040020;
		public static final int portuguese = 0x7f040014;
		public static final int connect = 0x7f040017;
		public static final int internet = 0x7f04001c;
		public static final int connection = 0x7f040011;
		public static final int bluetoothNotEnabled = 0x7f04000b;
		public static final int ipNotValid = 0x7f040006;
		public static final int player2 = 0x7f040019;
		public static final int help = 0x7f04000e;
		public static final int player1 = 0x7f040018;
		public static final int multiplayer = 0x7f04001b;
		public static final int highscores = 0x7f04000d;
		public static final int play = 0x7f04000c;
	}
}
