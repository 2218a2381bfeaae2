package com.galtedex.ui.widget.interactors
