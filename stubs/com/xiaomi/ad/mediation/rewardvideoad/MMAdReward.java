/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * The reward a viewer earned; the code only passes it through.
 */
public class MMAdReward {
}
