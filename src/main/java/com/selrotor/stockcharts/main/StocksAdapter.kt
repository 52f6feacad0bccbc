/*
 * Binds the activity's stock list to RecyclerView rows through data binding. Each bind sets the
 * night-mode flag, the stock and a click callback that receives that stock. The list is read by
 * reference, so its owner must send notify calls, or reset the adapter, after any change.
 */
package com.selrotor.stockcharts.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrotor.stockcharts.MyApplication
import com.selrotor.stockcharts.databinding.SymbolItemBinding

class StocksAdapter(val context: Context, val stocks: List<StockQuote>,
    val clickListener: (StockQuote) -> Unit): RecyclerView.Adapter<StocksAdapter.StockHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StockHolder.from(parent)


    override fun getItemCount() = stocks.size

    override fun onBindViewHolder(holder: StockHolder, position: Int) {
        holder.bind(stocks[position], clickListener)
    }


    class StockHolder(val binding: SymbolItemBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(stock: StockQuote, clickListener: (StockQuote) -> Unit) {
            // The preference is read on every bind, so a night-mode toggle reaches only rows bound
            // afterwards.
            binding.isNightMode = MyApplication.preferences.getBoolean("Night Mode", false)
            binding.stock = stock
            binding.root.setOnClickListener { clickListener(stock) }
            // Applies the bindings now rather than on the next frame, so a reused row never shows
            // its old stock.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): StockHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // RecyclerView attaches the row itself, so the inflater must not attach it to the
                // parent.
                val binding = SymbolItemBinding.inflate(layoutInflater, parent, false)
                return StockHolder(binding)
            }
        }


    }



}
