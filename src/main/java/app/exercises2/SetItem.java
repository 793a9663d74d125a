/*
 * Builds a list row for one exercise set, tied to a header item through ISectionable so the
 * adapter can group it under that section. Binding fills the set number, time, weight and reps
 * text, 1RM, note and a record icon. Sets whose session began within four hours are highlighted.
 * The header link comes from the constructor and can be replaced through setHeader or
 * setParentGroup. The RecyclerView and AnimationType are only handed to the holder, which stores
 * them.
 */
package app.exercises2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import app.data.ExerciseSet;
import app.util.AppUtils;
import com.obsatix.gymace.lite.R;

import java.text.DateFormat;
import java.util.List;

public class SetItem extends AbstractFlexibleItem implements ISectionable {

    /**
     * These values are passed to the holders of this package, but nothing in these classes
     * branches on them.
     */
    public enum AnimationType {
        FROM_RIGHT,
        FROM_LEFT,
        ALPHA,
        NONE
    }

    ExerciseSet setRecord;
    long setId;
    int idHash;
    AbstractHeaderItem parentGroup;
    RecyclerView recyclerView;
    AnimationType animationType;

    public SetItem(ExerciseSet setRecord, AbstractHeaderItem parentGroup, RecyclerView recyclerView, AnimationType animationType) {
        this.setRecord = setRecord;
        this.setId = setRecord.getId();
        this.parentGroup = parentGroup;
        // The hash is cached as the low 32 bits of the id, while equals reads setRecord.getId() on
        // each call. The two agree only if the record's id does not change after construction.
        this.idHash = (int)setRecord.getId();
        this.recyclerView = recyclerView;
        this.animationType = animationType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sets;
    }

    @Override
    public SetHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SetHolder(view, adapter, recyclerView, animationType);
    }

    @Override
    public boolean equals(Object o) {
        // This compares the live ids of both records, not the cached setId fields.
        return o instanceof SetItem && setRecord.getId() == ((SetItem) o).setRecord.getId();
    }

    @Override
    public int hashCode() {
        return idHash;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (SetHolder) holder, position, payloads);
    }

    public void bindViewHolder(FlexibleAdapter adapter, SetHolder h, int position, List payloads) {
        h.setNumberText.setText(String.valueOf(setRecord.getSetNumber()));
        // Age is measured from the session date, not from the set's own time. So every set of a
        // recent session is highlighted together, using the same 14,400,000 ms window as the
        // session header.
        long ageOfSet = System.currentTimeMillis() - setRecord.getSessionDate();
        // Sets from the last four hours are highlighted
        if (ageOfSet < 4 * 60 * 60 * 1000) {
            h.setNumberText.setBackground(ResourcesCompat.getDrawable(h.itemView.getContext().getResources(), R.drawable.rounded_corner_accent, null));
            h.setNumberText.setTextColor(h.itemView.getContext().getResources().getColor(android.R.color.white));
        } else {
            h.setNumberText.setBackground(ResourcesCompat.getDrawable(h.itemView.getContext().getResources(), R.drawable.rounded_corner_gray, null));
            h.setNumberText.setTextColor(h.itemView.getContext().getResources().getColor(R.color.black));
        }

        // This uses the set's own timestamp in the locale's short time format, unlike the
        // highlight above, which uses the session date.
        h.timeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(setRecord.getDate()));

        // Any other record type leaves 0, and setImageResource(0) clears the icon, so a recycled
        // row does not keep an earlier trophy.
        int drawableId = 0;
        if (setRecord.getRecordType() == ExerciseSet.RecordType.Award)
            drawableId = R.drawable.medal;
        else if (setRecord.getRecordType() == ExerciseSet.RecordType.Best1RM)
            drawableId = R.drawable.trophy_gold;
        else if (setRecord.getRecordType() == ExerciseSet.RecordType.BestRep)
            drawableId = R.drawable.trophy_silver;

        h.awardImage.setImageResource(drawableId);

        h.weightRepsText.setText(AppUtils.makeLastWordSmaller(setRecord.describe()));
        AppUtils.setTextOrHide(h.oneRmText, setRecord.format1RM());
        AppUtils.setTextOrHide(h.noteText, setRecord.getNote());
    }

    @Override
    public AbstractHeaderItem getHeader() {
        // This returns whatever group was stored last, which is null if the item was built with a
        // null group.
        return parentGroup;
    }

    @Override
    public void setHeader(IHeader group) {
        // Throws ClassCastException if the group is not an AbstractHeaderItem.
        setParentGroup((AbstractHeaderItem) group);
    }

    public long getSetId() {
        return setId;
    }

    /**
     * setHeader also ends here. Only the link changes and nothing is rebound, so the adapter
     * decides when the row moves or redraws.
     */
    public void setParentGroup(AbstractHeaderItem parentGroup) {
        this.parentGroup = parentGroup;
    }

    static final class SetHolder extends FlexibleViewHolder {
        TextView setNumberText;
        TextView timeText;
        ImageView awardImage;
        TextView weightRepsText;
        TextView oneRmText;
        TextView noteText;
        RecyclerView recyclerView;
        AnimationType animationType;

        public SetHolder(View view, FlexibleAdapter adapter, RecyclerView recyclerView, AnimationType animationType) {
            // The two-argument super is used here, unlike the header holders, which pass true for
            // the sticky-header option.
            super(view, adapter);
            setNumberText = (TextView) view.findViewById(R.id.textSetNumber);
            timeText = (TextView) view.findViewById(R.id.textTime);
            awardImage = (ImageView) view.findViewById(R.id.imageAward);
            weightRepsText = (TextView) view.findViewById(R.id.textWeightReps);
            oneRmText = (TextView) view.findViewById(R.id.text1RM);
            noteText = (TextView) view.findViewById(R.id.textNote);
            this.recyclerView = recyclerView;
            this.animationType = animationType;
        }
    }
}
