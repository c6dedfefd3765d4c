/*
 * Callback interface with one method, onComplete, taking no arguments.
 */
package payment.listener;

public interface CompletionListener {

    void onComplete ();
}
