/*
 * Holds the app's custom C2D message permission name as a constant.
 */
package pl.fenvitix.haloween;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "pl.fenvitix.haloween.permission.C2D_MESSAGE";
    }
}
