package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType24 : a_2 {
    /**
     * Primitive boolean class, identical to the argument in the other BooleanType objects.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
