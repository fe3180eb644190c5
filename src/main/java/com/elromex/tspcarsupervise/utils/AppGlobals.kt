package com.elromex.tspcarsupervise.utils

import android.app.Application

/** The Application, found once and kept for code that has no Context at hand. */
object AppGlobals {
    var application: Application? = null
}
