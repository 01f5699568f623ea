// Stand-in for the AdRequest of Google's ads library, which no registry here serves: a request
// that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
