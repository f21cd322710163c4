// Stand-in for the Mobile Ads SDK's event value that Cp hands on.
package com.google.android.gms.internal.ads;

public class Ss {
}
