/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant under the app's own
 * package.
 */
package bellefen.videoplayer.altrahddplayer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "bellefen.videoplayer.altrahddplayer.permission.C2D_MESSAGE";
    }
}
