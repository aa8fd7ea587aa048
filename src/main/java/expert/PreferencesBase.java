/*
 * Stores the context for subclasses in a protected, non-final field that they may read or replace.
 */
package expert;

import android.content.Context;

/**
 * Base of the classes that keep settings in a preferences file of their own.
 */
public abstract class PreferencesBase {

    protected Context context;

    public PreferencesBase(Context context) {
        this.context = context;
    }
}
