/*
 * Renders the paging footer for a LoadState. Paging shows this row only while a page loads or
 * after an error, and binding switches the progress, message and retry button to match the state.
 */
package app.core.ui.account.aml

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R

/** The footer of the AML results: a progress while a page loads, the error with a retry after a failed one. */
class AmlLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<AmlLoadStateAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_aml_load_state, parent, false))

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        val view = holder.itemView
        view.findViewById<View>(R.id.load_progress)!!.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        val error = view.findViewById<TextView>(R.id.load_error)!!
        error.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        /**
         * Only an Error carries a message, so any other state clears the text. The text may also
         * be null for an error thrown without a message.
         */
        error.text = (loadState as? LoadState.Error)?.error?.message
        val retryButton = view.findViewById<View>(R.id.load_retry)!!
        /**
         * The retry button always shares the error text's visibility.
         */
        retryButton.visibility = error.visibility
        retryButton.setOnClickListener { retry() }
    }
}
