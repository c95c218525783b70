package midevo.alexey.chinacategories;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives the screens a context whose resources use the locale chosen in the settings.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
