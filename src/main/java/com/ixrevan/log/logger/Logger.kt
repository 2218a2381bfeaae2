package com.ixrevan.log.logger

/** The SDK's logger under the name of its logging module. */
typealias Logger = com.ixrevan.sns.internal.log.Logger
