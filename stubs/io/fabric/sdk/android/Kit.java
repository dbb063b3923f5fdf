// Stand-in for Fabric (crash reporting service): reports nothing.
package io.fabric.sdk.android;

/** A Fabric kit, such as Crashlytics. */
public abstract class Kit<Result> {
}
