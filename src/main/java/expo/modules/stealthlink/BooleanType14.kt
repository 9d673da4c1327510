package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType14 : a_2 {
    /**
     * Boolean.TYPE is the primitive boolean class, not the boxed java.lang.Boolean.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
