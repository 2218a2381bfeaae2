package com.galtedex.ui.base

/** The account tab's base: a tab of the main screen. */
abstract class BaseFragment : app.ui.base.BaseFragment()
