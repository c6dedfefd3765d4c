package reactive;

/**
 * The link between an observable and one of its observers, handed to Observer.onSubscribe.
 */
public interface Subscription {
}
