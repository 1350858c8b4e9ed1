package app.constants;

/**
 * The ad network a load starts with (AdManager); H_NONE loads nothing.
 */
public enum AdConstants {
    H_AD_MOB, H_MOP_UP, H_FACE_BOOK, H_NONE
}
