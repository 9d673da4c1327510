package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType20 : a_2 {
    /**
     * Uses the primitive boolean class; swapping in the boxed class changes the argument.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
