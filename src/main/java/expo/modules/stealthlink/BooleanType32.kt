package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType32 : a_2 {
    /**
     * Passes the primitive boolean class; the boxed Boolean class would be different.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
