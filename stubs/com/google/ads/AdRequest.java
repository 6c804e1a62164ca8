// Stand-in for the legacy AdMob SDK's ad request: ad services are not rebuilt here.
package com.google.ads;

public class AdRequest {
}
