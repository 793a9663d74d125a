/*
 * A section header for the recent exercises list that only supplies its own layout.
 */
package app.exercises2;

import com.obsatix.gymace.lite.R;

public class RecentGroupHeader extends GroupHeader {
    public RecentGroupHeader(long id, String title) {
        super(id, title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.group_exercises_recent;
    }
}
