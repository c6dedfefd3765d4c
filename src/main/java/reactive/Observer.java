package reactive;

/**
 * An interface for observers
 * @param <T> The generic type of the observed values
 */
public interface Observer<T> {

    /**
     * Notifies the observer about a new value
     *
     * @param value The new value to observe
     */
    void onNext(T value);

    /**
     * Notifies the observer about an exception
     *
     * @param e The exception to observe
     */
    void onError(Throwable e);

    /**
     * Called when the observable is finished
     */
    void onComplete();

    /**
     * Called when the observer is subscribed to an observable
     *
     * @param subscription The subscription of this observer
     */
    void onSubscribe(Subscription subscription);
}
