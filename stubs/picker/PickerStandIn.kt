// Stand-in for the system's file pickers (another app on a phone): under Robolectric nothing answers the picker
// intents the app starts, so a run or test answers the pending one with a file of its own.
package com.bravelia.stubs.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.robolectric.Shadows

object PickerStandIn {
    /** Answers the picker the activity started last with [bytes] saved as [name]; returns the file's Uri. */
    fun pick(activity: Activity, name: String, bytes: ByteArray): Uri {
        val shadow = Shadows.shadowOf(activity)
        val request = checkNotNull(shadow.nextStartedActivityForResult) { "no picker was started" }
        val file = File(activity.cacheDir, name).apply { writeBytes(bytes) }
        val uri = Uri.fromFile(file)
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        return uri
    }
}
