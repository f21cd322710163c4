// Stand-in for Google Mobile Ads' RequestConfiguration and its builder.
package com.google.android.gms.ads

class RequestConfiguration(val flag: Int) {
    fun toBuilder(): Builder = Builder(flag)

    class Builder(var flag: Int) {
        fun setFlag(value: Int): Builder {
            flag = value
            return this
        }
    }
}
