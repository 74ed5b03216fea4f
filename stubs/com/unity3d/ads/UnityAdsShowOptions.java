// Stand-in for the Unity Ads SDK's show options; none are set.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
