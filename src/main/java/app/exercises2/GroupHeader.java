/*
 * Header item of one exercise section, shown with the group_exercises layout and a holder that is
 * flagged as a sticky header. Equality needs the same concrete class and the same id, so a
 * CategoryHeader and a LetterHeader with equal ids are not equal. The title also serves as the
 * fast scroller's bubble text.
 */
package app.exercises2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obsatix.gymace.lite.R;

import java.util.List;

/**
 * Sticky header of one section of an exercise list.
 */
public class GroupHeader extends AbstractHeaderItem {

    long id;
    String title;

    public GroupHeader(long id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.group_exercises;
    }

    @Override
    public HeaderHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((HeaderHolder) holder).titleView.setText(title);
    }

    @Override
    public String getBubbleText(int position) {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && id == ((GroupHeader) o).id;
    }

    @Override
    public int hashCode() {
        // Only the id feeds the hash; the class check is left to equals.
        return (int) id;
    }

    static class HeaderHolder extends FlexibleViewHolder {
        TextView titleView;

        HeaderHolder(View view, FlexibleAdapter adapter) {
            // true marks this holder as a sticky header for FlexibleAdapter.
            super(view, adapter, true);
            titleView = view.findViewById(R.id.textHeader);
        }
    }
}
