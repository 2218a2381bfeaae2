/*
 * Gives the dialog an empty FrameLayout as its view and inflates a ViewBinding into it on demand,
 * by reflection. The binding is cached until onDestroyView clears both the binding and the frame.
 * binding() therefore returns null unless it is called between onCreateView and onDestroyView.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/**
 * A full-screen dialog of the SDK. Its content is the binding that the dialog asks for
 * ([binding]): the binding class's own `inflate` fills the dialog's frame on the first call.
 */
abstract class BaseSnsDialog : AppCompatDialogFragment() {

    private var frame: FrameLayout? = null
    private var content: ViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { frame = it }

    /** The dialog's binding of type [T]; null before the view exists or after it is gone. */
    inline fun <reified T : ViewBinding> binding(): T? = binding(T::class.java)

    /**
     * After the first inflation the cached binding is returned, cast to the requested type; asking
     * for a different binding class then throws ClassCastException from the cast.
     */
    fun <T : ViewBinding> binding(type: Class<T>): T? {
        content?.let { return type.cast(it) }
        val parent = frame ?: return null
        // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) method that view binding
        // classes have; getMethod throws NoSuchMethodException for a class without it.
        val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        // The receiver is null because inflate is static, and attachToParent is true, so the
        // inflated root is added to the frame.
        return type.cast(inflate.invoke(null, layoutInflater, parent, true)).also { content = it }
    }

    /** The server's texts, or null when the dialog isn't in the SDK's flow or they can't be had. */
    suspend fun getStrings(): DynamicRepository.DynamicStrings? =
        (activity as? SNSAppActivity)?.let { runCatching { it.dependencies.dynamicRepository.getStrings() }.getOrNull() }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both lets a recreated view inflate a fresh binding instead of reusing one that
        // points at the old views.
        content = null
        frame = null
    }
}
