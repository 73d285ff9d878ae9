/*
 * Declares the app's custom permission name as a string constant.
 */
package valvadex.ai_obida_alquraan.Ideal_weight_3;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="valvadex.ai_obida_alquraan.Ideal_weight_3.permission.C2D_MESSAGE";
    }
}
