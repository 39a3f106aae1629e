package unnamed;

import android.content.Intent;

import com.syrerix.GMTV.model.Serie;

/**
 * EpisodePlayer's API 33+ read of the "SERIE" extra.
 */
public final class IntentExtras {

    /**
     * Needs API 33. Gives null when the extra is absent.
     */
    public static Serie getSerializable(Intent intent) {
        return intent.getSerializableExtra("SERIE", Serie.class);
    }
}
