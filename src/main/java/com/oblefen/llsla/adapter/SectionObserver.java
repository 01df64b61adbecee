/*
 * Reruns the owner's rebuildSections on both change and invalidation, keeping its section titles
 * and sizes in step with the wrapped adapter.
 */
package com.oblefen.llsla.adapter;

import android.database.DataSetObserver;

final class SectionObserver extends DataSetObserver {
    final SectionAdapter owner;

    SectionObserver(SectionAdapter sectionAdapter) {
        owner = sectionAdapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        owner.rebuildSections();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        owner.rebuildSections();
    }
}
