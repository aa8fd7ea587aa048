/*
 * Item whose clean marks it cleaned and, when name is non-empty, passes name to
 * PackageUtils.killBackgroundApp rather than deleting any files.
 */
package expert;

import android.content.Context;
import android.text.TextUtils;

public class DirCleanItem extends CleanItem {

    private Context context;

    public DirCleanItem(Context context) {

        this.context = context;
    }

    @Override
    public void clean() {
        cleaned = true;
        if (!TextUtils.isEmpty(name)) {
            PackageUtils.killBackgroundApp(context, name);
        }
    }

}
