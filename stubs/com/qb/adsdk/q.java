package com.qb.adsdk;

/**
 * Stand-in for the ad SDK, which no registry serves: the slot settings builder. The stand-in's
 * placeholders fill their container, so the sizes and count are taken and not used.
 */
public class q {
    public static q i() {
        return new q();
    }

    public q a(float widthDp, float heightDp) {
        return this;
    }

    public q a(int count) {
        return this;
    }

    public q a() {
        return this;
    }
}
