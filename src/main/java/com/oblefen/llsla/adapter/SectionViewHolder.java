/*
 * Header and grid of one section row, cached on its tag.
 */
package com.oblefen.llsla.adapter;

import android.widget.GridView;
import android.widget.TextView;

final class SectionViewHolder {
    TextView header;
    GridView grid;
}
