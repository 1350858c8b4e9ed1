package app.bitmap.pool;

/**
 * The editor's attach callbacks: attach() is the Done button (ClickDispatcher kind 2), which
 * renders the attached action and hands the result back.
 */
public interface AttachLifecycle {

    default void attach() {
        onAttached();
    }

    void onAttached();

    void onDetached();
}
