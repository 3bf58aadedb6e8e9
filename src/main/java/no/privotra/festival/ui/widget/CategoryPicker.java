/*
 * Shows a dialog that lists categories with multi-select checkboxes, preselected from each item's
 * isSelected. When OK is pressed it reports the checked items to a listener. display copies the
 * given collection into a list, so positions in the list view line up with the item order used for
 * both preselection and reading the result. The dialog is shown from the constructor, and the
 * returned picker holds nothing further to call.
 */
package no.privotra.festival.ui.widget;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldelix.holoaccent.dialog.AccentAlertDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import no.privotra.festival.privotra.R;

public class CategoryPicker<T extends CategoryPicker.CategoryPickerItem> {

    public interface CategoryPickerItem {
        boolean isSelected();

        String getCategory();

        String getColor();
    }

    public interface Listener<T> {
        void onItemsSelected(Collection<T> selectedItems);
    }

    public static <V extends CategoryPickerItem> CategoryPicker<V> display(View anchor, Collection<? extends V> items, Listener<V> listener) {
        return new CategoryPicker<V>(anchor, new ArrayList<V>(items), listener);
    }

    private CategoryPicker(View anchor, final List<? extends T> items, final Listener<T> listener) {
        // Inflated with no parent because the dialog takes this view as its content.
        View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.view_category_picker, null);

        final ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The resource id 0 is never used, because getView inflates its own row layout; each row
        // shows only the category text.
        final ArrayAdapter<T> adapter = new ArrayAdapter<T>(anchor.getContext(), 0, new ArrayList<T>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is, and only its text is reset.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_category_picker, parent, false);
                }

                TextView textView = (TextView) convertView.findViewById(R.id.text1);
                textView.setText(getItem(position).getCategory());

                return convertView;
            }
        };
        listView.setAdapter(adapter);

        // Position i in the list view matches position i in items, since the adapter holds a copy
        // in the same order.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            listView.setItemChecked(i, item.isSelected());
        }

        new AccentAlertDialog.Builder(view.getContext())
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();

                        // Walking every position keeps the result in list order, and positions
                        // missing from checkedItems read as false. For example, with A, B and C, B
                        // preselected and C checked by the user, the listener gets B then C.
                        Collection<T> items = new ArrayList<>(checkedItems.size());
                        for (int i = 0; i < listView.getCount(); i++) {
                            if (checkedItems.get(i)) {
                                items.add(adapter.getItem(i));
                            }
                        }

                        // Reached only through the OK button; closing the dialog any other way
                        // reports nothing.
                        listener.onItemsSelected(items);
                    }
                })
                .show();
    }
}
