// Stand-in for Anko (Anko is not served): a LinearLayout.
package org.jetbrains.anko

import android.content.Context
import android.widget.LinearLayout

open class _LinearLayout(ctx: Context) : LinearLayout(ctx)
