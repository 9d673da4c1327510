package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType28 : a_2 {
    /**
     * Passes java.lang.Boolean.TYPE, the primitive boolean class, not the wrapper class.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
