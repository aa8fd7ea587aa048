package expert;

/**
 * A service that AbstractServiceLocator can build by reflection and hand out.
 */
public interface BaseService {
}
