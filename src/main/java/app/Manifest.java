/*
 * Holds permission name constants, each prefixed with the application id, so code can reference
 * them as Manifest.permission fields.
 */
package app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "offline.mapas.mapas.myanmar.permission.C2D_MESSAGE";
        public static final String GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST = "offline.mapas.mapas.myanmar.GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST";
    }
}
