// Stand-in for the Mobile Ads SDK's click ping callback: keeps each answer as "url=result".
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class iu {
	public final List<String> answers = new ArrayList<>();

	public void a(String url, Object result) {
		answers.add(url + "=" + result);
	}
}
