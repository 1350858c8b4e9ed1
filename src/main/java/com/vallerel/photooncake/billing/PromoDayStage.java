/*
 * Enumerates four day stages, trial and subscription states, and a none value.
 */
package com.vallerel.photooncake.billing;

public enum PromoDayStage {
  H_DAY1,
  H_DAY2,
  H_DAY3,
  H_DAY4,
  H_TRIAL_RUNNING,
  H_SUBSCRIPTION_RUNNING,
  H_SUBSCRIPTION_PAUSED,
  H_SUBSCRIPTION_CANCELLED,
  H_SUBSCRIPTION_ONHOLD,
  H_NONE
}
