/*
 * Gives the app's generated Glide module a RequestManager subclass, so Glide.with hands out this
 * type. The constructor only passes its arguments on to RequestManager.
 */
package com.app.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.request.RequestOptions

/**
 * The app's Glide request manager (the class that Glide's generated module hands out for
 * `Glide.with`), through which the screens load currency icons.
 */
class ImageRequestBuilder(glide: Glide, lifecycle: Lifecycle, treeNode: RequestManagerTreeNode, context: Context) :
    RequestManager(glide, lifecycle, treeNode, context) {

    /**
     * Narrows the return type so chained calls keep this class. The cast holds because the parent
     * returns the same manager it was called on.
     */
    @Synchronized
    override fun applyDefaultRequestOptions(requestOptions: RequestOptions): ImageRequestBuilder =
        super.applyDefaultRequestOptions(requestOptions) as ImageRequestBuilder
}
