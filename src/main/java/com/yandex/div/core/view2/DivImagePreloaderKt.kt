/*
 * Supplies one shared no-op preloader callback, for callers that need no notification.
 */
package com.yandex.div.core.view2

/**
 * A single instance, built by SAM conversion from an empty lambda.
 */
internal val NO_CALLBACK = DivImagePreloader.Callback {}
