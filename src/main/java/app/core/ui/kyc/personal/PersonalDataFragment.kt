/*
 * Connects the personal-data inputs to the shared KYC view model. Every edit, gender choice and
 * country selection goes through a view model setter, and the field errors are redrawn afterwards.
 * Errors stay hidden until the first Next press sets showErrors; after that every change refreshes
 * all of them. The country list comes from the view model's countries, requested when the views
 * are set up.
 */
package app.core.ui.kyc.personal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.core.ui.base.BaseFragment
import app.core.ui.kyc.KycViewModel
import com.galtedex.android.R
import com.galtedex.ui.kyc.KycActivity

/**
 * Step 1: name, birth date, gender, country (from the server's list) and address. A Next press
 * before all is valid shows each field's rule.
 */
class PersonalDataFragment : BaseFragment(), KycActivity.StepNextHandler {

    private val model by lazy { ViewModelProvider(requireActivity())[KycViewModel::class.java] }
    /**
     * Stays false until Next is pressed and is never reset, so errors keep showing from then on.
     */
    private var showErrors = false

    override fun getLayoutResId(): Int = R.layout.fragment_kyc_personal

    /**
     * Rebuilt on every call. The Boolean marks a required field and is used both when storing text
     * and when reporting errors. Birth date, gender and country have their own handling and are
     * not listed.
     */
    private fun texts(): List<Triple<Int, MutableLiveData<KycViewModel.InputField>, Boolean>> = listOf(
        Triple(R.id.input_first_name, model.firstName, true),
        Triple(R.id.input_last_name, model.lastName, true),
        Triple(R.id.input_middle_name, model.middleName, false),
        Triple(R.id.input_city, model.city, true),
        Triple(R.id.input_street, model.streetAddress, true),
        Triple(R.id.input_house, model.house, true),
        Triple(R.id.input_apartment, model.apartment, false),
        Triple(R.id.input_zip, model.zip, true),
    )

    override fun setupViews() {
        val root = requireView()
        for ((id, field, isRequired) in texts()) {
            // Each edit stores the trimmed text, so "  abc " becomes "abc". Emptying a required
            // field stores the required error.
            root.findViewById<EditText>(id)!!.addTextChangedListener(afterChange { model.setText(field, it, isRequired) })
        }
        // The birth date text goes through its own parser, so format and age errors come from the
        // view model, not from the required flag.
        root.findViewById<EditText>(R.id.input_birth_date)!!.addTextChangedListener(afterChange { model.setBirthDate(it) })
        root.findViewById<RadioGroup>(R.id.radio_gender)!!.setOnCheckedChangeListener { _, checked ->
            model.setText(model.gender, if (checked == R.id.radio_male) "male" else "female", true)
            showFieldErrors()
        }
        val spinner = root.findViewById<Spinner>(R.id.spinner_country)!!
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 0 is the "choose" hint
                val code = model.countries.value.orEmpty().getOrNull(position - 1)?.code
                if (code != null) model.setText(model.country, code, true)
                // Errors refresh even when nothing was stored, so after Next, choosing the hint
                // keeps showing the country's required error.
                showFieldErrors()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        model.countries.observe(viewLifecycleOwner) { countries ->
            val names = listOf(getString(R.string.kyc_choose_country)) + countries.map { it.name }
            // The hint sits at position 0, so every list position is one ahead of its index in
            // countries.
            spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        }
        // Runs on every view setup; the view model skips the request when countries are loaded or
        // still loading.
        model.loadCountries()
    }

    private fun afterChange(action: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // A null editable becomes an empty string, so the setters always receive text.
            action(s?.toString().orEmpty())
            showFieldErrors()
        }
    }

    /** Next pressed before the data is complete: every field shows the rule it breaks. */
    override fun onNextPressed() {
        showErrors = true
        showFieldErrors()
    }

    private fun showFieldErrors() {
        val root = view ?: return
        if (!showErrors) return
        // Each text view gets its own message. For fields never entered, the required flag decides
        // whether that message is "required" or none.
        for ((id, field, isRequired) in texts()) root.findViewById<TextView>(id)!!.error = errorOf(field, isRequired)
        root.findViewById<TextView>(R.id.input_birth_date)!!.error = errorOf(model.birthDate, true)
        // The gender error is shown on the female radio button, and the country error on the
        // country label.
        root.findViewById<TextView>(R.id.radio_female)!!.error = errorOf(model.gender, true)
        root.findViewById<TextView>(R.id.label_country)!!.error = errorOf(model.country, true)
    }

    /** The message of the rule [field] breaks; a required field never entered breaks "required". */
    private fun errorOf(field: MutableLiveData<KycViewModel.InputField>, isRequired: Boolean): String? {
        // A field with a stored value uses that value's error. An untouched field gets the
        // required message if it is required, else none. For example, an unentered middle name
        // shows nothing, while an unentered zip shows "required".
        val error = field.value?.error ?: if (isRequired) R.string.kyc_field_required else 0
        // Error 0 means no rule is broken, and returning null clears the message on the view.
        return if (error == 0) null else getString(error)
    }
}
