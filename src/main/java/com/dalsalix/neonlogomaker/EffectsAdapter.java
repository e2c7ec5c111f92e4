/*
 * Shows effect images exactly as BackgroundsAdapter shows backgrounds, adding no behaviour.
 */
package com.dalsalix.neonlogomaker;

import java.util.List;

public class EffectsAdapter extends BackgroundsAdapter {

    public EffectsAdapter(List<bgItems> itemsList) {
        super(itemsList);
    }
}
