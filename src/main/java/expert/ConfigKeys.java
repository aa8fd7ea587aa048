/*
 * Two constants, each decoded once by StringDecoder when the class loads.
 */
package expert;

public class ConfigKeys extends AppConfig {
    public final static String primaryValue = StringDecoder.decode("ih8kbvvk");
    public final static String secondaryValue = StringDecoder.decode("ffb47f613d8f4746be6bab045d2e99b8");
}
