// Stand-in for Play services' availability check: 0 when the installed Play services package is at
// least minVersion, 2 when older, 1 when missing.
package availability;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayServicesAvailability {
	public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

	public int check(Context context, int minVersion) {
		try {
			// Never 3 (disabled), unlike Play services.
			return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode() >= minVersion ? 0 : 2;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}
}
