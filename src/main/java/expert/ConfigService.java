package expert;

/**
 * The configuration service ServiceHub hands out; it holds no settings of its own yet.
 */
public class ConfigService extends DefaultServiceBase {
}
