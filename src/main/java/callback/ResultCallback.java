package callback;

/** A one-argument result callback (ImageSaveTask reports the saved path through it). */
public interface ResultCallback extends kotlin.jvm.functions.Function1<Object, Object> {
    Object onResult(Object result);

    @Override
    default Object invoke(Object result) {
        return onResult(result);
    }
}
