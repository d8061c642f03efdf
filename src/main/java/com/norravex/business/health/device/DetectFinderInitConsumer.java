/*
 * A stateless, shared Consumer that prepares a DetectFinder by calling its initHolder; create
 * always returns the same instance.
 */
package com.norravex.business.health.device;

import com.annimon.stream.function.Consumer;

/**
 * 初始化 DetectFinder
 */

final class DetectFinderInitConsumer implements Consumer {
    private static final DetectFinderInitConsumer instance = new DetectFinderInitConsumer();

    private DetectFinderInitConsumer() {
        // No instances
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object target) {
        // A target that is not a DetectFinder throws ClassCastException.
        final DetectFinder finder = (DetectFinder) target;
        finder.initHolder();
    }
}
