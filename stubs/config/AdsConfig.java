// Stand-in for the Mobile Ads SDK's flag config: the current value of each flag, starting at its default.
package config;

import com.google.android.gms.internal.ads.K7;
import com.google.android.gms.internal.ads.N7;

import java.util.HashMap;
import java.util.Map;

public final class AdsConfig {
	public static final AdsConfig instance = new AdsConfig();
	public final Map<K7, Object> flags = new HashMap<>(Map.of(N7.h9, N7.h9.defaultValue));
}
