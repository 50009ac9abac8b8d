package general;

/**
 * Shared constants.
 */
public class Constants {
    /** Code of a personal match put live: negative, so never a tournament code, and not 0. */
    public static final int MATCH_PERSO_LIVE = -1;
}
