// Stand-in for com.google.android.gms.ads.AdRequest and its Builder (play-services-ads-lite, not served
// here): the stand-in AdView asks for nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
