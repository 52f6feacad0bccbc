/*
 * Offers autocomplete suggestions for lines of the form "SYMBOL,Company name", matching only the
 * part before the first comma. Android's Filter runs performFiltering off the main thread and then
 * passes its result to publishResults on it. publishResults replaces the adapter's shown items
 * with the matches.
 */
package com.selrotor.stockcharts.main

import android.content.Context
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Filter
import java.util.ConcurrentModificationException

class AutoCompleteAdapter(context: Context, textViewResourceId : Int = 0, items: List<String> = emptyList()) :
    ArrayAdapter<String>(context,textViewResourceId, items) {

    /**
     * A copy kept apart from the adapter's shown items, so each search still covers every line
     * after clear() has replaced what is shown.
     */
    var stockItems: MutableList<String> = items.toMutableList()
    var suggestions: MutableList<String> = ArrayList()

            override fun getFilter(): Filter {
                return filter
            }

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            if (constraint != null) {
                // A new list each run, so a run never changes the list an earlier one published.
                suggestions = ArrayList()
                for (symbol in stockItems) {
                    // Case-insensitive prefix test, e.g. "ab" matches "ABC,Some Corp" but not
                    // "XABC,Other".
                    if (symbol.substringBefore(',').startsWith(constraint.toString(), ignoreCase = true))
                        suggestions.add(symbol)
                }
                // A null constraint skips this, leaving count 0, so publishResults changes
                // nothing.
                filterResults.values = suggestions
                filterResults.count = suggestions.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            val filterList = results.values as? MutableList<String>
            try {
                // With no matches the list is not cleared and keeps the last non-empty
                // suggestions.
                if (results.count > 0) {
                    clear()
                    filterList?.let {
                        for (symbol in it) {
                            add(symbol)
                        }
                    }
                    notifyDataSetChanged() //force update
                }
            } catch (e: ConcurrentModificationException) {
                Log.d("EXCEPTION", "ConcurrentModificationException")
            }
        }
    }

}
