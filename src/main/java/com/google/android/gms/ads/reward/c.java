package com.google.android.gms.ads.reward;

/**
 * Rewarded video callbacks: a shrunk copy of the SDK's RewardedVideoAdListener, which HomeAdapter
 * implements to unlock categories.
 */
public interface c {
  void a(RewardItem reward);

  void a_(int errorCode);

  void d();

  void e();

  void o_();

  void p_();

  void q_();
}
