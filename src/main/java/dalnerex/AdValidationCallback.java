package dalnerex;

/**
 * The step that waits on the interstitial gate; it runs once the gate lets it through.
 */
public interface AdValidationCallback {
    void validate();
}
