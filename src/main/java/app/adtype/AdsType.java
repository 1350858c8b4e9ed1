package app.adtype;

/**
 * The ad network a failed load reports (AdManager's fallback tables pick the next one from it).
 */
public enum AdsType {
    H_AD_MOB, H_MOP_UP, H_FACE_BOOK, H_NONE
}
