package com.galtedex.models.order

/** One order-book level as the socket sends it: [price, amount]. */
typealias Depth = List<String>
