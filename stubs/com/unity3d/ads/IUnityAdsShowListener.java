// Stand-in for the Unity Ads SDK (see UnityAds): the type of show's listener, which Gallry passes as null.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
}
