/*
 * Wires the document step's views to the shared KYC view model. The radio group writes the
 * document type. An observer of that type shows the capture area and back-side row and refreshes
 * the previews. The two buttons open the camera for the side that matches the type, and results
 * come back through photo live data whose observers also refresh the previews. The expiry text is
 * validated on each edit, and the allowed step decides whether the activity's button bar shows.
 */
package app.core.ui.kyc.document

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import app.core.ui.base.BaseFragment
import app.core.ui.kyc.CameraCapture
import app.core.ui.kyc.showPhoto
import app.core.ui.kyc.KycViewModel
import com.galtedex.android.R
import com.galtedex.ui.kyc.KycActivity

/**
 * Step 2: the kind of document, then its photos taken with the camera (a passport's page, or an
 * ID card's or driving licence's front and back) and its expiry date. The button bar shows once
 * the document is complete; back returns to the choice of document.
 */
class DocumentFragment : BaseFragment(), KycActivity.StepBackInterceptor {

    private val model by lazy { ViewModelProvider(requireActivity())[KycViewModel::class.java] }
    /**
     * Built as a field initializer so its result launcher registers during construction; AndroidX
     * refuses registration once the fragment is created.
     */
    private val camera = CameraCapture(this)

    override fun getLayoutResId(): Int = R.layout.fragment_kyc_document

    override fun setupViews() {
        val root = requireView()
        root.findViewById<RadioGroup>(R.id.radio_document_type)!!.setOnCheckedChangeListener { _, checked ->
            model.documentType.value = when (checked) {
                R.id.radio_passport -> KycViewModel.PASSPORT
                R.id.radio_id_card -> KycViewModel.ID_CARD
                R.id.radio_driver_license -> KycViewModel.DRIVER_LICENSE
                else -> null
            }
        }
        model.documentType.observe(viewLifecycleOwner) { type ->
            root.findViewById<View>(R.id.layout_capture)!!.visibility = if (type == null) View.GONE else View.VISIBLE
            // The back-side row shows only for an ID card or a driving licence, the two types with
            // two sides.
            root.findViewById<View>(R.id.layout_back_side)!!.visibility =
                if (type == null || type == KycViewModel.PASSPORT) View.GONE else View.VISIBLE
            // The previews are refreshed here too, because which photos they show depends on the
            // type as well as on the photos.
            showPhotos()
        }
        root.findViewById<View>(R.id.button_front)!!.setOnClickListener {
            // The passport page uses PASSPORT as its camera type. With no type chosen, this branch
            // is taken as well.
            camera.open(when (model.documentType.value) {
                KycViewModel.ID_CARD -> KycViewModel.ID_CARD_FRONT
                KycViewModel.DRIVER_LICENSE -> KycViewModel.DRIVER_LICENSE_FRONT
                else -> KycViewModel.PASSPORT
            })
        }
        root.findViewById<View>(R.id.button_back_side)!!.setOnClickListener {
            // Any type other than ID card opens the licence's back side; the button is hidden for
            // a passport and for no type.
            camera.open(if (model.documentType.value == KycViewModel.ID_CARD) KycViewModel.ID_CARD_BACK else KycViewModel.DRIVER_LICENSE_BACK)
        }
        for (photo in listOf(model.passportPhoto, model.idCardFrontPhoto, model.idCardBackPhoto,
            model.driverLicenseFrontPhoto, model.driverLicenseBackPhoto)) {
            // Any photo change redraws both previews, since showPhotos picks which pair to show
            // from the type.
            photo.observe(viewLifecycleOwner) { showPhotos() }
        }
        val expiry = root.findViewById<EditText>(R.id.input_expiration_date)!!
        expiry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                model.setExpirationDate(s?.toString())
                // Reads back the error the view model just stored. For example, a past date shows
                // the expired message, and a blank field clears the error.
                val error = model.expirationDate.value?.error ?: 0
                expiry.error = if (error == 0) null else getString(error)
            }
        })
        // Reading value builds the shared mediator if no one has yet. Step 2 or higher means the
        // document is complete, so at step 1 the bar is hidden.
        model.currentStepLazy.value.observe(viewLifecycleOwner) { step ->
            // only the page on screen drives the button bar
            if (isResumed) model.buttonsVisible.value = step >= 2
        }
    }

    private fun showPhotos() {
        // Returns when the fragment has no view, and then does nothing.
        val root = view ?: return
        // Without an ID card or licence type, the front preview shows the passport photo and the
        // back preview is cleared.
        val (front, back) = when (model.documentType.value) {
            KycViewModel.ID_CARD -> model.idCardFrontPhoto.value to model.idCardBackPhoto.value
            KycViewModel.DRIVER_LICENSE -> model.driverLicenseFrontPhoto.value to model.driverLicenseBackPhoto.value
            else -> model.passportPhoto.value to null
        }
        root.findViewById<ImageView>(R.id.image_front)!!.showPhoto(front)
        root.findViewById<ImageView>(R.id.image_back_side)!!.showPhoto(back)
    }

    /** With a document chosen, back returns to the choice (true: consumed); else the screen steps back. */
    override fun interceptBackPress(): Boolean {
        // Returning false lets the activity handle back itself.
        if (model.documentType.value == null) return false
        // clearCheck fires the radio listener, which already sets the type to null. The next line
        // does it directly in case no view exists.
        view?.findViewById<RadioGroup>(R.id.radio_document_type)?.clearCheck()
        model.documentType.value = null
        return true
    }
}
