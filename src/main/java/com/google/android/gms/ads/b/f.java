/*
 * Links an object to a view held by weak reference: a(c) fetches the view, registers this object
 * in the shared static map keyed by that view, then passes the argument's a() result, cast to
 * IObjectWrapper, to the delegate in b.
 */
package com.google.android.gms.ads.b;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzacy;
import com.google.android.gms.internal.ads.zzazh;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class f {
  /**
   * Weak keys let an entry go when its view is collected; the containsKey check keeps the first
   * object registered for a view.
   */
  public static WeakHashMap<View, f> a = new WeakHashMap<>();
  private zzacy b;
  private WeakReference<View> c;

  public final void a(c nativeAd) {
    View view = null;
    if (c != null) {
      view = c.get();
    }
    // Logs and returns early when no view reference is set or the view has been collected.
    if (view == null) {
      zzazh.zzfa("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
      return;
    }
    if (!a.containsKey(view)) {
      a.put(view, this);
    }
    if (b != null) {
      try {
        b.zza((IObjectWrapper) nativeAd.a());
      } catch (RemoteException e) {
        zzazh.zzc("Unable to call setNativeAd on delegate", e);
      }
    }
  }
}
