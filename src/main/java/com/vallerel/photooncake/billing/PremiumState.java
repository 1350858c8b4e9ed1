package com.vallerel.photooncake.billing;

/**
 * The subscription states the pro screen tells apart: the first three show the plans, the last two the
 * subscriber's panel.
 */
public enum PremiumState {
  IN_GRACE_PERIOD,
  ON_HOLD,
  NOT_ACTIVE,
  AUTO_RENEWING,
  ACTIVE
}
