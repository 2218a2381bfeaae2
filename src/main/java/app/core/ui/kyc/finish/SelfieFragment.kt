/*
 * Wires the selfie step. The take-selfie button opens the camera with the selfie type, the photo
 * comes back through the shared view model's selfie live data, and that observer updates the
 * preview.
 */
package app.core.ui.kyc.finish

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.core.ui.base.BaseFragment
import app.core.ui.kyc.CameraCapture
import app.core.ui.kyc.showPhoto
import app.core.ui.kyc.KycViewModel
import com.galtedex.android.R
import com.galtedex.ui.kyc.KycActivity

/** Step 3: a selfie with the document, taken with the camera. Next (send) without one says so. */
class SelfieFragment : BaseFragment(), KycActivity.StepNextHandler {

    private val model by lazy { ViewModelProvider(requireActivity())[KycViewModel::class.java] }
    /**
     * Built at construction so its result launcher registers while registration is still allowed.
     */
    private val camera = CameraCapture(this)

    override fun getLayoutResId(): Int = R.layout.fragment_kyc_selfie

    override fun setupViews() {
        val root = requireView()
        root.findViewById<View>(R.id.button_take_selfie)!!.setOnClickListener { camera.open(KycViewModel.SELFIE) }
        model.selfiePhoto.observe(viewLifecycleOwner) { uri ->
            root.findViewById<ImageView>(R.id.image_selfie)!!.showPhoto(uri)
            // The error is only hidden here; a null selfie leaves it as it is.
            if (uri != null) root.findViewById<View>(R.id.text_selfie_error)!!.visibility = View.GONE
        }
    }

    /**
     * Shows the error without checking for a selfie; the observer hides it again once a photo
     * arrives.
     */
    override fun onNextPressed() {
        view?.findViewById<View>(R.id.text_selfie_error)?.visibility = View.VISIBLE
    }
}
