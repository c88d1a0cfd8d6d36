package com.google.android.gms.ads.reward;

/**
 * Rewarded video callbacks, implemented by HomeAdapter to unlock categories.
 */
public abstract interface c {
  public abstract void a(RewardItem reward);

  public abstract void a_(int errorCode);

  public abstract void d();

  public abstract void e();

  public abstract void o_();

  public abstract void p_();

  public abstract void q_();
}
