package com.ixrevan.sns.internal.core.presentation.android

/** The permission checks of a screen, under the name that the liveness screen uses. */
internal typealias PermissionsController = PermissionController
