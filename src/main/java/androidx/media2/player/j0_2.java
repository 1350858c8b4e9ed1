package androidx.media2.player;

/**
 * Not a media2 class: the app's own listeners that R8 merged under this name. [kind] tells which owner
 * [target] holds and which callback applies to it (as MultiListener and ClickDispatcher do).
 */
public final class j0_2 {
    public final int kind;
    public final Object target;
}
