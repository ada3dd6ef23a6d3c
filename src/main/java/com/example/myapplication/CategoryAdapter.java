/*
 * Shows a two-level list of DelActiActivity.CategoryItem objects in an expandable list, with a
 * checkbox on every group and child row. Group and child rows are inflated from separate layouts
 * and reused through convertView. Each bind attaches new listener objects built for that row's
 * position and state. The static selection helpers clear every check state in the list, set the
 * chosen item (and optionally its children), then call notifyDataSetChanged so the visible rows
 * rebind from the updated states. The constructor keeps the caller's list reference rather than a
 * copy, so both sides see the same items.
 */
package com.example.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {
    /**
     * Passed unchanged as the third argument to GroupCheckListener and ChildClickListener.
     */
    public static final int DEFAULT_VALUE = 0;

    private Context context;
    /**
     * Ordered groups. Each group's getChildren list supplies that group's child rows.
     */
    private List<DelActiActivity.CategoryItem> categoryList;

    public CategoryAdapter(Context context, List<DelActiActivity.CategoryItem> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getGroupCount() {
        return categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categoryList.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoryList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Because hasStableIds returns false, the list view does not rely
        // on them surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final DelActiActivity.CategoryItem group = (DelActiActivity.CategoryItem) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout params of the row's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.item_category_group, null);
        }

        // Views are looked up on every bind, including for reused rows, so each bind overwrites
        // the checkbox and title with the current group's values.
        CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        TextView titleText = convertView.findViewById(R.id.titleText);
        ImageView iconImage = convertView.findViewById(R.id.iconImage);
        ImageView expandIcon = convertView.findViewById(R.id.expandIcon);

        checkBox.setChecked(group.isChecked());
        titleText.setText(group.getTitle());

        // The icon is found by drawable name at runtime. getIdentifier returns 0 when no drawable
        // matches, and then the image is left untouched, so a reused row can keep showing an
        // earlier group's icon.
        int resourceId = context.getResources().getIdentifier(group.getIconName(), "drawable", context.getPackageName());
        if (resourceId != 0) {
            iconImage.setImageResource(resourceId);
        }

        // The down arrow shows when the group is expanded and the up arrow when it is collapsed.
        expandIcon.setImageResource(isExpanded ?
                android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);

        // New listeners on each bind capture this row's isExpanded and groupPosition, so a
        // recycled view never acts on a stale group.
        expandIcon.setOnClickListener(new GroupExpandListener(isExpanded, parent, groupPosition));
        checkBox.setOnClickListener(new GroupCheckListener(this, group, DEFAULT_VALUE));
        convertView.setOnClickListener(new GroupClickListener(isExpanded, parent, groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final DelActiActivity.CategoryItem child = (DelActiActivity.CategoryItem) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_category_child, null);
        }

        CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        TextView titleText = convertView.findViewById(R.id.titleText);
        ImageView iconImage = convertView.findViewById(R.id.iconImage);

        checkBox.setChecked(child.isChecked());
        titleText.setText(child.getTitle());

        // One listener serves both the checkbox and the whole row, so tapping either does the same
        // thing.
        ChildClickListener childClickListener = new ChildClickListener(this, child, DEFAULT_VALUE);
        checkBox.setOnClickListener(childClickListener);
        convertView.setOnClickListener(childClickListener);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Unchecks every group and every direct child, then checks only item. For example, with group
     * A (children a1, a2) and group B, selecting a1 leaves a1 as the only checked entry and A
     * unchecked.
     */
    public static void selectItemOnly(CategoryAdapter adapter, DelActiActivity.CategoryItem item) {
        for (int i = 0; i < adapter.categoryList.size(); i++) {
            adapter.categoryList.get(i).setChecked(false);
            for (DelActiActivity.CategoryItem child : adapter.categoryList.get(i).getChildren()) {
                child.setChecked(false);
            }
        }
        item.setChecked(true);

        adapter.notifyDataSetChanged();
    }

    /**
     * Does the same full reset, then checks item and its direct children only. For example,
     * selecting group A checks A, a1 and a2, and leaves B unchecked.
     */
    public static void selectItemAndChildren(CategoryAdapter adapter, DelActiActivity.CategoryItem item) {
        for (int i = 0; i < adapter.categoryList.size(); i++) {
            adapter.categoryList.get(i).setChecked(false);
            for (DelActiActivity.CategoryItem child : adapter.categoryList.get(i).getChildren()) {
                child.setChecked(false);
            }
        }

        item.setChecked(true);
        for (DelActiActivity.CategoryItem child : item.getChildren()) {
            child.setChecked(true);
        }

        adapter.notifyDataSetChanged();
    }
}
