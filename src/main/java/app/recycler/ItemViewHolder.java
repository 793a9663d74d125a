/*
 * View holder for FlexibleAdapter items that turns clicks, long presses, touches and
 * ItemTouchHelper drag or swipe states into item clicks and selection changes. onClick passes the
 * click to the adapter's listener and, when it returns true, updateActivation makes the clickable
 * view's activated state match the adapter selection. During a gesture onActionStateChanged stores
 * the state and the prior selection, selecting an unselected item when a drag starts, and
 * onItemReleased then keeps or undoes that selection before resetting the state. Positions come
 * from getPositionOrCached, and subclasses turn selection on through allowsSingleSelect and
 * allowsMultiSelect.
 */
package app.recycler;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import eu.davidea.flexibleadapter.helpers.ItemTouchHelperCallback;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public abstract class ItemViewHolder extends WrappedViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, ItemTouchHelperCallback.ViewHolderCallback {
    protected final FlexibleAdapter adapter;
    private boolean longPressed = false;
    /**
     * ACTION_STATE_IDLE means no interaction. It is set from onActionStateChanged and reset to
     * ACTION_STATE_IDLE in onItemReleased.
     */
    protected int actionState = ItemTouchHelper.ACTION_STATE_IDLE;
    private boolean selected = false;

    public ItemViewHolder(View itemView, FlexibleAdapter adapter) {
        this(itemView, adapter, false);
    }
    /**
     * The listener is attached to the clickable view, which is the inner view when wrapped, and
     * only if the adapter already has an item click listener when the holder is built.
     */
    public ItemViewHolder(View itemView, FlexibleAdapter adapter, boolean useCustomView) {
        super(itemView, adapter, useCustomView);
        this.adapter = adapter;
        if(adapter.mItemClickListener != null)
            this.getClickableView().setOnClickListener(this);
    }

    protected boolean allowsSingleSelect() {
        return false;
    }
    protected boolean allowsMultiSelect() {
        return false;
    }

    @Override
    public void onClick(View itemView) {
        int pos = getPositionOrCached();
        if(!adapter.isItemEnabled(pos))
            return;
        // Clicks arriving while a drag or swipe is active are dropped; only a true result from the
        // listener refreshes activation.
        if(adapter.mItemClickListener != null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if(adapter.mItemClickListener.onItemClick(itemView, pos))
                updateActivation();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int pos = getPositionOrCached();
        if(!adapter.isItemEnabled(pos))
            return false;
        adapter.getClass();
        // The flag is read by onActionStateChanged and cleared in onItemReleased. Returning false
        // leaves the long press unconsumed.
        longPressed = true;
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int pos = getPositionOrCached();
        // With handle dragging on, a drag starts as soon as a finger goes down on an enabled
        // draggable item; returning false leaves the event to other handlers.
        if(adapter.isItemEnabled(pos) && isDraggable() && event.getActionMasked() == MotionEvent.ACTION_DOWN && adapter.isHandleDragEnabled())
            adapter.getItemTouchHelper().startDrag(this);
        return false;
    }

    @Override
    public final boolean isDraggable() {
        // A null item counts as not draggable.
        IFlexible item = adapter.getItem(getPositionOrCached());
        return item != null && item.isDraggable();
    }

    @Override
    public final boolean isSwipeable() {
        IFlexible item = adapter.getItem(getPositionOrCached());
        return item != null && item.isSwipeable();
    }

    @Override
    public View getRearLeftView() {
        return null;
    }

    @Override
    public View getFrontView() { return itemView; }

    @Override
    public View getRearRightView() { return null; }

    @Override
    public void onActionStateChanged(int position, int state) {
        actionState = state;
        // Captures whether the item was selected before this interaction changes it.
        // onItemReleased relies on this value.
        selected = adapter.isSelected(position);

        if(state == ItemTouchHelper.ACTION_STATE_DRAG)
        {
            // A drag on an unselected item selects it for the gesture; onItemReleased decides
            // whether it stays selected.
            if(!selected)
            {
                if((longPressed || adapter.getMode() == SelectableAdapter.Mode.MULTI) && (allowsMultiSelect() || adapter.getMode() != SelectableAdapter.Mode.MULTI)) {
                    adapter.getClass();
                }
                if(!selected)
                    adapter.toggleSelection(position);
            }
            if(!getClickableView().isActivated())
                updateActivation();
        }
        else if(state == ItemTouchHelper.ACTION_STATE_SWIPE && allowsSingleSelect() && !selected)
        {
                // A swipe selects an unselected item only when single select is allowed;
                // onItemReleased may revert it.
                adapter.toggleSelection(position);
                updateActivation();
        }
    }

    @Override
    public void onItemReleased(int position) {
        // Only items that were unselected when the interaction started are changed. In MULTI
        // selection mode with multi-select the new selection is kept and only activation is synced.
        // Otherwise the toggle from onActionStateChanged is undone.
        if(!selected)
        {
            if (allowsMultiSelect() && adapter.getMode() == SelectableAdapter.Mode.MULTI) {
                adapter.getClass();
                if (adapter.isSelected(position)) {
                    updateActivation();
                }
            } else if (allowsSingleSelect() && getClickableView().isActivated()) {
                // Single select with the view still activated: the selection made at gesture start
                // is toggled off and activation follows.
                adapter.toggleSelection(position);
                updateActivation();
            } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // An ended drag toggles the selection back; activation is refreshed only if the
                // view was left activated.
                adapter.toggleSelection(position);
                if (getClickableView().isActivated())
                    updateActivation();
            }
        }
        longPressed = false;
        actionState = ItemTouchHelper.ACTION_STATE_IDLE;
    }

    /**
     * Zero keeps updateActivation from touching elevation; a positive value becomes the elevation
     * while activated and is reset to 0 on deactivation.
     */
    public float getActivatedAlpha()
    {
        return 0;
    }

    public void bindPayloads(List payloads, int position, boolean active)
    {
    }

    public void setFullSpan(boolean value)
    {
        // Only staggered grid layout params support full span; other layouts ignore the call.
        if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams)itemView.getLayoutParams()).setFullSpan(value);
        }
    }

    public void updateActivation()
    {
        int position = getPositionOrCached();
        if(!adapter.isSelectable(position))
            return;
        boolean activated = adapter.isSelected(position);
        // Acts only when activation and selection differ. If getActivatedAlpha returns 4,
        // selecting sets activated and elevation 4, and deselecting sets elevation 0.
        if(getClickableView().isActivated() && !activated || !getClickableView().isActivated() && activated) {
            getClickableView().setActivated(activated);
            if(adapter.getStickyPosition() == position)
                adapter.ensureHeaderParent();
            if(getClickableView().isActivated() && getActivatedAlpha() > 0)
                ViewCompat.setElevation(itemView, getActivatedAlpha());
            else if(getActivatedAlpha() > 0)
                ViewCompat.setElevation(itemView, 0);
        }
    }
}
