/*
 * Wraps the AppApplication in an AppHolder; ServiceHub creates it when asked.
 */
package expert;

import com.tools.app.AppApplication;

public class AppModule extends AppHolder<AppApplication> {
    public AppModule(AppApplication app) {
        super(app);
    }
}
