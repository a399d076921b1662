package pl.fenvitix.haloween;

/**
 * Marks an activity of this app; it declares nothing to implement.
 */
public interface ActivityCallback {
}
