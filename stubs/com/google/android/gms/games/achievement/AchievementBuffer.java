// Stand-in for Play Games Services' AchievementBuffer (not served by any registry here): the loaded
// achievements, to be released after use.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AchievementBuffer implements Iterable<Achievement> {
    private List<Achievement> rows;

    public AchievementBuffer(List<Achievement> rows) {
        this.rows = new ArrayList<>(rows);
    }

    public int getCount() {
        return rows.size();
    }

    public Achievement get(int position) {
        return rows.get(position);
    }

    @Override
    public Iterator<Achievement> iterator() {
        return rows.iterator();
    }

    public void release() {
        rows = new ArrayList<>();
    }
}
