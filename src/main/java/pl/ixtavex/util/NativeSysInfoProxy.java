/*
 * Loads the native sysinfo library when the class initialises and exposes its volume-id lookup.
 * Load or call failures are printed, and getVolumeId then returns null.
 */
package pl.ixtavex.util;

public class NativeSysInfoProxy {
	static native String getVolumeIdWin(String drive);

	static {
		try 
		{
			System.loadLibrary("sysinfo");
		}		
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
	public static String getVolumeId(String drive) {
		try {
			return getVolumeIdWin(drive);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return null;
	}

}
