/*
 * Shows a list of groups in a RecyclerView, where each group is one header row that can be opened
 * to show its child rows beneath it. The adapter keeps which groups are open in a
 * SparseBooleanArray keyed by group index. Each flat row position is mapped back to a group and
 * child index by walking the groups in order, counting one row per header plus the child count of
 * each open group. Tapping a header flips its flag, reports the inserted or removed row range to
 * the RecyclerView and animates the header's indicator arrow. The view saves the open flags
 * together with its own RecyclerView state and restores them from that saved state.
 */
package com.torlarex.unitconverter.home.categoryunits;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.animation.ValueAnimator;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.unitconverter.R;


/**
 * Accepts only ExpandableAdapter instances, because saving and restoring state cast the adapter to
 * read and write its expanded-group flags.
 */
public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context, null);
        initialize();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Shared by all three constructors. With padding clipping off, rows can scroll into the padded
     * area, and the default item animator animates the row inserts and removals the adapter
     * reports on expand and collapse.
     */
    public final void initialize() {
        setClipToPadding(false);
        setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that was not produced by this view's onSaveInstanceState goes straight to
        // RecyclerView unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // The RecyclerView's own state is restored first, from the wrapped super state.
        super.onRestoreInstanceState(savedState.superState);

        // If no adapter is set yet, the saved flags are not applied.
        if (getAdapter() != null) {
            ((ExpandableAdapter) getAdapter()).expandedGroups = savedState.expandedGroups;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the RecyclerView's state and adds the adapter's flag array. The same array object
        // is stored, not a copy of it.
        SavedState savedState = new SavedState(superState);

        if (getAdapter() != null) {
            savedState.expandedGroups = ((ExpandableAdapter) getAdapter()).expandedGroups;
        }

        return savedState;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Every other adapter is rejected with IllegalArgumentException, including null, because
        // instanceof is false for null.
        if (adapter instanceof ExpandableAdapter) {
            super.setAdapter(adapter);
        } else {
            throw new IllegalArgumentException("adapter has to be of type ExpandableRecyclerView.Adapter");
        }
    }

    /**
     * Parcelable holder for the parent view's state plus the expanded-group flags.
     */
    public static class SavedState implements Parcelable {

        /**
         * Marker instance that stands for an absent super state when one is read back from a
         * parcel.
         */
        public static final SavedState EMPTY_STATE = new SavedState() {
        };
        public Parcelable superState;
        public SparseBooleanArray expandedGroups;

        public SavedState() {
            this.superState = null;
        }

        public SavedState(Parcel in) {
            Parcelable superState = in.readParcelable(ExpandableRecyclerView.class.getClassLoader());
            // A null super state in the parcel becomes EMPTY_STATE. Fields are read in the order
            // writeToParcel writes them: super state first, then flags.
            this.superState = superState != null ? superState : EMPTY_STATE;
            this.expandedGroups = in.readSparseBooleanArray();
        }

        public SavedState(Parcelable superState) {
            // Maps EMPTY_STATE back to null, so the marker is not kept as a real super state.
            this.superState = superState != EMPTY_STATE ? superState : null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor.
            dest.writeParcelable(this.superState, flags);
            dest.writeSparseBooleanArray(this.expandedGroups);
        }

        /**
         * Lets the framework rebuild a SavedState from a parcel through the Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

    /**
     * Adapter for groups (nine unless a subclass says otherwise), each shown as one header row
     * followed by its child rows while expanded. Headers use view type 0 and children view type 1.
     */
    public abstract static class ExpandableAdapter<CVH extends ViewHolder, GVH extends ViewHolder, C, G>
            extends Adapter<ViewHolder> {

        /**
         * Open flag for each group index. A missing key reads as false, so every group starts
         * collapsed.
         */
        public SparseBooleanArray expandedGroups = new SparseBooleanArray();

        public boolean isGroupExpanded(int groupPosition) {
            return expandedGroups.get(groupPosition);
        }

        public int getGroupCount() {
            return 9;
        }

        @Override
        public int getItemCount() {
            // Each group adds its header row, plus its children while open. Example: nine groups
            // with only group 2 open, holding 4 children, give 9 + 4 = 13 rows.
            int itemCount = 0;
            for (int i = 0; i < getGroupCount(); i++) {
                itemCount += isGroupExpanded(i) ? 1 + getChildCount(i) : 1;
            }
            return itemCount;
        }

        public abstract int getChildCount(int groupPosition);

        /** The holder of a child row (view type 1). */
        public abstract ViewHolder createChildViewHolder(ViewGroup parent);

        /**
         * Returns at once if the group is already open. The insert index counts, for each earlier
         * group, its header and, if that group is open, its children.
         */
        public void expandGroup(int groupPosition) {
            if (expandedGroups.get(groupPosition)) {
                return;
            }
            // Calculate index
            int itemIndexToInsert = 0;
            for (int i = 0; i < groupPosition; i++) {
                itemIndexToInsert++;
                if (isGroupExpanded(i)) {
                    itemIndexToInsert += getChildCount(i);
                }
            }
            // Insert the child items
            int numberOfItems = getChildCount(groupPosition);
            // Children go right after the group's header, hence the + 1. Example: groups 0 and 1
            // collapsed, and group 2 with 5 children being opened: the index is 2, so rows 3 to 7
            // are reported inserted.
            notifyItemRangeInserted(itemIndexToInsert + 1, numberOfItems);
            expandedGroups.put(groupPosition, true);
        }

        /**
         * Any view type other than 0 is a child row, made by the subclass.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh;
            // getItemViewType gives type 0 to header rows, and they get the built-in header
            // holder.
            if (viewType == 0) {
                vh = new CategoryHeaderViewHolder(parent.getContext());
            } else {
                vh = createChildViewHolder(parent);
            }
            return vh;
        }

        @Override
        public int getItemViewType(int itemPosition) {
            // Walks the groups in order, consuming one position for each header and, for an open
            // group, one for each child. It stops when the rest lands on a header (type 0) or
            // inside a child range (type 1). Example: group 0 open with 3 children and position 2:
            // the header consumes 1, leaving 1, which is below 3, so the row is child 1 of group 0
            // and gets type 1.
            int i = 0;
            while (true) {
                // A position past the rows of all groups throws IndexOutOfBoundsException.
                if (i >= getGroupCount()) {
                    throw new IndexOutOfBoundsException();
                }
                // A collapsed group that the position is still past is only one header row, so one
                // position is consumed.
                if (itemPosition > 0 && !isGroupExpanded(i)) {
                    // Skip a collapsed group
                    itemPosition--;
                } else {
                    // Check if item is group
                    if (itemPosition <= 0 || !isGroupExpanded(i)) {
                        // A remaining position of 0 is this group's header row.
                        if (itemPosition == 0) {
                            return 0;
                        }
                        continue;
                    }
                    itemPosition--;
                    // Check if item is a child
                    if (itemPosition < getChildCount(i)) {
                        return 1;
                    }
                    // The position lies past this open group's children, so they are all consumed
                    // before the next group.
                    itemPosition -= getChildCount(i);
                }
                i++;
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int itemPosition) {
            // Same walk as getItemViewType, but instead of returning a type it binds the holder
            // with the group index, and for a child also the index within that group. The holder
            // casts rely on onCreateViewHolder having built the holder for the matching view type.
            int i = 0;
            while (true) {
                if (i >= getGroupCount()) {
                    throw new IndexOutOfBoundsException();
                }
                if (itemPosition > 0 && !isGroupExpanded(i)) {
                    // Skip a collapsed group
                    itemPosition--;
                } else {
                    // Check if item is group
                    if (itemPosition <= 0 || !isGroupExpanded(i)) {
                        if (itemPosition == 0) {
                            bindGroupViewHolder((GVH) holder, i);
                            return;
                        }
                        continue;
                    }
                    itemPosition--;
                    // Check if item is a child
                    if (itemPosition < getChildCount(i)) {
                        bindChildViewHolder((CVH) holder, i, itemPosition);
                        return;
                    }
                    itemPosition -= getChildCount(i);
                }
                i++;
            }
        }

        public OnItemClickListener clickListener;

        public void bindChildViewHolder(CVH holder, final int position,
                                        final int childPosition) {
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = clickListener;
                }
            });
        }

        /**
         * Sets the arrow from the current flag, 180 degrees when open and 0 when closed, so a
         * recycled header view shows the right state without animating.
         */
        public void bindGroupViewHolder(final GVH holder, final int position) {
            if (holder instanceof ExpandableViewHolder) {
                boolean groupExpanded = expandedGroups.get(position);
                ((CategoryHeaderViewHolder) holder).expandedIndicator.setRotation(groupExpanded ? 180f : 0f);
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, so each tap flips the group between
                    // collapsed and expanded.
                    if (isGroupExpanded(position)) {
                        int positionStart = 0;
                        int i = position;
                        // Check if expanded
                        if (expandedGroups.get(i)) {
                            // Calculate index
                            for (int j = 0; j < i; j++) {
                                positionStart++;
                                if (isGroupExpanded(j)) {
                                    positionStart += getChildCount(j);
                                }
                            }
                            // Steps past the group's own header, so the removed range starts at
                            // its first child. Example: group 0 open with 3 children and group 1
                            // with 4 children being closed: start = 1 + 3 + 1 = 5, and rows 5 to 8
                            // are reported removed.
                            positionStart++;
                            // Remove the child items
                            int numberOfItems = getChildCount(i);
                            notifyItemRangeRemoved(positionStart, numberOfItems);
                            expandedGroups.put(i, false);
                        }

                        // Animates the arrow from 180 back to 0 degrees.
                        if (holder instanceof ExpandableViewHolder) {
                            ((ExpandableViewHolder) holder).collapse();
                        }
                    } else {
                        // Opening reuses expandGroup, which finds the insert index the same way.
                        expandGroup(position);

                        if (holder instanceof ExpandableViewHolder) {
                            ((ExpandableViewHolder) holder).expand();
                        }

                    }
                }
            });
        }
    }

    public interface OnItemClickListener {

    }

    /**
     * Header holder that can animate its open/closed indicator. The adapter calls collapse or
     * expand after it flips a group.
     */
    public abstract static class ExpandableViewHolder extends ViewHolder {

        public ExpandableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void collapse();

        public abstract void expand();

    }

    /**
     * Built-in header row. It is inflated with a null parent, which leaves it without the layout's
     * root params, so full-width, wrap-content params are set here.
     */
    public static class CategoryHeaderViewHolder extends ExpandableViewHolder {

        public CategoryHeaderViewHolder(Context context) {
            super(View.inflate(context, R.layout.row_category_header, null));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            );

            expandedIndicator = (ImageView) itemView.findViewById(R.id.iv_expanded_indicator);
            categoryIcon = (ImageView) itemView.findViewById(R.id.iv_category_header);
            categoryName = (TextViewRegular) itemView.findViewById(R.id.tv_category_name);
        }

        public ImageView expandedIndicator, categoryIcon;
        public TextViewRegular categoryName;

        public void setCategoryName(String name) {
            this.categoryName.setText(name);
        }

        @Override
        public void collapse() {

            // Animates a factor from 1 to 0 over 200 ms with deceleration. Each frame rotates the
            // arrow by factor × 180, turning it from 180 to 0 degrees.
            float[] values = {1f, 0f};
            ValueAnimator obj = new ValueAnimator();
            obj.setFloatValues(values);
            obj.setInterpolator(new DecelerateInterpolator());
            obj.setDuration(200L);
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    expandedIndicator.setRotation(((Float) animation.getAnimatedValue()) * 180f);
                    expandedIndicator.postInvalidate();
                }
            };
            obj.addUpdateListener(updateListener);
            obj.start();
        }

        @Override
        public void expand() {
            // Same as collapse, but the factor runs from 0 to 1, turning the arrow from 0 to 180
            // degrees.
            float[] values = {0f, 1f};
            ValueAnimator obj = new ValueAnimator();
            obj.setFloatValues(values);
            obj.setInterpolator(new DecelerateInterpolator());
            obj.setDuration(200L);
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    expandedIndicator.setRotation(((Float) animation.getAnimatedValue()) * 180f);
                    expandedIndicator.postInvalidate();
                }
            };
            obj.addUpdateListener(updateListener);
            obj.start();
        }
    }
}
