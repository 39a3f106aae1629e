/*
 * Reads the "CATEGORY" extra by handing it to IntentUtils.getCategory, with nothing added.
 */
package unnamed;

import android.content.Intent;

import com.syrerix.GMTV.model.Category;

/**
 * MovieActivity's name for IntentUtils.getCategory.
 */
public final class IntentHelper {

    public static Category getCategoryExtra(Intent intent) {
        return IntentUtils.getCategory(intent);
    }
}
