package expert;

import com.tools.app.AppApplication;

public class AppModule extends AppHolder<AppApplication> {
    public AppModule(AppApplication appCompatActivity) {
        super(appCompatActivity);
    }
}
