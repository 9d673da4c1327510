package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType18 : a_2 {
    /**
     * Boolean.TYPE is the primitive boolean class, matching the other BooleanType objects.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
