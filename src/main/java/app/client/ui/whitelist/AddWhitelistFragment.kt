/*
 * Shows the whitelist form and the saved addresses, backed by a WhitelistViewModel shared with the
 * host activity. onViewCreated links the model's tickers, field errors and loading state to the
 * views and routes the add button to submit. submit checks the inputs before calling the model's
 * add. showAddresses rebuilds the rows from any list, so outside callers such as WhitelistObserver
 * can use it.
 */
package app.client.ui.whitelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.presentation.wallet.whitelist.model.WhitelistAddressPresentation
import com.galtedex.android.R

/**
 * The whitelist's form: a ticker, an address, an optional label and the 2FA code add an address;
 * the saved addresses are listed under it.
 */
class AddWhitelistFragment : Fragment() {

    private lateinit var model: WhitelistViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_whitelist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so the model outlives this fragment and is shared with anything
        // else that asks the same activity.
        model = ViewModelProvider(requireActivity())[WhitelistViewModel::class.java]
        val tickers = view.findViewById<Spinner>(R.id.ticker)!!
        model.tickers.observe(viewLifecycleOwner) {
            // Each new ticker list gets a new adapter, so the spinner goes back to the first
            // ticker.
            tickers.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, it)
        }
        // Only the first message for each field is shown; the "topt" key goes to the code field,
        // and other keys are ignored.
        model.fieldErrors.observe(viewLifecycleOwner) { byField ->
            byField["address"]?.firstOrNull()?.let { view.findViewById<EditText>(R.id.address)!!.error = it }
            byField["topt"]?.firstOrNull()?.let { view.findViewById<EditText>(R.id.code)!!.error = it }
        }
        // The button stays off while a request runs, which blocks a second add; a null value
        // counts as not loading.
        model.loading.observe(viewLifecycleOwner) { view.findViewById<Button>(R.id.add)!!.isEnabled = it != true }
        view.findViewById<Button>(R.id.add)!!.setOnClickListener { submit(view) }
        // A list loaded before this view existed is shown at once, because later lists come only
        // through showAddresses.
        model.whitelist.value?.let { showAddresses(it) }
    }

    private fun submit(view: View) {
        val address = view.findViewById<EditText>(R.id.address)!!
        val code = view.findViewById<EditText>(R.id.code)!!
        val ticker = view.findViewById<Spinner>(R.id.ticker)!!.selectedItem as String?
        when {
            ticker == null -> address.error = getString(R.string.whitelist_no_ticker)
            address.text.isBlank() -> address.error = getString(R.string.whitelist_empty_address)
            // The code must be exactly six characters, so "12345" stops here; the address is
            // trimmed before sending, but the label is sent as typed.
            code.text.length != 6 -> code.error = getString(R.string.whitelist_code_length)
            else -> model.add(code.text.toString(), ticker, address.text.toString().trim(),
                view.findViewById<EditText>(R.id.label)!!.text.toString())
        }
    }

    /** Lists [addresses], one row each: ticker and label, then the address. */
    fun showAddresses(addresses: List<WhitelistAddressPresentation>) {
        val list = view?.findViewById<LinearLayout>(R.id.addresses) ?: return
        // Clearing first makes each call replace the rows instead of adding to them.
        list.removeAllViews()
        addresses.forEach { item ->
            val row = layoutInflater.inflate(R.layout.item_whitelist_address, list, false)
            // A null or blank description shows only the ticker, otherwise for example "BTC ·
            // cold".
            row.findViewById<TextView>(R.id.ticker_label)!!.text =
                if (item.description.isNullOrBlank()) item.ticker else "${item.ticker} · ${item.description}"
            row.findViewById<TextView>(R.id.address_text)!!.text = item.address
            list.addView(row)
        }
        view?.findViewById<View>(R.id.empty_list)!!.visibility = if (addresses.isEmpty()) View.VISIBLE else View.GONE
    }
}
