// Stand-in for the Mobile Ads SDK's rewarded ad load callback: keeps the ad it is handed.
package com.google.android.gms.internal.ads;

import adload.LoadCallback;

public class Um extends LoadCallback {
}
