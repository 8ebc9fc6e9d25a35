// Stand-in for the Unity Ads SDK (see UnityAds).
package com.unity3d.ads;

/**
 * Empty here, unlike the real options class.
 */
public class UnityAdsShowOptions {
}
