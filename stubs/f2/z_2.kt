// Stand-in for the User Messaging Platform's entry point: loads the consent form.
package f2

import android.app.Activity

object z_2 {
    /** The last form loaded. */
    @JvmField
    var a: k_2? = null

    /** A form can be built only once the consent information was updated. */
    fun load(activity: Activity, information: S_2, onLoaded: R2.a_2, onFailure: R2.b_2) {
        if (!synchronized(information.d) { information.e }) {
            onFailure.b(Q_2(2, "Consent information was not updated.").a())
            return
        }
        val form = k_2(activity, information)
        a = form
        onLoaded.x(form)
    }
}
