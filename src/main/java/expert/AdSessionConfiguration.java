package expert;

/**
 * The settings an {@link AdSession} is created with. The app sets none yet, so it holds nothing.
 */
public final class AdSessionConfiguration {
}
