// Stand-in for the ad SDK's AdRequest (an ad service is not rebuilt): carries nothing.
package com.google.android.gms.ads;

/**
 * Has a public empty constructor, unlike the ad SDK, whose requests come from AdRequest.Builder.
 */
public class AdRequest {
}
