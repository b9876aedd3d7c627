/*
 * Backs a suggestion list of dictionary words that narrows as the user types a prefix. WordFilter
 * matches a lower-cased prefix against a snapshot of the list taken on its first run, and
 * publishResults swaps the adapter's items field for the result. getCount, getItem and getView all
 * read that field, so the view shows the filtered rows. A tap on a row goes to the abstract
 * onItemClick that a subclass supplies.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WordSearchAdapter extends ArrayAdapter<Object> {

    /**
     * items is the list currently shown and is replaced on each publish; originalItems is the full
     * snapshot and stays null until the first filtering.
     */
    public List<Object> items;
    public List<Object> originalItems;
    private Context context;
    private WordFilter filter = new WordFilter();

    public WordSearchAdapter(Context context, ArrayList<Object> items) {
        // ArrayAdapter gets the same list, but count, item and view lookups here are overridden to
        // read the items field, which filtering replaces.
        super(context,0,items);
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when filtering removes rows.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ItemViewHolder  viewHolder= null;

        // A row is inflated only when no recycled view is passed in; the holder is stored in the
        // tag so reused views skip findViewById.
        if (view == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.filter_item_layout,null);

            viewHolder = new ItemViewHolder(view);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ItemViewHolder)view.getTag();
        }

        final DictionaryObject item= (DictionaryObject) items.get(position);
        viewHolder.wordText.setText(item.getWord());

        // The listener is set again on every call so a recycled row reports the item now at its
        // position.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });

        return  view;

    }


    public class ItemViewHolder
    {
        public final TextView wordText;
        public final LinearLayout itemLayout;

        public ItemViewHolder(View view)
        {
            wordText = view.findViewById(R.id.text_word);
            itemLayout = view.findViewById(R.id.layout_item);
        }

    }

    public class WordFilter extends Filter
    {
        private Object lock = new Object();

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

           FilterResults results = new FilterResults();

           // The snapshot is taken once, so every later prefix, narrower or wider, searches the
           // full list rather than the previous result.
           if (originalItems == null)
           {
               synchronized (lock)
               {
                   originalItems = new ArrayList<>(items);
               }

           }

           // A null or empty prefix returns the snapshot list itself, not a copy.
           if (constraint== null || constraint.length()==0)
           {
               synchronized (lock)
               {
                   List<Object> list = originalItems;
                   results.values = list;
                   results.count = list.size();
               }

           }
           else
           {
               // Both sides are lower-cased with the default locale, so "Ca" matches "cat" and
               // "Camel" but not "scar".
               String filterString = constraint.toString().toLowerCase();
               List<Object> filterList = new ArrayList<>();
               for (int i=0;i<originalItems.size();i++)
               {

                   if (((DictionaryObject)originalItems.get(i)).getWord().toLowerCase().startsWith(filterString))
                   {
                       filterList.add(originalItems.get(i));
                   }

               }
               results.values = filterList;
               results.count = filterList.size();
           }
           return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults.values != null)
            {
                // Both paths in performFiltering produce an ArrayList, which this cast depends on.
                items = (ArrayList<Object>) filterResults.values;
            }
            else
            {
                items = null;
            }


            // With no matches the adapter reports its data invalidated instead of changed.
            if (filterResults.count>0)
            {
                notifyDataSetChanged();
            }
            else
            {
                notifyDataSetInvalidated();
            }
        }
    }

    public abstract void onItemClick(DictionaryObject item);
}
