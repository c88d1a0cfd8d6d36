package com.google.android.gms.ads.b;

/**
 * Stand-in for the native ad type that f (a shrunk copy of the SDK's NativeAdViewHolder) takes:
 * no served package holds it under this name. It only hands out the wrapped ad object.
 */
public abstract class c {
  public abstract Object a();
}
