// Stand-in for React Native's window utilities: the edge-to-edge feature flag.
package com.facebook.react.views.view

/** Off unless the host turns it on. */
var edgeToEdgeFeatureFlag: Boolean = false

fun isEdgeToEdgeFeatureFlagOn(): Boolean = edgeToEdgeFeatureFlag
