package app.network.request;

/**
 * Has no fields besides the shared instance.
 */
public class SessionHolder {
    // Shared instance, created on the first intercepted request
    public static SessionHolder instance;
}
